/*
 * Immutable pipeline command holding six integer deblurring settings. Each setting has an
 * inclusive MIN/MAX/DEFAULT triple. The constructor validates every argument against its triple
 * before any field is written, so a constructed instance always holds in-range values, and the
 * getters return them unchanged.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class DeblurringCmd extends PipelineCmd {
	
	/**
	 * Both radius and usm_radius accept 0, while avg_portion, noise_thr and ampl_factor start at
	 * 1; each DEFAULT lies inside its own range.
	 */
	public static final int MIN_RADIUS = 0;
	public static final int MAX_RADIUS = 10;
	public static final int DEFAULT_RADIUS = 1;
	
	public static final int MIN_AVG_PORTION = 1;
	public static final int MAX_AVG_PORTION = 25;
	public static final int DEFAULT_AVG_PORTION = 25;
	
	public static final int MIN_NOISE_THR = 1;
	public static final int MAX_NOISE_THR = 50;
	public static final int DEFAULT_NOISE_THR = 25;
	
	public static final int MIN_USM_RADIUS = 0;
	public static final int MAX_USM_RADIUS = 10;
	public static final int DEFAULT_USM_RADIUS = 5;
	
	public static final int MIN_AMPL_FACTOR = 1;
	public static final int MAX_AMPL_FACTOR = 20;
	public static final int DEFAULT_AMPL_FACTOR = 5;
	
	public static final int MIN_NONAMPL_THR = 0;
	public static final int MAX_NONAMPL_THR = 50;
	public static final int DEFAULT_NONAMPL_THR = 10;
	
	private final int radius;
	private final int avg_portion;
	private final int noise_thr;
	private final int usm_radius;
	private final int ampl_factor;
	private final int noise_nonampl_thr;

	/**
	 * Checks run in parameter order and the first failure wins: radius 11 with ampl_factor 0
	 * reports only the radius error. Every bound is inclusive, so radius 10 and avg_portion 25
	 * both pass.
	 */
	public DeblurringCmd(int  radius, int  avg_portion, int  noise_thr,
			int  usm_radius, int  ampl_factor, int  noise_nonampl_thr)
			throws PipelineException {
		super();
		if(radius < MIN_RADIUS || radius > MAX_RADIUS) throw new PipelineInvalidArgumentException("radius out of bounds");
		if(avg_portion < MIN_AVG_PORTION || avg_portion > MAX_AVG_PORTION) 
			throw new PipelineInvalidArgumentException("avg_portion out of bounds");
		if(noise_thr < MIN_NOISE_THR || noise_thr > MAX_NOISE_THR) 
			throw new PipelineInvalidArgumentException("noise_thr out of bounds");
		if(usm_radius < MIN_USM_RADIUS || usm_radius > MAX_USM_RADIUS) 
			throw new PipelineInvalidArgumentException("usm_radius out of bounds");
		if(ampl_factor < MIN_AMPL_FACTOR || ampl_factor > MAX_AMPL_FACTOR) 
			throw new PipelineInvalidArgumentException("ampl_factor out of bounds");
		// This check reads noise_nonampl_thr against the NONAMPL_THR constants; 0 is allowed here,
		// while the other threshold, noise_thr, needs at least 1.
		if(noise_nonampl_thr < MIN_NONAMPL_THR || noise_nonampl_thr > MAX_NONAMPL_THR) 
			throw new PipelineInvalidArgumentException("noise_nonampl_thr out of bounds");
			
		this.radius = radius;
		this.avg_portion = avg_portion;
		this.noise_thr = noise_thr;
		this.usm_radius = usm_radius;
		this.ampl_factor = ampl_factor;
		this.noise_nonampl_thr = noise_nonampl_thr;
	}
	
	public int getRadius() {
		return radius;
	}

	public int getAvgPortion() {
		return avg_portion;
	}

	public int getNoiseThr() {
		return noise_thr;
	}

	public int getUsmRadius() {
		return usm_radius;
	}

	public int getAmplFactor() {
		return ampl_factor;
	}

	public int getNoiseNonamplThr() {
		return noise_nonampl_thr;
	}
}
