/*
 * Message-only subclass of PipelineException, thrown by the command and parameter constructors
 * here when an argument fails their checks.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineInvalidArgumentException extends PipelineException {
	private static final long serialVersionUID = 8173063380361287739L;
	
    public PipelineInvalidArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
