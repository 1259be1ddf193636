/*
 * Wraps android.util.Log so every message goes out under the ImgProc tag, is dropped when its
 * level is below logLevel, and is replaced by "Unknown" when it is null or empty.
 */
package com.sec.print.imgproc.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

public class IPLog {

	public static final String TAG = "ImgProc";
	
	/**
	 * With VERBOSE as the threshold, every level from v through e passes isLoggable; NO_LOG lies
	 * above ASSERT, so as the threshold it would silence all of them.
	 */
	public static final int logLevel = Log.VERBOSE;
	public static final int NO_LOG = Log.ASSERT + 1;

	private IPLog() {};
	
	@SuppressLint("LogTagMismatch")
	public static void v(String logMsg) {
		
		if (isLoggable(Log.VERBOSE))
			Log.v(TAG, checkMsg(logMsg));
	}
	
	@SuppressLint("LogTagMismatch")
	public static void d(String logMsg) {
		
		if (isLoggable(Log.DEBUG))
			Log.d(TAG, checkMsg(logMsg));
	}
	
	@SuppressLint("LogTagMismatch")
	public static void i(String logMsg) {
		
		if (isLoggable(Log.INFO))
			Log.i(TAG, checkMsg(logMsg));
	}
	
	@SuppressLint("LogTagMismatch")
	public static void w(String logMsg) {
		
		if (isLoggable(Log.WARN))
			Log.w(TAG, checkMsg(logMsg));
	}
	
	@SuppressLint("LogTagMismatch")
	public static void e(String logMsg) {
		
		if (isLoggable(Log.ERROR))
			Log.e(TAG, checkMsg(logMsg));
	}
	
	private static String checkMsg(String logMsg) {
		if (TextUtils.isEmpty(logMsg))
			return "Unknown";
		else
			return logMsg;
	}
	
	public static boolean isLoggable(int iLogLevel) {
		return (iLogLevel >= logLevel); 
	}
}
