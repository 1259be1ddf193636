/*
 * Restarts the AuthCredentialInfoUpdator service with the token carried by the incoming intent,
 * after resetting the login counters kept in AAConstants.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class WebEnvIntentService extends IntentService {

    private static final String TAG = "AA";
    private static final String WEB_ENV_LOGIN = "WebEnvIntentService";

    private String mToken = "";

    public WebEnvIntentService() {
        super(WEB_ENV_LOGIN);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The counters are reset before the null check, so they change even when the intent is
        // null.
        AAConstants.sLOGIN_COUNTER = 2;
        AAConstants.sLOGIN_FAILED_UPCALL = 0;

        if (intent == null) {
            return;
        }

        mToken = intent.getStringExtra("token");
        Intent i = new Intent(getApplicationContext(), AuthCredentialInfoUpdator.class);
        i.putExtra("TokenTag", mToken);
        // A running updater is stopped first, so the start that follows runs it with this token in
        // the TokenTag extra.
        if (AuthUtil.isAuthCredServiceRunning(getApplicationContext()) == true) {
            XLog.i(TAG, "AuthCredentialInfoUpdator already running");
            getApplicationContext().stopService(i);
        }
        XLog.i(TAG, "Token passed to start AuthCredentialInfoUpdator");
        startService(i);
    }
}
