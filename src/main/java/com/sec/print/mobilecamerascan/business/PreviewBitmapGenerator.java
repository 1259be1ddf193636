/*
 * Produces preview bitmaps sized to the screen from encoded bytes, a file, a decoder or an
 * existing bitmap, optionally rotated as Options say. There is one process-wide instance from
 * getInstance, and init must record the screen's pixel size before the decoding create methods
 * run, otherwise they throw IllegalStateException. Decoding goes through UIUtils.loadPhoto with
 * the screen size, while an existing bitmap is scaled into the window that ImageUtils.getFitWindow
 * fits inside the screen. A rotated result replaces the scaled bitmap, and the intermediate one is
 * recycled.
 */
package com.sec.print.mobilecamerascan.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.utils.ImageOrientation;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;
import com.sec.print.mobilephotoprint.utils.UIUtils;

/**
 * Генерирует bitmap для превью из байтового массива либо из файла
 */
public class PreviewBitmapGenerator {
    /**
     * A null orientation, like null Options, leaves the bitmap unrotated.
     */
    public static class Options{
        public ImageOrientation mOrientation;
    }

    private MPPSize mScreenSize;

    // region Singleton
    private volatile static PreviewBitmapGenerator instance;

    /**
     * Double-checked locking: the field is volatile so other threads see a fully built instance,
     * and the local copy reads that field only once on the fast path.
     */
    public static PreviewBitmapGenerator getInstance() {
        PreviewBitmapGenerator localInstance = instance;
        if (localInstance == null) {
            synchronized (PreviewBitmapGenerator.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PreviewBitmapGenerator();
                }
            }
        }
        return localInstance;
    }

    private PreviewBitmapGenerator() {

    }
    //endregion

    /**
     * Класс обязательно следует проинициализировать до его использования
     * @param ctx контекст
     */
    public void init(Context ctx){
        // The size in pixels as the display reports it when init runs; calling init again picks up
        // a new size.
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        int height = ctx.getResources().getDisplayMetrics().heightPixels;
        mScreenSize = new MPPSize(width, height);
    }

    public Bitmap create(byte[] arr) throws MPPIOException {
        return create(arr, null);
    }

    public Bitmap create(byte[] arr, Options opts) throws MPPIOException {
        checkInit();
        return createInternal(new UIUtils.ByteArrayBitmapFactoryDecoder(arr), opts);
    }

    public Bitmap create(String path) throws MPPIOException {
        return create(path, null);
    }

    public Bitmap create(String path, Options opts) throws MPPIOException {
        checkInit();
        return createInternal(new UIUtils.FileBitmapFactoryDecoder(path), opts);
    }

    public Bitmap create(UIUtils.IBitmapFactoryDecoder decoder, Options opts) throws MPPIOException {
        checkInit();
        return createInternal(decoder, opts);
    }

    /**
     * Unlike the other create methods this one runs no checkInit, so mScreenSize must already be
     * set by init.
     */
    public Bitmap create(Bitmap sourceBitmap, Options opts) throws MPPIOException {
        MPPWindow window = new MPPWindow(0, 0, mScreenSize.getWidth(), mScreenSize.getHeight());
        MPPSize srcBitmapSize = new MPPSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        MPPWindow rescaledBitmapWindow = ImageUtils.getFitWindow(window, srcBitmapSize);

        Bitmap bmp;
        try {
            bmp = Bitmap.createScaledBitmap(sourceBitmap, rescaledBitmapWindow.width, rescaledBitmapWindow.height, true);
        }
        catch (OutOfMemoryError e){
            throw new MPPIOException("Can't rescale bitmap - out of memory");
        }
        if (bmp == null){
            throw new MPPIOException("Can't rescale bitmap");
        }

        if (opts == null){
            return bmp;
        }

        // When scaling handed back the source bitmap itself, it is rotated without going through
        // processBitmap, so the caller's bitmap is never recycled here.
        if (bmp == sourceBitmap && opts.mOrientation != null){
            return rotateBitmap(bmp, opts.mOrientation.getTransformationMatrix());
        }

        return processBitmap(bmp, opts);
    }

    private Bitmap createInternal(UIUtils.IBitmapFactoryDecoder decoder, Options opts) throws MPPIOException {
        // The decoder output is limited by the screen size; a null result is turned into an
        // exception.
        Bitmap bmp = UIUtils.loadPhoto(decoder, mScreenSize);
        if (bmp == null){
            throw new MPPIOException("Can't load bitmap");
        }

        if (opts == null){
            return bmp;
        }

        return processBitmap(bmp, opts);
    }

    private Bitmap processBitmap(Bitmap bmp, Options opts){
        if (opts.mOrientation != null){
            Matrix xform = opts.mOrientation.getTransformationMatrix();
            Bitmap newBmp = rotateBitmap(bmp, xform);
            // Only a newly made bitmap replaces the old one, which is then recycled; for an
            // identity matrix the same object comes back and is kept.
            if (bmp != newBmp){
                bmp.recycle();
            }
            bmp = newBmp;
        }

        return bmp;
    }

    private Bitmap rotateBitmap(Bitmap bmp, Matrix xform){
        if (xform.isIdentity()){
            return bmp;
        }
        // The rotated copy is built without filtering.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), xform, false);
    }

    private void checkInit(){
        if (mScreenSize == null){
            throw new IllegalStateException("PreviewBitmapGenerator is not initialized");
        }
    }
}
