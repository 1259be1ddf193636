/*
 * Message-only subclass of PipelineException with no extra state or behavior beyond the message.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineNotSupportedException extends PipelineException {
	private static final long serialVersionUID = 4088227838907157611L;

    public PipelineNotSupportedException(String detailMessage) {
        super(detailMessage);
    }
}
