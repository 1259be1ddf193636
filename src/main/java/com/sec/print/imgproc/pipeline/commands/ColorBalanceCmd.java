/*
 * Immutable pipeline command holding per-channel R, G and B offsets plus a tone selector. The
 * constructor validates all four against inclusive bounds and throws before storing anything, so
 * the getters only ever return in-range values.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class ColorBalanceCmd extends PipelineCmd {
	public static final int MIN_COLOR = -100;
	public static final int MAX_COLOR = 100;
	public static final int MIN_TONE = 0;
	/**
	 * With MIN_TONE 0 and MAX_TONE 2, tone can only be 0, 1 or 2, and DEFAULT_TONE picks 1.
	 */
	public static final int MAX_TONE = 2;
	public static final int DEFAULT_COLOR = 0;
	public static int DEFAULT_TONE = 1;
	
	private final int r;
	private final int g;
	private final int b;
	private final int tone;

	/**
	 * Checks run R, G, B, then tone, and the first failure wins: r 101 with tone 5 reports only
	 * the R error.
	 */
	public ColorBalanceCmd(int r, int g, int b, int tone)
			throws PipelineException {
		super();
		if (r < MIN_COLOR || r > MAX_COLOR) throw new PipelineInvalidArgumentException("R out of bounds");
		if (g < MIN_COLOR || g > MAX_COLOR) throw new PipelineInvalidArgumentException("G out of bounds");
		if (b < MIN_COLOR || b > MAX_COLOR) throw new PipelineInvalidArgumentException("B out of bounds");
		if (tone < MIN_TONE || tone > MAX_TONE) throw new PipelineInvalidArgumentException("Tone out of bounds");
			
		this.r = r;
		this.g = g;
		this.b = b;
		this.tone = tone;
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

	public int getTone() {
		return tone;
	}
}
