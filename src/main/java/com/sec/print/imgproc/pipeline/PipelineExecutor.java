package com.sec.print.imgproc.pipeline;

import android.graphics.Point;
import android.os.Debug;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.utils.IPLog;

import java.util.List;

public class PipelineExecutor {

    /**
     * The budget is capped at 32 MB however much heap is free.
     */
    private static final int PIPELINE_MEMORY_LIMIT = 32 * 1024 * 1024; // 32MB

    /**
     * Pipeline memory is half of the free native heap, bounded by PIPELINE_MEMORY_LIMIT
     * It assumed, that most of memory consumed by pipeline, so other native functions requires
     * small amount of memory (libjpeg or libpng structures, etc)
     *
     */
    private int getNativeMemoryLimit() {
        long allocatedNativeSize = Debug.getNativeHeapAllocatedSize();
        long nativeHeapSize = Debug.getNativeHeapSize();

        // Example: heap 100 MB with 40 MB allocated leaves 60 MB free. Half of that is 30 MB,
        // below the cap, so 30 MB is used. A negative difference becomes 0.
        int memSize = (int) (nativeHeapSize - allocatedNativeSize);
        memSize = Math.max(0, memSize);

        IPLog.d("Native heap free, bytes: " + memSize);

        memSize = Math.min(memSize/2, PIPELINE_MEMORY_LIMIT);

        return memSize;
    }

    private PipelineSettings getOptimizedPipelineSettings() {
        final int MIN_SCANLINE_PORTION      = 16;
        // The desired and minimum scanline counts are passed to native code along with the memory
        // limit.
        final int DESIRED_SCANLINE_PORTION  = 1024; // 1K lines
        PipelineSettings params = new PipelineSettings();
        params.memoryLimit = getNativeMemoryLimit();
        params.desiredScanlinePortion = DESIRED_SCANLINE_PORTION;
        params.minScanlinePortion = MIN_SCANLINE_PORTION;

        return params;
    }

    public Point executeCommands(List<PipelineCmd> commands, IPipelineCallback callback)
            throws PipelineException {

        // The lock is on the class, so every executor in the process runs one pipeline at a time.
        // Each pipeline measures free heap when it starts.
        synchronized (PipelineExecutor.class) { // disallow concurrent pipeline execution, to avoid memory limit violation
            Pipeline pipeline = new Pipeline(getOptimizedPipelineSettings());
            pipeline.setCallback(callback);
            try {
                return pipeline.executeCommands(commands);
            } finally {
                pipeline.destroy();
            }
        }
    }
}
