/*
 * Runs logout requests one at a time on the IntentService worker thread: onHandleIntent reads the
 * reply receiver and logout parameters, calls logout and reports the outcome. logout finds the
 * printer and the logged-in user through the device account, posts the revoke request, and resets
 * the accounts only on HTTP 200. Any earlier failure returns false, which makes onHandleIntent
 * broadcast AACC_LOGOUT_FAILED and answer RESULT_CANCELED.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.LogoutIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;
import com.sec.android.ngen.common.lib.auth.intent.XupLogoutIntent;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Logs the logged-in user out: revokes the authentication of the user's session on the printer,
 * signed with the user's token, then removes the user's account, which tells every app
 * (AACC_AUTO_LOGOUT with the caller's "isFrom").
 * <p>
 * Started by XupLogoutIntent (RECEIVER, PRINCIPAL, TOKEN), which gets RESULT_OK or
 * RESULT_CANCELED back, or by the forced logout LogoutIntent (PRINCIPAL, TOKEN, isFrom).
 */
public class XupLogout extends IntentService {

    private static final String TAG = "AA";
    private static final String XUP_LOGOUT = "XupLogout";
    private static final String IS_FROM = "isFrom";
    private static final String REVOKE_AUTH = "authc/authsequences/revokeauth";

    public XupLogout() {
        super(XUP_LOGOUT);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // replyTo may be null, as for a forced LogoutIntent; without a receiver nothing is sent
        // back.
        XupLogoutIntent.IntentParams replyTo = XupLogoutIntent.getIntentParams(intent);
        ResultReceiver receiver = replyTo == null ? null : replyTo.mResultReceiver;
        LogoutIntent.IntentParams params = new LogoutIntent(intent).getIntentParams();
        // Short-circuit: with no parameters or no token, logout is never called, no request goes
        // out, and the call counts as failed.
        boolean loggedOut = params != null && params.mToken != null
                && logout(params, intent.getStringExtra(IS_FROM));
        if (!loggedOut) {
            AAContextChangedIntent.broadcast(TAG, getApplicationContext(),
                    AAContextChangedIntent.Cause.AACC_LOGOUT_FAILED);
        }
        if (receiver != null) {
            Bundle result = new Bundle();
            // params may be null here, so the principal is put as null instead of being read from
            // it.
            result.putString("principal", params == null ? null : params.mPrincipal);
            receiver.send(loggedOut ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        }
    }

    private boolean logout(LogoutIntent.IntentParams params, String isFrom) {
        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
        if (pi == null) {
            XLog.e(TAG, "PI NULL");
            return false;
        }
        AccountManager am = AccountManager.get(getApplicationContext());
        Account deviceAccount = AAUtil.getDeviceAccount(am, pi);
        String userName = AccountMetaInfo.getUserName(am, deviceAccount);
        if (userName == null) {
            XLog.e(TAG, "No user to log out");
            return false;
        }
        // Rebuilt from the name stored on the device account, with the auth library's account
        // type, so the user's secret can be read from it.
        Account userAccount = new Account(userName, "com.sec.android.ngen.common.lib.auth");

        UpClient client = new UpClient(pi.mBaseUri);
        // Signed with the token from the intent, not one read from AccountManager, paired with the
        // user's stored secret.
        client.addHeader(AuthHeader.HTTP_AUTH_HEADER, AuthHeader.makeSigned(pi.mConsumerKey.toString(),
                pi.mConsumerSecret.toString(), params.mToken,
                AccountMetaInfo.getUserSecret(am, userAccount)));
        UpResponse resp = client.sendRequest("POST", Uri.parse(REVOKE_AUTH), null);
        UpClientUtil.log(TAG, resp);
        // Only 200 counts; any other status, even another 2xx code, leaves the accounts untouched.
        if (resp == null || resp.mHttpStatus != HttpURLConnection.HTTP_OK) {
            XLog.e(TAG, "Logout failed for ", AAUtil.extractLoggableUserPrinciple(params.mPrincipal));
            return false;
        }
        XLog.i(TAG, "Logged out ", AAUtil.extractLoggableUserPrinciple(params.mPrincipal));
        // Reached only after the printer accepted the revoke, so local accounts are never reset
        // while the printer still holds the session.
        AuthUtil.resetAccount(am, deviceAccount, userAccount,
                params.mToken, getApplicationContext(), isFrom);
        return true;
    }
}
