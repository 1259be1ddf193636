/*
 * Base checked exception of the pipeline; each other exception here extends it and passes its
 * message up.
 */
package com.sec.print.imgproc.pipeline.exceptions;

public class PipelineException extends Exception {
	private static final long serialVersionUID = 7273216861575201729L;

    public PipelineException(String detailMessage) {
        super(detailMessage);
    }
}
