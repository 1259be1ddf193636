/*
 * Handles three system broadcasts for authentication: a power-save request, the end of initial
 * setup, and a soft power-off. On a power-save request it sets the power-save flag. It then starts
 * the NotificationPanelLogout service if a user name is stored, and resets the model when the
 * sleep extra is true. When setup closes it reads printer info from the LSM content provider and
 * creates the device account. It may then show the progress activity, and finally loads the model.
 * A soft power-off only writes a marker to a private preferences file.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.services.NotificationPanelLogout;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.AuthMode;

public class PowerSaveBroadcastreceiver extends BroadcastReceiver {
    private static final String TAG = "AA";

    /**
     * Passed as the isFrom extra on the logout service intent, so that service receives this exact
     * string as the caller marker.
     */
    private static final String POWERSAVEMODE = "poverSaveMode";

    private static final String AACONTEXT = "com.sec.android.action.AAProgress";

    /**
     * Only this action sets the power-save flag and may start the logout service.
     */
    private static final String ACTION = "android.intent.action.DEH_ACTION_REQUEST_POWERSAVE";

    /**
     * Boolean extra read from every intent, though only the power-save branch uses it; it defaults
     * to false when absent.
     */
    private static final String SLEEP = "opesleep";

    private static final String IS_FROM = "isFrom";


    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.i(TAG, "PowerSaveBroadcastreceiver");
        // Returning on a null intent or action lets the equals checks below run without a null
        // check of their own.
        if (null == intent || null == intent.getAction()) {
            return;
        }

        XLog.i(TAG, "PowerSaveBroadcastreceiver", intent.getAction());
        boolean mOperationSleep = intent.getBooleanExtra(SLEEP, false);

        if (intent.getAction().equals(ACTION)) {
            // The flag is set before the logged-in check, so it is set even when no user is logged
            // in.
            AAUtil.setIsFromPowerSave(true, context);
            // check user loggedIn on device
            if (UserDetails.getUserName(context) != null) {
                Intent logoutService = new Intent(context, NotificationPanelLogout.class);
                logoutService.putExtra(IS_FROM, POWERSAVEMODE);
                context.startService(logoutService);
            }
			// Reset the app model when the operation sleep flag is set
            if ((AuthenticationApplication.getModel() != null) && mOperationSleep) {
                XLog.i(TAG, "Reset model");
                // Only the state is changed here; unlike the setup-closed branch, no loadModel
                // call follows.
                AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);
            }
            return;
        } else if (intent.getAction().equals("net.xoaframework.intent.action.initialsetup.INITIALSETUP_CLOSED")) {
            XLog.i(TAG, "initilial set up done AA init started");
            // Call LSM content provider to get printer specific info.
            AAUtil.setPrinterInfo(LSMContentProviderHelper.getPrinter(context), context);

            // The stored printer info is read back; when it is null, no account is created and the
            // state is left as it was, but loadModel below still runs.
            if (AAUtil.getPrinterInfo(context) != null) {
                // The setup boot mode kept UP_CONNECTED from creating the device account
                AAUtil.createDeviceAccount(AccountManager.get(context), AAUtil.getPrinterInfo(context));
                AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);
            } else {
                XLog.i(TAG, "printer info null");
            }
            String authMode = AAUtil.getAuthModeFromSP(context);
            XLog.i(TAG, "authMode from sharedPref:", authMode);

            // Equivalent to authMode == null || !authMode.equals(AM_BASIC): only a stored Basic
            // mode skips the progress screen, while a null or any other mode may show it.
            if ((authMode != null && !authMode.equals(AuthMode.AM_BASIC.name())) || (authMode == null)) {
                if (!AuthenticationApplication.getModel().isInitialized() && !AAUtil.isWebEnvInForeground(context)
                        && !AAUtil.isXOAWebInForeground(context)) {
                    XLog.i(TAG, "Starting authProgessBar");
                    Intent intentResult = new Intent(AACONTEXT);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver context rather than from an Activity.
                    intentResult.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentResult);
                } else {
                    XLog.i(TAG, "PowerSaveBroadcastreceiver - Model already initilized no progrees bar or Webenv in foreground");
                }
            } else {
                XLog.i(TAG, "Auth mode Basic from SP no progress bar");
            }
            // Runs on every setup-closed broadcast, after the progress decision, so the activity
            // is requested before loading starts.
            AuthenticationApplication.getModel().loadModel(context);

            return;
        } else if (intent.getAction().equals("net.xoaframework.intent.action.SOFT_POWER_OFF")) {
            XLog.i(TAG, "Soft power key broadcast came");
            Context appContext = context.getApplicationContext();
            // The file name and key are both "isSoftPowerOff", and the value is the string "true"
            // rather than a boolean.
            SharedPreferences pref = appContext.getSharedPreferences("isSoftPowerOff", Context.MODE_PRIVATE);
            if (null == pref) {
                XLog.i(TAG, "Preferences null ...returning");
                return;
            }
            SharedPreferences.Editor edit = pref.edit();
            // commit writes synchronously, so the marker is on disk before onReceive returns.
            edit.putString("isSoftPowerOff", "true");
            edit.commit();
        }

    }
}
