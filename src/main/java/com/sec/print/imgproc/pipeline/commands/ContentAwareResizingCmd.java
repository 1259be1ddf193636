package com.sec.print.imgproc.pipeline.commands;

/**
 * Content-aware resize by a number of pixels in each direction: a negative delta removes that
 * many seams, a positive one adds them. The deltas are not range-checked.
 */
public class ContentAwareResizingCmd extends PipelineCmd {
	private final int widthDelta;
	private final int heightDelta;

	public ContentAwareResizingCmd(int widthDelta, int heightDelta) {
		this.widthDelta = widthDelta;
		this.heightDelta = heightDelta;
	}
}
