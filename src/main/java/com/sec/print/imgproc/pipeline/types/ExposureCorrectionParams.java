/*
 * Holds an immutable set of exposure settings: brightness, contrast, gamma, shadow and highlight.
 * The no-argument constructor takes the defaults without any checks. The five-argument constructor
 * tests each value against its inclusive range in that order and throws
 * PipelineInvalidArgumentException at the first one outside, so nothing is stored unless all five
 * pass. The getters return the stored values.
 */
package com.sec.print.imgproc.pipeline.types;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

public class ExposureCorrectionParams {
	public static final int MIN_BRIGHTNESS = -100;    
	public static final int MAX_BRIGHTNESS = 100;
	
	public static final int MIN_CONTRAST = -100;
	public static final int MAX_CONTRAST = 100;
	
	/**
	 * Gamma limits are floats compared directly, so 0.1f itself passes while a smaller value such
	 * as 0.09f is rejected.
	 */
	public static final float MIN_GAMMA = 0.1f;
	public static final float MAX_GAMMA = 5.0f;
	public static final float GAMMA_STEP = 0.1f;
	
	public static final int MIN_SHADOW = 0;
	public static final int MAX_SHADOW = 100; 
	
	public static final int MIN_HIGHLIGHT = 0;
	public static final int MAX_HIGHLIGHT = 100;
	
	/**
	 * Each default lies inside its own range, which lets the no-argument constructor skip
	 * validation.
	 */
	public static final int DEFAULT_BRIGHTNESS = 0;
	public static final int DEFAULT_CONTRAST = 0;
	public static final float DEFAULT_GAMMA = 1.0f;
	public static final int DEFAULT_SHADOW = 0;
	public static final int DEFAULT_HIGHLIGHT = 0;

	private final int brightness;
    private final int contrast;
    private final float gamma;
    private final int shadow;
    private final int highlight;
    
    public ExposureCorrectionParams() {
    	brightness = DEFAULT_BRIGHTNESS;
    	contrast = DEFAULT_CONTRAST;
    	gamma = DEFAULT_GAMMA;
    	shadow = DEFAULT_SHADOW;
    	highlight = DEFAULT_HIGHLIGHT;
    }
    
    /**
     * Bounds are inclusive: brightness 100 is accepted, while 101 throws "Brightness out of
     * bounds". With brightness 150 and gamma 0, only the brightness error is reported, because the
     * checks stop at the first failure.
     */
    public ExposureCorrectionParams(int brightness, int contrast, float gamma, int shadow, int highlight) throws PipelineException {
        if(brightness < MIN_BRIGHTNESS || brightness > MAX_BRIGHTNESS) throw new PipelineInvalidArgumentException("Brightness out of bounds");
        if(contrast < MIN_CONTRAST || contrast > MAX_CONTRAST) throw new PipelineInvalidArgumentException("Contrast out of bounds");
        if(gamma < MIN_GAMMA || gamma > MAX_GAMMA) throw new PipelineInvalidArgumentException("Gamma out of bounds");
        if(shadow < MIN_SHADOW || shadow > MAX_SHADOW) throw new PipelineInvalidArgumentException("Shadow out of bounds");
        if(highlight < MIN_HIGHLIGHT || highlight > MAX_HIGHLIGHT) throw new PipelineInvalidArgumentException("Highlight out of bounds");
        
        this.brightness = brightness;
        this.contrast = contrast;
        this.gamma = gamma;
        this.shadow = shadow;
        this.highlight = highlight;
    }
    
    public int getBrightness() { return brightness; }
    public int getContrast() { return contrast; }
    public float getGamma() { return gamma; }
    public int getShadow() { return shadow; }
    public int getHighlight() { return highlight; }
}
