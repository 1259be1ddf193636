/*
 * Checks three analyzers on synthetic pictures: ExposureCorrectionAnalyzer on a dark ramp,
 * MobileScanCornersAnalyzer on a page drawn into a Bitmap, and MultiScanAnalyzer on a white scan
 * with dark rectangles. It also checks the exceptions raised for unreadable or missing files.
 * initLibrary runs before each test, and the file-based analyzers read PNGs that png writes into
 * the temporary folder.
 */
package com.sec.print.imgproc.pipeline.analyzers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineIOException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;
import com.sec.print.imgproc.pipeline.types.MultiScanParameters;
import com.sec.print.imgproc.pipeline.types.MultiScanWindow;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyzersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The program loads the library through ImgProcNativeLib before it uses an analyzer. */
    @Before
    public void initLibrary() {
        assertTrue(ImgProcNativeLib.init(null, tmp.getRoot().getPath()));
    }

    private String png(BufferedImage image) throws Exception {
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void exposureOfADarkFlatPhotoIsLiftedAndStretched() throws Exception {
        BufferedImage dark = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // The greys run from 20 at the left to 83 at the right, a narrow and dark range.
                int v = 20 + x;
                dark.setRGB(x, y, v << 16 | v << 8 | v);
            }
        }
        ExposureCorrectionParams params = new ExposureCorrectionAnalyzer().getBestParams(png(dark));
        assertTrue(params.getBrightness() > 30);
        assertTrue(params.getContrast() > 50);
        assertTrue(params.getGamma() >= ExposureCorrectionParams.MIN_GAMMA && params.getGamma() <= ExposureCorrectionParams.MAX_GAMMA);
    }

    @Test
    public void cornersOfADrawnPageComeNormalizedFromTopLeftClockwise() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(60, 50, 40));
        // The (x, y) corner pairs are listed clockwise from the top left on a 200 x 150 picture.
        float[] page = {40, 30, 160, 20, 170, 120, 30, 130};
        Path path = new Path();
        path.moveTo(page[0], page[1]);
        for (int i = 2; i < 8; i += 2) {
            path.lineTo(page[i], page[i + 1]);
        }
        path.close();
        Paint white = new Paint();
        white.setColor(Color.rgb(240, 240, 230));
        canvas.drawPath(path, white);

        MobileScanCornersAnalyzer analyzer = new MobileScanCornersAnalyzer();
        PointF[] corners = analyzer.calcCorners(photo, 1);
        assertEquals(4, corners.length);
        for (int i = 0; i < 4; i++) {
            // Corners come back as fractions of the width and height, so (40, 30) should give
            // about (0.2, 0.2). A tolerance of 0.03 allows 6 px across and 4.5 px down.
            assertEquals(page[2 * i] / 200, corners[i].x, 0.03);
            assertEquals(page[2 * i + 1] / 150, corners[i].y, 0.03);
        }
        // no page on a plain picture, and an RGB_565 copy made for the engine gives the same
        assertNull(analyzer.calcCorners(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888), 1));
        assertEquals(corners[2].x, analyzer.calcCorners(photo.copy(Bitmap.Config.RGB_565, false), 1)[2].x, 0.01);
        analyzer.destroy();
    }

    @Test
    public void multiScanFindsEachPhotoOnTheScanWithItsMargins() throws Exception {
        BufferedImage scan = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scan.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 300, 200);
        g.setColor(java.awt.Color.DARK_GRAY);
        // The photos cover 20 to 100 x 20 to 80 and 150 to 280 x 100 to 180. The strip covers 90
        // to 95, leaving a 5 px gap above the second photo.
        g.fillRect(20, 20, 80, 60);
        g.fillRect(150, 100, 130, 80);
        g.fillRect(150, 90, 130, 5);
        g.dispose();
        final int[] last = {-1};
        List<MultiScanWindow> windows = new MultiScanAnalyzer().getBoundingWindows(png(scan), new MultiScanParameters(),
                new IPipelineCallback() {
                    @Override
                    public void onPipelineProgress(int progress) {
                        last[0] = progress;
                    }

                    @Override
                    public boolean isPipelineCancelled() {
                        return false;
                    }
                });
        assertEquals(2, windows.size());
        // Each expected window is its region widened by 8 px on every side, as fractions of 300 x
        // 200: 20 - 8 = 12 and 100 + 8 = 108 across. The second window bounds the photo and the
        // strip together, 150 to 280 x 90 to 180, which widens to 142 to 288 x 82 to 188.
        assertEquals(new RectF(12 / 300f, 12 / 200f, 108 / 300f, 88 / 200f), windows.get(0).getBoundingWindowUniform());
        // the strip 5 px above the second photo joins it
        assertEquals(new RectF(142 / 300f, 82 / 200f, 288 / 300f, 188 / 200f), windows.get(1).getBoundingWindowUniform());
        // The callback keeps only the last value reported, and that value must end at 100.
        assertEquals(100, last[0]);
    }

    @Test
    public void missingOrUnreadableFilesFail() throws Exception {
        File text = tmp.newFile("text.jpg");
        Files.write(text.toPath(), "no picture".getBytes());
        try {
            new ExposureCorrectionAnalyzer().getBestParams(text.getPath());
            fail("no parameters for a file with no picture");
        } catch (PipelineException e) {
            // The exact class is compared, so here the base PipelineException is expected, not a
            // subclass.
            assertEquals(PipelineException.class, e.getClass());
        }
        try {
            new MultiScanAnalyzer().getBoundingWindows(tmp.getRoot() + "/missing.png", new MultiScanParameters(), null);
            fail("a missing scan can't be split");
        } catch (PipelineIOException expected) {
            // reported as an I/O failure
        }
    }
}
