/*
 * Wraps android.util.Log under one fixed tag. Debug output is switched by the constant isDebug.
 */
package com.sec.print.sf.usbsdk;

import android.util.Log;

class SUSBLogger {
	private static final String TAG = "USBSDK_JAVA";
	private static final boolean isDebug = true;
	
	static void logDebug(String str) {
		if(isDebug)
			Log.d(TAG, str);
	}
	
	static void logInfo(String str) {
		Log.i(TAG, str);
	}
	
	static void logError(String str) {
		Log.e(TAG, str);
	}
}
