/*
 * Message-only subclass of PipelineException, holding just the detail message passed to its
 * constructor.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineNativeLibException extends PipelineException {
	private static final long serialVersionUID = 8020023715755927208L;

	public PipelineNativeLibException(String detailMessage) {
        super(detailMessage);
    }
}
