/*
 * Converts an image pipeline exception into the app's MPPException, prefixing the message and
 * passing on nothing but that text.
 */
package com.sec.print.mobilephotoprint.utils;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;

public class MPPExceptionUtils {

	public static MPPException fromPipelineException(PipelineException e) {
		return new MPPException("Pipeline exception: " + e.getMessage());
	}
}
