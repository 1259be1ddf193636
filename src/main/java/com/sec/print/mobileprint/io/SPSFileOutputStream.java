package com.sec.print.mobileprint.io;

/**
 * Printer data written into a folder.
 */
public class SPSFileOutputStream implements ISPSOutputStream {

	String outputFolder;
	boolean isCanceled = false;

	public SPSFileOutputStream(String outputFolder) {
		this.outputFolder = outputFolder;
	}

	public void cancel() {
		isCanceled = true;
	}
}
