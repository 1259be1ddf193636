/*
 * Pipeline command holding a preview path, stored unchecked and returned by getPreviewPath.
 */
package com.sec.print.imgproc.pipeline.commands;

public class RedEyesRemovalAutoCmd extends PipelineCmd {
	private final String previewPath;

	public RedEyesRemovalAutoCmd(String previewPath) {
		this.previewPath = previewPath;
	}

	public String getPreviewPath() {
		return previewPath;
	}
}
