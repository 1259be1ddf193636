/*
 * Pipeline command holding a file name, stored unchecked and returned by getFilename.
 */
package com.sec.print.imgproc.pipeline.commands;

public class LoadFileCmd extends PipelineCmd {
	private final String filename;

	public LoadFileCmd(String filename) {
		this.filename = filename;
	}
	
	public String getFilename()
	{
		return filename;
	}
}
