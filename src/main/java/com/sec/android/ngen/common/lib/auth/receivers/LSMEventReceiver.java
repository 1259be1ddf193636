/*
 * Reacts to connection broadcasts from the LSM layer by driving the authentication model's
 * lifecycle. In initial setup, system block or hibernation boot modes it only marks the model
 * uninitialized and starts TokenSync with the memory-clear extra. Otherwise UP_CONNECTED refreshes
 * the printer info and device account and may relaunch card login after power save.
 * UP_CONNECTED_READY may show a progress screen and then loads the model if it is not initialized.
 * UP_DISCONNECTED cancels login, re-enables the system bar, stops AuthenticationService and clears
 * the printer info.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.bootm.BootCodeEnum;
import com.sec.android.ngen.common.alib.systemcommon.bootm.BootMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.services.AuthenticationService;
import com.sec.android.ngen.common.lib.auth.services.TokenSync;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.AuthMode;

/**
 * This receiver class receive LSM contentprovider events intent for AA notification.
 */
public class LSMEventReceiver extends BroadcastReceiver {

    private static final String TAG = "AA";
    private static final String PACKAGE = "com.sec.android.ngen.app.mfpservices";
    /**
     * Sent together with PACKAGE in the system bar enable broadcast on disconnect, naming the
     * login activity.
     */
    private static final String COMPONENT =
            "{com.sec.android.ngen.app.mfpservices/com.sec.android.common.alib.auth.activities.LoginActivity}";
    /**
     * String form of the initialized flag written into the device account's meta info.
     */
    private static final String FALSE = "false";
    private static final String AACONTEXT = "com.sec.android.action.AAProgress";
    /**
     * The same extra key the memory-clear receiver puts on its TokenSync intent.
     */
    public static final String IS_FROM_MEMORY_CLEAR = "isFromMemoryClear";
    /**
     * Extra key under which the stored UI theme is handed to the card login intent.
     */
    public static final String UITHEME = "UiTheme";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action;

        // A null intent is ignored entirely.
        if (intent != null) {
            action = intent.getAction();
            XLog.i(TAG, "LSM Event:", action);

            // Skip model initialization in initial setup, system block and hibernation boot modes
            BootCodeEnum bMode = BootMContentProviderHelper.getBootCode(context);
            // In these boot modes the method returns early, so none of the three actions below is
            // handled.
            if(bMode != null && (bMode == BootCodeEnum.INITIAL_SETUP || bMode == BootCodeEnum.SYSTEM_BLOCK || bMode == BootCodeEnum.HIBERNATION))
            {
                XLog.i(TAG,"Resetting account as part of token sysnc");
                //Set model to transient state(ST_UNINITALIZED)
                AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);

                Intent tokeSyncIntent = new Intent(context, TokenSync.class);
                tokeSyncIntent.putExtra(IS_FROM_MEMORY_CLEAR, true);
                context.startService(tokeSyncIntent);

                XLog.i(TAG, "AA Model Initialization is skipped since Boot Code is: ",
                       bMode.name());
                return;
            }
            // bMode may still be null here, and a null boot code is treated like a normal boot.
            XLog.i(TAG, "Boot Code received from Boot Mode: ", bMode);

            // Actions other than the three below are only logged.
            if (action.equals("com.sec.android.action.UP_CONNECTED")) {
                XLog.i(TAG, "UP_CONNECTED Received");
                handleXUPConnected(context);

            } else if (action.equals("com.sec.android.action.UP_CONNECTED_READY")) {
                XLog.i(TAG, "UP_CONNECTED_READY Received");
                String authMode;

                authMode = AAUtil.getAuthModeFromSP(context);
                XLog.i(TAG, "authMode from sharedPref:", authMode);

                // True for any stored mode except AM_BASIC, including no stored mode: AM_DEVICE or
                // null takes this general progress branch, while AM_BASIC takes the FDI branch
                // below.
                if ((authMode != null && !authMode.equals(AuthMode.AM_BASIC.name()))
                        || authMode == null) {
                    if (!(AuthenticationApplication.getModel().isInitialized())) {
                        // The progress screen is skipped while service mode, the web environment
                        // or XOA web is in front.
                        if (!AAUtil.isServiceModeInForeground(context) && !AAUtil
                                .isWebEnvInForeground(context) && !AAUtil
                                .isXOAWebInForeground(context)) {
                            XLog.i(TAG, "Starting authProgessBar");
                            Intent authProgess = new Intent(AACONTEXT);
                            authProgess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(authProgess);
                        } else {
                            XLog
                                    .i(TAG, "Service mode or Webenv is in foreground no progress "
                                            + "required");
                        }
                    } else {
                        XLog.i(TAG, "Model already initilized no progrees bar");
                    }
                } else {
                    XLog
                            .i(TAG, "Auth mode Basic from SP no default progress bar reqd");
                    XLog
                            .i(TAG, "Auth mode Basic from SP boolean : ", AAUtil.getIsFdiScreenReqdSP(context));
                    if (!(AuthenticationApplication.getModel().isInitialized())) {
                        // In basic mode a progress screen appears only when the FDI flag in
                        // preferences is set; the memory-clear receiver sets that flag to false.
                        boolean isfdireqd = AAUtil.getIsFdiScreenReqdSP(context);
                        if (isfdireqd) {
                            XLog.i(TAG, "Starting authProgessBar for FDI");
                            Intent authProgess = new Intent("com.sec.android.action.FDIProgress");
                            authProgess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(authProgess);
                        }
                    }
                }

                // Initilize the Model
                if (!(AuthenticationApplication.getModel().isInitialized())) {
                    XLog.i(TAG, "Initilizing model....");
                    handleXUPReady(context);
                } else {
                    XLog.i(TAG, "Model already initilized");
                }

            } else if (action.equals("com.sec.android.action.UP_DISCONNECTED")) {
                XLog.i(TAG, "UP_DISCONNECTED Received");

                // Channel Call to AC
                AAContextChangedIntent.broadcast("AA", context, AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);
                XLog.i(TAG, "Cancel Login");

                XLog.i(TAG, "broadcast sent to enable system bar after login");
                Intent systemEnableIntent = new Intent(
                        "com.sec.android.SYSTEM_BAR_UTIL.ENABLE");
                systemEnableIntent.putExtra("SYSTEM_UTIL_COMPONENT", COMPONENT);
                systemEnableIntent.putExtra("SYSTEM_UTIL_PACKAGE", PACKAGE);
                context.sendBroadcast(systemEnableIntent);

                handleXUPDisconnected(context);

            }
        }
    }

    // handle UP CONNECTED Evnt
    private void handleXUPConnected(Context context) {
        // Reset to 0 on every connect; launchXOA sets it to 1 just before it starts card login.
        AAConstants.sIsRequired = 0;

        launchXOA(context);

        // Empties the soft power-off preferences file; commit() writes synchronously.
        SharedPreferences settings =
                context.getSharedPreferences("isSoftPowerOff", Context.MODE_PRIVATE);
        if (settings != null) {
            XLog.i(TAG, "SOFT_POWER_OFF value");
            SharedPreferences.Editor edit = settings.edit();
            edit.clear();
            edit.commit();
        }

        /*
         * 1. get the printer from LSM
         * 2. create the device account
         * 3. mark AA as not initialized and set the model state to ST_UNINITALIZED
         */
        AAUtil.setPrinterInfo(LSMContentProviderHelper.getPrinter(context), context);
        // The printer is read back through AAUtil after being stored; with no printer, the device
        // account, its meta info and the model state are left as they are.
        PrinterInfo printer = AAUtil.getPrinterInfo(context);
        if (printer != null) {
            // create the device account
            AAUtil.createDeviceAccount(AccountManager.get(context), printer);

            // reset AA INITILIZED
            AccountManager accMgr = AccountManager.get(context);
            // The account is looked up again after creation so its meta info can be marked not
            // initialized, alongside setting the model state to uninitialized.
            Account acc = AAUtil.getDeviceAccount(accMgr, printer);
            XLog.i(TAG, "Resetting AA INITILIZE");
            AccountMetaInfo.setIsAAInitilized(accMgr, acc, FALSE);
            AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);
        } else {
            XLog.i(TAG, "printer info null");
        }

    }

    private void handleXUPDisconnected(Context context) {
        XLog.i(TAG, "Up Disconnected received");

        // The null check follows the log call; with no context nothing is stopped or reset.
        if (context == null) {
            return;
        }

        Intent authService = new Intent(context, AuthenticationService.class);
        context.stopService(authService);

        AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);

        XLog.i(TAG, "Resetting printer info as null");
        AAUtil.setPrinterInfo(null, context);

    }

    /**
     * Hands the whole load to the model; it is called only when the model reports it is not
     * initialized.
     */
    private void handleXUPReady(Context context) {
        AuthenticationApplication.getModel().loadModel(context);
    }

    /**
     * Starts card login only when the stored auth mode is AM_DEVICE and the power-save flag is
     * set.
     */
    private void launchXOA(Context context) {
        //check if powersave
        boolean frompowersave = AAUtil.getisFromPowersave(context);
        String authMode = AAUtil.getAuthModeFromSP(context);
        XLog.i(TAG, "LaunchXOA after powersave", frompowersave);
        if (authMode != null && authMode.equals(AuthMode.AM_DEVICE.name()) && frompowersave) {
            XLog.i(TAG, "Launching card login...");
            Intent in = new Intent();
            String url;
            XLog.i(TAG, "authMode after wake up", authMode);
            url = AAUtil.getURLfromSP(context);
            // The first character picks the target: a URL like "/login" builds a web environment
            // intent, one starting with 'h' builds an XOA web intent, and any other first
            // character keeps the plain Intent created above.
            if (url != null && url.length() >= 1) {
                if (url.charAt(0) == '/') {
                    XLog.i(TAG, "XOA-E: ", url);
                    in = LoginCheck.getWebEnvIntent(url);
                } else if (url.charAt(0) == 'h') {
                    XLog.i(TAG, "XOA-Web : ", url);
                    in = LoginCheck.getXOAWebEnvIntent(url);
                }

                Bundle b = new Bundle();
                // The theme is read from preferences up to three times and is added only when
                // non-null.
                if (AAUtil.getThemefromSP(context) != null) {
                    XLog.i(TAG, "Sending theme as PS", AAUtil.getThemefromSP(context));
                    b.putString(UITHEME, AAUtil.getThemefromSP(context));
                }
                in.putExtras(b);

                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XLog.i(TAG, "Starting card login after wake up");

                try {
                    // The flag is set before startActivity, so it remains 1 even if the launch
                    // throws; a failure is only logged.
                    AAConstants.sIsRequired = 1;
                    context.startActivity(in);
                } catch (Exception e) {
                    XLog.i(TAG, "Exception while starting card login", e.getMessage());
                }
            } else {
                // A missing or empty URL starts no activity.
                XLog.i(TAG, "No URL found");
            }
        } else {
            XLog.i(TAG, "Auth mode is not device or not powersave");
        }

    }
}
