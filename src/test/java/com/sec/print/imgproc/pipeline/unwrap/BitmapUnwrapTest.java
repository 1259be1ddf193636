/*
 * Checks that BitmapUnwrap.unwrap turns a perspective quadrilateral of an RGB_565 bitmap into a
 * rectangle of the requested size. A matrix from output coordinates to source coordinates is built
 * with setPolyToPoly and passed in, then reused to predict the colour of each unwrapped pixel. The
 * callback records the last progress value, and a second run with a cancelling callback must throw
 * PipelineException.
 */
package com.sec.print.imgproc.pipeline.unwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUnwrapTest {

    /**
     * The one-element array lets the anonymous callback hand each progress value back to the test;
     * the cancel answer stays fixed for the callback's whole life.
     */
    private static IPipelineCallback callback(final int[] last, final boolean cancel) {
        return new IPipelineCallback() {
            @Override
            public void onPipelineProgress(int progress) {
                last[0] = progress;
            }

            @Override
            public boolean isPipelineCancelled() {
                return cancel;
            }
        };
    }

    @Test
    public void aTrapezoidUnwrapsToAFullRectangle() throws Exception {
        assertTrue(ImgProcNativeLib.isNativeLibLoaded());
        // black, with a white trapezoid (30,20) (70,20) (90,80) (10,80); its top half red
        int[] px = new int[100 * 100];
        for (int y = 20; y < 80; y++) {
            // Half-width grows linearly from 20 at y = 20 to 40 at y = 80, so row 20 spans x 30 to
            // 70 and row 79 spans round(10.33) = 10 to round(89.67) = 90.
            float half = 20 + (y - 20) * 20 / 60f;
            for (int x = Math.round(50 - half); x < Math.round(50 + half); x++) {
                px[y * 100 + x] = y < 50 ? Color.RED : Color.WHITE;
            }
        }
        // Unpainted pixels are 0, fully transparent, so they are made opaque black before the
        // RGB_565 copy.
        for (int i = 0; i < px.length; i++) {
            px[i] = px[i] == 0 ? Color.BLACK : px[i];
        }
        Bitmap src = Bitmap.createBitmap(px, 100, 100, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.RGB_565, false);
        Matrix m = new Matrix();
        // Sends the 40 x 30 output corners to the trapezoid's corners, so the matrix maps output
        // to source.
        assertTrue(m.setPolyToPoly(new float[] {0, 0, 40, 0, 40, 30, 0, 30}, 0,
                new float[] {30, 20, 70, 20, 90, 80, 10, 80}, 0, 4));
        int[] last = {-1};
        Bitmap out = BitmapUnwrap.unwrap(src, m, new Point(40, 30), callback(last, false));
        assertEquals(40, out.getWidth());
        assertEquals(30, out.getHeight());
        float[] at = new float[2];
        // The outer ring of pixels is skipped because it may blend with the black background.
        for (int y = 1; y < 29; y++) {
            for (int x = 1; x < 39; x++) {
                // inside the trapezoid everywhere; red where the matrix takes the pixel above the middle
                at[0] = x + 0.5f;
                at[1] = y + 0.5f;
                m.mapPoints(at);
                int c = out.getPixel(x, y);
                // Source rows above 49 must be red (low green) and rows from 51 down must be
                // white; the band 49 to 51 at the colour boundary accepts either.
                assertTrue(x + "," + y, Color.red(c) > 200 && (at[1] < 49 ? Color.green(c) < 60 : at[1] < 51 || Color.green(c) > 200));
            }
        }
        assertEquals(100, last[0]);
        // The source must survive the unwrap unrecycled.
        assertTrue(!src.isRecycled());

        try {
            BitmapUnwrap.unwrap(src, m, new Point(40, 30), callback(last, true));
            fail("cancel must stop the unwrap");
        } catch (PipelineException expected) {
            // the half-made result is recycled by BitmapUnwrap
        }
    }
}
