/*
 * Immutable pipeline command holding three denoising settings: a sigma, a tone dependence and a
 * USM factor. The constructor checks each against its inclusive MIN/MAX constants and throws a
 * PipelineInvalidArgumentException before any field is set.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class DenoisingCmd extends PipelineCmd {
	public static final int MIN_NR_SIGMA = 1;
	public static final int MAX_NR_SIGMA = 30;
	public static final int DEFAULT_NR_SIGMA = 5;
	
	public static final int MIN_TONE_DEPEND = 0;
	public static final int MAX_TONE_DEPEND = 10;
	public static final int DEFAULT_TONE_DEPEND = 0;
	
	public static final int MIN_USM_FACTOR = 1;
	public static final int MAX_USM_FACTOR = 20;
	public static final int DEFAULT_USM_FACTOR = 5;
	
	private final int nr_sigma;
	private final int tone_depend;
	private final int usm_factor;

	/**
	 * Checks run nr_sigma, tone_depend, then usm_factor, so nr_sigma 0 with usm_factor 25 reports
	 * only nr_sigma. Note that nr_sigma and usm_factor must be at least 1, while tone_depend may
	 * be 0.
	 */
	public DenoisingCmd(int nr_sigma, int tone_depend, int usm_factor)
			throws PipelineException {
		super();
		if(nr_sigma < MIN_NR_SIGMA || nr_sigma > MAX_NR_SIGMA)
			throw new PipelineInvalidArgumentException("nr_sigma out of bounds");
		if(tone_depend < MIN_TONE_DEPEND || tone_depend > MAX_TONE_DEPEND)
			throw new PipelineInvalidArgumentException("tone_depend out of bounds");
		if(usm_factor < MIN_USM_FACTOR || usm_factor > MAX_USM_FACTOR)
			throw new PipelineInvalidArgumentException("usm_factor out of bounds");
			
		this.nr_sigma = nr_sigma;
		this.tone_depend = tone_depend;
		this.usm_factor = usm_factor;
	}
	
	public int getNrSigma() {
		return nr_sigma;
	}
	
	public int getToneDepend() {
		return tone_depend;
	}
	
	public int getUsmFactor() {
		return usm_factor;
	}
}
