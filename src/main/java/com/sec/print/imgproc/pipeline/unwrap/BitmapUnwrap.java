/*
 * Warps a source bitmap by a 3x3 matrix through a native routine into a new bitmap of the
 * requested size. The source first goes through BitmapUtils.fixBitmapFormatForJNI, and the output
 * takes that bitmap's config. The matrix is flattened into nine floats before the native call.
 */
package com.sec.print.imgproc.pipeline.unwrap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.utils.BitmapUtils;

public class BitmapUnwrap {
    private BitmapUnwrap() {}
    
    public static Bitmap unwrap(Bitmap srcBitmap, Matrix matrix, Point dstSize, IPipelineCallback callback) throws PipelineException {
        Bitmap fixedBitmap = BitmapUtils.fixBitmapFormatForJNI(srcBitmap);
        
        Bitmap result = Bitmap.createBitmap(dstSize.x, dstSize.y, fixedBitmap.getConfig());
        if(result == null) throw new PipelineException("Can't create output bitmap");
        
        float[] m = new float[9];
        matrix.getValues(m);        
        try {
            // Native calls are serialized on the class lock, so only one unwrap runs at a time.
            synchronized (BitmapUnwrap.class) {
                unwrapNative(fixedBitmap, result, m, callback);
            }
        } catch(PipelineException e) {
            // The output is recycled before rethrowing, so a failed call returns no bitmap.
            result.recycle();
            throw e;
        } finally {
            // The converted bitmap is recycled only when it is a separate copy, never the caller's
            // own source.
            if(fixedBitmap != srcBitmap) fixedBitmap.recycle();  
        }
        
        return result;
    }
    
    private static native void unwrapNative(Bitmap srcBitmap, Bitmap dstBitmap, float [] matrixData, IPipelineCallback callback) throws PipelineException;
}
