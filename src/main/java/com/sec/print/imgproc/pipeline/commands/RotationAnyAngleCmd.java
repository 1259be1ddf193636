/*
 * Pipeline command holding an integer rotation angle and an optional IPWindow crop window.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.types.IPWindow;

public class RotationAnyAngleCmd extends PipelineCmd {
	private final int angle;
	private final IPWindow cropWnd;

	/**
	 * This form leaves the crop window null, so getCropWindow returns null.
	 */
	public RotationAnyAngleCmd(int angle) {
		this.angle = angle;
		this.cropWnd = null;
	}

	public RotationAnyAngleCmd(int angle, IPWindow cropWnd) {
		this.angle = angle;
		this.cropWnd = cropWnd;
	}

	public int getAngle() {
		return angle;
	}

	public IPWindow getCropWindow() {
		return cropWnd;
	}
}
