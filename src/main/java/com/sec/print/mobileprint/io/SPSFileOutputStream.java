package com.sec.print.mobileprint.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Printer data written into a folder: one file job&lt;time&gt;.prn a job, deleted again when
 * the job is cancelled (PDLComposer's composer also cancels a job that fails).
 */
public class SPSFileOutputStream implements ISPSOutputStream {

	String outputFolder;
	volatile boolean isCanceled = false;
	File file;
	OutputStream out;

	public SPSFileOutputStream(String outputFolder) {
		this.outputFolder = outputFolder;
	}

	public boolean open() {
		File folder = new File(outputFolder);
		folder.mkdirs();
		file = new File(folder, "job" + System.currentTimeMillis() + ".prn");
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean write(byte[] buffer, int offset, int length) {
		try {
			if (!isCanceled) {
				out.write(buffer, offset, length);
				return true;
			}
		} catch (IOException e) {
			// the composer cancels and closes
		}
		return false;
	}

	/**
	 * The file stays only when all went well.
	 */
	public boolean close() {
		boolean closed = true;
		try {
			out.close();
		} catch (IOException e) {
			closed = false;
		}
		if (!closed || isCanceled) {
			file.delete();
			return false;
		}
		return true;
	}

	public void cancel() {
		isCanceled = true;
	}

	@Override
	public String toString() {
		return file != null ? file.getPath() : outputFolder;
	}
}
