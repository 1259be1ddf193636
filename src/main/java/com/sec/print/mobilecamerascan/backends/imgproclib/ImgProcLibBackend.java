/*
 * Implements the camera scan backend on the image-processing pipeline. One
 * MobileScanCornersAnalyzer is built in the constructor after ImgProcLibInitalizer.init and serves
 * every corner search until destroy, while unwrap delegates to the static BitmapUnwrap. Pipeline
 * exceptions are converted to MPPException through MPPExceptionUtils, so callers only see the
 * interface's exception type.
 */
package com.sec.print.mobilecamerascan.backends.imgproclib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.analyzers.MobileScanCornersAnalyzer;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNativeLibException;
import com.sec.print.imgproc.pipeline.unwrap.BitmapUnwrap;
import com.sec.print.mobilecamerascan.backends.ICameraScanBackend;
import com.sec.print.mobilecamerascan.business.IOperationCallback;
import com.sec.print.mobilecamerascan.utils.CLog;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.utils.ImgProcLibInitalizer;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;

import javax.security.auth.DestroyFailedException;

public class ImgProcLibBackend implements ICameraScanBackend {

	private MobileScanCornersAnalyzer mAnalyzer;
	
	public ImgProcLibBackend(Context ctx) throws MPPException {
		// Initialization runs before the analyzer is built; a PipelineNativeLibException from the
		// analyzer constructor surfaces as an MPPException.
		ImgProcLibInitalizer.init(ctx);
		try {
			mAnalyzer = new MobileScanCornersAnalyzer();
		} catch (PipelineNativeLibException ex) {
			throw MPPExceptionUtils.fromPipelineException(ex);
		}
	}

	@Override
	public PointF[] searchDocument(Bitmap originalBitmap) throws MPPException {
		try {
			return mAnalyzer.calcCorners(originalBitmap, 1);
		} catch (PipelineException ex) {
			throw MPPExceptionUtils.fromPipelineException(ex);
		}
	}

	@Override
	public Bitmap unwrap(Bitmap originalBitmap, Matrix cornersTransformationMatrix, Point targetDimensions, final IOperationCallback opCallback)
			throws MPPException {
		
		// Adapts the caller's callback to the pipeline's: progress steps and cancel checks are
		// forwarded unchanged, and a null opCallback passes a null callback to BitmapUnwrap.
		IPipelineCallback cb = null;
		if (opCallback != null) {
			cb = new IPipelineCallback() {
				
				@Override
				public void onPipelineProgress(int step) {
					opCallback.onOperationProgress(step);
				}
				
				@Override
				public boolean isPipelineCancelled() {
					return opCallback.isOperationCancelled();
				}
			};				 
		}
		
		try {
    		return BitmapUnwrap.unwrap(originalBitmap, cornersTransformationMatrix, targetDimensions, cb);
    	} catch (PipelineException ex) {
    		throw MPPExceptionUtils.fromPipelineException(ex);
    	}
	}

	@Override
	public void destroy() {
		
		// A failed destroy is only logged, so destroy never throws to the caller.
		try {
			mAnalyzer.destroy();
		} catch (DestroyFailedException ex) {
			CLog.e(ex.getMessage());
		}
	}

}
