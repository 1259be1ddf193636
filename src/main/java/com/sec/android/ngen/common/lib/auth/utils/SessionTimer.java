/*
 * Counts a session down once per second on a background thread and broadcasts a logout cause when
 * the count reaches zero. All state is static: the constructor stores the broadcast context,
 * sINITIAL_TIMEOUT sets the starting count, reset() pushes the count back while the thread runs,
 * and start() allows one counting thread at a time through sIS_STARTED.
 */
package com.sec.android.ngen.common.lib.auth.utils;

import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent.Cause;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class SessionTimer {

	private static final String TAG = "AA";

	public static boolean sIS_TIMER_ENABLED = true;

	public static boolean sIS_STARTED = false;

	public static int sRemains = -1;
	/**
	 * Starts at -1. A value of zero or less makes a started thread stop at once without
	 * broadcasting, and expiry sets it back to -1.
	 */
	public static int sINITIAL_TIMEOUT = -1;

	public static Context sContext = null;

	/*
	 * Constructor sets context and remaining time
	 */
	public SessionTimer(Context c) {
		sContext = c;
		sRemains = sINITIAL_TIMEOUT;
	}

	/**
	 * Reset timer to the initial timeout
	 */
	public static synchronized void reset() {
		sRemains = sINITIAL_TIMEOUT;
	}

	/**
	 * Reset the timer and start it
	 */
	public static void start() {
        XLog.d("AAstart()");
		if (!sIS_TIMER_ENABLED) {
			XLog.e(TAG, "Timer disabled");
			return;
		}
		synchronized (SessionTimer.class) {
			sRemains = sINITIAL_TIMEOUT;
			if (sIS_STARTED) {
				// A countdown is already running; it continues from the reset value
				return;
			}
			sIS_STARTED = true;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				XLog.i(TAG, "session timer started");
				
				Intent intent = LoginCheck.getLogoutIntent(AuthenticationApplication.getModel().getLoginPages());
					// Example with sINITIAL_TIMEOUT 3: the count goes 3→2→1→0 with a one-second
					// sleep after each step. The logout is broadcast after the third sleep, and
					// the next pass sees 0, clears sIS_STARTED and ends.
					while (true) {
						synchronized (SessionTimer.class) {
							if (sRemains <= 0) {
								sIS_STARTED = false;
								break;
							}
							sRemains--;
						}
						XLog.d(TAG, "remains : ", sRemains, " sec");
					
						try {
							sleep();
						} catch (InterruptedException e) {
							XLog.e(TAG, "InterruptedException");
						}

						boolean expired;
						synchronized (SessionTimer.class) {
							// Expiry is tested after the sleep, so a reset() during that second
							// restores the count and avoids the broadcast.
							expired = sRemains == 0;
						}
						if (expired) {
							AAContextChangedIntent.broadcast("AA", sContext, Cause.AACC_LOGOUT, intent);							
							// Mark that the timeout happened
							sINITIAL_TIMEOUT = -1;
						
						}
					}

				XLog.i(TAG, "session timer stoped");
			}

			private void sleep() throws InterruptedException {
				long time = 1 * 1000;
				Thread.sleep(time);
			}
		}).start();
	}

}
