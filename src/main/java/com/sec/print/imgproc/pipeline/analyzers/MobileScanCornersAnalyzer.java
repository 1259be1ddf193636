/*
 * Owns a native handle for corner detection: the constructor creates it, calcCorners uses it on a
 * Bitmap, and destroy releases it and zeroes the field, after which calcCorners throws
 * IllegalStateException. Bitmaps are first converted to a JNI-ready format, and the native call is
 * serialised across all instances.
 */
package com.sec.print.imgproc.pipeline.analyzers;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNativeLibException;
import com.sec.print.imgproc.utils.BitmapUtils;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public class MobileScanCornersAnalyzer implements Destroyable {

	/**
	 * Zero means there is no native object; both isDestroyed and destroy rely on this.
	 */
	private long mNativePtr;
	
	public MobileScanCornersAnalyzer() throws PipelineNativeLibException {
		if (!ImgProcNativeLib.isNativeLibLoaded()) {
			throw new PipelineNativeLibException("Native library is not loaded");
		}
		
		mNativePtr = createNative();
	}
	
	public PointF[] calcCorners(Bitmap bitmap, int lengthPercent) throws PipelineException { 
		checkDestroyed();

		// May return the same Bitmap or a new copy; the finally block tells the two apart by
		// reference.
		final Bitmap fixedBitmap = BitmapUtils.fixBitmapFormatForJNI(bitmap);
		try {
			synchronized (MobileScanCornersAnalyzer.class) {
				return calcCornersNativive(mNativePtr, fixedBitmap, lengthPercent);
			}
		} finally {
			// Recycle only the temporary copy made for JNI
			if (fixedBitmap != bitmap) {
				fixedBitmap.recycle();
			}
		}
	}
	
	private void checkDestroyed() {
		if (isDestroyed()) {
			throw new IllegalStateException("Accessing destroyed object");
		}
	}
	
	@Override
	public void destroy() throws DestroyFailedException {
		// This guard makes destroy idempotent, so a later finalize or a second call never frees
		// the handle twice.
		if (mNativePtr != 0) {
			destroyNative(mNativePtr);
			mNativePtr = 0;
		}	
	}
	
	@Override
	public boolean isDestroyed() {
		return mNativePtr == 0;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		destroy();
	}

	private native long createNative();

	private native void destroyNative(long ptr);

	private native PointF[] calcCornersNativive(long ptr, Bitmap bitmap, int lengthPercent) throws PipelineException;

}
