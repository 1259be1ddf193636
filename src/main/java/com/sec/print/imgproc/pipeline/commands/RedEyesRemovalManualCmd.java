/*
 * Pipeline command holding at least one rectangle plus smoothing and threshold coefficients. The
 * rectangle array is copied on the way in and again on the way out.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class RedEyesRemovalManualCmd extends PipelineCmd {
	private final RectF[] rects;
	private final float thresholdKoef;
	private final float smoothKoef;

	/**
	 * Note that the constructor takes smoothKoef before thresholdKoef. A null or zero-length array
	 * is rejected; the coefficients are not range-checked.
	 */
	public RedEyesRemovalManualCmd(RectF[] rects, float smoothKoef,
			float thresholdKoef) throws PipelineException {
		super();
		if(rects==null||rects.length==0) throw new PipelineInvalidArgumentException("Rects array should not be empty");
	
		// Cloning the array keeps the caller from swapping or replacing stored entries later,
		// though the RectF objects themselves are shared.
		this.rects = rects.clone();
		this.smoothKoef = smoothKoef;
		this.thresholdKoef = thresholdKoef;
	}

	public RectF[] getRects() {
		return rects.clone();
	}

	public float getThresholdKoef() {
		return thresholdKoef;
	}

	public float getSmoothKoef() {
		return smoothKoef;
	}
}
