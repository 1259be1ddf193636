/*
 * Pipeline command holding a target width and height, taken from a Point's x and y.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.Point;

public class ResampleCmd extends PipelineCmd {
	private final int width;
	private final int height;

	/**
	 * Point x becomes width and y becomes height; a null point throws a NullPointerException here.
	 */
	public ResampleCmd(Point point) {
		this.width = point.x;
		this.height = point.y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
