/*
 * Pipeline command wrapping an ExposureCorrectionParams object, which must not be null; the
 * reference is kept as given and returned by getParams.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;

public class ExposureCorrectionCmd extends PipelineCmd {
	private final ExposureCorrectionParams params;
	
	/**
	 * A null params is rejected here, so getParams never returns null.
	 */
	public ExposureCorrectionCmd(ExposureCorrectionParams params) throws PipelineException {
		if(params == null)
			throw new PipelineInvalidArgumentException("Params can't be null");
		this.params = params;
	}

	public ExposureCorrectionParams getParams() {
		return params;
	}
}
