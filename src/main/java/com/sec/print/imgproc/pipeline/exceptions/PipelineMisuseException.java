/*
 * Message-only subclass of PipelineException, caught together with the others through the base
 * type.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineMisuseException extends PipelineException {
	private static final long serialVersionUID = 6875934242169119731L;
	
    public PipelineMisuseException(String detailMessage) {
        super(detailMessage);
    }
}
