/*
 * Owns a native TIFF decoder, held through the handle nativePtr and opened from a file in the
 * constructor. The page count and page bitmaps are read through that handle until destroy frees it
 * and sets it to zero. Zero also serves as the destroyed flag. Every method that touches the
 * handle is synchronized on the instance, so destroy cannot overlap a read.
 */
package com.sec.print.imgproc.decoder;

import android.graphics.Bitmap;

import com.sec.print.imgproc.ImgProcNativeLib;

import java.io.IOException;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public class TiffDecoder implements Destroyable {

    private long nativePtr = 0;

    public TiffDecoder(String fileName) throws IOException {
        if (!ImgProcNativeLib.isNativeLibLoaded()) {
            throw new IOException("Image Proc library is not inited");
        }

        // A zero handle means native creation failed, so a constructed object never holds zero
        // until it is destroyed.
        nativePtr = createNative(fileName);
        if (nativePtr == 0) {
            throw new IOException("Can't create tiff decoder for file: " + fileName);
        }
    }

    public synchronized int getPagesNum() throws IOException {
        if (!ImgProcNativeLib.isNativeLibLoaded()) {
            throw new IOException("Image Proc library is not inited");
        }

        checkDestroyed();
        return getNumPagesNative(nativePtr);
    }

    /**
     * pageIndex and inSampleSize go to native code unchanged, with no range check here.
     */
    public synchronized Bitmap getPageBitmap(int pageIndex, int inSampleSize) throws IOException {
        if (!ImgProcNativeLib.isNativeLibLoaded()) {
            throw new IOException("Image Proc library is not inited");
        }

        checkDestroyed();
        return getPageBitmapNative(nativePtr, pageIndex, inSampleSize);
    }

    @Override
    public synchronized void destroy() throws DestroyFailedException {
        if (ImgProcNativeLib.isNativeLibLoaded()) {
            checkDestroyed();
            destroyNative(nativePtr);
            nativePtr = 0;
        }
    }

    @Override
    public boolean isDestroyed() {
        return nativePtr == 0;
    }

    private void checkDestroyed() {
        if (isDestroyed()) {
            throw new IllegalStateException("Accessing destroyed object");
        }
    }

    private static native long createNative(String fileName);
    private static native int getNumPagesNative(long ptr);
    private static native Bitmap getPageBitmapNative(long ptr, int page, int inSampleSize);
    private static native void destroyNative(long ptr);
}
