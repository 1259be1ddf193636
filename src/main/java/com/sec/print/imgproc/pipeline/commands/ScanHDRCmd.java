/*
 * Pipeline command holding a preview path, stored unchecked and returned by getPreviewPath.
 */
package com.sec.print.imgproc.pipeline.commands;

public class ScanHDRCmd extends PipelineCmd {
	private final String previewPath;

	public ScanHDRCmd(String previewPath) {
		this.previewPath = previewPath;
	}
	
	public String getPreviewPath() {
		return this.previewPath;
	}
}
