package com.sec.print.mobileprint.io;

/**
 * Where PDLComposer sends the printer data of a job. The composer opens it, writes the job's data
 * and closes it; each call tells whether the data got through.
 */
public interface ISPSOutputStream {

	boolean open();

	/**
	 * False when the data could not be sent, or the output was cancelled.
	 */
	boolean write(byte[] buffer, int offset, int length);

	/**
	 * False when the end of the data could not be sent.
	 */
	boolean close();

	/**
	 * Stops the output of the running job.
	 */
	void cancel();
}
