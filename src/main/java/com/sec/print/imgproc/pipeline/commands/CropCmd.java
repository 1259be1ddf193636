/*
 * Pipeline command holding a RectF crop rectangle, stored by reference and returned by getWindow.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.RectF;

public class CropCmd extends PipelineCmd {
	private final RectF rect;

	public CropCmd(RectF rect) {
		super();
		this.rect = rect;
	}
	
	public RectF getWindow()
	{
		return rect;
	}
}
