/*
 * Message-only subclass of PipelineException; it carries nothing beyond the detail message.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineIOException extends PipelineException {
	private static final long serialVersionUID = -3667631729725983861L;

    public PipelineIOException(String detailMessage) {
        super(detailMessage);
    }
}
