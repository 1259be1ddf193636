/*
 * Stores the "defaultUrl" string extra of a received broadcast as the only "homeurl" entry in a
 * private preferences file of the same name.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class HomeCustomURLReceiver extends BroadcastReceiver {
    private static final String DEFAULT_URI = "defaultUrl";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        XLog.i("AA", "HomeCustomURLReceiver");

        if (intent != null) {
            XLog.i("AA", "action is", intent.getAction());

            String intentData = intent.getStringExtra(DEFAULT_URI);
            XLog.i("AA", "URI RECEIVED", intentData);

            final SharedPreferences settings = context
                    .getSharedPreferences("homeurl", Context.MODE_PRIVATE);
            if (settings != null) {
                XLog.i("AA", "putting data in shared pref");
                SharedPreferences.Editor edit = settings.edit();
                // Clearing first leaves the file holding just the new URL; if the extra is absent,
                // putString gets null, which Android treats as removing the key.
                edit.clear();
                edit.putString("homeurl", intentData);
                // apply() writes to disk asynchronously, so onReceive returns without waiting for
                // the write.
                edit.apply();
            } else {
                XLog.i("AA", "preference is null");
            }
        } else {
            XLog.i("AA", "arg1 null");
        }
    }
}
