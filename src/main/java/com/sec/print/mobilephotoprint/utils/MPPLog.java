/*
 * Routes messages to the Android log under one fixed tag. Messages below the shared, publicly
 * writable logLevel threshold are dropped, and null or empty text is replaced with a placeholder.
 */
package com.sec.print.mobilephotoprint.utils;

import android.text.TextUtils;
import android.util.Log;

@SuppressWarnings("nls")
public final class MPPLog {
    /**
     * This value is above Log.ASSERT (7), so assigning it to logLevel makes isLoggable false for
     * every level.
     */
    public static final int NO_LOG = 8;
    public static final String TAG = "MPP";
    public static int logLevel = Log.VERBOSE;

    private MPPLog() {
    }

    public static void v(String log) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, checkMsg(log));
        }
    }

    public static void d(String log) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, checkMsg(log));
        }
    }

    public static void i(String log) {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG, checkMsg(log));
        }
    }

    public static void w(String log) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, checkMsg(log));
        }
    }

    public static void e(String log) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, checkMsg(log));
        }
    }

    public static boolean isLoggable(int level) {
        // Levels follow android.util.Log's ordering. For example, with logLevel at Log.INFO, d is
        // dropped and w is written.
        return level >= logLevel;
    }

    private static String checkMsg(String msg) {
        return TextUtils.isEmpty(msg) ? "Unknown" : msg;
    }

}
