/*
 * Runs PipelineFactory commands in memory through PipelineBitmapExecutor on small synthetic
 * bitmaps and checks each result by its size and a few pixel values. The halves helper builds most
 * inputs as a 16 x 16 image split at column 8, so columns 7 and 8 of a row lie on opposite sides
 * of one vertical edge. The run helper passes the command list with null as the last argument.
 * Most assertions compare pixels next to that edge with pixels far from it.
 */
package com.sec.print.imgproc.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNotSupportedException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;
import com.sec.print.imgproc.pipeline.types.SketchType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineBitmapExecutorTest {

    /** 16 x 16: the left half in one colour, the right half in another. */
    private static Bitmap halves(int left, int right) {
        int[] px = new int[256];
        for (int i = 0; i < px.length; i++) {
            // i % 16 is the column, so columns 0 to 7 get left and columns 8 to 15 get right.
            px[i] = i % 16 < 8 ? left : right;
        }
        return Bitmap.createBitmap(px, 16, 16, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap run(Bitmap src, PipelineCmd... cmds) throws PipelineException {
        return new PipelineBitmapExecutor().executeOnBitmap(src, Arrays.asList(cmds), null);
    }

    private static int red(Bitmap b, int x, int y) {
        return Color.red(b.getPixel(x, y));
    }

    private static int luma(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        // The weights add up to 1000, so a grey keeps its value: rgb(60, 60, 60) gives 60, which
        // the edge checks below rely on.
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    @Test
    public void commandsOnBitmapReturnTheChangedBitmap() throws Exception {
        Bitmap src = halves(Color.RED, Color.BLUE);
        // The crop keeps the top right quarter, an 8 x 8 piece of the blue half, before sepia
        // runs. The check on src afterwards requires its pixel at (0, 0) to still be red after the
        // run.
        Bitmap out = run(src, PipelineFactory.createCropCmd(new RectF(0.5f, 0, 1, 0.5f)), PipelineFactory.createSepiaCmd());
        assertEquals(8, out.getWidth());
        assertEquals(8, out.getHeight());
        int c = out.getPixel(4, 4);
        assertEquals(Color.rgb(48, 43, 33), c);
        assertEquals(Color.RED, src.getPixel(0, 0));
    }

    @Test
    public void eachCommandChangesThePixelsAsItsNameSays() throws Exception {
        Bitmap grey = halves(Color.rgb(100, 100, 100), Color.rgb(120, 120, 120));
        Bitmap grass = halves(Color.rgb(60, 140, 60), Color.rgb(128, 128, 128));

        Bitmap out = run(grass, PipelineFactory.createGrayscaleCmd());
        // 106 is what luma gives for (60, 140, 60): 106960 / 1000, truncated.
        assertEquals(Color.rgb(106, 106, 106), out.getPixel(0, 0));
        out = run(grass, PipelineFactory.createColorCorrectionCmd(50, 0, -50));
        assertEquals(Color.rgb(124, 140, 0), out.getPixel(0, 0));
        // With -100 as the second argument, each channel of (60, 140, 60) is expected to become
        // 140, the pixel's largest channel.
        out = run(grass, PipelineFactory.createColorAdjustmentCmd(0, -100, 0));
        assertEquals(Color.rgb(140, 140, 140), out.getPixel(0, 0));
        // With -120 as the first argument, red and green are expected to trade values.
        out = run(grass, PipelineFactory.createColorAdjustmentCmd(-120, 0, 0));
        assertEquals(Color.rgb(140, 60, 60), out.getPixel(0, 0));
        out = run(grass, PipelineFactory.createColorBalanceCmd(100, 0, 0, 1));
        // The expected 256 with a tolerance of 1 is met only by 255, so the red channel of the
        // grey half must be pushed to its limit.
        assertEquals(128 + 128, red(out, 12, 0), 1);
        out = run(grey, PipelineFactory.createExposureCorrectionCmd(new ExposureCorrectionParams(40, 0, 1, 0, 0)));
        assertEquals(151, red(out, 0, 0));
        out = run(grass, PipelineFactory.createPreferredColorCmd(0, 3, 0));
        assertTrue(Color.red(out.getPixel(0, 0)) < 60 && red(out, 12, 0) == 128);
        out = run(grey, PipelineFactory.createHistogramEqualizationCmd());
        // The two grey levels, 100 and 120, must be stretched to the two ends of the range.
        assertEquals(Arrays.asList(0, 255), Arrays.asList(red(out, 0, 0), red(out, 12, 0)));

        Bitmap edge = halves(Color.rgb(60, 60, 60), Color.rgb(200, 200, 200));
        out = run(edge, PipelineFactory.createDeblurringCmd(5, 25, 25, 5, 5, 10));
        // Column 7 must fall below the dark side and column 8 must rise above the light side.
        // Column 0, far from the edge, must keep its 60.
        assertTrue(luma(out, 7, 8) < 60 && luma(out, 8, 8) > 200 && luma(out, 0, 8) == 60);
        out = run(edge, PipelineFactory.createSketchCmd(SketchType.SketchType_GrayOutline));
        assertTrue(luma(out, 0, 8) == 255 && luma(out, 8, 8) < 100);
        out = run(edge, PipelineFactory.createCartoonCmd(2, null));
        assertTrue(luma(out, 0, 8) == 0 && luma(out, 15, 8) == 255);
        out = run(edge, PipelineFactory.createHighlightCmd());
        assertTrue(luma(out, 7, 8) > 60 && luma(out, 0, 8) == 60);
        out = run(edge, PipelineFactory.createScanHDRCmd(null));
        assertTrue(luma(out, 0, 8) > 60 && luma(out, 15, 8) < 200);

        int[] noisy = new int[256];
        for (int i = 0; i < noisy.length; i++) {
            // i * 7919 % 13 runs from 0 to 12, so v lies between 94 and 106. After denoising, row
            // 8 must stay within 3 of 100.
            int v = 100 + (i * 7919 % 13) - 6;
            noisy[i] = Color.rgb(v, v, v);
        }
        out = run(Bitmap.createBitmap(noisy, 16, 16, Bitmap.Config.ARGB_8888), PipelineFactory.createDenoisingCmd(10, 0, 1));
        int spread = 0;
        for (int x = 0; x < 16; x++) {
            spread = Math.max(spread, Math.abs(red(out, x, 8) - 100));
        }
        assertTrue("spread " + spread, spread < 4);

        int[] ramp = new int[256];
        for (int i = 0; i < ramp.length; i++) {
            // Every pixel gets its own grey, i = y * 16 + x, so no two input pixels are equal.
            ramp[i] = Color.rgb(i, i, i);
        }
        out = run(Bitmap.createBitmap(ramp, 16, 16, Bitmap.Config.ARGB_8888), PipelineFactory.createPixelizationRelativeCmd(0.25f));
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // x / 4 * 4 rounds down to the first column of a block, so each pixel must equal
                // the top left pixel of its 4 x 4 block. This ties the factor 0.25 on a 16-pixel
                // side to 4-pixel blocks.
                assertEquals(out.getPixel(x / 4 * 4, y / 4 * 4), out.getPixel(x, y));
            }
        }
        out = run(Bitmap.createBitmap(ramp, 16, 16, Bitmap.Config.ARGB_8888), PipelineFactory.createCrystallizationRelativeCmd(0.25f));
        Set<Integer> distinct = new HashSet<>();
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                distinct.add(out.getPixel(x, y));
            }
        }
        // The 256 distinct greys must collapse to at most 16 colours.
        assertTrue(distinct.size() <= 16);

        Bitmap eyes = halves(Color.rgb(200, 40, 40), Color.rgb(200, 40, 40));
        // The rectangle covers pixels 0 to 7 on both axes, so (2, 2) is treated and (12, 12) keeps
        // its red of 200.
        out = run(eyes, PipelineFactory.createRedEyesRemovalManualCmd(new RectF[] {new RectF(0, 0, 0.5f, 0.5f)}, 0.7f, 0.4f));
        assertTrue(red(out, 2, 2) < 60 && red(out, 12, 12) == 200);

        out = run(edge, PipelineFactory.createContentAwareResizingCmd(-4, 2));
        // -4 and 2 turn 16 x 16 into 12 x 18, and the outermost columns must keep their dark and
        // light values.
        assertEquals(Arrays.asList(12, 18), Arrays.asList(out.getWidth(), out.getHeight()));
        assertTrue(luma(out, 0, 0) == 60 && luma(out, 11, 0) == 200);

        // The points run clockwise from the top left and frame the right half, so the output is 8
        // x 16 and starts in the light colour.
        out = run(edge, PipelineFactory.createWrapCornersCmd(new PointF[] {
            new PointF(0.5f, 0), new PointF(1, 0), new PointF(1, 1), new PointF(0.5f, 1)}));
        assertEquals(Arrays.asList(8, 16, 200), Arrays.asList(out.getWidth(), out.getHeight(), luma(out, 0, 0)));

        try {
            run(eyes, PipelineFactory.createRedEyesRemovalAutoCmd(null));
            fail("automatic red-eye removal has no plain form");
        } catch (PipelineNotSupportedException expected) {
            // the caller is told, and keeps its image
        }
    }
}
