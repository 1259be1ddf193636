/*
 * Progress reporting and cancellation polling for a running pipeline.
 */
package com.sec.print.imgproc.pipeline;

public interface IPipelineCallback {
    void onPipelineProgress(int progress);

    boolean isPipelineCancelled();
}
