/*
 * Pipeline command holding a color count and a preview path; neither value is checked, and both
 * are returned exactly as stored.
 */
package com.sec.print.imgproc.pipeline.commands;

public class CartoonCmd extends PipelineCmd {
	private final int colors;
	private final String previewPath;

	public CartoonCmd(int colors, String previewPath) {
		this.colors = colors;
		this.previewPath = previewPath;
	}

	public int getColors() {
		return this.colors;
	}

	public String getPreviewPath() {
		return this.previewPath;
	}
}
