package com.sec.print.mobilecamerascan.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Util class for logs. Logging is "on" for all levels from verbose. Logging levels can be changed at runtime.
 * CLog shall not be initialized. TAG used for all logs is "CameraScan".
 */
public final class CLog {

    /**
     * There is no log from CLog in this level
     */
    public static final int NO_LOG = Log.ASSERT + 1;

    /**
     * Current log level
     */
    public static int logLevel = Log.VERBOSE;

    /**
     * Log tag
     */
    public static final String TAG = "CameraScan";

    /**
     * Do not initialize
     */
    private CLog() { }

    /**
     * Prints verbose message to logcat
     *
     * @param msg Message text
     */
    public static void v(String msg) {
        // The level check runs first, so checkMsg and Log are skipped for filtered levels.
        if (isLoggableLevel(Log.VERBOSE)) {
            Log.v(TAG, checkMsg(msg));
        }
    }

    /**
     * Prints debug message to logcat
     *
     * @param msg Message text
     */
    public static void d(String msg) {
        if (isLoggableLevel(Log.DEBUG)) {
            Log.d(TAG, checkMsg(msg));
        }
    }

    /**
     * Prints info message to logcat
     *
     * @param msg Message text
     */
    public static void i(String msg) {
        if (isLoggableLevel(Log.INFO)) {
            Log.i(TAG, checkMsg(msg));
        }
    }

    /**
     * Prints warning message to logcat
     *
     * @param msg Message text
     */
    public static void w(String msg) {
        if (isLoggableLevel(Log.WARN)) {
            Log.w(TAG, checkMsg(msg));
        }
    }

    /**
     * Prints error message to logcat
     *
     * @param msg Message text
     */
    public static void e(String msg) {
        if (isLoggableLevel(Log.ERROR)) {
            Log.e(TAG, checkMsg(msg));
        }
    }


    /**
     * True if specified level >= current level
     *
     * @param level Level
     * @return Is loggable level
     */
    public static boolean isLoggableLevel(int level) {
        // Levels compare by their Log constant values, with VERBOSE lowest. Setting logLevel to
        // NO_LOG (one above ASSERT) makes this false for every level, so nothing is printed.
        return level >= logLevel;
    }

    /**
     * Validates empty messages
     *
     * @param msg Message text
     * @return Message text
     */
    private static String checkMsg(String msg) {
        // A null or empty message becomes "Unknown", so logcat never gets an empty text line.
        return TextUtils.isEmpty(msg) ? "Unknown" : msg;
    }
}
