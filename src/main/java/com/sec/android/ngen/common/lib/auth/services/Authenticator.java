/*
 * Serves as the account authenticator for this library's account type; only getAuthToken and
 * hasFeatures do real work, and the other overrides log and return null. getAuthToken rejects any
 * other token type and returns an error until the shared authentication model is initialized. It
 * then returns the stored user token when both a user name and a token are present. Otherwise it
 * reads flags from the options bundle and, if LoginCheck.uponAccess or those flags ask for it,
 * returns a bundle holding a login intent from getLoginBundle; if not, it may broadcast a no-login
 * notice for widgets and returns an empty bundle. The static LoginCheck.sAppName is reset before
 * the login check and later read into the intent for logins not started by the user or the
 * notification panel.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserCredInfo;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class Authenticator extends AbstractAccountAuthenticator {
    /**
     * Context from the constructor, used for the printer lookup, the AccountManager, the user
     * details and the widget broadcast.
     */
    private Context mContext                         = null;
    private static final String TAG                  = "AA";
    /**
     * The strings below are returned under AccountManager.KEY_ERROR_MESSAGE, so callers can tell
     * the failure cases apart by their text.
     */
    private static final String INVALID_TOKEN        = "Invalid AuthTokenType";
    private static final String AUTH_NOT_READY       = "Auth Not Ready";
    /**
     * Intent action for the activity that is used while the model's login pages exist but have no
     * login page set yet.
     */
    private static final String LOGIN_PROGRESS       = "com.sec.android.common.alib.auth.activities.LoginPageActivity";
    private static final String CONTEXT_NULL         = "Context null";
    private static final String EXCEPTION            = "Exception";

    public Authenticator(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Builds the AUTH_NOT_READY error bundle whatever pI holds; the printer info only changes what
     * is logged (its mUpState, or a null notice).
     */
    private Bundle checkForModelInitilized(PrinterInfo pI) {
        if(pI == null){
            XLog.e(TAG, "PI NULL");
        }else {
            XLog.e(TAG, "upstate", pI.mUpState);
        }
        Bundle syncResult = new Bundle();
        syncResult.putString(AccountManager.KEY_ERROR_MESSAGE, AUTH_NOT_READY);
        return (syncResult);
    }


    /**
     * Sends a broadcast if the request came from a widget that does not require login
     */
    private void checkForWidgetBroadcast(boolean isFromWidget){
        //check if its from widget
        if(isFromWidget) {
            // Sent only when the caller set isFromWidget and the login check found that no login
            // is needed.
            Intent appIntent = new Intent("net.xoaframework.intent.action.Login_Not_Required");
            mContext.sendBroadcast(appIntent);
            XLog.i(TAG, "login not required for the requested wiget");
        }
    }

    /**
     * Creates a new bundle with account details
     * @param authToken auth token
     * @param account_temp full account
     * @return bundle
     */
    private Bundle createBundle(String authToken , Account account_temp){
        // The bundle counts as a success for AccountManager because it carries KEY_AUTHTOKEN; the
        // account name comes from UserCredInfo for the given account, not from its name field.
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        result.putString(AccountManager.KEY_ACCOUNT_NAME, UserCredInfo.getUserName(mContext, account_temp));
        // The same string that getAuthToken requires as the token type.
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.ngen.common.lib.auth");
        return result;
    }

    /**
     * Returns proper intent for auth process
     * @param response account response
     * @param account account
     * @param authTokenType token
     * @param userInitiatedLogin whether the user started the login
     * @param notificationPanelLogin is it notification panel ?
     * @return bundle holding the login intent
     */
    private Bundle getLoginBundle(AccountAuthenticatorResponse response, Account account , String authTokenType , boolean userInitiatedLogin ,boolean notificationPanelLogin ){
        Intent intent = null;
        Bundle bundle = null;

        // The progress-page branch runs only when getLoginPages() is non-null but has no login
        // page; a null getLoginPages() goes to the else branch and is handed to
        // LoginCheck.getLoginIntent as it is.
        if(AuthenticationApplication.getModel().getLoginPages() != null && AuthenticationApplication.getModel().getLoginPages().getLoginPage() == null ) {

            intent = new Intent(LOGIN_PROGRESS);
            // Lets the started activity know that it was opened because no login page was
            // available yet.
            intent.putExtra("isLoginPageNotPresent", true);
            intent.putExtra("username", account.name);
            intent.putExtra("authtokenType", authTokenType);
            // Passing the response lets the login activity deliver its result back to the
            // AccountManager caller.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            intent.putExtra("user_initiated_login",userInitiatedLogin);
            intent.putExtra("notificationpanel_login",notificationPanelLogin);

            // foreGroundApp is added only when neither flag is set: both false adds
            // LoginCheck.sAppName, while either one true leaves the extra out.
            if(!userInitiatedLogin && !notificationPanelLogin)
                intent.putExtra("foreGroundApp",LoginCheck.sAppName);

            bundle = new Bundle();
            // Returning KEY_INTENT instead of a token makes AccountManager hand the intent back so
            // the login activity can be started.
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            XLog.i(TAG, "Login page is yet to be loaded");
        } else {
            // Both branches add the same extras; they differ only in where the intent comes from
            // and in the isLoginPageNotPresent flag.
            intent = LoginCheck.getLoginIntent(AuthenticationApplication.getModel().getLoginPages());
            intent.putExtra("username", account.name);
            intent.putExtra("authtokenType", authTokenType);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            intent.putExtra("user_initiated_login",userInitiatedLogin);
            intent.putExtra("notificationpanel_login",notificationPanelLogin);

            if(!userInitiatedLogin && !notificationPanelLogin)
                intent.putExtra("foreGroundApp",LoginCheck.sAppName);

            bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            XLog.i(TAG,"Authentication required - passing back intent");
        }

        return bundle;
    }

    /**
     * Adding accounts is not supported here; like confirmCredentials, editProperties,
     * getAuthTokenLabel and updateCredentials, it only logs and returns null.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse arg0, String arg1,
                             String arg2, String[] arg3, Bundle arg4) {
        XLog.i(TAG, "addAccount()");
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse arg0,
                                     Account arg1, Bundle arg2) {
        XLog.i(TAG, "confirmCredentials()");
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse arg0, String arg1) {
        XLog.i(TAG, "editProperties()");
        return null;
    }

    /**
     * The checks run in a fixed order: token type, then model readiness, then the stored user
     * token, then the login check. A logged-in user therefore gets the token even when options ask
     * for a login.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account_temp,
                               String authTokenType,
                               Bundle options) throws NetworkErrorException {

        PrinterInfo pi = AAUtil.getPrinterInfo(mContext);
        AccountManager accountMgr = AccountManager.get(mContext);

        Bundle result = null;

        if (null != mContext) {

            XLog.i(TAG, "isAAnitilized" , UserDetails.isAAInitilized(mContext));

            // Any token type other than this exact string gets INVALID_TOKEN before the model is
            // consulted.
            if (!authTokenType.equals("com.sec.android.ngen.common.lib.auth") ) {
                result = new Bundle();
                result.putString(AccountManager.KEY_ERROR_MESSAGE, INVALID_TOKEN);
                XLog.i(TAG + "Unknown AuthTokenType" + authTokenType + "---");
                return result;
            }

            // While the model is not initialized, every request gets the AUTH_NOT_READY bundle
            // from checkForModelInitilized.
            if (AuthenticationApplication.getModel().isInitialized() == false) {
                XLog.i(TAG, "Model is not yet initialized.  Returning Error Message");
                return checkForModelInitilized(pi);
            }
            else{
                XLog.i(TAG, "Model initilized check token availability");
            }

            //create the new token for device Account.
            AuthUtil.createTokenForDeviceAccount(mContext, accountMgr, pi);

            // Defaults stay false when options is null.
            Boolean userInitiatedLogin = false;
            Boolean notificationPanelLogin = false;
            Boolean fromFdi = false;
            boolean isFromWidget = false;
            String userName = UserDetails.getUserName(mContext);
            // The stored token is returned only when both the user name and the token are
            // non-null, and the bundle is built from the device account rather than account_temp.
            if(userName != null) {
                Account account = AAUtil.getDeviceAccount(accountMgr, pi);
                String token = UserDetails.getUserToken(mContext);
                //if a user is logged in , return the logged in Users TOKEN.
                if (token != null) {
                    XLog.e(TAG , "user already loggedin");
                    return createBundle(token , account);
                }
            }

            // Bundle.getBoolean gives false for a missing key, so absent flags keep their false
            // defaults.
            if (options != null) {
                fromFdi= options.getBoolean("FromFdi");
                userInitiatedLogin = options.getBoolean("user_initiated_login");
                notificationPanelLogin = options.getBoolean("notificationpanel_login");
                isFromWidget = options.getBoolean("isFromWidget");

                XLog.i(TAG , "user initiated" , userInitiatedLogin);
                XLog.i(TAG , "is from isNotificationPanel" , notificationPanelLogin);
            }

            //check if login is required
            try {
                //reset the foreground application name
                LoginCheck.sAppName = "";

                //check if authentication is required at the intent point.
                if (LoginCheck.uponAccess(AuthenticationApplication.getModel().getProviders(), account_temp, options ,mContext) ||
                        userInitiatedLogin ||
                        notificationPanelLogin ||
                        (fromFdi && AuthenticationApplication.getModel().getProviders().isFdiBlockingScreencopyReqd(mContext))){
                    // Login is requested when uponAccess returns true, when either flag is set, or
                    // when FromFdi is set and the providers report isFdiBlockingScreencopyReqd.
                    // For example, options holding only user_initiated_login=true lead here if
                    // uponAccess returns false.
                    return  getLoginBundle(response, account_temp, authTokenType, userInitiatedLogin,
                            notificationPanelLogin);
                }else {
                    //check if its from widget
                    checkForWidgetBroadcast(isFromWidget) ;
                }

            } catch (Exception e) {
                // An exception thrown anywhere in the login check, including by uponAccess, ends
                // in an EXCEPTION error bundle instead of a login intent.
                XLog.i(TAG, "Exceptionoccured Returning Error Message", e.getMessage());
                Bundle syncResult = new Bundle();
                syncResult.putString(AccountManager.KEY_ERROR_MESSAGE, EXCEPTION);
                return (syncResult);
            }
            XLog.i(TAG, "No auth required.");
            // An empty bundle with neither a token, an intent nor an error is what this method
            // returns when no authentication is needed.
            result = new Bundle();
        } else {
            // Reached only when the constructor received a null context.
            XLog.i(TAG, "context null");
            Bundle syncResult = new Bundle();
            syncResult.putString(AccountManager.KEY_ERROR_MESSAGE, CONTEXT_NULL);
            return (syncResult);
        }
        return result;
    }

    @Override
    public String getAuthTokenLabel(String arg0) {
        XLog.i(TAG, "getAuthTokenLabel()");
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse arg0, Account arg1,
                              String[] arg2) {
        XLog.i(TAG, "hasFeatures()");
        // Always reports that no requested feature is supported.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse arg0,
                                    Account arg1, String arg2, Bundle arg3) {
        XLog.i(TAG, "updateCredentials()");
        return null;
    }
}
