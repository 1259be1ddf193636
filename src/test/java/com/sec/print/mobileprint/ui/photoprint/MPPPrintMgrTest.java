/*
 * Prints photo albums through the photo editor to a loopback printer and checks the sheets it
 * receives. setUp stores the printer's address as the default printer, and tearDown closes the
 * printer and sets the shared print settings back to A4. Each test changes the settings, opens an
 * album, leaves it to print and idles. It then reads the single job's pages as proofs at 30 dpi
 * and samples their pixels at points given in 1/300 inch.
 */
package com.sec.print.mobileprint.ui.photoprint;

import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.BLUE;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.GREEN;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.RED;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.image;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.IMPPPrintSettingsMgr;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.RealSizeActivity;
import com.sec.print.mobileprint.ui.Constants;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import printer.LoopbackPrinter;

@RunWith(RobolectricTestRunner.class)
public class MPPPrintMgrTest {

    /**
     * The album page's background colour, sampled away from the photo.
     */
    private static final int YELLOW = Color.rgb(255, 240, 170);

    private LoopbackPrinter printer;
    private PhotoEditorRun run;

    @Before
    public void setUp() throws Exception {
        printer = new LoopbackPrinter();
        // commit() rather than apply() so the address is on disk before the print manager reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.KEY_COMMON_IP_DEFAULT, printer.address()).commit();
        run = new PhotoEditorRun();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        // The settings manager is a shared instance that outlives each test, so the paper set by a
        // test would otherwise carry over into the next.
        MPInteractionMgr.getInstance().getPrintMgr().getPrintSettingsMgr().setMediaSize("A4");
    }

    /** The sheets of the printer's only job, at 30 dots per inch. */
    private List<LoopbackPrinter.Page> sheets() throws Exception {
        // Waits up to 10 seconds for exactly one job and splits it into its sheets.
        return LoopbackPrinter.pages(printer.awaitJobs(1, 10000).get(0));
    }

    /** A proof's pixel at a point of the paper, in 1/300 inch. */
    private static int at(LoopbackPrinter.Page sheet, int x, int y) {
        // A proof has 30 dots per inch against the caller's 300 units per inch, so the point is
        // divided by 10: (676, 1201) reads dot (67, 120).
        return sheet.proof.getRGB(x / 10, y / 10);
    }

    /**
     * Three photos, one to a page, twice, on Letter: six sheets, each the photo across the cell of
     * its page on the background, the page fitted to the paper less its margins.
     */
    @Test
    public void theAlbumsPagesArePrintedWithTheSettingsCopiesAndPaper() throws Exception {
        IMPPPrintSettingsMgr settings = MPInteractionMgr.getInstance().getPrintMgr().getPrintSettingsMgr();
        settings.setCopies(2);
        settings.setMediaSize("Letter");
        run.openAlbum(image("a.jpg"), image("b.jpg"), image("c.jpg"));
        run.back();
        PhotoEditorRun.idle();
        List<LoopbackPrinter.Page> sheets = sheets();
        // Three photos, two copies each, gives 3 x 2 = 6 sheets.
        assertEquals(6, sheets.size());
        for (LoopbackPrinter.Page sheet : sheets) {
            // Letter is 8.5 inches wide, and 8.5 x 72 = 612 points.
            assertEquals(612, sheet.pointsWidth);
            // Red high and blue low on the photo, and yellow background off to its right.
            assertTrue(near(RED, at(sheet, 676, 1201)) && near(BLUE, at(sheet, 676, 2100)) && near(YELLOW, at(sheet, 1250, 400)));
            // The paper's top-left corner lies in the margin, so it stays white.
            assertTrue(near(Color.WHITE, at(sheet, 20, 20)));
        }
        // The final toast reports the job as sent.
        assertEquals(run.launcher.getString(R.string.printer_status_send_job_completed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A photo printed at 300 x 225 mm (3543 x 2657 in 1/300 inch) on A4, whose printable area is
     * 2380 x 3407: two sheets side by side, the photo's halves meeting 150 mm from its left edge.
     */
    @Test
    public void aRealSizePhotoIsPrintedAtItsSizeOnTheSheetsItTakes() throws Exception {
        // With width 300 mm, the height follows the photo's 4:3 ratio to 225 mm.
        run.openAlbum(image("a.jpg"));
        RealSizeActivity realSize = run.edit(R.id.real_size_button, RealSizeActivity.class);
        ((EditText) realSize.findViewById(R.id.width_edittext)).setText("300");
        run.close(realSize, R.id.actionbar_apply_button);
        run.back();
        PhotoEditorRun.idle();
        List<LoopbackPrinter.Page> sheets = sheets();
        assertEquals(2, sheets.size());
        LoopbackPrinter.Page left = sheets.get(0), right = sheets.get(1);
        // The photo extends past the left sheet's printable width, so the left sheet holds the
        // first part. Red up to x = 1740 and green from 1900 puts the photo's colour change near
        // 1772, which is 150 mm.
        assertTrue(near(RED, at(left, 500, 500)) && near(RED, at(left, 1740, 500)) && near(GREEN, at(left, 1900, 500)));
        // Blue at y = 2000 lies inside the photo's 2657 height; y = 3000 lies below it, in white
        // paper.
        assertTrue(near(BLUE, at(left, 500, 2000)) && near(Color.WHITE, at(left, 500, 3000)));
        // The right sheet carries only about 3543 - 2380 = 1163 units of the photo, so x = 600 is
        // still green and x = 1800 lies past it.
        assertTrue(near(GREEN, at(right, 600, 500)) && near(Color.WHITE, at(right, 1800, 500)));
    }
}
