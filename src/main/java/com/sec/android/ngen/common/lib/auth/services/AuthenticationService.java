/*
 * Runs an Android service that hands out the account authenticator's binder and reacts to
 * authentication-context broadcasts. onCreate registers a permission-guarded receiver and builds
 * the Authenticator. The receiver dispatches on each broadcast's cause to token checks, login
 * launches or one of several logout paths. Token checks ask AccountManager for a token without UI,
 * and AuthTokenCallback either records the logged-in user or launches the login intent it gets
 * back. Logout handling ends in decideActivity, which picks the home screen, a stored web page, a
 * login screen or a new token check; misFromForwardto carries state from the receiver into that
 * choice.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.LogoutIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.DevicePowerManager;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;
import com.sec.android.ngen.common.lib.auth.utils.SessionTimer;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.AuthMode;

/**
 * Returned as START_STICKY from onStartCommand; onBind exposes the Authenticator so AccountManager
 * can call it, while mAACCRcvr drives login and logout flow from broadcasts.
 */
public class AuthenticationService extends Service {

    private static final String TAG = "AA";
    private static final String IS_FROM = "isFrom";
    private static final String WEBENV_LOGOUT = "WebEnv";
    /**
     * Passed to decideActivity as its from argument; only the timer-expired code changes its
     * behaviour (an extra toast broadcast), so any other value, including the -1 that
     * processLogout passes, takes the same path.
     */
    protected static final int LOGOUT_FORCED_TIMEREXPIRED_RESULT_CODE = 0xFF03;  //65283
    protected static final int LOGOUT_FORCED_SESSIONREMOVED_RESULT_CODE = 0xFF04;  //65284
    protected static final int LOGOUT_NOTIFICATIONPANEL_RESULT_CODE = 0xFF05;  //65285
    protected static final int TOKEN_PRESENT = -3;
    private static final String SESSION_TIMER="SessionTimer";


    /**
     * Used as an intent action, not a class reference: processLoginRequest and processBundle fall
     * back to it when their own target cannot be started, and decideActivity uses it for login in
     * basic mode.
     */
    static final String XUP_LOGIN = "com.sec.android.common.alib.auth.activities.LoginActivity";
    static final String XUP_LOGIN_APPINSTALLER = "com.sec.android.common.alib.auth.activities.AppInstallerLoginActivity";
    private static final String TOKEN_SYNC = "TokenSync";
    private static final String TOKEN_CALLBACK = "AuthTokenCallback: Launching Login Activity ...";
    private static final String NOTIFICATION_LOGOUT = "NotificationLogout";
    public static final String IS_FROM_MEMORY_CLEAR = "isFromMemoryClear";
    private Authenticator mAuthenticator;
    /**
     * Static and protected, so it is shared by every instance and subclass; AuthTokenCallback sets
     * it to the part of the account name before '@' whenever a token comes back.
     */
    protected static String sAlreadyLoggedUser = "";
    /**
     * Set from the "isFromForwadTo" extra on AACC_WEBENV_LOGOUT, cleared on AACC_AUTO_LOGOUT and
     * when no user is logged in; decideActivity reads it to skip the home launch while the web
     * environment is in the foreground.
     */
    private boolean misFromForwardto = false;

    private AccountManager mAccountManager;

    /**
     * Registered in onCreate and unregistered in onDestroy; each cause in the broadcast's params
     * selects one branch of the switch.
     */
    private final BroadcastReceiver mAACCRcvr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Without params there is no cause to switch on, so the broadcast is dropped; a null
            // context is dropped too because several branches pass it on to start services or
            // activities.
            AAContextChangedIntent.Params p = new AAContextChangedIntent(intent).getIntentParams();
            if (p == null) {
                XLog.d(TAG, "params null");
                return;
            }
            if (context == null) {
                XLog.d(TAG, "context null");
                return;
            }
            XLog.i(TAG, "params.mCause", p.mCause);
            switch (p.mCause) {
                case AACC_LOGIN_RESULT:
                case AACC_LOGOUT_RESULT:
                    // no-ops
                    break;
                case AACC_AA_INITIALIZED:
                    onAAAvailable();
                    break;
                case AACC_AA_NOT_READY:
                    // no-ops
                    break;
                // Explicit checks and invalid-token or invalid-user reports all lead to the same
                // token check; authCheck itself does nothing outside device mode.
                case AACC_AUTH_CHECK:
                  //fall through
                case AACC_TOKEN_INVALID:
                    //fall through
                case AACC_USER_INVALID:
                    XLog.i(TAG, "Device mode auth check");
                    authCheck();
                    break;

                case AACC_LOGIN:
                    XLog.i(TAG, "Web env login for device mode");
                    processLoginRequest(intent, context, p);
                    break;

                // processLogout can reach decideActivity, which reads misFromForwardto, so the
                // flag is cleared only after it has been used.
                case AACC_AUTO_LOGOUT:
                    processLogout(context, p);
                    misFromForwardto = false;
                    break;

                case AACC_LOGOUT:
                    // A "forcedLogout" source is passed through unchanged; any other logout is
                    // skipped while a wake lock is held (the session timer is restarted instead),
                    // and otherwise is tagged with SESSION_TIMER as its source.
                    if (p.mIntent != null && p.mIntent.getStringExtra(IS_FROM) != null && p.mIntent.getStringExtra(IS_FROM).equals("forcedLogout")) {
                        logoutForced(context, p.mIntent.getStringExtra(IS_FROM));
                    } else {
                        if(DevicePowerManager.isWakeLockOn()) {
                            XLog.i(TAG, "isWakeLockOn()", DevicePowerManager.isWakeLockOn());
                            XLog.i(TAG, "no logout should be processesed");
                            SessionTimer.reset();
                        } else {
                            logoutForced(context, SESSION_TIMER);
                        }
                    }
                    break;
                case AACC_LOGOUT_REMINDER:
                    logout();
                    break;
                // The flag is cleared first so that a broadcast without an intent counts as not
                // forwarded.
                case AACC_WEBENV_LOGOUT:
                    misFromForwardto = false;
                    if(p.mIntent != null) {
                        misFromForwardto = p.mIntent.getBooleanExtra("isFromForwadTo", false);                     }
                    XLog.i(TAG,"isFromForwadTo" , misFromForwardto);
                    // For a forwarded logout the accounts are reset locally instead of starting
                    // the logout service, and the flag stays true for the later decideActivity;
                    // with no user name it is cleared and nothing else happens.
                    if(misFromForwardto == true) {
                        if(UserDetails.getUserName(getApplicationContext()) == null) {
                            XLog.i(TAG,"No user to process logout");
                            misFromForwardto = false;
                        } else {
                            AccountManager am = AccountManager.get(getBaseContext());
                            PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
                            Account ua = AAUtil.getUserAccount(am, pi, UserDetails.getUserPrincipal(getApplicationContext()));
                            Account da = AAUtil.getDeviceAccount(am, pi);
                            AuthUtil.resetAccount(am, da, ua, null, getApplicationContext(), null);
                        }
                        break;
                    } else {
                        XLog.i(TAG, "card logout initiated");
                        logoutForced(context, WEBENV_LOGOUT);
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the device account's stored user name; the user name is the part before '@', e.g.
     * "user@domain" gives "user", and a name without '@' is kept whole. If the matching user
     * account has a cached token, the logout service in this package is started with the user
     * principal and that token; otherwise the accounts are reset locally with the same source tag.
     * With no printer info or no stored name nothing is done.
     */
    private void logoutForced(Context context, String from) {
        XLog.i(TAG, "logout forced");
        LogoutIntent intent = new LogoutIntent(LoginCheck.getLogoutForcedIntent());
        intent.setPackage(getPackageName());
        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
        if (pi == null) {
            XLog.i(TAG, "PI NULL");
        } else {
            AccountManager am = AccountManager.get(context);
            String fullAccountName = AccountMetaInfo.getUserName(am, AAUtil.getDeviceAccount(am, pi));
            if (fullAccountName != null) {
                String userName = fullAccountName.split("@")[0];
                String domainName = UserDetails.getUserPrincipal(this);
                Account ua = AAUtil.getUserAccount(am, pi, userName);
                intent.putExtra(IS_FROM, from);

                if (am == null || ua == null) {
                    XLog.i(TAG, "am/ua NULL");
                }

                else if (am.peekAuthToken(ua, "com.sec.android.ngen.common.lib.auth") != null) {
                    intent.putIntentParams(new LogoutIntent.IntentParams(domainName, am.peekAuthToken(ua, "com.sec.android.ngen.common.lib.auth")));
                    startService(intent);
                } else {
                    XLog.i(TAG, "reset account token null");
                    Account da = AAUtil.getDeviceAccount(am, pi);
                    AuthUtil.resetAccount(am, da, ua, null, getApplicationContext(), from);
                }
            } else {
                XLog.i(TAG, "There is no user to be logged out");
            }
        }
    }

    /**
     * mAuthenticator is built in onCreate, which the Service lifecycle runs before any onBind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        XLog.i(TAG, "getBinder()...  returning the AccountAuthenticator binder for intent ", intent);
        return mAuthenticator.getIBinder();
    }

    /**
     * mAccountManager must be set here because tokenCheck uses it for every token request.
     */
    @Override
    public void onCreate() {

        XLog.i(TAG, "Authentication Service started.");
        // From target SDK 34 a receiver of other apps' broadcasts must say that it is exported;
        // only apps that hold the permission reach it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mAACCRcvr, AAContextChangedIntent.getIntentFilter(),
                    AAContextChangedIntent.PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mAACCRcvr, AAContextChangedIntent.getIntentFilter(),
                    AAContextChangedIntent.PERMISSION, null);
        }
        mAccountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {

        XLog.i(TAG, "Authentication Service stopped.");
        // Pairs with the single registration in onCreate.
        unregisterReceiver(mAACCRcvr);
    }

    /**
     * Called when the user list is unavailable or a token request fails or throws; this version
     * only logs and can be overridden.
     */
    protected void onAANotAvailable() {
        XLog.i(TAG, "onAANotAvailable");
    }

    protected void onAAAvailable() {
        XLog.i(TAG, "onAAAvailable");
    }

    /**
     * Runs only when the stored auth mode is device mode. One user gives a request for that user
     * with an empty bundle; several users give a request for "anonymous" with the names under
     * "userList"; an empty list returns without a request, and a null list counts as AA not
     * available.
     */
    protected void authCheck() {
        String isMode = UserDetails.getAuthMode(getApplicationContext());
        if(isMode != null && isMode.equals(AuthMode.AM_DEVICE.name())) {
            List<String> userList = AAUtil.getUsers(this);
            if (userList != null) {
                Bundle extra = null;
                String currentUser = "";
                if (userList.size() == 1) {
                    currentUser = userList.get(0);
                    extra = new Bundle();
                } else if (userList.size() > 1) {
                    extra = new Bundle();
                    extra.putStringArrayList("userList",
                            (ArrayList<String>) userList);
                    currentUser = "anonymous";
                }else {
                    return;
                }
                tokenCheck(currentUser, extra);
            } else {
                onAANotAvailable();
            }
        }
    }

    /**
     * notifyAuthFailure is false, so when credentials are needed AccountManager returns the login
     * intent under KEY_INTENT for AuthTokenCallback to launch, instead of posting a notification.
     * With a null handler the callback runs on the main thread. The try covers only the
     * getAuthToken call.
     */
    public void tokenCheck(String currentUser, Bundle extra) {
        Account account = new Account(currentUser, "com.sec.android.ngen.common.lib.auth");
        try {
            mAccountManager.getAuthToken(account, "com.sec.android.ngen.common.lib.auth", extra, false, new AuthTokenCallback(), null);
        } catch (IllegalArgumentException e) {
            XLog.w(TAG, e.getMessage());
        }
    }

    /**
     * A null intent means the system has restarted this sticky service after its process was
     * killed, so the model is set back to uninitialized and the application is initialised again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.i(TAG, "onStartCommand");
        if(intent == null) {
            AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED,getApplicationContext());
            XLog.i(TAG, "Re-initilize model");
            AuthenticationApplication.init(this);
        }
        return START_STICKY;
    }

    /**
     * Handles the reply to tokenCheck's getAuthToken request.
     */
    private class AuthTokenCallback implements AccountManagerCallback<Bundle> {

        @Override
        public void run(AccountManagerFuture<Bundle> result) {
            try {
                if (result == null) {
                    XLog.e(TAG, "result is null");
                    return;
                }
                // getResult throws if the request was cancelled or failed; the catch below treats
                // any such exception as AA not available.
                Bundle bundle = result.getResult();

                if (bundle == null) {
                    XLog.e(TAG, "bundle is null");
                    return;
                }

                // Checked in order: a login intent to launch, then a returned token, then an error
                // message; a bundle with none of these is ignored.
                if (bundle.containsKey(AccountManager.KEY_INTENT)) {
                    XLog.d(TAG, TOKEN_CALLBACK);
                    if (bundle.getParcelable(AccountManager.KEY_INTENT) != null) {
                        Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);
                        if (intent == null) {
                            XLog.d(TAG, "Intent is null");
                            return;
                        }
                        // Needed because the activity is started from a service context rather
                        // than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String mode = UserDetails.getAuthMode(getApplicationContext());
                        // A null mode does not stop the launch; only a known mode other than
                        // device mode does.
                        if(mode != null && !mode.equals(AuthMode.AM_DEVICE.name())) {
                            XLog.e(TAG,"No need to check for mode other then Device");
                            return;
                        }
                        if(AAUtil.isServiceModeInForeground(getApplicationContext())) {
                            XLog.e(TAG, "If service mode is in foreground no login screen required");
                            return;
                        }
                        PrinterInfo pi = LSMContentProviderHelper.getPrinter(getApplicationContext());
                        if (pi != null) {
                            processBundle(intent, pi);
                        } else {
                            XLog.d(TAG, "pi null from lsm");
                        }

                    }
                } else if (bundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
                    String s = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
                    if (s == null) {
                        XLog.e(TAG, "accountName is null");
                        return;
                    }
                    // "user@domain" gives "user"; a name with no '@' is stored whole.
                    String[] account = s.split("@");
                    if (account == null) {
                        XLog.e(TAG, "alreayLogin is null");
                        return;
                    }
                    sAlreadyLoggedUser = account[0];
                    XLog.i(TAG, "Token received: ", bundle.getString(AccountManager.KEY_ACCOUNT_NAME), "UserName", AAUtil.extractLoggableUserName(account[0]));
                } else if (bundle.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
                    XLog.e(TAG, "Error getting AuthToken. Message = ", bundle.getString(AccountManager.KEY_ERROR_MESSAGE));
                    onAANotAvailable();
                }
            } catch (Exception e) {
                onAANotAvailable();
                XLog.e(TAG, "Exception while callback", e.getMessage());
            }
        }

    }

    /**
     * Skips everything after a soft power off or while service mode is in the foreground.
     * Otherwise, in basic or application mode without an FDI blocking screen, it goes home unless
     * the web environment asked for the logout; any other mode, a null mode or a required FDI
     * screen leads to authCheck.
     */
    public void decideActivity(int from) {
        XLog.i(TAG, "Decide activity");
        String softPowerOff=null;

        // The flag is stored as a string; only the exact value "true" stops processing, and a
        // missing value proceeds.
        SharedPreferences shared = getApplicationContext().getSharedPreferences("isSoftPowerOff", Context.MODE_PRIVATE);

        if(shared != null) {
            softPowerOff = (shared.getString("isSoftPowerOff", null));
        }
        XLog.i(TAG, "isSoftPowerOff", softPowerOff);
        if (softPowerOff != null && softPowerOff.equals("true")) {
            XLog.i(TAG, "No action required after soft power off");
        } else {

            if (AAUtil.isServiceModeInForeground(getApplicationContext())) {
                XLog.i(TAG, "ServiceMode  forground");
            } else {
                // Only an expired session timer adds the inactivity toast before the screen is
                // chosen.
                if (from == LOGOUT_FORCED_TIMEREXPIRED_RESULT_CODE) {
                    XLog.i(TAG, "Sending TIMER_EXPIRED broadcast");
                    Intent intent = new Intent("net.xoaframework.intent.action.AAToast");
                    intent.putExtra("AAToast", "You have been automatically logged out due to inactivity.");
                    getApplicationContext().sendBroadcast(intent);
                }

                AccountManager am = AccountManager.get(this);
                PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());

                if (pi != null) {
                    // The mode comes from the device account's metadata, whereas authCheck reads
                    // it through UserDetails.
                    String mode = AccountMetaInfo.getAuthMode(am, AAUtil.getDeviceAccount(am, pi));
                    if (mode != null && (!AuthenticationApplication.getModel().getProviders().isFdiBlockingScreenLaunchReqd(getApplicationContext())) && (mode.equals(AuthMode.AM_BASIC.name()) || mode.equals(AuthMode.AM_APPLICATION.name()))) {
                        // Home is skipped only when both hold: the web environment is in the
                        // foreground and the logout was forwarded from it.
                        if (!(AAUtil.isWebEnvInForeground(getApplicationContext()) && misFromForwardto)) {
                            XLog.i(TAG, "Home launch required");
                            launchPssHomeIfReq();
                        } else {
                            XLog.i(TAG, "Webenv requested logout");
                        }
                    } else {
                        authCheck();
                    }
                    // In basic mode, with a user name still recorded and an FDI blocking screen
                    // required, the login activity is opened as well.
                    if (mode != null && mode.equals(AuthMode.AM_BASIC.name()) && UserDetails.getUserName(getApplicationContext()) != null) {
                        if (AuthenticationApplication.getModel().getProviders() != null && AuthenticationApplication.getModel().getProviders().isFdiBlockingScreenLaunchReqd(getApplicationContext())) {
                            XLog.i(TAG, "FDI login for basic mode");
                            Intent intent1 = new Intent(XUP_LOGIN);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent1);
                        }
                    }
                } else {
                    XLog.i(TAG, "PI Null ");
                }
            }
        }
    }
		
    public void sendCardReaderCall() {
       XLog.i(TAG, "starting card reader service");
        // Kept within this app's own package, so no other app can handle the start request.
        Intent intent = new Intent("com.sec.android.ngen.common.lib.auth.services.CardReaderIntentService");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public void login() {
        XLog.i(TAG, "Login method called");
         // Same action string as XUP_LOGIN_APPINSTALLER; NEW_TASK is needed when starting from a
         // service.
         Intent intent =  new Intent("com.sec.android.common.alib.auth.activities.AppInstallerLoginActivity");
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(intent);
    }

    public void logout() {
        //Handle logout
        Intent intent = new Intent("com.sec.android.common.alib.auth.activities.NotificationLogout");
        // With MULTIPLE_TASK the logout activity opens in a new task even if one already exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        getApplicationContext().startActivity(intent);
    }	


    private void launchPssHomeIfReq() {
        XLog.e(TAG, "launchPssHomeIfReq");
        String pssLocation = null;
        SharedPreferences shared = getApplicationContext().getSharedPreferences("homeurl", Context.MODE_PRIVATE);
        if (shared != null) {
            pssLocation = (shared.getString("homeurl", null));
            XLog.i(TAG, "if url is not blank it will be launched", pssLocation);
        }
        Intent i = null;
        if (pssLocation == null || pssLocation.trim().isEmpty() || pssLocation.trim().equals("APP://HOME")) {
            XLog.d(TAG, "starting default home");
            i = new Intent(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } else {
            try {
                ComponentName cn = new ComponentName("com.sec.android.ngen.common.alib.webenvlib", "com.sec.android.ngen.common.alib.webenvlib.activity.WebEnv");
                Intent intent = new Intent();
                intent.putExtra("uriString", "xoaweb" + "://" + "/" + pssLocation);
                intent.putExtra("scheme", "xoaweb");
                intent.setData(Uri.parse("xoaweb" + ":///" + pssLocation));
                intent.putExtra("WEB_URL", pssLocation);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setComponent(cn);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            } catch (Exception ne) {
                XLog.d(TAG, "exception occoured starting  home", ne);
                i = new Intent(Intent.ACTION_MAIN);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
        }
    }

    /**
     * Does nothing while service mode is in the foreground. The broadcast's own intent is launched
     * only when the web environment is not in the foreground and AAConstants.sIsRequired is 0.
     */
    private void processLoginRequest(Intent intent, Context context, AAContextChangedIntent.Params p) {
        XLog.i(TAG, "process login request");
        if (AAUtil.isServiceModeInForeground(getApplicationContext())) {
            XLog.i(TAG, "If service mode is in foreground no login screen required");
            return;
        }
        try {
            if (!AAUtil.isWebEnvInForeground(getApplicationContext())) {
                if(AAConstants.sIsRequired == 0) {
                    XLog.i(TAG, "Webenv not in foreground,Starting activity for web env login");
                    Intent intent1 = p.mIntent;
                    // A target that resolves but is not exported is refused; an unresolved target
                    // (null info) goes on to startActivity, which then throws
                    // ActivityNotFoundException.
                    ActivityInfo ai = intent1.resolveActivityInfo(context.getPackageManager(), 0);
                    if (ai != null && !ai.exported) {
                        XLog.i(TAG, "Login target not exported, not launched");
                        return;
                    }
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    XLog.i(TAG,"Already launched");
                }
            } else {
                XLog.i(TAG,"Web already in foreground no need to launch again");
            }
        } catch (ActivityNotFoundException e) {
            XLog.e(TAG, "Activity not found exception webenv", e.getMessage());
            if (!AuthUtil.isLoginActivityInForeground(getApplicationContext())) {
                XLog.d(TAG, "Starting default intent");
                Intent intent1 = new Intent(XUP_LOGIN);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("username", intent.getStringExtra("username"));
                intent1.putExtra("authtokenType", "com.sec.android.ngen.common.lib.auth");
                context.startActivity(intent1);
            } else {
                AAContextChangedIntent.broadcast(TAG, context, AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);
            }
        }
    }

    /**
     * Maps the logout's source tag to an action: session timer and notification panel go to
     * decideActivity with their codes; app installer login opens login once printer info exists
     * and the model is not initializing; WebEnv handles a card logout; the other known tags do
     * nothing. An unknown or missing tag falls through to decideActivity(-1).
     */
    private void processLogout(Context context, AAContextChangedIntent.Params p) {
        XLog.i(TAG, "process logout request");

        if (p.mIntent != null && p.mIntent.getStringExtra(IS_FROM) != null) {
            XLog.i(TAG, "isFrom", p.mIntent.getStringExtra(IS_FROM));
            if (p.mIntent.getStringExtra(IS_FROM).equals(SESSION_TIMER)) {
                decideActivity(LOGOUT_FORCED_TIMEREXPIRED_RESULT_CODE);
                    return;
            } else if (p.mIntent != null && p.mIntent.getStringExtra(IS_FROM) != null && p.mIntent.getStringExtra(IS_FROM).equals(NOTIFICATION_LOGOUT)) {
                decideActivity(LOGOUT_NOTIFICATIONPANEL_RESULT_CODE);
                return;
            } else if (p.mIntent.getStringExtra(IS_FROM).equals("isFromAppInstaller")) {

                XLog.i(TAG, "Login required for Appinstaller");
                PrinterInfo pi = AAUtil.getPrinterInfo(context);
                if (pi == null) {
                    XLog.i(TAG, "pi NULL");
                } else if (AuthenticationApplication.getModel().isInitializing()) {
                    XLog.i(TAG, "AA not initilized");
                } else {
                    login();
                }
                return;
            } else if (p.mIntent.getStringExtra(IS_FROM).equals(WEBENV_LOGOUT)) {
                XLog.i(TAG, WEBENV_LOGOUT);
                // For a card logout the screen is chosen first, then the card reader service is
                // started and the web environment's event manager is told to drop the submitted
                // card number.
                decideActivity(-1);
                sendCardReaderCall();
                Intent intent1 = new Intent("net.xoaframework.intent.action.AA_TO_WEBENV_EVENTMANAGER");
                intent1.putExtra("message", "logout_remove_submitCardNo");
                context.sendBroadcast(intent1);
                XLog.i(TAG, "Broadcast sent for card logout");
                return;
            } else if (p.mIntent.getStringExtra(IS_FROM).equals("isLogoutFromAppInstaller")) {
                XLog.i(TAG, "no action required");
                return;
            } else if (p.mIntent.getStringExtra(IS_FROM).equals(IS_FROM_MEMORY_CLEAR) || p.mIntent.getStringExtra(IS_FROM).equals(TOKEN_SYNC)) {
                XLog.i(TAG, "No action required");
                return;
            } else {
                XLog.i(TAG, "isFrom didnt match", p.mIntent.getStringExtra(IS_FROM));
            }
        } else {
            XLog.i(TAG, "IsFrom null");
        }
        decideActivity(-1);
    }

    /**
     * Starts the login intent from the token reply unless the login activity is already in the
     * foreground, in which case AACC_REFRESH_LOGIN is broadcast.
     */
    private void processBundle(Intent intent, PrinterInfo pi) {
        Boolean isUserInitated = intent.getBooleanExtra("user_initiated_login",false);
        Boolean fromNotification =  intent.getBooleanExtra("notificationpanel_login",false);
        if(pi != null) {
        XLog.d(TAG, "Starting login activity");

            try {
                if (!AuthUtil.isLoginActivityInForeground(getApplicationContext())) {
                        getApplicationContext().startActivity(intent);
                } else
                    AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);

            }catch (Exception e){
                XLog.e(TAG,"Activity not found exception webenv Starting default intent",e);
                if (!AuthUtil.isLoginActivityInForeground(getApplicationContext())) {
                    Intent intent1 = new Intent(XUP_LOGIN);
                    intent1.putExtra("username",intent.getStringExtra("username"));
                    intent1.putExtra("authtokenType",intent.getStringExtra("authtokenType"));
                    intent1.putExtra("user_initiated_login",intent.getBooleanExtra("user_initiated_login",isUserInitated));
                    intent1.putExtra("notificationpanel_login",intent.getBooleanExtra("notificationpanel_login",fromNotification));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent1);
                }else
                    AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);

            }
        } else {
            XLog.e(TAG,"pi null cannot proceed");
        }

    }

}
