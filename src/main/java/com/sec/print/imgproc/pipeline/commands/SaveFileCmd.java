/*
 * Pipeline command describing an output file: a name, an EncoderType, a quality value and an
 * optional crop rectangle. Only the quality value is range-checked, against 0 to 100 inclusive,
 * with a default of 85. The encoder type is also kept as its enum ordinal.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.types.EncoderType;

public class SaveFileCmd extends PipelineCmd {
	public static final int MIN_JPEQ_QUALITY = 0;
	public static final int MAX_JPEQ_QUALITY = 100;
	
	public static final int DEFAULT_JPEQ_QUALITY = 85;
	
	private final String filename;
	private final int quality;
	private EncoderType encoderType = null;
	private int encoderTypeInt;
	private RectF cropWindow;

	/**
	 * Quality is validated first, so quality 101 throws before the encoder type is looked at. The
	 * filename and crop window are stored without checks.
	 */
	public SaveFileCmd(String filename, EncoderType encoderType, int quality, RectF cropWindow) throws PipelineException {
		super();
		if(quality < MIN_JPEQ_QUALITY || quality > MAX_JPEQ_QUALITY) throw new PipelineInvalidArgumentException("Quality is out of bounds");
		
		this.filename = filename;
		this.quality = quality;
		setEncoderType(encoderType);
		this.cropWindow = cropWindow;
	}

	/**
	 * Taking the ordinal means a null encoderType throws a NullPointerException, and the stored
	 * int moves whenever the EncoderType constants are reordered.
	 */
	private void setEncoderType(EncoderType encoderType) {
		this.encoderType = encoderType;
		this.encoderTypeInt = encoderType.ordinal();
	}

	public String getFilename() {
		return filename;
	}

	public int getQuality() {
		return quality;
	}

	public EncoderType getEncoderType() {
		return this.encoderType;
	}

	public RectF getCropWindow() {
		return cropWindow;
	}
}
