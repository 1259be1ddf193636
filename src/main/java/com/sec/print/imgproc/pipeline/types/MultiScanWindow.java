/*
 * Wraps one RectF behind a private constructor; the getter returns the stored RectF itself, not a
 * copy.
 */
package com.sec.print.imgproc.pipeline.types;

import android.graphics.RectF;

public class MultiScanWindow {
    private final RectF mWindow;
    
    private MultiScanWindow(float l, float t, float r, float b) {
        mWindow = new RectF(l, t, r, b);
    }

    public RectF getBoundingWindowUniform() {
        return mWindow;
    }
}
