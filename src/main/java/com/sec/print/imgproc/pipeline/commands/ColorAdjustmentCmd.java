/*
 * Immutable pipeline command holding hue, saturation and luminance offsets. The constructor checks
 * each value against its inclusive MIN/MAX pair before any field is assigned, so an instance can
 * only exist with all three values in range. The getters simply return them.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class ColorAdjustmentCmd extends PipelineCmd {
		
	/**
	 * Each DEFAULT value of zero sits at the midpoint of its range, so it means no shift.
	 */
	public static final int MIN_HUE = -180;
	public static final int MAX_HUE = 180;
	public static final int DEFAULT_HUE = 0;
	
	public static final int MIN_SATURATION = -100;
	public static final int MAX_SATURATION = 100;
	public static final int DEFAULT_SATURATION = 0;
	
	public static final int MIN_LUMINANCE = -100;
	public static final int MAX_LUMINANCE = 100;
	public static final int DEFAULT_LUMINANCE = 0;
	
	private final int hue;
	private final int saturation;
	private final int luminance;
	
	/**
	 * Checks run in the order hue, saturation, luminance and stop at the first failure, so hue 200
	 * with saturation 150 reports only the hue error; the bounds themselves pass, so hue -180 or
	 * 180 is accepted.
	 */
	public ColorAdjustmentCmd(int hue, int saturation, int luminance) throws PipelineException {
		if(hue < MIN_HUE || hue > MAX_HUE)
			throw new PipelineInvalidArgumentException("Hue out of bounds");
		
		if(saturation < MIN_SATURATION || saturation > MAX_SATURATION)
			throw new PipelineInvalidArgumentException("Saturation out of bounds");
		
		if(luminance < MIN_LUMINANCE || luminance > MAX_LUMINANCE)
			throw new PipelineInvalidArgumentException("Luminance out of bounds");
		
		this.hue = hue;
		this.saturation = saturation;
		this.luminance = luminance;
	}

	public int getHue() {
		return hue;
	}

	public int getSaturation() {
		return saturation;
	}

	public int getLuminance() {
		return luminance;
	}
}
