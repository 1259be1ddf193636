/*
 * Base activity that keeps a screen behind an AccountManager auth check and reports each outcome
 * to subclass callbacks. On every resume, authCheck reads the known users and asks for an auth
 * token, either for the single user or for "anonymous" with the full user list. AuthTokenCallback
 * then does one of three things: it launches the login or web-environment screen carried in the
 * result, records the already logged user, or reports a result through onLoginResult. Two
 * broadcast receivers handle context-change intents: one registered from create to destroy reports
 * logouts, and one registered from start to stop reruns the check or forwards availability and
 * authorization changes. Login screens started for a result come back through onActivityResult,
 * and onCreate must run before any tokenCheck because it fetches the AccountManager.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.LoginRespIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.AuthMode;

/**
 * Activity that supports Authentication to secure any application.
 * Usage:
 * 1. Implement the abstract methods in your application sub-class, e.g.
 *    - public abstract void onLoginResult(int result, LoginRespIntent.Params data);
 *    - public abstract void onAuthzChanged();
 *
 * 2. authCheck is called in onResume
 * 3. Optionally call login() if it is required that login() should be called separately triggered by another event
 */
public abstract class AbstractSecureActivity extends Activity {
    /**
     * Action of the fallback login activity, started for a result when no activity can handle the
     * web-environment login intent.
     */
    final static String XUP_LOGIN = "com.sec.android.common.alib.auth.activities.LoginActivity";

    private static final String AAP_ID = "AppId";

    private static final String TAG = "AbstractSecureActivity";

    private static final String TOKEN_CALLBACK = "AuthTokenCallback: Launching Login Activity ...";

    private static final String SHOWBYANDROID = "ShowByAndroidLui";

    /**
     * Request code used for every login screen started for a result; onActivityResult reacts only
     * to this code.
     */
    private static final int LOGIN_RESULT_CODE = 0xFF01;

    /**
     * Result passed to onLoginResult when a token already exists or a user is already logged in;
     * at -3 it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    protected static final int TOKEN_PRESENT = -3;

    protected static final int LOGOUT_FORCED_TIMEREXPIRED_RESULT_CODE = 0xFF03;

    protected static final int LOGOUT_FORCED_SESSIONREMOVED_RESULT_CODE = 0xFF04;

    /**
     * Part of the account name before the first '@', saved when a token is already present; being
     * static, it is shared by every instance of every subclass.
     */
    protected static String sAlreadyLoggedUser = "";

    /**
     * Assigned in onCreate and used by tokenCheck, so it is null until the activity is created.
     */
    private AccountManager mAccountManager;

    /**
     * Set only by login() and cleared once the callback has handled a login intent; while it is
     * false, a web-environment intent that is started directly gets the SHOWBYANDROID extra.
     */
    private boolean mIsLoginMethodCalled = false;


    /**
     * Broadcast receiver for session logout and auto logout
     *
     * @category BroadcastReceiver
     */
    private final BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The context-change intent is unwrapped into its parameters, and a broadcast without
            // parameters is ignored.
            AAContextChangedIntent aach = new AAContextChangedIntent(intent);
            AAContextChangedIntent.Params params = aach.getIntentParams();
            if (params == null) {
                XLog.d(TAG, "params null");
                return;
            }

            // Only session and automatic logout act here; every other cause falls through with no
            // effect.
            switch (params.mCause) {
                case AACC_SESSION_LOGOUT:
                case AACC_AUTO_LOGOUT:
                    XLog.i(TAG, "Logout received while apps are running");
                    // Reported as RESULT_OK; since this receiver stays registered until onDestroy,
                    // it also fires while the activity is stopped.
                    onLogoutResult(RESULT_OK);
                    break;
            }
        }
    };

    /**
     * Registered only between onStart and onStop, so these causes are acted on only while the
     * activity is started.
     */
    private final BroadcastReceiver mAACCRcvr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AAContextChangedIntent aach = new AAContextChangedIntent(intent);
            AAContextChangedIntent.Params params = aach.getIntentParams();

            if (params == null) {
                XLog.d(TAG, "params null");
                return;
            }

            // Login, token-invalid, user-invalid and auth-check causes all rerun the full
            // authCheck.
            switch (params.mCause) {
                case AACC_LOGIN: {
                    authCheck();
                    break;
                }
                case AACC_TOKEN_INVALID: {
                    authCheck();
                    break;
                }

                case AACC_USER_INVALID: {
                    authCheck();
                    break;
                }

                case AACC_AUTH_CHECK: {
                    authCheck();
                    break;
                }

                case AACC_AA_INITIALIZED: {
                    onAAAvailable();
                    break;
                }

                case AACC_AA_NOT_READY: {
                    // Uses the same rule as authCheck's null-list branch: only a known mode other
                    // than AM_BASIC reports the service as unavailable, while basic mode or no
                    // mode counts as a successful login.
                    String authMode = UserDetails.getAuthMode(getApplicationContext());

                    if (authMode != null && !authMode.equals(AuthMode.AM_BASIC.name())) {
                        onAANotAvailable();
                    } else {
                        XLog.i(TAG, "onAANotAvailable not required");
                        onLoginResult(RESULT_OK, null);
                        XLog.i(TAG, "authMode", authMode);
                    }
                    break;
                }

                case AACC_AUTHZ_CHANGED:
                    onAuthzChanged();
                    break;

                // A login-result broadcast causes no action here; login outcomes reach
                // onLoginResult through AuthTokenCallback and onActivityResult.
                case AACC_LOGIN_RESULT:
                    break;
            }
        }
    };

    /**
     * Process the webenv logout
     *
     * @param context Application context
     * @category Shared Method, Utility
     */
    public static void processWebEnvLogout(Context context) {
        XLog.i(TAG, "logout from ForwadTo");
        final Intent intent = new Intent();
        // The broadcast is marked with isFromForwadTo set to true and sent under the
        // AACC_WEBENV_LOGOUT cause.
        intent.putExtra("isFromForwadTo", true);
        AAContextChangedIntent.broadcast(TAG, context, AAContextChangedIntent.Cause.AACC_WEBENV_LOGOUT, intent);
    }

    /**
     * Starts the web environment login service with the given token and secret.
     *
     * @param token    access token
     * @param secret   access secret
     * @param password password passed on to the service
     * @param username unused
     * @param context  Application context
     * @category Static, Bundle Validation
     */
    public static void webEnvLogin(String token, String secret, String password, String username,
            Context context) {
        XLog.i(TAG, "process webEnvLogin");
        // Token and secret must be non-null and non-empty, and a context is required; password may
        // be null and username is never read.
        if (token != null && !token.isEmpty() && secret != null && !secret.isEmpty() && context != null) {
            Intent intent = new Intent();
            intent.setAction("com.sec.android.ngen.common.lib.auth.services.WebEnvIntentService");
            // Restricting the intent to the caller's own package means only a service inside that
            // app can receive the credentials.
            intent.setPackage(context.getPackageName());
            intent.putExtra("password", password);
            intent.putExtra("token", token);
            intent.putExtra("secret", secret);
            context.startService(intent);
        } else {
            XLog.i(TAG, "Data incomplete");
            // With incomplete data, a login-failed broadcast is sent when a context exists to send
            // it; otherwise the failure is only logged.
            if (context != null) {
                AAContextChangedIntent.broadcast(TAG, context, AAContextChangedIntent.Cause.AACC_XOA_LOGIN_FAILED);
            } else {
                XLog.i(TAG, "Context null");
            }
        }
    }

    /**
     * Override this method load web environment views
     *
     * @param intent Intent to be treated.
     * @category Abstract, Helper, ViewLoad
     */
    public void loadWebEnv(Intent intent) {
        // The default only logs; the auth flow calls it with null when no login screen is needed,
        // and with the login intent when the web environment is already in the foreground.
        XLog.i(TAG, "loadWebEnv called");
    }

    /**
     * Performs a token check. Configures the process based on number of users in the account manager. Passes AppId
     * (and the user list for several users) in the bundle. Without users, reports RESULT_OK.
     *
     * @category Shared Method, Helper, Invoker
     */
    protected void authCheck() {
        // A null list is handled by the auth-mode check at the end, while an empty list means no
        // login is required.
        List<String> userList = AAUtil.getUsers(this);

        if (userList != null) {
            // With no users, success is reported at once; neither size branch below then matches,
            // so no token is requested.
            if (userList.size() == 0) {
                XLog.i(TAG, "No Login required");
                loadWebEnv(null);
                onLoginResult(RESULT_OK, null);
            }

            // A single user is checked under its own account name, with the app id in the options.
            if (userList.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("com.sec.appId", getAppId());
                XLog.d(TAG, AAP_ID, getAppId());
                tokenCheck(userList.get(0), bundle);
            } else if (userList.size() > 1) {
                // Several users are checked under "anonymous", with the list passed as "userList";
                // the cast needs the list to be an ArrayList at run time.
                Bundle bundle = new Bundle();
                bundle.putString("com.sec.appId", getAppId());
                bundle.putStringArrayList("userList", (ArrayList) userList);
                tokenCheck("anonymous", bundle);
            }
        } else {
            String authMode = UserDetails.getAuthMode(getApplicationContext());
            // Example: a null mode or AM_BASIC gives onLoginResult(RESULT_OK, null), while any
            // other known mode calls onAANotAvailable.
            if (authMode != null && !authMode.equals(AuthMode.AM_BASIC.name())) {
                onAANotAvailable();
            } else {
                XLog.i(TAG, "onAANotAvailable not required");
                onLoginResult(RESULT_OK, null);
                XLog.i(TAG, "authMode", authMode);
            }
        }
    }

    /**
     * This method returns the appid of the client
     *
     * @category Public, Abstract
     */
    public abstract String getAppId();

    /**
     * Perform login into the device. Checks if some user is already logged in, to prevent additional login.
     * Configures the process based on passed user_initiated_login in bundle.
     *
     * @category Shared Method, Helper, Invoker
     */
    public void login() {
        XLog.i(TAG, "Login method called");
        // A non-null user name is reported as TOKEN_PRESENT without contacting the AccountManager.
        String username = UserDetails.getUserName(getApplicationContext());
        if (username != null) {
            XLog.i(TAG, "Some user is alrady logged in ");
            onLoginResult(TOKEN_PRESENT, null);
        } else {
            mIsLoginMethodCalled = true;
            Bundle bundle = new Bundle();
            // The flag reaches the authenticator through the getAuthToken options, and the
            // callback reads it back from the returned login intent.
            bundle.putBoolean("user_initiated_login", true);
            tokenCheck("anonymous", bundle);
        }
    }

    /**
     * Return the result of login()
     *
     * @param result result code of the login
     * @param data   login response parameters, may be null
     * @category Public, Abstract
     */
    public abstract void onLoginResult(int result, LoginRespIntent.Params data);

    /**
     * This method returns result of logout()
     *
     * @category Public, Abstract
     */
    public abstract void onLogoutResult(int result);

    /**
     * This method indicates AA available to serve clients.
     *
     * @category Protected, Abstract
     */
    protected abstract void onAAAvailable();

    /**
     * This method indicates AA going down or not available to serve clients.
     *
     * @category Protected, Abstract
     */
    protected abstract void onAANotAvailable();


    /**
     * This method is called when AACC_AUTHZ_CHANGED is broadcasted
     *
     * @category Public, Abstract
     */
    public abstract void onAuthzChanged();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logout receiver stays active from create to destroy and receives only broadcasts
        // from senders holding the context-change permission.
        registerReceiver(mLogoutReceiver, AAContextChangedIntent.getIntentFilter(), AAContextChangedIntent.PERMISSION, null);
        // Must be set before tokenCheck runs; onResume follows onCreate, so it is ready for the
        // first authCheck.
        mAccountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        XLog.i(TAG, "onActivityResult", resultCode);
        // Only LOGIN_RESULT_CODE is handled, and any other request code is ignored.
        switch (requestCode) {
            case LOGIN_RESULT_CODE:
                // An OK result that carries data, or a cancelled login, reaches onLoginResult.
                // Every other result is only logged.
                if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                    LoginRespIntent.Params params;
                    if (intent != null) {
                        LoginRespIntent lri = new LoginRespIntent(intent);
                        params = lri.getIntentParams();
                    } else if (resultCode == RESULT_CANCELED) {
                        params = null;
                    } else {
                        // For example, RESULT_OK with a null intent returns here without any
                        // callback.
                        return;
                    }
                    onLoginResult(resultCode, params);
                    return;
                }
                XLog.i(TAG, "bundle is null");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XLog.i(TAG, "abstractSecureActivity onDestroy");
        // Matches the registration in onCreate, so the logout receiver is released exactly once.
        unregisterReceiver(mLogoutReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onActivityResult when a login screen closes, so a reported login
        // result can be followed by a fresh check.
        authCheck();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered again on every start and released on every stop, so AA broadcasts sent while
        // the activity is stopped are not received.
        registerReceiver(mAACCRcvr, AAContextChangedIntent.getIntentFilter(), AAContextChangedIntent.PERMISSION, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XLog.i(TAG, "abstractSecureActivity onstop");
        unregisterReceiver(mAACCRcvr);
    }

    /**
     * API for checking whether a valid auth token is present for the account, requested through the AccountManager.
     *
     * @param accountName Username for identifying owner of the access token.
     * @param args        options passed as bundle args
     * @category AuthZChecker, Invoker
     */
    public void tokenCheck(String accountName, Bundle args) {
        // Builds an account of the library's account type, and the same string also serves as the
        // auth token type.
        final Account account = new Account(accountName, "com.sec.android.ngen.common.lib.auth");
        try {
            // notifyAuthFailure is false, so an authenticator that needs user input returns a
            // KEY_INTENT in the bundle instead of posting a notification; with a null handler the
            // callback runs on the main thread.
            mAccountManager.getAuthToken(account, "com.sec.android.ngen.common.lib.auth", args, false,
                    new AuthTokenCallback(), null);
        } catch (IllegalArgumentException e) {
            // A rejected argument here is only logged, and no login result is reported for it.
            XLog.w(TAG, e.getMessage());
        }
    }

    /**
     * This class is a callback used to pass the result of getAuthToken back to the activity.
     **/
    private class AuthTokenCallback implements AccountManagerCallback<Bundle> {

        /**
         * Message placed in the cancel parameters when handling the result throws.
         */
        private static final String EXCEPTION = "Exception occured";

        @Override
        public void run(AccountManagerFuture<Bundle> result) {
            // Every exception in the body ends in the catch at the bottom, which reports a cancel
            // followed by RESULT_OK.
            try {
                if (result == null) {
                    XLog.i(TAG, "result null");
                    // A missing future counts as no login needed; success is reported before the
                    // web environment is loaded.
                    onLoginResult(RESULT_OK, null);
                    loadWebEnv(null);
                    return;
                }

                // Operation, authenticator and IO errors thrown by getResult reach the catch
                // below.
                Bundle bundle = result.getResult();
                if (bundle == null) {
                    XLog.i(TAG, "bundle null");
                    XLog.i(TAG, "No auth required");
                    onLoginResult(RESULT_OK, null);
                    loadWebEnv(null);
                    return;
                }

                // Bundle keys are checked in order: a login intent, then an existing token, then
                // an error message; a bundle with none of them counts as no login needed.
                if (bundle.containsKey(AccountManager.KEY_INTENT)) {
                    XLog.d(TAG, TOKEN_CALLBACK);
                    String authMode = UserDetails.getAuthMode(getApplicationContext());

                    if (bundle.getParcelable(AccountManager.KEY_INTENT) != null) {
                        Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);

                        if (intent == null) {
                            XLog.i(TAG, "intent null");
                            onLoginResult(RESULT_CANCELED, new LoginRespIntent.Params(null, null, null, null, null,
                                    null, "No intent found to handle"));
                            loadWebEnv(null);
                            onLoginResult(RESULT_OK, null);
                            return;
                        } else {
                            XLog.i(TAG, "getAppId()", getAppId());
                            // Login is refused when service mode is in the foreground, or when the
                            // app id is "-1" and the auth mode is AM_DEVICE; both cases report
                            // RESULT_CANCELED with "Device mode error".
                            if (AAUtil.isServiceModeInForeground(getApplicationContext()) || (getAppId() != null
                                && getAppId().equals("-1") && authMode != null && authMode
                                .equals(AuthMode.AM_DEVICE.name()))) {
                                XLog.e(TAG, "If service mode/web env /xoa is in foreground ");
                                onLoginResult(RESULT_CANCELED,
                                        new LoginRespIntent.Params(null, null, null, null, null, null,
                                                "Device mode error"));
                                loadWebEnv(null);
                                return;
                            } else {
                                // Printer info is required before any launch; without it nothing
                                // is started and no result is reported.
                                PrinterInfo pi = LSMContentProviderHelper.getPrinter(getApplicationContext());
                                boolean isUserInitiated = intent.getBooleanExtra("user_initiated_login",
                                        false);
                                boolean isNotificationPanelLaunched = intent.getBooleanExtra("notificationpanel_login",
                                        false);
                                // With no_result set, the intent is loaded or started without
                                // waiting for a result; otherwise isLoginPageNotPresent chooses
                                // between a plain start and a start for result.
                                Boolean noresult = intent.getBooleanExtra("no_result", false);
                                XLog.i(TAG, "NoResult", noresult);
                                if (pi != null) {
                                    if (noresult == true) {
                                        XLog.i(TAG, "webenv activity launched");
                                        try {
                                            // When the web environment is already showing, it
                                            // takes the intent itself instead of a new activity
                                            // being started.
                                            if (AAUtil.isWebEnvInForeground(getApplicationContext())) {
                                                loadWebEnv(intent);
                                            } else {
                                                // A launch that did not come from login() is marked
                                                // SHOWBYANDROID.
                                                if (!mIsLoginMethodCalled) {
                                                    intent.putExtra(SHOWBYANDROID, true);
                                                }
                                                startActivity(intent);
                                            }
                                        } catch (ActivityNotFoundException a) {
                                            XLog.i(TAG, "Activity not found exception webenv", a);
                                            XLog.i(TAG, "Starting default intent");
                                            // The fallback screen gets the username, the token
                                            // type and both login flags; each flag defaults to the
                                            // value read from the same intent earlier.
                                            Intent def = new Intent(XUP_LOGIN);
                                            def.putExtra("username",
                                                    intent.getStringExtra("username"));
                                            def.putExtra("authtokenType",
                                                    intent.getStringExtra("authtokenType"));
                                            def.putExtra("user_initiated_login",
                                                    intent.getBooleanExtra("user_initiated_login",
                                                            isUserInitiated));
                                            def.putExtra("notificationpanel_login",
                                                    intent.getBooleanExtra("notificationpanel_login",
                                                            isNotificationPanelLaunched));
                                            startActivityForResult(def, LOGIN_RESULT_CODE);
                                        }
                                    } else if (intent.getBooleanExtra("isLoginPageNotPresent", false)) {
                                        XLog.i(TAG, "Starting login progress..");
                                        startActivity(intent);
                                    } else {
                                        // The outcome of this screen comes back through
                                        // onActivityResult under LOGIN_RESULT_CODE.
                                        startActivityForResult(intent, LOGIN_RESULT_CODE);
                                    }
                                } else {
                                    XLog.i(TAG, "pi null from lsm");
                                }
                                // Cleared whether or not a screen was started, so the next launch
                                // that does not come from login() is marked again.
                                mIsLoginMethodCalled = false;
                            }
                        }
                    }
                } else if (bundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
                    String accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);

                    if (accountName == null) {
                        XLog.i(TAG, "accountName null");
                        return;
                    }

                    // Example: "user@domain" stores "user", and a name with no '@' is stored
                    // whole.
                    String[] alreadyLogin = accountName.split("@");

                    if (alreadyLogin == null) {
                        XLog.i(TAG, "alreayLogin null");
                        return;
                    }

                    sAlreadyLoggedUser = alreadyLogin[0];
                    loadWebEnv(null);
                    // An existing token loads the web environment without an intent and then
                    // reports TOKEN_PRESENT.
                    onLoginResult(TOKEN_PRESENT, null);
                    return;
                } else if (bundle.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
                    XLog.e(TAG, "Error getting AuthToken. Message = ", bundle.getString(AccountManager
                            .KEY_ERROR_MESSAGE));
                    // Reported twice, first as a cancel carrying the error message and then as
                    // RESULT_OK with null params; subclasses receive both calls in that order.
                    onLoginResult(RESULT_CANCELED, new LoginRespIntent.Params(null, null, null, null, null, null,
                            bundle.getString(AccountManager.KEY_ERROR_MESSAGE)));
                    onLoginResult(RESULT_OK, null);
                    loadWebEnv(null);
                } else {
                    XLog.i(TAG, "No Login required");
                    loadWebEnv(null);
                    onLoginResult(RESULT_OK, null);
                }
            } catch (Exception e) {
                // This includes exceptions thrown by subclass callbacks: the web environment loads
                // without an intent, then a cancel with EXCEPTION is reported, followed by
                // RESULT_OK.
                XLog.i(TAG, "Exception while callback", e.getMessage());
                loadWebEnv(null);
                onLoginResult(RESULT_CANCELED, new LoginRespIntent.Params(null, null, null, null, null, null,
                        EXCEPTION));
                onLoginResult(RESULT_OK, null);
            }
        }
    }
}
