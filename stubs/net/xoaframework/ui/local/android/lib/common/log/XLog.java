/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: its logger, writing through android.util.Log. */
package net.xoaframework.ui.local.android.lib.common.log;

import android.util.Log;

public final class XLog {

    private static final String TAG = "XLog";

    private XLog() {
    }

    public static void v(String tag, Object... args) {
        log(Log.VERBOSE, tag, args);
    }

    public static void d(String tag, Object... args) {
        log(Log.DEBUG, tag, args);
    }

    public static void i(String tag, Object... args) {
        log(Log.INFO, tag, args);
    }

    public static void w(String tag, Object... args) {
        log(Log.WARN, tag, args);
    }

    public static void e(String tag, Object... args) {
        log(Log.ERROR, tag, args);
    }

    /** A check point: the name of a step, as the platform's tracing writes it. */
    public static void cp(String checkPoint) {
        Log.v(TAG, "checkpoint " + checkPoint);
    }

    /**
     * The arguments are joined into one message; a Throwable among them adds its stack trace. With
     * no arguments the first one is the message.
     */
    private static void log(int priority, String tag, Object... args) {
        if (args == null || args.length == 0) {
            Log.println(priority, TAG, String.valueOf(tag));
            return;
        }
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                message.append(Log.getStackTraceString((Throwable) arg));
            } else {
                message.append(arg);
            }
        }
        Log.println(priority, tag, message.toString());
    }
}
