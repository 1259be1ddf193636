/*
 * Adds an account named "anonymous" of this library's account type to AccountManager, with no
 * password and no user data, each time the service handles an intent. The result of
 * addAccountExplicitly is not checked, so the log line is written even when the account already
 * exists.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 *    class creates the default anonymous account
 */
public class CreateDefaultAccount  extends IntentService {

    private static final String SERVICE_NAME = "CreateDefaultAccount";

    public CreateDefaultAccount() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AccountManager am = AccountManager.get(getBaseContext());
        //just create anonymous account
        am.addAccountExplicitly(new Account("anonymous", "com.sec.android.ngen.common.lib.auth"), null, null);
        XLog.i("AA", "Created LocalUI Account in AM");
    }
}
