/*
 * Decides whether a user must log in, and builds the intents that start login and logout screens.
 * getLoginIntent maps the login page from LoginPages to the default login activity, to the web-env
 * activity for paths starting with "/", or to the activity named by XOA_WEB_ENV_INTENT for strings
 * starting with "h". uponAccess answers each access from the auth mode and the Fdi blocking check.
 * In application mode it also uses the first usable entry point of the app, found through
 * checkAppRequiresAuth. afterModelUpdate and fdiCheck act instead of answering: they start a login
 * activity, start the app-list service or broadcast an AAContextChangedIntent cause.
 */
package com.sec.android.ngen.common.lib.auth.utils;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent.Cause;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.LoginPages;
import com.sec.android.ngen.common.lib.auth.model.Providers;
import com.sec.android.ngen.common.lib.auth.model.entry.AppEntry;
import com.sec.android.ngen.common.lib.auth.services.AppListUpdater;

import java.util.List;
import java.util.Map;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.appmgtext.apps.App;
import net.xoaframework.ws.v1.appmgtext.apps.AppEntryPoint;
import net.xoaframework.ws.v1.authc.providers.AuthMode;

public class LoginCheck {
    static final String TAG = "AA";
    /**
     * XUP_LOG_OUT and XUP_LOGIN name the logout and login activity actions, while XUP_LOGOUT is
     * the action of the forced-logout intent.
     */
    static final String XUP_LOG_OUT = "com.sec.android.common.alib.auth.activities.LogoutActivity";
    static final String XUP_LOGIN = "com.sec.android.common.alib.auth.activities.LoginActivity";
    static final String XUP_LOGOUT = "com.sec.android.ngen.common.lib.auth.services.XupLogout";

    /**
     * isSyncThru is set true on the login intent when the login page equals SYNC_THRU_UI. UiTheme
     * carries the page theme as a JSON string.
     */
    public static final String ISSYNCTHRU = "isSyncThru";
    public static final String UITHEME = "UiTheme";

    private static final String XOA_WEB_ENV_INTENT = "com.sec.android.ngen.common.alib.xoawebenvlib.activity.XoaWebActivity";

    /**
     * Compared with the trimmed login page by exact equality. A page naming this class keeps the
     * default login intent and only adds the isSyncThru flag.
     */
    static final String SYNC_THRU_UI = "net.xoaframework.ui.local.android.systemview.SyncThruLoginActivity";
    public static final String XOA_WEB = "/aa/spring_security_login";
    public static final String HTTP = "http";
    public static final String XOA = ".xoa";
    /**
     * Extra keys that hold the login URL: WEB_URL for the web-env intent and xoaweb_url for the
     * XOA web intent.
     */
    public static final String WEBURL_WEBENV = "WEB_URL";
    public static final String WEBURL = "xoaweb_url";
    /**
     * Application name.
     */
    public static String sAppName = "";

    /**
     * This method returns an intent for forced logout.
     * 
     * @return Intent
     */
    public static Intent getLogoutForcedIntent() {
        return new Intent(XUP_LOGOUT);
    }

    /**
     * This method returns an intent to launch activity for logout.
     * 
     * @param pages
     *            is the LoginPages data received from device.
     * @return Intent
     */
    public static Intent getLogoutIntent(LoginPages pages) {
        // Returns the same logout-activity intent whatever pages holds, null included.
        return new Intent(XUP_LOG_OUT);
    }

    /**
     * This method returns an intent to launch activity for Login.
     * 
     * @param pages
     *            is the LoginPages data received from device.
     * @return Intent
     */
    public static Intent getLoginIntent(LoginPages pages) {
        // Starts from the default login action, and the page string then picks the target. For
        // example, "/aa/spring_security_login" gives the web-env intent with WEB_URL set to that
        // path, and a string beginning with "http" gives the XOA web intent. Any other non-null
        // string keeps the default intent.
        String webUrlBasic = XUP_LOGIN;
        Intent intent = new Intent(webUrlBasic);
        if (pages == null) {
            XLog.i(TAG, "pages null returning default");
            return intent;
        }
        String str = pages.getLoginPage();
        XLog.i(TAG, " Login URL is : ", str);
        if (str != null) {
            // Trimming first stops surrounding whitespace from defeating the equality and prefix
            // tests below.
            str = str.trim();
            if (str.equals(SYNC_THRU_UI)) {
                intent.putExtra(ISSYNCTHRU, true);
            } else if (str.startsWith("/")) {
                webUrlBasic = str;
                XLog.i(TAG, "XOA-E: ", webUrlBasic);
                intent = LoginCheck.getWebEnvIntent(webUrlBasic);
            } else if (str.startsWith("h")) {
                webUrlBasic = str;
                XLog.i(TAG, "XOA-Web : ", webUrlBasic);
                intent = LoginCheck.getXOAWebEnvIntent(webUrlBasic);
            }
            // The theme bundle is added to whichever intent was chosen, so the web targets receive
            // UiTheme too. A null login page skips this step and returns the bare default intent.
            Bundle bundle = new Bundle();
            if (pages.getmUITheme() != null) {
                XLog.i(TAG, "Sending theme as", pages.getmUITheme().getJsonString());
                bundle.putString(UITHEME, pages.getmUITheme().getJsonString());
            }
            intent.putExtras(bundle);
        } else {
            XLog.i(TAG, "pages null returning default");
        }
        return intent;

    }

    public static Intent getWebEnvIntent(String loginPage) {
        Intent intent = new Intent("com.sec.android.ngen.common.alib.webenvlib.activity.WebEnv");
        // NEW_TASK lets the activity be started from a non-activity context such as a service or
        // receiver, as Android requires.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XLog.i(TAG, "url is", loginPage);
        intent.putExtra(WEBURL_WEBENV, loginPage);
        // This intent sets three boolean extras; the XOA web intent below sets only isFromAA and
        // no_result.
        intent.putExtra("isFromAA", true);
        intent.putExtra("no_result", true);
        intent.putExtra("isFromWebEnv", true);
        return intent;
    }

    public static Intent getXOAWebEnvIntent(String loginPage) {
        Intent intent = new Intent(XOA_WEB_ENV_INTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WEBURL, loginPage);
        intent.putExtra("isFromAA", true);
        intent.putExtra("no_result", true);
        return intent;

    }

    /**
     * This method is called when user tries to access the application.
     * 
     * @return true if authetication needed else false
     */
    public static boolean uponAccess(Providers providers, Account mAccount, Bundle options, Context context) {
        // A null providers object means no authentication is asked for.
        if (providers == null) {
            XLog.i(TAG, "providers null");
            return false;
        }
        AuthMode mAuthMode = providers.get().getAuthMode();
        XLog.i(TAG, "Check login upon access w/AuthMode : ", mAuthMode);
        boolean requiresAuth = false;

        // The Fdi blocking check runs before the mode test, so it forces true in every auth mode,
        // AM_BASIC included.
        if (providers.isFdiBlockingScreenLaunchReqd(context)) {
            return true;
        }
        // AM_BASIC only logs and leaves the result false, and AM_DEVICE requires authentication
        // for every access. Any other mode, null included, falls through to false.
        if (mAuthMode == AuthMode.AM_BASIC) {
            XLog.w(TAG, "AuthMode.AM_BASIC");
        } else if (mAuthMode == AuthMode.AM_DEVICE) {
            requiresAuth = true;
        } else if (mAuthMode == AuthMode.AM_APPLICATION) {
            // Application mode needs the app id under the key com.sec.appId. Without options or
            // without that key, the answer is false.
            if ((null == options) || (null == options.getString("com.sec.appId"))) {
                XLog.w(TAG, "Options is null.  No AppId passed, returning Null");
                return false;
            }
            String appId = options.getString("com.sec.appId");
            requiresAuth = checkAppRequiresAuth(appId);
            XLog.i(TAG, "App with Id ", appId, requiresAuth ? " requires Auth" : " does not require Auth");
        }
        return requiresAuth;
    }
    
    /**
     * This method will check for the authentication of FDI for Accounting
     * @param context
     */
    public static void fdiCheck(Context context) {
        //close progress dialog
        Intent intent = new Intent("com.sec.android.action.FDIProgress.dismiss");
        XLog.i(TAG, "Dismiss FDI progress bar");
        // The dismiss broadcast goes out before any check, so the progress indicator closes even
        // when providers is null or Fdi is disabled.
        context.sendBroadcast(intent);
        Providers providers = AuthenticationApplication.getModel().getProviders();
        XLog.i(TAG, "FDI credit value is : ", UserDetails.hasFdiCredits(context));
        if (providers != null && providers.isFdiEnabled()) {
            boolean isFdiScreenReqd = providers.isFdiBlockingScrLaunchReqd(context);
            // The result of isFdiBlockingScrLaunchReqd is stored through AAUtil before it is acted
            // on, so the stored flag reflects this call whether or not a login screen opens.
            AAUtil.setIsFdiScreenReqdSP(isFdiScreenReqd, context);
            // A login screen opens only when blocking is required and UserDetails returns no user
            // name. Otherwise a cancel-login cause is broadcast.
            if (isFdiScreenReqd && UserDetails.getUserName(context) == null) {
                XLog.i(TAG, "FDI login for basic mode", UserDetails.getUserName(context));
                XLog.i(TAG, "LoginCheck - launching login screen");
                Intent loginAct = new Intent("com.sec.android.common.alib.auth.activities.LoginActivity");
                // NEW_TASK permits the launch from a plain context, and CLEAR_TOP removes any
                // activities above an existing login activity in its task.
                loginAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // isFdi is added only when AuthUtil reports copy in the foreground and providers
                // says copy blocking is required.
                if (AuthUtil.isCopyinForeground(context) && providers.isFdiBlockingScreencopyReqd(context)) {
                    loginAct.putExtra("isFdi", true);
                }
                context.startActivity(loginAct);
            } else {
                XLog.i(TAG, "Canceling login screen!!");
                AAContextChangedIntent.broadcast("AA", context, Cause.AACC_CANCEL_LOGIN);
            }
        } else {
            XLog.e(TAG, "Either providers is null or fdi not enabled");
        }
    }

    /**
     * This method called after the model manager is called for a particular
     * application.
     * 
     * @param providers
     *            give a providers
     * @param pages
     *            is the login page retrieved from model
     * @param context
     *            is the activity context who called
     * @return false if the application list is still being loaded, else true
     */
    public static boolean afterModelUpdate(Context context, Providers providers, LoginPages pages) {

        try {
            // isContinue stays true on every path except the application-mode branch that starts
            // the app-list load.
            boolean isContinue = true;
            // Missing pages, providers or provider data skips all actions and returns true.
            if (pages != null && providers != null && providers.get() != null) {
                String str = pages.getLoginPage();
                AuthMode mAuthMode = providers.get().getAuthMode();
                if (mAuthMode == null) {
                	XLog.i(TAG, "authmode null");
                    return true;
                }
                XLog.i(TAG, "Check login after the model update w/AuthMode : ", mAuthMode);

                if (mAuthMode == AuthMode.AM_BASIC) {
                    // In AM_BASIC a login screen starts only when the Fdi blocking check asks for
                    // it. SINGLE_TOP reuses a login activity already at the top rather than
                    // stacking another.
                    if (providers.isFdiBlockingScreenLaunchReqd(context)) {
                        XLog.i(TAG, "FDI login for basic mode");
                        Intent loginAct = new Intent("com.sec.android.common.alib.auth.activities.LoginActivity");
                        loginAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(loginAct);
                    } else {
                        AAContextChangedIntent.broadcast("AA", context, Cause.AACC_CANCEL_LOGIN);
                    }

                } else if (mAuthMode == AuthMode.AM_DEVICE) {
                    // Device mode has three outcomes. A logged-in user means nothing is sent. A
                    // null page, or one not starting with "/", broadcasts an auth check. A path
                    // such as "/aa/spring_security_login" is wrapped in a web-env intent that
                    // rides inside the login broadcast instead of being started here.
                    if (UserDetails.getUserName(context) != null) {
                    	XLog.i(TAG, "Some user already logged in");
                    	XLog.i(TAG, "Skipping web env login");
                    } else if (str == null || !str.startsWith("/")) {
                        AAContextChangedIntent.broadcast("AA", context, Cause.AACC_AUTH_CHECK);
                    } else {
                        String webUrlBasic = str;
                        Intent intent = LoginCheck.getWebEnvIntent(webUrlBasic);
                        Bundle bundle = new Bundle();
                        if (pages.getmUITheme() != null) {
                            XLog.i(TAG, "Sending theme as", pages.getmUITheme().getJsonString());
                            bundle.putString(UITHEME, pages.getmUITheme().getJsonString());
                        }
                        intent.putExtras(bundle);
                        AAContextChangedIntent.broadcast("AA", context, Cause.AACC_LOGIN, intent);

                    }
                } else if (mAuthMode == AuthMode.AM_APPLICATION) {
                    // If the app list is already loaded, an auth check is broadcast. Otherwise the
                    // load is started, and the false return tells the caller the list is still
                    // loading.
                    if (AppListUpdater.sIsInitialized) {
                        AAContextChangedIntent.broadcast("AA",context, Cause.AACC_AUTH_CHECK);
                    } else {
                        // The countdown counter of sModelInitializationTracker is raised before
                        // the AppListUpdater service is asked for apps with GetApps set true.
                        AuthenticationApplication.sModelInitializationTracker.mCountdownCounter.incrementAndGet();
                        Intent i = new Intent(context, AppListUpdater.class);
                        i.putExtra("GetApps", true);
                        context.startService(i);
                        isContinue = false;
                    }
                }

            } else {
            	XLog.i(TAG, "Model data is null");
            }
            return isContinue;

        } catch (Exception e) {
        	// Any exception is logged by its message only, and the method returns true, the same
        	// as the no-action paths.
        	XLog.i(TAG, "afterModelUpdate", e.getMessage());
        }
        return true;
    }

    /**
     * Looks up aAppId in the model's app map and reads requiresAuthc from the first non-null entry
     * point only. For example, entry points [null, {requiresAuthc=true}, {requiresAuthc=false}]
     * skip index 0, return true from index 1 and never reach index 2. A missing app, entry,
     * entry-point list or requiresAuthc value yields false.
     */
    private static boolean checkAppRequiresAuth(String aAppId) {

        App app = null;
        boolean AppAuthRequired = false;
        Map<String, AppEntry> applist = AuthenticationApplication.getModel().getApps().get();
        if (applist != null && applist.get(aAppId) != null) {

            app = applist.get(aAppId).getApp();

            if (app == null) {
                XLog.i(TAG, "Null app");
            } else {
                XLog.i(TAG, "Received app as ", app.toString());
                List<AppEntryPoint> entryPoints = app.getAppEntryPoints();
                if (entryPoints != null) {
                    XLog.i(TAG, "Received AppEntry Points as ", entryPoints.toString());
                    int size = entryPoints.size();
                    for (int i = 0; i < size; i++) {
                        if (entryPoints.get(i) != null) {
                            XLog.i(TAG, "entryPoints.get(i).kind ", entryPoints.get(i).kind);
                            if (entryPoints.get(i).requiresAuthc != null) {
                                AppAuthRequired = entryPoints.get(i).requiresAuthc;
                                XLog.d(TAG, "aapp name send is ", app.appName);
                                // sAppName is written only here. When a lookup ends without a
                                // requiresAuthc value, it keeps the previous app's name.
                                sAppName = app.appName;
                            } else {
                                XLog.i(TAG, "entryPoints.get(i).requiresAuthc ", entryPoints.get(i).requiresAuthc);
                            }
                            break;// only the first non-null entry point is
                                  // considered
                        }
                    }

                } else {
                    XLog.i(TAG, "Null entryPoints");
                }
            }
        } else {
            XLog.i(TAG, "Null applist or appEntry");
        }
        return AppAuthRequired;
    }
}
