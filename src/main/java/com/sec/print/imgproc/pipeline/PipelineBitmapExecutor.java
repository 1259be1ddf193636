/*
 * Runs a command list on a Bitmap by adding a reader command at the front and a writer command at
 * the end. It returns whatever bitmap the writer delivered.
 */
package com.sec.print.imgproc.pipeline;

import android.graphics.Bitmap;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.IBitmapWriterCallback;

import java.util.ArrayList;
import java.util.List;

public class PipelineBitmapExecutor extends PipelineExecutor {

    public Bitmap executeOnBitmap(Bitmap srcBitmap, List<PipelineCmd> commands, IPipelineCallback callback)
            throws PipelineException {
        List<PipelineCmd> pipeline = new ArrayList<PipelineCmd>();

        // With a null source no reader is added, so the list starts with the caller's commands.
        if (srcBitmap != null)
            pipeline.add(PipelineFactory.createBitmapReaderCmd(srcBitmap));

        pipeline.addAll(commands);

        // The one-element array lets the anonymous callback store the result. It stays null if the
        // writer never calls setBitmap.
        final Bitmap[] dstBitmap = new Bitmap[] {null};
        pipeline.add(PipelineFactory.createBitmapWriterCmd(new IBitmapWriterCallback() {

            @Override
            public void setBitmap(Bitmap bitmap) {
                dstBitmap[0] = bitmap;
            }
        }));

        executeCommands(pipeline, callback);

        return dstBitmap[0];
    }

}
