/*
 * Callback through which a receiver is handed a Bitmap.
 */
package com.sec.print.imgproc.pipeline.types;

import android.graphics.Bitmap;

public interface IBitmapWriterCallback {
    public void setBitmap(Bitmap bmp);
}
