/*
 * Runs as a background intent service that forces a logout of the current user for each intent it
 * receives. onHandleIntent records where the request came from (a power-save flag or an "isFrom"
 * string) and calls logoutForced. logoutForced finds the user account through printer info and the
 * device account's stored user name. With a cached auth token, it starts the logout service with
 * the user principal and that token. Without a token, it resets the account through AuthUtil. When
 * printer info or the user account cannot be found, it only logs.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.LogoutIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class NotificationPanelLogout extends IntentService {

    private static final String TAG = "AA";

    private static final String NOTIFICATION_PANEL_LOGOUT =
            "NotificationPanelLogoutService";

    private static final String IS_FROM = "isFrom";
    /**
     * Used both as the incoming extra key and as the "isFrom" value forwarded to the logout
     * service.
     */
    private static final String POWERSAVEMODE = "poverSaveMode";

    private boolean mIsFromPowerSave = false;
    private String mIsFromAppinstaller = "";

    public NotificationPanelLogout() {
        super(NOTIFICATION_PANEL_LOGOUT);
    }

    private void logoutForced()
    {
        AccountManager accountManager;
        LogoutIntent logoutPwservice = new LogoutIntent(LoginCheck.getLogoutForcedIntent());
        logoutPwservice.setPackage(getPackageName());
        // The power-save flag takes priority. For example, poverSaveMode=true forwards
        // "poverSaveMode"; otherwise the caller's isFrom string is forwarded, which may be null.
        logoutPwservice.putExtra(IS_FROM,mIsFromPowerSave ? POWERSAVEMODE : mIsFromAppinstaller);
        PrinterInfo printerInfo = AAUtil.getPrinterInfo(getApplicationContext());

        if (printerInfo != null) {
            accountManager = AccountManager.get(getApplicationContext());
            Account deviceAccount = AAUtil.getDeviceAccount(accountManager, printerInfo);
            String userName = AccountMetaInfo.getUserName(accountManager, deviceAccount);
            if(userName  != null) {
                // Only the part before the first "@" is kept, so "user@domain" becomes "user". A
                // name without "@" is unchanged.
                userName = userName.split("@")[0];
            }
            if (userName != null) {
                XLog.i(TAG, "NotificationPanelLogout: userName = ", AAUtil.extractLoggableUserName(userName));
            }

            String principle = UserDetails.getUserPrincipal(this);

            if (principle != null) {
                XLog.i(TAG, "NotificationPanelLogout: principal = ", AAUtil
                        .extractLoggableUserPrinciple(principle));
            }
            else
            {
                XLog.i(TAG, "principle is null while logout");
            }

            // The account is looked up by the shortened name; a null name is passed through as is.
            Account account = AAUtil.getUserAccount(accountManager,
                    printerInfo, userName);

            if (account != null) {
                XLog.i(TAG, "NotificationPanelLogout: userAccount = ", AAUtil
                        .extractLoggableUserAccount(account.name));
                // peekAuthToken reads only the cached token and does not call the authenticator,
                // so a missing token leads straight to the reset branch.
                String accessToken = accountManager.peekAuthToken(account,
                        "com.sec.android.ngen.common.lib.auth");
                if(accessToken != null)
                {
                    //Start the logout_pw service
                    XLog.i(TAG, "Starting logout intent");
                    logoutPwservice.putIntentParams(new LogoutIntent.
                            IntentParams(principle, accountManager.peekAuthToken(account,
                            "com.sec.android.ngen.common.lib.auth")));
                    startService(logoutPwservice);
                }
                else
                {
                    XLog.i(TAG, "Token not present");
                    // With no token to send to the logout service, the user account is reset
                    // locally against the device account.
                    AuthUtil.resetAccount(accountManager,
                            AAUtil.getDeviceAccount(accountManager,
                                    printerInfo),
                            account, null, getApplicationContext(),
                            null);
                }
            }
            else
            {
                XLog.i(TAG, "account null");
            }
        }
        else
        {
            XLog.i(TAG, "PI NULL");
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both fields are overwritten on every intent, so each logout carries only its own
        // request's origin.
        mIsFromPowerSave = intent.getBooleanExtra(POWERSAVEMODE,false);
        mIsFromAppinstaller = intent.getStringExtra(IS_FROM);
        logoutForced();
    }
}
