package com.sec.print.mobileprint.io;

/**
 * Where PDLComposer sends the printer data of a job.
 */
public interface ISPSOutputStream {

	/**
	 * Stops the output of the running job.
	 */
	void cancel();
}
