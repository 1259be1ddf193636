/*
 * Checks that accepting the album editor's result composes the album's first page to an image
 * file, read back with ImageIO and sampled at fixed pixels for the photo, its frame and the
 * background. It composes once with background 1 and once with background 2. The progress dialog
 * must reach 100 and close, and a toast must report that no printer is set. Last, an executor that
 * cancels the progress dialog before each task runs must leave no composed page and no toast.
 */
package com.sec.print.mobilephotoprint.ui.common;

import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.BLUE;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.GREEN;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.RED;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.image;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilephotoprint.business.albumcomposition.AlbumCompositionCache;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumCompositionTaskTest {

    private static final int YELLOW = Color.rgb(255, 240, 170), PALE_GREEN = Color.rgb(190, 235, 190), FRAME = Color.rgb(30, 60, 150);

    /** Closing the album's editor composes the album's pages, which are printed. */
    private static BufferedImage compose(PhotoEditorRun run) throws Exception {
        // Answering the hub intent with RESULT_OK starts the composition; idle() runs it to
        // completion before the page is read.
        shadowOf(run.launcher).receiveResult(run.hubIntent, Activity.RESULT_OK, null);
        PhotoEditorRun.idle();
        return ImageIO.read(new File(AlbumCompositionCache.getInstance().getPage(0).getImage().getSourcePath()));
    }

    private static int at(BufferedImage page, int x, int y) {
        // getRGB returns an ARGB int, comparable with the Color constants.
        return page.getRGB(x, y);
    }

    /**
     * A 2 x 2 album of two photos on A4 (2380 x 3407 px inside the page border): the first cell
     * (28 px in, 1134 x 1648) holds the first 4:3 photo fitted across it (rows 427 to 1277), its
     * edge under the frame; the page is the background. Cancelling the progress stops the next run.
     */
    @Test
    public void theAlbumsPagesAreComposedWithProgressAndCancel() throws Throwable {
        PhotoEditorRun run = new PhotoEditorRun();
        MPInteractionMgr.getInstance().getPrintMgr().getPrintSettingsMgr().setLayout(4);
        run.openAlbum(image("a.jpg"), image("b.jpg"));
        BufferedImage page = compose(run);
        assertEquals(2380, page.getWidth());
        assertEquals(3407, page.getHeight());
        // The photo's middle row is 427 + 425 = 852, so y 640 is its top half and y 1060 its
        // bottom half; x 300 and 880 fall either side of the cell's middle near 595.
        assertTrue(near(RED, at(page, 300, 640)) && near(GREEN, at(page, 880, 640)) && near(BLUE, at(page, 300, 1060)));
        // x 1500 lies in the second cell, at the same height as the first cell's red sample.
        assertTrue(near(RED, at(page, 1500, 640)));
        // (40, 852) is 12 pixels inside the cell's left edge and (595, 440) 13 rows below the
        // photo's top, both under the frame.
        assertTrue(near(FRAME, at(page, 40, 852)) && near(FRAME, at(page, 595, 440)));
        // (595, 200) is above the photo in its cell, (1190, 852) is the page's middle column
        // between cells, and (1785, 2555) is three quarters across and down, in the empty fourth
        // cell.
        assertTrue(near(YELLOW, at(page, 595, 200)) && near(YELLOW, at(page, 1190, 852)) && near(YELLOW, at(page, 1785, 2555)));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertTrue(!progress.isShowing());
        // no printer is set
        assertEquals(run.launcher.getString(R.string.msp_do_not_have_connected_printer), ShadowToast.getTextOfLatestToast());

        // background 2: the frame masks the photo's edge, so the page shows there
        run.launcher.getAlbum().getAlbum().setBgId(2);
        page = compose(run);
        // The same points under the frame and in the empty cell now show the page's colour, while
        // the photo stays red.
        assertTrue(near(PALE_GREEN, at(page, 40, 852)) && near(PALE_GREEN, at(page, 1785, 2555)) && near(RED, at(page, 300, 640)));

        ShadowToast.reset();
        // Each task first has its latest dialog cancelled and the queue idled, so the cancel lands
        // before the task's work starts.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            ShadowDialog.getLatestDialog().cancel();
            PhotoEditorRun.idle();
            task.run();
        });
        run.launcher.getAlbum().getAlbum().setBgId(1);
        shadowOf(run.launcher).receiveResult(run.hubIntent, Activity.RESULT_OK, null);
        PhotoEditorRun.idle();
        // After the cancelled run the cache holds no page 0 and no toast was shown.
        assertNull(AlbumCompositionCache.getInstance().getPage(0));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
