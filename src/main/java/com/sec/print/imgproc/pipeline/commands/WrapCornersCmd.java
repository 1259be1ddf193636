/*
 * Holds exactly four corner points; the array is cloned on the way in and on the way out, so
 * callers never hold the stored array itself, though both arrays share the same PointF objects.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.PointF;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class WrapCornersCmd extends PipelineCmd {
    private PointF[] corners;
    
    public WrapCornersCmd(PointF[] corners) throws PipelineException {
        if(corners == null || corners.length != 4) throw new PipelineInvalidArgumentException("Wrong number of corners specified");
        this.corners = corners.clone();
    }

    public PointF[] getCorners() {
        return corners.clone();
    }

}
