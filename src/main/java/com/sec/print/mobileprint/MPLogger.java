/*
 * Wraps android.util.Log with static helpers. d, v, i and w log only while DEBUG_MODE is set, and
 * e always logs. The Object overloads use the runtime class name of the given object as the tag.
 */
package com.sec.print.mobileprint;

import android.util.Log;

public class MPLogger {

static final boolean DEBUG_MODE = true;

	/**
	 * Logs under an empty tag rather than a class name.
	 */
	public static void d (String message){
		if (DEBUG_MODE)
		Log.d("", message);
	}	

	public static void d(Object object, String message){
		if (DEBUG_MODE)
	    Log.d(object.getClass().getName(), message);
	}
	
	public static void d(String tag , String message){
		if (DEBUG_MODE)
		Log.d(tag , message);
	}
	
	public static void e(Object object, String message){
		Log.e(object.getClass().getName(), message);
	}
	
	public static void e(String tag , String message){
		Log.e(tag , message);
	}
	
	public static void v(Object object, String message){
		if (DEBUG_MODE)
		Log.v(object.getClass().getName(), message);
	}
	
	public static void i(Object object, String message){
		if (DEBUG_MODE)
		Log.i(object.getClass().getName(), message);
	}
	
	public static void w(Object object, String message){
		if (DEBUG_MODE)
		Log.w(object.getClass().getName(), message);
	}
}
