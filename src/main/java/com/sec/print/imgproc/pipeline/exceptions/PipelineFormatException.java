/*
 * Message-only subclass of PipelineException, so any handler catching the base type also catches
 * it.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineFormatException extends PipelineException {
	private static final long serialVersionUID = -2337040339706398643L;

    public PipelineFormatException(String detailMessage) {
        super(detailMessage);
    }
}
