/*
 * Wraps one native pipeline handle. The constructor creates it from validated settings,
 * executeCommands runs a command list against it, and destroy releases it. PipelineExecutor
 * creates, runs and destroys one pipeline per call while holding a class-level lock.
 */
package com.sec.print.imgproc.pipeline;

import android.graphics.Point;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineMisuseException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNativeLibException;

import java.util.List;

public class Pipeline {
    private final long handle;
    private IPipelineCallback callback;

    /**
     * Throws PipelineNativeLibException if the library is not loaded, or PipelineMisuseException
     * for null or invalid settings. Both checks happen before any native handle exists.
     */
    Pipeline(PipelineSettings settings) throws PipelineException {
        if (!ImgProcNativeLib.isNativeLibLoaded())
            throw new PipelineNativeLibException("Native library is not loaded");
        if (settings == null || !settings.isValid())
            throw new PipelineMisuseException("Parameters is null or not valid");

        handle = createHandleNative(settings);
    }

    void setCallback(IPipelineCallback callback) {
        this.callback = callback;
    }

    void destroy() {
        removeHandleNative(handle);
    }

    /**
     * Rejects a null or empty list before native code sees it; the returned Point comes from
     * native code.
     */
    Point executeCommands(List<PipelineCmd> commands) throws PipelineException {
        if (commands == null)
            throw new PipelineMisuseException("Commands list is null");
        if (commands.isEmpty())
            throw new PipelineMisuseException("Commands list is empty");

        return executeCommandsNative(handle, commands.toArray());
    }


    ///////////////////////////// NATIVE /////////////////////////////

    private native long createHandleNative(PipelineSettings settings);

    private native void removeHandleNative(long handle);

    private native Point executeCommandsNative(long handle, Object[] commands) throws PipelineException;

}
