package com.sec.print.imgproc.pipeline;

public class PipelineSettings {
	
	/**
	 * Optimal number of scan lines being read into memory at once.
	 */
	public int desiredScanlinePortion = 128;

	/**
	 * Minimal scanline portion.
	 */
	public int minScanlinePortion = 1;
	
	/**
	 * Maximal allowed amount of memory to be allocated by pipeline to process images.
	 */
	public int memoryLimit = 0;
	
	/**
	 * Valid when minScanlinePortion is at least 1 and the other two are not negative; the defaults
	 * pass.
	 */
	public boolean isValid() {
		return desiredScanlinePortion >= 0 && minScanlinePortion > 0 && memoryLimit >= 0;
	}
}
