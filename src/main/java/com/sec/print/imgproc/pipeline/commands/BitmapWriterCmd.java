/*
 * Pipeline command that carries an IBitmapWriterCallback, stored as given with no null check and
 * handed back unchanged by getCallback.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.types.IBitmapWriterCallback;

public class BitmapWriterCmd extends PipelineCmd {
	private IBitmapWriterCallback callback;

	public BitmapWriterCmd(IBitmapWriterCallback callback) {
		this.callback = callback;
	}

	public IBitmapWriterCallback getCallback() {
		return this.callback;
	}
}
