/*
 * Finds bounding windows in an image file through a native call, passing the parameters and
 * pipeline callback through and returning the windows as a list.
 */
package com.sec.print.imgproc.pipeline.analyzers;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.MultiScanParameters;
import com.sec.print.imgproc.pipeline.types.MultiScanWindow;

import java.util.Arrays;
import java.util.List;

public class MultiScanAnalyzer {
	
	public MultiScanAnalyzer() {
		
	}
	
	public List<MultiScanWindow> getBoundingWindows(String filePath, 
			MultiScanParameters params, IPipelineCallback callback) throws PipelineException {
		// Arrays.asList gives a fixed-size list backed by the native array, so add or remove on
		// the result throws UnsupportedOperationException.
		return Arrays.asList(getBoundingWindowsNative(filePath, params, callback));
	}
		
	private native MultiScanWindow[] getBoundingWindowsNative(String filePath,
			MultiScanParameters params, IPipelineCallback callback) throws PipelineException;
	
}
