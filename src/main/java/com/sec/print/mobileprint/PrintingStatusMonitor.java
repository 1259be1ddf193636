package com.sec.print.mobileprint;

/**
 * Receives the progress of a job that PDLComposer runs: the composer calls statusChanged on the
 * job's thread. Screens and the print service override it; this one ignores the progress.
 */
public class PrintingStatusMonitor {

	/** The job has begun; page is 0. */
	public static final int STATUS_STARTED = 1;
	/** A page has been sent; page is the number of pages sent so far. */
	public static final int STATUS_PAGE_SENT = 2;
	/** All pages have been sent; page is their number. */
	public static final int STATUS_COMPLETED = 3;
	/** The job was cancelled; page is the number of pages sent before. */
	public static final int STATUS_CANCELED = 4;
	/** The job could not be made or sent; page is the number of pages sent before. */
	public static final int STATUS_FAILED = 5;

	public void statusChanged(int status, int page) {
	}
}
