/*
 * Immutable pipeline command holding R, G and B correction offsets. The constructor checks each
 * one against the shared inclusive range -100 to 100 and throws before assigning any field.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class ColorCorrectionCmd extends PipelineCmd {
	public static final int MIN_COLOR = -100;
	public static final int MAX_COLOR = 100;
	public static final int DEFAULT_COLOR = 0;
	
	private final int r;
	private final int g;
	private final int b;
	
	/**
	 * Checks run R, then G, then B, so the exception names the first channel out of range; for
	 * example r 0, g -101, b 300 reports the G error.
	 */
	public ColorCorrectionCmd(int r, int g, int b)
			throws PipelineException {
		if (r < MIN_COLOR || r > MAX_COLOR) throw new PipelineInvalidArgumentException("R out of bounds");
		if (g < MIN_COLOR || g > MAX_COLOR) throw new PipelineInvalidArgumentException("G out of bounds");
		if (b < MIN_COLOR || b > MAX_COLOR) throw new PipelineInvalidArgumentException("B out of bounds");
		
		this.r = r;
		this.g = g;
		this.b = b;
	}
	
	public int getR() {
		return r;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}

}
