/*
 * Wraps a caller-supplied Bitmap as a pipeline command; getBitmap returns the same reference the
 * constructor stored.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.Bitmap;

public class BitmapReaderCmd extends PipelineCmd {
	private final Bitmap bitmap;

	public BitmapReaderCmd(Bitmap bitmap) {
		super();
		
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
