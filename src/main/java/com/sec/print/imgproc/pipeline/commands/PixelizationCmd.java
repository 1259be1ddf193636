/*
 * Pipeline command holding a float pixel size, stored unchecked and returned by getPixelSize.
 */
package com.sec.print.imgproc.pipeline.commands;

public class PixelizationCmd extends PipelineCmd {
	private final float pixelSize;

	public PixelizationCmd(float pixelSize) {
		this.pixelSize = pixelSize;
	}
	
	public float getPixelSize()
	{
		return this.pixelSize;
	}
}
