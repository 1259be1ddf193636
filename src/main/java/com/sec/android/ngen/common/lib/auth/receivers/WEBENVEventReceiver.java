/*
 * Logs the action of each received intent under the "AA" tag and does nothing else; a null intent
 * is ignored without logging.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class WEBENVEventReceiver extends BroadcastReceiver {

    private static final String TAG = "AA";

    @Override
    public void onReceive(Context contextWeb, Intent intent) {
        if (null != intent) {
            XLog.i(TAG, "WEBEnv Event:", intent.getAction());
        }
    }
}
