/*
 * Immutable pipeline command holding skin, grass and sky adjustment levels. Each level must lie in
 * the inclusive range -3 to 3, with 0 as the default. The constructor enforces this before storing
 * anything.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class PreferredColorCmd extends PipelineCmd {
	public static final int MIN_VALUE = -3;
	public static final int MAX_VALUE = 3;
	public static final int DEFAULT_VALUE = 0;
	
	private final int skin;
	private final int grass;
	private final int sky;
	
	/**
	 * Checks run skin, grass, then sky and the first out-of-range value throws; skin 0, grass 4,
	 * sky -4 reports only the grass error.
	 */
	public PreferredColorCmd(int skin, int grass, int sky)
			throws PipelineException {
		super();
		if(skin < MIN_VALUE || skin > MAX_VALUE) throw new PipelineInvalidArgumentException("Skin parameter out of range");
		if(grass < MIN_VALUE || grass > MAX_VALUE) throw new PipelineInvalidArgumentException("Grass parameter out of range");
		if(sky < MIN_VALUE|| sky > MAX_VALUE)throw new PipelineInvalidArgumentException("Sky parameter out of range");
		
		this.skin = skin;
		this.grass = grass;
		this.sky = sky;
	}

	public int getSkin() {
		return skin;
	}

	public int getGrass() {
		return grass;
	}

	public int getSky() {
		return sky;
	}
}
