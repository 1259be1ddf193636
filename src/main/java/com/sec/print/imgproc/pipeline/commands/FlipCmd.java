/*
 * Pipeline command holding independent horizontal and vertical flip flags.
 */
package com.sec.print.imgproc.pipeline.commands;

public class FlipCmd extends PipelineCmd {
	private final boolean flipH;
	private final boolean flipV;
	
	/**
	 * The constructor takes the vertical flag first and the horizontal flag second.
	 */
	public FlipCmd(boolean flipV, boolean flipH)
	{
		super();
		this.flipH = flipH;
		this.flipV = flipV;
	}

	public boolean isFlipV() {
		return flipV;
	}

	public boolean isFlipH() {
		return flipH;
	}
}
