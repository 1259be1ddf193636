package com.sec.print.mobileprint;

/**
 * A print job. Its temporary files go under TEMP_FOLDER_PATH, named with the job's prefix.
 */
public class PrintJob {

	/**
	 * Ends with "/": PDLComposer appends file names to it. java.io.tmpdir is the app's cache
	 * folder on Android.
	 */
	public static String TEMP_FOLDER_PATH = System.getProperty("java.io.tmpdir") + "/printjob/";

	public static String getTempPrefixString() {
		return "job" + System.currentTimeMillis() + "_";
	}
}
