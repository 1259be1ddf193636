/*
 * Computes exposure correction parameters for an image file through a native call. That call is
 * serialised across all instances, and a null native result is turned into a PipelineException.
 */
package com.sec.print.imgproc.pipeline.analyzers;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNativeLibException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;

public class ExposureCorrectionAnalyzer {
	
	public ExposureCorrectionParams getBestParams(String filePath) throws PipelineException {
		if (!ImgProcNativeLib.isNativeLibLoaded()) {
			throw new PipelineNativeLibException("Native library is not loaded");
		}
		
		// Locks on the class object, so at most one native analysis runs at a time in the process,
		// whichever instance calls it.
		synchronized (ExposureCorrectionAnalyzer.class) {
			final ExposureCorrectionParams result = getBestParamsNative(filePath);
			
			if (result == null) {
				throw new PipelineException("Can't get auto exposure correction parameters");
			} else {
				return result;
			}
		}
	}
	
	private native static ExposureCorrectionParams getBestParamsNative(String filePath) throws PipelineException;
	
}
