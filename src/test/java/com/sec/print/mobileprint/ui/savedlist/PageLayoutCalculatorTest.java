/*
 * Checks the frame maths against numbers worked out by hand. Photo sizes and N-up document layouts
 * are placed on A4 and Letter, and the frames read back through one PrintLayoutCalculator must
 * match. Photos and document pages given to PageLayoutCalculator must come out with the expected
 * rotation and crop. A real-size image must split into the expected grid of printable areas. Each
 * assert right after a static isLandscapeModeThisLayout call reads the calculator field, so it
 * expects the layout that call just made.
 */
package com.sec.print.mobileprint.ui.savedlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sec.print.mobileprint.PrintLayoutCalculator;
import com.sec.print.mobileprint.printoptionattribute.ImageSize;
import com.sec.print.mobileprint.printoptionattribute.Layout;
import com.sec.print.mobileprint.printoptionattribute.Media;
import com.sec.print.mobileprint.printoptionattribute.NUP;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;
import com.sec.print.mobileprint.view.listitemview.ViewItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The layout maths of the composer as PageLayoutCalculator and PrintLayoutCalculator use it, on A4
 * (2480 x 3507) and Letter (2550 x 3300) with 50 margins, in 1/300 inch.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLayoutCalculatorTest {
    /**
     * The printable area is 2480 - 2 * 50 = 2380 wide and 3507 - 2 * 50 = 3407 tall. The frame
     * positions below start at the 50 margin.
     */
    private static final Media A4 = new Media(2480, 3507, 50, 50, 50, 50);
    /**
     * The printable area is 2450 x 3200.
     */
    private static final Media LETTER = new Media(2550, 3300, 50, 50, 50, 50);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final PrintLayoutCalculator calculator = new PrintLayoutCalculator();

    /**
     * Builds an option set that holds only the paper and one layout attribute, either an ImageSize
     * or an NUP.
     */
    private static PrintOptionAttributeSet options(Media media, Layout layout) {
        PrintOptionAttributeSet options = new PrintOptionAttributeSet();
        options.add(media);
        options.add(layout);
        return options;
    }

    /**
     * Flattens the calculator's state into {frame width, frame height, x0, y0, x1, y1, ...} in
     * frame index order, so a whole layout compares in one assertArrayEquals. With no frames, only
     * the two sizes remain.
     */
    private double[] frames() {
        double[] frames = new double[2 + 2 * calculator.getFrameCnt()];
        frames[0] = calculator.getFrameWidth();
        frames[1] = calculator.getFrameHeight();
        for (int i = 0; i < calculator.getFrameCnt(); i++) {
            frames[2 + 2 * i] = calculator.getFramePosX(i);
            frames[3 + 2 * i] = calculator.getFramePosY(i);
        }
        return frames;
    }

    /**
     * Writes a PNG of the given pixel size to a new temp file. Only its dimensions matter; the new
     * bitmap's pixels are left untouched.
     */
    private PhotoData photo(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new PhotoData(file.getPath());
    }

    @Test
    public void photoFramesTurnToHoldMoreAndPhotosTurnAndAreCutToTheFrame() throws Exception {
        // 4x6 photos on A4: one fits upright, two turned, centred
        PrintOptionAttributeSet fourBySix = options(A4, new ImageSize("4x6", 1200, 1800, 0));
        // Upright, 1200 x 1800 fits 2380 / 1200 = 1 across and 3407 / 1800 = 1 down. Turned, 1800
        // x 1200 fits 1 across and 3407 / 1200 = 2 down, so the turned layout holds more and the
        // mode is landscape.
        assertTrue(PageLayoutCalculator.isLandscapeModeThisLayout(fourBySix));
        // Width and height stay the photo's own 1200 x 1800, while the positions place turned 1800
        // x 1200 frames. x = 50 + (2380 - 1800) / 2 = 340 and y = 50 + (3407 - 2 * 1200) / 2 =
        // 553.5. The second frame sits 1200 lower, at 1753.5.
        assertArrayEquals(new double[] {1200, 1800, 340, 553.5, 340, 1753.5}, frames(), 0.01);
        assertTrue(calculator.getFrameRotate(1));
        // 3.5x5 photos: four upright, 20 apart
        assertFalse(PageLayoutCalculator.isLandscapeModeThisLayout(options(A4, new ImageSize("3.5x5", 1050, 1500, 20))));
        // The frames are centred. x = 50 + (2380 - 2120) / 2 = 180, then 180 + 1050 + 20 = 1250. y
        // = 50 + (3407 - 3020) / 2 = 243.5, then 243.5 + 1500 + 20 = 1763.5.
        assertArrayEquals(new double[] {1050, 1500, 180, 243.5, 1250, 243.5, 180, 1763.5, 1250, 1763.5}, frames(), 0.01);
        // a frame larger than the paper holds nothing
        assertFalse(calculator.setFrameSize(3000, 4000, 0));
        assertEquals(0, calculator.getFrameCnt());

        // in the turned 1800 x 1200 frame: the wide photo is cut to 3:2 in its middle, the tall one turned
        // first, its cut given back in the file's own orientation
        PhotoData wide = photo(1000, 500), tall = photo(400, 1000);
        // Uses the 4x6 options, whose frames are the turned 1800 x 1200, a 3:2 shape.
        new PageLayoutCalculator(fourBySix).setInitPhotoLayout(new ArrayList<ViewItem>(Arrays.asList(wide, tall)));
        // The 1000 x 500 photo keeps its full 500 height and takes 500 * 3 / 2 = 750 of its width,
        // starting at (1000 - 750) / 2 = 125.
        assertEquals(Arrays.asList(0, 125, 0, 750, 500, true), Arrays.asList(wide.getRotate(), wide.getX(), wide.getY(),
                wide.getWidth(), wide.getHeight(), wide.isFitToPage()));
        // Turned by 90, the tall photo is 1000 x 400. Its 3:2 cut is 600 x 400, starting (1000 -
        // 600) / 2 = 200 along the long side. In file terms that is x 0, y 200, 400 x 600, with
        // the original 400 x 1000 kept.
        assertEquals(Arrays.asList(90, 0, 200, 400, 600, 400, 1000), Arrays.asList(tall.getRotate(), tall.getX(), tall.getY(),
                tall.getWidth(), tall.getHeight(), tall.getOriginalWidth(), tall.getOriginalHeight()));
    }

    @Test
    public void documentPagesNUpOnA4AndLetter() throws Exception {
        // two pages lie turned, one above the other; four stay upright, row by row or column by column
        assertTrue(PageLayoutCalculator.isLandscapeModeThisLayout(options(A4, new NUP(NUP.EnumNUP.NUP_2, 0, true))));
        // Each page gets 3407 / 2 = 1703.5 of height and the full 2380 width, stacked at y 50 and
        // 50 + 1703.5 = 1753.5. The sizes are given in the page's unturned order, 1703.5 x 2380.
        assertArrayEquals(new double[] {1703.5, 2380, 50, 50, 50, 1753.5}, frames(), 0.01);
        assertFalse(PageLayoutCalculator.isLandscapeModeThisLayout(options(A4, new NUP(NUP.EnumNUP.NUP_4, 0, true))));
        // Each frame is 2380 / 2 = 1190 by 1703.5. The order runs along the top row first, (50,
        // 50) then (1240, 50).
        assertArrayEquals(new double[] {1190, 1703.5, 50, 50, 1240, 50, 50, 1753.5, 1240, 1753.5}, frames(), 0.01);
        assertTrue(PageLayoutCalculator.isLandscapeModeThisLayout(options(LETTER, new NUP(NUP.EnumNUP.NUP_2, 0, true))));
        // Each page gets 3200 / 2 = 1600 on Letter, and the second starts at 1650.
        assertArrayEquals(new double[] {1600, 2450, 50, 50, 50, 1650}, frames(), 0.01);
        assertFalse(PageLayoutCalculator.isLandscapeModeThisLayout(options(LETTER, new NUP(NUP.EnumNUP.NUP_4, 50, false))));
        // With a 50 gap, each frame is (2450 - 50) / 2 = 1200 wide and (3200 - 50) / 2 = 1575
        // tall. The false flag orders frames down the first column, (50, 50) then (50, 1675),
        // before (1300, 50).
        assertArrayEquals(new double[] {1200, 1575, 50, 50, 50, 1675, 1300, 50, 1300, 1675}, frames(), 0.01);
        // six pages: three rows of two, turned
        assertTrue(PageLayoutCalculator.isLandscapeModeThisLayout(options(LETTER, new NUP(NUP.EnumNUP.NUP_6, 0, true))));
        assertEquals(6, calculator.getFrameCnt());
        assertFalse(PageLayoutCalculator.isLandscapeModeThisLayout(options(LETTER, new NUP(NUP.EnumNUP.NUP_1, 0, true))));
        // An option set with neither paper nor layout is answered with portrait.
        assertFalse(PageLayoutCalculator.isLandscapeModeThisLayout(new PrintOptionAttributeSet()));

        // a page image keeps its whole size, unturned and unfitted
        PhotoData page = photo(850, 1100);
        // A document page gets no crop, so its width and height stay the file's 850 x 1100 and
        // fitToPage stays false.
        new PageLayoutCalculator(options(LETTER, new NUP(NUP.EnumNUP.NUP_2, 0, true))).setInitDocumentLayout(
                new ArrayList<ViewItem>(Arrays.asList(page)));
        assertEquals(Arrays.asList(0, 0, 0, 850, 1100, false), Arrays.asList(page.getRotate(), page.getX(), page.getY(),
                page.getWidth(), page.getHeight(), page.isFitToPage()));
    }

    @Test
    public void realSizeImageIsCutIntoPrintableAreas() {
        // The real-size split takes this paper from the calculator itself, not from an option set.
        calculator.setMediaSize(2480, 3507, 50, 50, 50, 50);
        // A width of 5000 needs 3 printable areas of 2380 across, and 3000 fits in one 3407 area
        // down. Each area is the printable size, and each sheet is the whole paper size.
        assertTrue(calculator.setRSPSize(5000, 3000, 100));
        assertEquals(Arrays.asList(3, 1, 2380.0, 3407.0, 2480.0, 3507.0), Arrays.asList(calculator.getRSPFrameCntX(),
                calculator.getRSPFrameCntY(), calculator.getRSPFrameWidth(), calculator.getRSPFrameHeight(),
                calculator.getRSPMediaWidth(), calculator.getRSPMediaHeight()));
        // The third argument changes the count: at 50, the same 5000 width takes 2 columns instead
        // of 3.
        assertTrue(calculator.setRSPSize(5000, 7000, 50));
        assertEquals(Arrays.asList(2, 2), Arrays.asList(calculator.getRSPFrameCntX(), calculator.getRSPFrameCntY()));
        // A zero width is refused.
        assertFalse(calculator.setRSPSize(0, 3000, 100));
    }
}
