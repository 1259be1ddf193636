/*
 * Describes a solid-color source image: width and height come from the given point, and a null
 * point or any side below one is rejected with PipelineInvalidArgumentException.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class SolidColorSourceCmd extends PipelineCmd {    
    private final int width;
    private final int height;
    private final int color;
 
    public SolidColorSourceCmd(Point imageSize, int color) throws PipelineException {
        if(imageSize == null) throw new PipelineInvalidArgumentException("imageSize is null");
        
        this.width = imageSize.x;
        this.height = imageSize.y;
        
        // Both sides must be at least one, so a size of 0 by 100 throws here.
        if(width <= 0 || height <= 0) throw new PipelineInvalidArgumentException("width or height is not valid");
        
        this.color = color;
    }

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getColor() {
		return color;
	}
}
