/*
 * Runs as a background intent service that decides, for each incoming intent, how a login should
 * be started, and starts it. App-installer requests launch the installer login activity directly.
 * The "fdi" origin and the quick-menu login and logout actions go through login(). Home and widget
 * requests go through authCheck(), which picks an account from the list of users. Any other
 * request opens the login activity directly unless a user is already logged in. The token paths
 * ask AccountManager for an auth token, and AuthTokenCallback launches the login intent it
 * returns, or reports failure through onAANotAvailable.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.AuthMode;

public class NotificationPanelLogin extends IntentService {

    private static final String ISFROM = "isFrom";

    private static final String TOKEN_CALLBACK =
            "AuthTokenCallback: Launching Login Activity ...";

    private static final String APP_ID = "appId";

    private static final String TAG = "AA";

    /**
     * Action value compared with the "isFrom" extra; it routes to login(), and it is the only
     * origin for which onAANotAvailable broadcasts a toast message.
     */
    private static final String LOGIN = "net.xoaframework.intent.action.LOGIN_CLICKED";

    /**
     * Also routes to login() in onHandleIntent, so a quick-menu logout click that reaches this
     * service starts a login when nobody is logged in.
     */
    public static final String LOGOUT_QUICKMENU =
            "net.xoaframework.intent.action.LOGOUT_CLICKED";

    private static final String NOTIFICATION_PANEL_LOGIN =
            "NotificationPanelLoginService";

    /**
     * Used as an intent action string, both for the direct launch in onHandleIntent and for the
     * fallback launch in AuthTokenCallback.
     */
    static final String XUP_LOGIN =
            "com.sec.android.common.alib.auth.activities.LoginActivity";

    static final String XUP_LOGIN_APPINSTALLER =
            "com.sec.android.common.alib.auth.activities.AppInstallerLoginActivity";

    /**
     * Fetched again at the start of every onHandleIntent, so tokenCheck must not run before an
     * intent has been handled.
     */
    private AccountManager mAccountManager;

    /**
     * These request fields are overwritten by each handled intent; mIsFrom and mAppId become null
     * when their extras are absent.
     */
    private boolean mIsHomeLogin = false;

    private String mIsFrom = "";

    private String mAppId = "";

    private boolean mIsFromWidget = false;

    /**
     * Default web login path, put under WEBURL_WEBENV when the callback decides the web
     * environment needs a starting URL.
     */
    public static final String XOA_WEB = "/aa/spring_security_login";

    public static final String WEBURL_WEBENV = "WEB_URL";

    public NotificationPanelLogin() {
        super(NOTIFICATION_PANEL_LOGIN);
    }

    /**
     * The account is chosen from the number of users AAUtil reports. A null list means the
     * authentication service is unavailable. Zero users are only logged, and no token is
     * requested. One user means that user's own account, plus the app id when the request came
     * from a widget. Several users, for example ["a", "b"], mean the "anonymous" account with the
     * whole list passed in the options.
     */
    private void authCheck() {
        List<String> userList = AAUtil.getUsers(this);
        if (userList != null) {
            if (userList.size() == 0) {
                XLog.i(TAG, "Basic mode login no call back");
            }
            if (userList.size() == 1) {
                Bundle options = new Bundle();
                String accountName = userList.get(0);
                if (mIsFromWidget) {
                    XLog.i(TAG, "Adding app id for widget login");
                    options.putString("com.sec.appId", mAppId);
                    options.putBoolean("isFromWidget", true);
                }
                tokenCheck(accountName, options);
            } else if (userList.size() > 1) {
                Bundle options = new Bundle();
                // The cast requires the list returned by AAUtil.getUsers to be an ArrayList; any
                // other List type throws ClassCastException here.
                options.putStringArrayList("userList", (ArrayList<String>) userList);
                String accountName = "anonymous";
                tokenCheck(accountName, options);
            }
        } else {
            onAANotAvailable(mIsFrom);
        }
    }

    /**
     * Account type and token type are the same string. Passing notifyAuthFailure=false makes the
     * authenticator return its login intent inside the result bundle, where the callback picks it
     * up, instead of posting a notification. A null handler runs the callback on the main thread.
     * An IllegalArgumentException is only logged, so no callback runs and no toast appears.
     */
    private void tokenCheck(String accountName, Bundle options) {
        Account account = new Account(accountName, "com.sec.android.ngen.common.lib.auth");
        try {
            mAccountManager.getAuthToken(account, "com.sec.android.ngen.common.lib.auth",
                    options, false, new AuthTokenCallback(),
                    null);
        } catch (IllegalArgumentException e) {
            XLog.w(TAG, e.getMessage());
        }
    }

    /**
     * Login the user when app is clicked or through quick menu in NW App
     */
    public void login() {
        // Both quick-menu actions and the fdi flow stop here when a user name is already stored,
        // so no second login is started.
        if(UserDetails.getUserName(getApplicationContext())!= null) {
            XLog.i(TAG, "Some user is alrady logged in ");
            return;
        }

        XLog.i(TAG, "NotificationPanelLogin login");
        String accountName = null;
        Bundle options = new Bundle();
        // The fdi origin wins over the home flag. Any other non-home request is marked as a
        // notification-panel login. A home request reaching this method returns without asking for
        // a token.
        if("fdi".equals(mIsFrom))
        {
            accountName = "anonymous";
            options.putBoolean("FromFdi", true);
        }
        else if( !mIsHomeLogin ) {
            accountName = "anonymous";
            options.putBoolean("notificationpanel_login", true);
        }
        else {
            return;
        }
        tokenCheck(accountName, options);
    }

    /**
     * Show Toast when AA isnot available
     */
    protected void onAANotAvailable(String isFrom) {
        XLog.i(TAG, "AA Not available");
        if (isFrom != null && isFrom.equals(LOGIN)) {
            XLog.i(TAG, "Sending AA_NOT_AVAILABLE broadcast");
            Intent messageBroadcastIntent =
                    new Intent("net.xoaframework.intent.action.AAToast");
            messageBroadcastIntent.putExtra("AAToast",
                    "Authentication Service not ready .Plz retry after some time.");
            Context context = getApplicationContext();
            context.sendBroadcast(messageBroadcastIntent);
        }
    }

    /**
     * Handles the asynchronous getAuthToken result. Because it can run after the service has taken
     * the next intent and overwritten the fields, it copies the request's origin and home flag
     * when it is constructed.
     */
    private class AuthTokenCallback implements AccountManagerCallback<Bundle> {

        // Origin of the request this callback belongs to, taken when the request is made.
        private final String mRequestIsFrom = mIsFrom;

        private final boolean mRequestIsHomeLogin = mIsHomeLogin;

        /**
         * Nothing is launched when no printer info is available. FLAG_ACTIVITY_NEW_TASK is
         * required because the activity is started from the application context rather than from
         * an activity.
         */
        private void runHelper(Intent intent) {
            if (LSMContentProviderHelper.
                    getPrinter(getApplicationContext()) != null) {
                //Start the Login dialog
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XLog.d(TAG, "Starting login activity");
                try {
                    boolean isFromSI = intent.getBooleanExtra("user_initiated_login", false);
                    boolean isUserInitiatedLogin = intent.getBooleanExtra("user_initiated_login", false);

                    boolean isFromWebEnv = intent.getBooleanExtra("isFromWebEnv",
                            false);
                    XLog.i(TAG, "isFromWebEnv", isFromWebEnv);
                    // A login screen already in the foreground blocks the launch unless the origin
                    // is fdi. Separately, a home login is skipped when the web environment is
                    // already in front.
                    if(!("fdi".equals(mRequestIsFrom)) && AuthUtil.isLoginActivityInForeground(getApplicationContext()))
                    {
                        XLog.i(TAG, "Login activity or web env in foreground skipping the launch");
                        return;
                    }
                    else if(mRequestIsHomeLogin && AAUtil.isWebEnvInForeground(getApplicationContext()))
                    {
                        XLog.i(TAG, "Web env already launched no need now");
                        return;
                    }
                    String authMode = UserDetails.getAuthMode(getApplicationContext());
                    // The default URL is added in two cases: a web-environment intent with a
                    // known, non-device auth mode, or device auth mode together with a
                    // user-initiated login. For example, mode AM_DEVICE with
                    // user_initiated_login=true gets XOA_WEB. A null auth mode never gets it.
                    if((isFromWebEnv && authMode != null && !authMode.equals(AuthMode.AM_DEVICE.name())) || (AuthMode.AM_DEVICE.name().equals(authMode) && (isFromSI || isUserInitiatedLogin)))
                    {

                        XLog.i(TAG, "sending default url");
                        intent.putExtra(WEBURL_WEBENV, XOA_WEB);
                    }
                    intent.putExtra("isFdi", "fdi".equals(mRequestIsFrom));

                    // Only the top task is inspected. The intent is started only when that task's
                    // top activity is known and is not the login page, so a null ActivityManager
                    // or missing task information launches nothing.
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    if (am != null) {
                        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                        if (taskInfo != null && taskInfo.get(0) != null && taskInfo.get(0).topActivity != null) {

                            String currentActivityStr = taskInfo.get(0).topActivity.getClassName();
                            XLog.i(TAG, "[locale]Class:", currentActivityStr);
                            // Only launch when the login page is not already on top
                            if (currentActivityStr != null && !currentActivityStr.equals("com.sec.android.common.alib.auth.activities.LoginPageActivity")) {
                                getApplicationContext().startActivity(intent);
                            }
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    // The fallback runs when the authenticator's intent has no matching activity.
                    // If a login screen is already shown (and the origin is not fdi), it is asked
                    // to refresh through a context-changed broadcast instead of being opened
                    // again.
                    XLog.i(TAG, "Activity not found exception webenv", e.getMessage());
                    XLog.i(TAG, "Starting default intent");
                    if(!("fdi".equals(mRequestIsFrom)) && AuthUtil.isLoginActivityInForeground(getApplicationContext()))
                    {
                        AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);
                        return;
                    }
                    // Rebuilds a plain login intent that carries over only the username, the token
                    // type and the two login-origin flags.
                    Intent aaIntent = new Intent(XUP_LOGIN);
                    aaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    aaIntent.putExtra("username", intent.getStringExtra("username"));
                    aaIntent.putExtra("authtokenType", intent.getStringExtra("authtokenType"));
                    aaIntent.putExtra("user_initiated_login", intent.getBooleanExtra("user_initiated_login", false));
                    aaIntent.putExtra("notificationpanel_login", intent.getBooleanExtra("notificationpanel_login", false));
                    getApplicationContext().startActivity(aaIntent);
                }
            } else {
                XLog.d(TAG, "updisconnected cannot");
            }
        }

        /**
         * getResult() is called from inside the callback, after the request has finished. A
         * returned KEY_INTENT leads to the login launch. A ready token is only logged. An error
         * message, or any exception (cancellation, authenticator or IO failure), is reported
         * through onAANotAvailable using the origin captured for this request.
         */
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            //Extract the AccountManager bundle containing the auth token or
            //Intent to start the Login dialog.
            try {
                Bundle bundle = future.getResult();
                if (bundle.containsKey(AccountManager.KEY_INTENT)) {
                    //Under-the-hood starting of Login dialog
                    XLog.d(TAG, TOKEN_CALLBACK);
                    Parcelable parcelable = bundle.
                            getParcelable(AccountManager.KEY_INTENT);
                    if (parcelable != null) {
                        Intent intent = (Intent) parcelable;
                        if (intent != null) {
                            runHelper(intent);
                        }
                    }
                } else {
                    if (bundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
                        XLog.i(TAG, "Not Reachable");
                    } else if (bundle.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
                        XLog.e(TAG, "Error getting AuthToken. Message = ",
                                bundle.getString(AccountManager.KEY_ERROR_MESSAGE));
                        onAANotAvailable(mRequestIsFrom);
                    }
                }
            } catch (Exception e) {
                onAANotAvailable(mRequestIsFrom);
                XLog.i(TAG, "Exception while callback", e.getMessage());
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        XLog.i(TAG, "HANDLING LOGIN");
        mAccountManager = AccountManager.get(this);
        if(intent != null)
        {
            mIsHomeLogin = intent.getBooleanExtra(
                    "IsHomeLogin", false);
            mAppId = intent.getStringExtra(APP_ID);
            mIsFromWidget = intent.getBooleanExtra("isFromWidget", false);
            mIsFrom = intent.getStringExtra(ISFROM);
        }
        XLog.i(TAG, "NotificationPanelLogin - mIsFrom", mIsFrom);

        // The app-installer path bypasses every other route and the logged-in check, and passes
        // admin_only through to the installer login activity.
        Boolean isFromAppInstaller = intent.getBooleanExtra("isFromAppInstaller",false);
        if(isFromAppInstaller){
            boolean is_adminOnly = intent.getBooleanExtra("admin_only",false);
            XLog.i(TAG, "Login method called for appinstaller",is_adminOnly);
            Intent i = new Intent(XUP_LOGIN_APPINSTALLER);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("isFromAppInstaller", true);
            i.putExtra("admin_only", is_adminOnly);
            startActivity(i);
            return;

        }
        // Routing is checked in a fixed order: fdi first, then the quick-menu actions, then the
        // home or widget flags, and finally the direct launch.
        if("fdi".equals(mIsFrom))
        {
            //For FDI flow
            XLog.i(TAG, "Copy App Login for FDI");
            login();
        }
        else if (mIsFrom != null && (mIsFrom.equals(LOGIN) || mIsFrom.equals(LOGOUT_QUICKMENU))) {
            //Quick menu login invoked
            XLog.i(TAG, "Notification panel login");
            login();
        }
        else if (mIsHomeLogin || mIsFromWidget) {
            XLog.i(TAG, "Widget or home requires login");
            authCheck();
        }
        else {
            XLog.i(TAG, "user initiated login/ webenv login");
            if(UserDetails.getUserName(getApplicationContext()) != null) {
                XLog.i(TAG, "Some user is alrady logged in ");
                return;
            }
            // The direct launch skips the AccountManager round trip. notificationpanel_login is
            // set for every origin except "WebEnv", including a null origin.
            Intent i = new Intent(XUP_LOGIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.putExtra("authtokenType", "com.sec.android.ngen.common.lib.auth");
            if(!("WebEnv".equals(mIsFrom))){
                i.putExtra("notificationpanel_login", true);
            }
            getApplicationContext().startActivity(i);
        }
    }
}
