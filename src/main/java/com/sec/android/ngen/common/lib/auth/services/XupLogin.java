/*
 * Runs a device-side login against an auth service over an UpClient, as an IntentService that
 * handles one request intent at a time. onHandleIntent reads flags from the intent and makes sure
 * the device account holds a token and secret. It then either PUTs credentials to a sequence id
 * carried by the request, or goes through login(params), which signs the client with an
 * Authorization header, POSTs a new auth sequence in initiateAuth and PUTs credentials in
 * authenticateUser. The PUT reply is parsed into mAuthSequence and mAuthResults, and
 * processAuthUserResponse turns these into mAuthResult, mUser, mPrincipal and model updates. The
 * integer mAuthResult and a LoginRespIntent bundle, or null, then go to the caller's
 * ResultReceiver; instance fields carry state between these steps, so they must run in this order
 * within one intent.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.google.common.base.Stopwatch;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.LoginRespIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.lib.auth.common.Constants;
import com.sec.android.ngen.common.lib.auth.intent.XupLoginIntent;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.LoginParams;
import com.sec.android.ngen.common.lib.auth.model.Providers;
import com.sec.android.ngen.common.lib.auth.model.entry.ProvidersEntry;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.converters.json.JsonSupport;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.authsequences.AuthSequencesPostWSParams;
import net.xoaframework.ws.v1.authc.authsequences.AuthSequencesPostWSReturn;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthBranchInfo;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthBranchParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthFailure;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthResults;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequence;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequencePutWSParams;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequencePutWSReturn;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthStatus;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.BranchParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.BranchParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.DomainParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.LockedOut;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordError;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordExpired;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordExpiring;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordWeak;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PinParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PinParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.UserNameParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.UserNameParamDescription;
import net.xoaframework.ws.v1.tokenmgt.TokenCredentials;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Fields hold per-request state. onHandleIntent resets mAuthResult, mIsIdOnlyScreen and the intent
 * flags, while fields such as mUser, mPrincipal and mDomain keep whatever the last step assigned.
 */
public class XupLogin extends IntentService {

//<editor-fold desc="Fields">
    private static final String TAG = "AA";
    /**
     * Name passed to the IntentService constructor, used for its worker thread.
     */
    private static final String XUP_LOGIN = "XupLogin";
    /**
     * Prefix removed from the stored token and secret in login(params).
     */
    private static final String PLAINTEXT_COLON_STR = "plaintext:";
    /**
     * Request parameters parsed from the incoming intent; onHandleIntent returns without replying
     * when this is null.
     */
    XupLoginIntent.IntentParams mParams;


    /**
     * Full principal from a successful auth result, including any domain part before a backslash;
     * passed as the principal of the login response.
     */
    private String  mPrincipal;

    /**
     * Set from the "isFromAccouting" extra. When true, checkForAuth skips creating a sequence,
     * processAuthUserResponse does not mark the ID-only screen, and a failed login under a
     * Standard Accounting provider ends with result 18.
     */
    private boolean mIsFromAcc = false;

    /**
     * From the "isRetryAccouting" extra; when true, checkForAuth PUTs to the retry sequence id
     * saved in the model, whatever other id it had chosen.
     */
    private boolean mIsFromRetryAcc = false;
    /**
     * From the ISNFC_STANDARD extra; makes checkForAuth take the sequence id from the NFC model
     * instead of the sequence's own id.
     */
    private boolean mIsNFCStandard = false;
    /**
     * Set by processAuthInitiateResponse when the new sequence offers branches; makes
     * authenticateUser append a BranchParam carrying mBranchId.
     */
    private boolean mIsbranchParamRequired;

    /**
     * Branch sent in the BranchParam. It is 2 until processAuthInitiateResponse finds a branch
     * asking for a user name, password or pin, and it is not reset when a new sequence is created.
     */
    private int mBranchId = 2;
    /**
     * Sequence id taken from the request when onHandleIntent PUTs to an existing sequence.
     */
    private int mCurrentAuthSeqId;

    //</editor-fold>
    private static final String  XUPFAILED = "XupFailed";

	//<editor-fold desc="Constructors">
    public XupLogin() {
        super(XUP_LOGIN);
    }
//</editor-fold>

    //<editor-fold desc="Private Methods">

    /**
     * Creates an authsequence,based on authsequence user login calls needs to be processed.
     */

    private AuthSequence initiateAuth() {

        // Picks the provider, POSTs a new auth sequence and returns the parsed sequence. Returns
        // null when providers are missing, the call returns nothing, or the status is neither 200
        // nor 304. mDomain must already hold the UI domain; login(params) sets it before calling
        // checkForAuth.
        int result;
        AuthSequencesPostWSParams initParams = new AuthSequencesPostWSParams();
        Providers providers = AuthenticationApplication.getModel().getProviders();

        if (providers != null && providers.get() != null) {

            XLog.i(TAG, "UI Selected domain for authSequence", mDomain);

            ProviderName actProviderFromNgenDao = providers.get().getActivePrimaryProvider();

            // A non-local active provider is replaced by local when the UI domain is "Local" or
            // empty. E.g. domain "" gives PN_LOCAL, while a null domain or any other name keeps
            // the active primary provider.
            if (!actProviderFromNgenDao.getJsonString().equals(Constants.PROVIDER_LOCAL)
                    && (mDomain != null && mDomain.equals("Local")
                    || (mDomain != null && mDomain.isEmpty()))) {

                initParams.providerName = ProviderName.PN_LOCAL;
                XLog.i(TAG, "Authsequence to be created Based on UI", initParams.providerName);

            } else {

                initParams.providerName = actProviderFromNgenDao;

            }

            XLog.i(TAG,"CREATING AUTH SEQUENCE FOR", initParams.providerName);

            UpResponse resp = mClient.sendRequest("POST",
                    Uri.parse(AUTH_SEQUENCE), initParams);

            if (resp == null) {
                XLog.e(TAG, "resp null");
                return null;
            }

            result = resp.mHttpStatus;
            // 304 counts as success alongside 200; both go to the parser, which also stores the
            // sequence in the model.
            if (result == 200 || result == 304) {
                // Success

                XLog.d(TAG, resp.mContent.toString());
                return processAuthInitiateResponse(resp);
            } else {
                // Global flag marking that the server call itself failed rather than the
                // credentials; proceedLogin sets it the same way for a failed PUT.
                AAConstants.sLOGIN_FAILED_UPCALL = 1;
                XLog.e(TAG, "UP call failed, status:", resp.mHttpStatus);
                return null;
            }

        } else {

            XLog.i(TAG, "providers null");
            return null;

        }

    }

    /**
     * Creates or reuses an auth sequence, authenticates the user with it and builds the login
     * response.
     *
     * @return login response parameters, null on failure
     **/

    private LoginRespIntent.Params checkForAuth(XupLoginIntent.IntentParams params,
                                                String token,
                                                String secret) {
        // Chooses the sequence id to PUT to, authenticates, and builds the response from mUser or
        // the typed id, plus token, secret and logout intents. Returns null when no sequence can
        // be used or authentication fails.
        int resultCode;
        AuthSequence authSequence = null;

        if (!mIsFromAcc) {
            authSequence = initiateAuth();
        }

        // When creation fails or is skipped for accounting, a Standard Accounting setup (as active
        // or active accounting provider) falls back to the sequence saved by the last
        // processAuthInitiateResponse, and any other provider ends the login. If providers is
        // null, the sequence stays null and the id below stays 0 unless an override applies.
        if (authSequence == null) {

            XLog.e(TAG, "Error occurred when initiating auth sequence");
            Providers providers = AuthenticationApplication.getModel().getProviders();

            if (providers != null) {

                String providername = ProviderName.PN_STANDARDACCOUNTING.getJsonString();
                ProvidersEntry providersEntry = providers.get();
                if (providersEntry != null
                        && (providername.equals(providersEntry.getActiveProvider())
                        || providername.equals(providersEntry.getActiveAccountingProvider()))) {

                    authSequence = AuthenticationApplication.getModel().getXupSequence();
                } else {
                    return null;
                }
            }

        }

        // The id is chosen by precedence: retry accounting first, then NFC standard, then the
        // sequence's own id. E.g. a sequence with id 7 and mIsNFCStandard true PUTs to the NFC
        // model's id; with mIsFromRetryAcc also true it PUTs to the saved retry id.
        resultCode = 0;
        if (authSequence != null && !mIsNFCStandard) {
            resultCode = authSequence.id;
        }


        if (mIsNFCStandard) {
            resultCode = AuthenticationApplication.getModel().getmNFCModel().getAuthSequenceIdSTD();
            XLog.i(TAG, "authsequence standard accounting id", resultCode);
        }

        XLog.i(TAG, "auth sequence ID :", resultCode, "mIsFromRetryAcc :", mIsFromRetryAcc);

        if (mIsFromRetryAcc) {
            resultCode = AuthenticationApplication.getModel().getRetryAuthSequence();
        }

        XLog.i(TAG, "auth sequence ID :", resultCode);

        // authenticateUser fills mUser and mPrincipal through processAuthUserResponse, so they are
        // read only after this call.
        if (!authenticateUser(params, resultCode)) {

            XLog.e(TAG, "Error occurred when authenticating user ");
            return null;
        }
        Intent logoutIntent = LoginCheck.getLogoutIntent(AuthenticationApplication.getModel()
                .getLoginPages());
        Intent logoutForcedIntent = LoginCheck.getLogoutForcedIntent();

        LoginRespIntent.Params p;

        // mUser is the principal without its domain; when it is null or empty, the typed login id
        // is reported instead.
        if (mUser != null && mUser.length() != 0) {

            p = new LoginRespIntent.Params(mUser, token, secret,
                    logoutIntent, logoutForcedIntent, mPrincipal, null);

        } else {

            p = new LoginRespIntent.Params(params.mLoginParams.mId, token, secret,
                    logoutIntent, logoutForcedIntent, mPrincipal, null);

        }

        return p;
    }


    private void checkForTokenSecret() {

        // Creates a new token for the device account and stores it: the account is added, the
        // token is saved under the auth type string, and the secret is saved as account metadata.
        // When creation yields no token or no secret, nothing is stored. onHandleIntent calls this
        // once for each missing value, so a missing token and a missing secret cause two
        // creations.
        XLog.e(TAG, "check for token secret");

        AccountManager mAccountManager = AccountManager.get(getBaseContext());

        Context c = getApplicationContext();
        PrinterInfo pi = AAUtil.getPrinterInfo(c);
        Account a = AAUtil.getDeviceAccount(mAccountManager, pi);

        TokenCredentials tokCred = CreateTokenIntentService.createToken(this.getApplicationContext());

        XLog.i(TAG, "For context ", getApplication(), " for account ", a.name);

        if ((tokCred != null) && (tokCred.token != null) && (tokCred.secret != null)) {

            XLog.i(TAG, "token and secret received");

            // Set the tokens
            mAccountManager.addAccountExplicitly(a, null, null);

            // Same auth type string that login(params) and onHandleIntent pass to peekAuthToken.
            mAccountManager.setAuthToken(a, "com.sec.android.ngen.common.lib.auth",
                    tokCred.token.getString());

            AccountMetaInfo.setUserSecret(mAccountManager, a, tokCred.secret.getString());
        } else {
            XLog.e(TAG, "TokCred or token or secret is null!");
        }
    }

    /**
     * Handles the failed authentication
     *
     * @param authStatus : Response from Authsequence to be handled
     * @param loginParams : Login Parameters provided
     */
    private void handleAuthReturnFail(List<AuthStatus> authStatus, LoginParams loginParams) {

        // Scans every status, and a later match overrides an earlier one: [LockedOut, AuthFailure]
        // ends with 0 and [AuthFailure, LockedOut] with 15. Other status types leave mAuthResult
        // as it was.
        for (AuthStatus status : authStatus) {

            XLog.i(TAG, "status : ", status);

            if (status instanceof AuthFailure) {

                mAuthResult = 0; // login failed

            } else if (status instanceof LockedOut) {

                mAuthResult = 15; // account locked out

            }
        }
    }

    /**
     *
     * Handle the authsuceess retuns
     *
     * @param authStatus : Response from Authsequence to be handled
     */

    private void handleAuthReturnPass(List<AuthStatus> authStatus) {

        // Checks run in a fixed order: weak, then error, then expired, so a list holding both
        // PasswordError and PasswordExpired yields 19. Each of these raises the global
        // password-change flag. With none of them, e.g. only PasswordExpiring, the result is -1
        // (passed).
        if (isPwdWeak(authStatus)) {

            AAConstants.sIsPasswordChange = 1;
            mAuthResult = 16;
            XLog.d(TAG, "RESULT_LOGIN_PASSED_PW_WEAK");

        } else
        if (isPwdError(authStatus)) {
            AAConstants.sIsPasswordChange = 1;
            mAuthResult = 19;
            XLog.i(TAG, "RESULT_LOGIN_PASSED_PW_ERROR");

        } else
        if (isPwdExpired(authStatus)) {
            AAConstants.sIsPasswordChange = 1;
            mAuthResult = 17;
            XLog.d(TAG, "RESULT_LOGIN_PASSED_PW_EXPIRE");

        } else {

            mAuthResult = -1;
            XLog.d(TAG, "RESULT_LOGIN_PASSED");

        }
    }

    /**
     * Checks if the AuthStatus received has pwdError.
     *
     * @param authStatuslist : authstatus received from AuthSequence response
     * @return If Password Error is present : return true, else return false
     */

    private boolean isPwdError(List<AuthStatus> authStatuslist) {

        // True if any element is a PasswordError; an empty list gives false.
        boolean checkPwdError = false;

        for (AuthStatus status : authStatuslist) {

            if (status instanceof PasswordError) {

                XLog.i(TAG, "Password Error!");
                checkPwdError = true;
            }
        }

        return checkPwdError;

    }

    /**
     * Checks if the AuthStatus received has pwdExpired.
     *
     * @param authStatuslist : authstatus received from AuthSequence response
     * @return If Password Expired is present : return true, else return false
     */
    private boolean isPwdExpired(List<AuthStatus> authStatuslist) {

        // True if any element is a PasswordExpired; an empty list gives false.
        boolean checkPwdExpired = false;

        for (AuthStatus status : authStatuslist) {

            if (status instanceof PasswordExpired) {

                XLog.i(TAG, "Password Expired!");
                checkPwdExpired = true;
            }
        }

        return checkPwdExpired;


    }

    /**
     * Checks if the AuthStatus received has pwdWeak.
     *
     * @param authStatuslist : authstatus received from AuthSequence response
     * @return If Password Weak is present : return true, else return false
     */
    private boolean isPwdWeak(List<AuthStatus> authStatuslist) {

        // True if any element is a PasswordWeak; an empty list gives false.
        boolean checkPwdWeak = false;

        for (AuthStatus status : authStatuslist) {

            if (status instanceof PasswordWeak) {

                XLog.i(TAG, "Password Weak!");
                checkPwdWeak = true;

            }
        }

        return checkPwdWeak;


    }


    /**
     * Get token, secret tokens from Account manager, add Authorization header
     *
     * @param params Login parameters
     * @return generates a login response intent
     */

    private LoginRespIntent.Params login(XupLoginIntent.IntentParams params) {

        // Reads the device account's token and secret, builds a signed Authorization header and
        // hands off to checkForAuth. A missing token or secret starts token creation for the
        // device account and ends this login with null, so the caller gets mAuthResult and no
        // bundle.
        LoginRespIntent.Params p;

        PrinterInfo pi = LSMContentProviderHelper.getPrinter(getApplicationContext());

        if (pi == null) {

            XLog.e(TAG, "PI NULL");
            return null;

        }

        AccountManager am = AccountManager.get(getApplicationContext());

        Account account = AAUtil.getDeviceAccount(am, pi);

        XLog.i(TAG, "account received", account);

        String t = am.peekAuthToken(account, "com.sec.android.ngen.common.lib.auth");
        String s = am.getUserData(account, "secret");

        if (t == null) {

            XLog.e(TAG, "t is null");
            AuthUtil.createTokenForDeviceAccount(getApplicationContext(), am, pi);
            return null;

        }

        if (s == null) {

            XLog.e(TAG, "s is null");
            AuthUtil.createTokenForDeviceAccount(getApplicationContext(), am, pi);
            return null;

        }

        // Cuts a fixed-length prefix from the start, e.g. "plaintext:abc" gives "abc".
        if (t.contains(PLAINTEXT_COLON_STR)) {
            t = t.substring(PLAINTEXT_COLON_STR.length());
        }
        if (s.contains(PLAINTEXT_COLON_STR)) {
            s = s.substring(PLAINTEXT_COLON_STR.length());
        }

        SensitiveStringWrapper token = SensitiveStringWrapper.create(t);
        SensitiveStringWrapper secret = SensitiveStringWrapper.create(s);

        if (token == null || secret == null) {

            XLog.e(TAG, "token or secret is null");
            return null;

        }

        // Next, params are checked, and then the client gets an Authorization header signed with
        // the printer's consumer key and secret plus this token and secret. The header must be set
        // before checkForAuth sends its POST and PUT.
        XLog.i(TAG, "Received token and secret");

        // Add/update Authorization header

        if (params != null) {

            // mDomain is stored here because initiateAuth, reached through checkForAuth, chooses
            // the provider from it.
            if (params.mLoginParams != null) {

               mDomain = params.mLoginParams.mDomain;

            } else {

                XLog.e(TAG, "mLoginParams null");
                return null;

            }

        } else {

            XLog.e(TAG, "mLoginParams null");
            return null;

        }

        /**
         *
         * Derive Authheader from C,CS,T and S
         */
        String authHeader = AuthHeader.makeSigned(pi.mConsumerKey.toString(),
                pi.mConsumerSecret.toString(),
                token.getString(), secret.getString());
        // Set the header to UpClient
        mClient.addHeader("Authorization", authHeader);

        // Process the login params
        p = checkForAuth(params, t, s);
        // The response built by checkForAuth carries the stripped token and secret strings, not
        // the wrapped values.
        return p;

    }

    private LoginRespIntent.Params login(XupLoginIntent.IntentParams params, int authSeqId) {

        // Continues an existing sequence by PUTting credentials to the given id, without creating
        // a sequence or adding a signed header here. The response carries the strings "token" and
        // "secret", no logout intents or principal, and XUPFAILED in its last slot.
        LoginRespIntent.Params p;
        if (!authenticateUser(params, authSeqId)) {

            // The message depends only on whether params and mLoginParams are present, not on why
            // authentication failed.
            XLog.e(TAG,
                    params != null && params.mLoginParams != null ? "Error occurred when " +
                            "authenticating user "
                            : "mLoginParams null");

            return null;

        }

        p = new LoginRespIntent.Params(mUser, "token", "secret", null, null,
                null, XUPFAILED);
        return p;

    }

    /**
     * Handles  updating authresult for u/p, updating user string for xdm,ldap,kerdos
     *
     *
     * @return true if the response was processed and authentication passed, false otherwise
     */

    private boolean processAuthUserResponse(UpResponse resp) {

        // processAuthResul must first fill mAuthSequence and mAuthResults, since everything below
        // reads them.
        if (!processAuthResul(resp)) {

            return false;

        }

        XLog.i(TAG, "Authentication ", mAuthResults.authSuccess ? "PASS" : "FAIL");
        XLog.i(TAG, "mAuthSequence  : nextParametersAreLast =", mAuthSequence.nextParametersAreLast);

        if (mAuthResults.principal != null) {

            XLog.i(TAG, "principle id", AAUtil
                    .extractLoggableUserPrinciple(mAuthResults.principal.getString()));

        }

        if (mAuthResults.authSuccess) {

            XLog.i(TAG, "authSuccess");

            PrinterInfo pi = LSMContentProviderHelper
                    .getPrinter(this.getApplicationContext());

            AccountManager mAccountManager = AccountManager.get(this.getApplicationContext());

            Account a = AAUtil.getDeviceAccount(mAccountManager, pi);

            // The ID-only marker is saved on the device account only for non-accounting requests;
            // authenticateUser sets mIsIdOnlyScreen for the ID-only screen.
            if (mIsIdOnlyScreen && !mIsFromAcc) {

                XLog.i(TAG, "Setting ID only to true");
                AccountMetaInfo.setIsIDOnlyScreen(mAccountManager, a, "true");

            }

            mPrincipal = mAuthResults.principal != null ? mAuthResults.principal.getString() : null;

            mUser = mPrincipal;

            // Strip the domain part of "domain\\user"
            if (mUser != null && mUser.lastIndexOf('\\') != -1)
            {
                mUser = mUser.substring(mUser.lastIndexOf('\\') + 1);
            }
        } else {

            AccountManager mAccountManager = AccountManager.get(this.getBaseContext());

            PrinterInfo pi = AAUtil.getPrinterInfo(this.getApplicationContext());

            Account a = AAUtil.getDeviceAccount(mAccountManager, pi);
            // On failure, the device account's stored user password is cleared to an empty string.
            AccountMetaInfo.setUserPassword(mAccountManager, a, "");
            XLog.i(TAG, "authResults.authSuccess false");

        }

        List<AuthStatus> authStatuslist = mAuthSequence.authStatus;

        // Success with no statuses gives -1; when statuses exist, the checks further down decide
        // the result.
        if ((authStatuslist == null || authStatuslist.size() == 0) && mAuthResults.authSuccess) {


            mAuthResult = -1;
        }


        Providers providers=AuthenticationApplication.getModel().getProviders();

        if(providers!=null &&providers.get()!=null ) {

            String selectedAccountingProvider = providers.get().getActiveAccountingProvider();
            String selectedProvider = providers.get().getActiveProvider();

            XLog.i(TAG, "Active Accounting Provider = ", selectedAccountingProvider, "Active Provider = ", selectedProvider);

            String serverProviderToCompare = ProviderName.PN_STANDARDACCOUNTING.getJsonString();

            // For Standard Accounting, remember the retry sequence of a failed authentication.
            if (serverProviderToCompare.equals(selectedAccountingProvider) || serverProviderToCompare.equals(selectedProvider)) {
                // Only failures are handled here. The model keeps the id to retry with, and
                // checkForAuth uses it for isRetryAccouting requests.
                if (!mAuthResults.authSuccess) {
                    XLog.e(TAG, "Authentication fail!");
                    try {
                        int authSequenceId = mAuthResults.retrySequence;
                        XLog.i(TAG, "mAuthResults.retrySequence = ", authSequenceId);
                        AuthenticationApplication.getModel().setRetryAuthSequence(authSequenceId);
                    }catch(Exception e){
                        XLog.e(TAG,"Caught an Exception",e.getMessage());
                        AuthenticationApplication.getModel().setRetryAuthSequence(mAuthSequence.id);
                    } finally {
                        XLog.i(TAG, "In finally block result :", 18);
                        // This return inside finally ends the method with false for accounting
                        // requests, skipping nextRequiredStep and the status checks; other
                        // requests continue.
                        if (mIsFromAcc) {
                            mAuthResult = 18; // Standard Accounting login failed
                            return false;
                        }
                    }
                }
            }
        }

        // Saves the sequence to the model before the statuses are judged.
        nextRequiredStep(mAuthSequence);

        if (authStatuslist != null && authStatuslist.size() > 0) {

            // checkAuthStatus decides pass or fail from the first relevant status, and the
            // handlers then set mAuthResult. The return value follows that decision, not
            // authSuccess.
            if (checkAuthStatus(authStatuslist)) {

                XLog.i(TAG, "AUTHENTICATION PASS");
                handleAuthReturnPass(authStatuslist);
                return true;

            } else {

                XLog.e(TAG, "AUTHENTICATION FAIL");
                handleAuthReturnFail(authStatuslist, mLoginParams);
                return false;

            }
        }

        // Reached when the status list is null or empty.
        return mAuthResults.authSuccess;

    }

    /**
     * Parses the auth sequence put response and stores the auth sequence and its results.
     *
     * @param response response received after calling Xup
     * @return true if the auth sequence and its results are present
     */

    private boolean processAuthResul(UpResponse response) {

        // Parses the PUT response body into AuthSequencePutWSReturn. Any parse exception, null
        // object, null body or null authResults gives false. mAuthSequence is already replaced by
        // the time a missing authResults is found.
        ArrayList errs = new ArrayList<>();

        if (response == null || response.mContent == null) {

            XLog.e(TAG, "resp null");
            return false;
        }

        XLog.d(TAG, "JSON:", new String(response.mContent.toByteArray()));

        AuthSequencePutWSReturn authUserResponseObj = null;

        try {

            authUserResponseObj = (AuthSequencePutWSReturn) JsonSupport.createFromJsonString(AuthSequencePutWSReturn.class,
                    new String(response.mContent.toByteArray()), errs, null);

        } catch (JsonParseException e) {

            if (response != null && response.mContent != null) {

                XLog.d(TAG, "JsonParseException parsing ", response.mContent, e.getMessage());

            }

            return false;

        } catch (JsonMappingException e) {

            if (response != null && response.mContent != null) {

                XLog.d(TAG, "JsonMappingException parsing ", response.mContent, e.getMessage());

            }

            return false;

        } catch (IOException e) {

            if (response != null && response.mContent != null) {

                XLog.d(TAG, "IOException parsing ", response.mContent, e.getMessage());

            }

            return false;

        }

        if (authUserResponseObj == null) {

            XLog.i(TAG, "authUserResponseObj null");
            return false;
        }

        // Shared fields that processAuthUserResponse reads after this returns true.
        mAuthSequence = authUserResponseObj.body;

        if (mAuthSequence == null) {

            XLog.e(TAG, "AuthSequence is null");
            return false;
        }


        mAuthResults = mAuthSequence.authResults;

        if (mAuthResults == null) {

            XLog.e(TAG, "AuthResults is Null");
            return false;
        }

        return true;

    }

    /**
     * Perform user authentication. First, add user credentials to loginReq object. Second, send auth
     * sequence put command to up server. Third, determine if login successful or no.
     *
     * @param params    params
     * @param authSeqId auth sequence id
     * @return true if user authentication successful
     */
    private boolean authenticateUser(XupLoginIntent.IntentParams params, int authSeqId) {

        // The params and login params are also kept in fields, so later steps such as
        // handleAuthReturnFail can receive them.
        XLog.i(TAG, "authenticate User");

        mparams = params;

        if (mparams == null) {
            XLog.e(TAG, "params null");
            return false;
        }

        // Prepare auth sequence put web-service call parameters.
        String user;
        String pass;
        String domainName;

        LoginType loginScreenType = params.mLoginScreenType;
        XLog.i(TAG, "authenticateUser:", loginScreenType);

        LoginParams loginParams = params.mLoginParams;
        mLoginParams = loginParams;
        XLog.d(TAG, "+--- PROCESS LOGIN -------------------------");
        XLog.d(TAG, "|--- domain   [", loginParams.mDomain, "]");
        XLog.d(TAG, "|--- domainName  [", loginParams.mDomainName, "]");
        XLog.d(TAG, "|--- loginScreenType  [", loginScreenType, "]");
        XLog.d(TAG, "+-------------------------------------------");

        AuthSequencePutWSParams nextParameters = new AuthSequencePutWSParams();

        List paramsList = new ArrayList<>();

        // The default screen sends the user name and password, preceded by a domain param unless
        // the domain is null, "Local" or "Standard Accounting". E.g. domain "Local" sends only the
        // two credentials. This branch also updates mDomain.
        if (LoginType.LOGIN_SCREEN_TYPE_DEFAULT == loginScreenType) {
            user = loginParams.mId;
            pass = loginParams.mPassword;
            domainName = loginParams.mDomain;
            mDomain = domainName;

            UserNameParam usernameParam = new UserNameParam();
            PasswordParam passwordParam = new PasswordParam();
            DomainParam domainParam = new DomainParam();

            if (domainName != null && !domainName.equals("Local")
                    && !domainName.equals("Standard Accounting")) {
                // NOT LOCAL
                domainParam.domainName = domainName;
                XLog.d(TAG, "domainParam.domainName : ", domainParam.domainName);
                paramsList.add(domainParam);
            }

            usernameParam.userName = SensitiveStringWrapper.create(user);
            passwordParam.password = SensitiveStringWrapper.create(pass);

            paramsList.add(usernameParam);
            paramsList.add(passwordParam);

        } else if (LoginType.LOGIN_SCREEN_TYPE_ID_ONLY == loginScreenType) {
            // The ID-only screen sends just the user name. The domain sent comes from the active
            // primary provider, not the typed domain, and it is left out when it is local or
            // Standard-Accounting-only or when providers are missing.
            domainName = loginParams.mDomain;
            DomainParam domainParam = new DomainParam();

            // The active primary provider overrides the domain of the id-only screen.
            if(AuthenticationApplication.getModel().getProviders() != null
                    && AuthenticationApplication.getModel().getProviders().get() != null) {
                XLog.d(TAG, "domainParam.domainName : ", domainName);
                domainParam.domainName = AuthenticationApplication.getModel().getProviders().get()
                        .getActivePrimaryProvider().getJsonString();

                if (domainParam.domainName != null && !domainParam.domainName.equals(Constants.PROVIDER_LOCAL)
                        && !domainParam.domainName.equals(Constants.PROVIDER_STD_ACCOUNT_ONLY)) {
                    paramsList.add(domainParam);
                }
            }

            UserNameParam usernameParam = new UserNameParam();

            usernameParam.userName = SensitiveStringWrapper.create(loginParams.mId);
            XLog.i(TAG, "User name ", AAUtil.extractLoggableUserName(loginParams.mId));
            paramsList.add(usernameParam);
            // This flag is cleared at the start of each intent handled by the service.
            mIsIdOnlyScreen = true;
        } else if (LoginType.LOGIN_SCREEN_TYPE_PINCODE == loginScreenType) {
            // The PIN screen sends only the pin.
            String pinCode = loginParams.mPin;
            PinParam pinParam = new PinParam();
            pinParam.pin = SensitiveStringWrapper.create(pinCode);
            paramsList.add(pinParam);
        } else {
            // For an unknown type the list stays empty apart from any branch param, and the PUT is
            // still sent.
            XLog.e(TAG, "UNKNOWN_LOGIN_TYPE", loginScreenType);
        }

        // The branch param goes last, after the credentials.
        if (mIsbranchParamRequired) {
            XLog.i(TAG, "isbranchParamRequired pass branch param");
            BranchParam branchParam = new BranchParam();
            branchParam.branchId = mBranchId;
            paramsList.add(branchParam);
        }

        nextParameters.nextParameters = paramsList;

        // Perform web-service call to proceed login.
        StringBuilder strBuilder = new StringBuilder(AUTH_SEQUENCE_PUT).append(authSeqId);
        // The URL is the sequence path plus the id, e.g. id 42 gives "authc/authsequences/42"; the
        // result is proceedLogin's verdict.
        return proceedLogin(strBuilder, nextParameters);

    }

    /**
     * After perform user authentication, determine if the next auth sequence step is required or not.
     *
     * @param authSequence authSequence
     */
    private void nextRequiredStep(AuthSequence authSequence) {

        // Stores the sequence in the model and prepares a login-page intent marked as a required
        // next step. The intent gets the next screen type from AuthUtil and the sequence id as
        // extras.
        if (authSequence == null) {

            XLog.e(TAG, "authSequence null");
            return;

        }

        AuthenticationApplication.getModel().setAuthSequence(authSequence);

        XLog.i(TAG, "authSequence.nextParametersAreLast ", authSequence.nextParametersAreLast);
        LoginType nextLoginScreen = AuthUtil.getLoginScreenType(authSequence);

        if (AuthenticationApplication.getModel() == null) {
            XLog.e(TAG, "AuthenticationApplication.getModel() null");
            return;
        }

        Intent i = LoginCheck.getLoginIntent(AuthenticationApplication.getModel().getLoginPages());

        if (i == null) {
            return;
        }

        // The extra keys are the NEXT_STEP_REQUIRED, LOGIN_SCREEN and SEQUENCE constants.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(NEXT_STEP_REQUIRED, true);
        i.putExtra(LOGIN_SCREEN, nextLoginScreen);
        i.putExtra(SEQUENCE, authSequence.id);

    }


    private boolean checkAuthStatus(List<AuthStatus> authStatuslist) {

        // The first status of a known kind decides: AuthFailure gives false, any password status
        // gives true, and other kinds are skipped. E.g. [LockedOut, PasswordExpiring, AuthFailure]
        // gives true, while [LockedOut] or an empty list gives false.
        for (AuthStatus status : authStatuslist) {

            Object[] o;
            if (status instanceof AuthFailure) {

                XLog.e(TAG, "AuthFailure");
                return false;

            } else if (status instanceof PasswordExpiring) {

                o = new Object[]{"PasswordExpiring"};

            } else if (status instanceof PasswordWeak) {

                o = new Object[]{"PasswordWeak"};

            } else if (status instanceof PasswordError) {

                o = new Object[]{"PasswordError"};

            } else if (status instanceof PasswordExpired) {

                o = new Object[]{"PasswordExpired"};

            } else {

                continue;

            }

            XLog.e(TAG, o);
            return true;

        }

        return false;
    }


    /**
     * Performs web-service call to proceed login.
     *
     * @param strBuilder StringBuilder
     * @param params     AuthSequencePutWSParams
     * @return true = login success
     */
    private boolean proceedLogin(StringBuilder strBuilder, AuthSequencePutWSParams params) {

        XLog.i(TAG, "proceed login");
        // PUT to the sequence URL. A null response, or a status other than 200 or 304, fails
        // without parsing.
        UpResponse resp = mClient.sendRequest("PUT", Uri.parse(strBuilder.toString()), params);

        if (resp == null) {
            XLog.e(TAG, "resp null");
            return false;
        }

        int result = resp.mHttpStatus;
        if (result == 200 || result == 304) {

            return processAuthUserResponse(resp);

        } else {
            // Same global flag that initiateAuth sets when its POST fails.
            AAConstants.sLOGIN_FAILED_UPCALL = 1;
            XLog.e(TAG, "UP call failed, status:", resp.mHttpStatus);
            return false;
        }

    }

    /**
     * @param resp UpResponse
     * @return auth sequence object, null if exception occurs
     */

    private AuthSequence processAuthInitiateResponse(UpResponse resp) {
        // Parses the POST response into the new sequence and reads its branch descriptions. A
        // parse exception is logged, and the result stays null.
        List errs;
        AuthSequence authSequence = null;

        try {

            errs = new ArrayList<>();
            if (resp == null) {
                return null;
            }
            if (resp.mContent == null) {
                return null;
            }

            String result = new String(resp.mContent.toByteArray());

            AuthSequencesPostWSReturn authPostResponseObj = (AuthSequencesPostWSReturn) JsonSupport.createFromJsonString
                    (AuthSequencesPostWSReturn.class, result, errs, null);

            if (authPostResponseObj == null) {
                return null;
            }

            authSequence = authPostResponseObj.body;
            XLog.i(TAG, "authseq in xuplogin", authSequence);

            if (authSequence == null) {

                XLog.e(TAG, "authseq null");
                return null;

            }

            XLog.i(TAG, "Received Auth Resource ID as ", authSequence.id);

            // Each branch description sets mIsbranchParamRequired, so authenticateUser appends a
            // branch parameter to later PUTs until a new sequence is created.
            List paramDescList = authSequence.nextParametersRequired;
            // Reset only after a sequence body is parsed, so early returns keep the previous
            // value.
            mIsbranchParamRequired = false;
            int iterationCount = paramDescList.size();

            for (int index = 0; index < iterationCount; index++) {
                XLog.i(TAG,"Process params  xuplogin");

                if ((paramDescList.get(index) instanceof BranchParamDescription)) {

                    XLog.i(TAG,"Verify branch id BranchParamDescription");
                    // This stays true until a new auth sequence is created.
                    mIsbranchParamRequired = true;

                    List<AuthBranchInfo> branchInfo = ((BranchParamDescription) paramDescList.get(index)).branches;
                    if (branchInfo != null) {
                        int branchCount = branchInfo.size();

                        for (int c = 0; c < branchCount; c++) {

                            if (branchInfo.get(c) != null) {

                                int branchId = branchInfo.get(c).branchId;
                                List<AuthBranchParamDescription> nextParamsList = branchInfo.get(c).nextParametersRequired;

                                if (nextParamsList != null) {
                                    int listCount = nextParamsList.size();
                                    XLog.i(TAG, "iterating Xuplogin for branches", listCount);
                                    for (int count = 0; count < listCount; count++) {
                                        XLog.i(TAG, "Branch id required");

                                        // Use the branch that asks for user name, password or pin.
                                        AuthBranchParamDescription nextParam = nextParamsList.get(count);
                                        if (nextParam instanceof UserNameParamDescription || nextParam instanceof PasswordParamDescription
                                                || nextParam instanceof PinParamDescription) {
                                            // The break only leaves the parameter loop, so
                                            // scanning goes on with the next branch, and a later
                                            // qualifying branch replaces this one. E.g. branch 1
                                            // asking for a pin and branch 3 asking for a user name
                                            // leave mBranchId at 3.
                                            mBranchId = branchId;
                                            break;
                                        }
                                    }
                                } else {
                                    XLog.e(TAG, "nextparamlist is null");
                                }
                            } else {
                                XLog.e(TAG, "List content null");
                            }
                        }
                    } else {
                        XLog.e(TAG, "branchinfo is null");
                    }
                }
            }
        } catch (JsonParseException e) {

            if (resp != null && resp.mContent != null) {

                XLog.e(TAG, "JsonParseException parsing ", resp.mContent, e.getMessage());

            }

        } catch (JsonMappingException e) {

            if (resp != null && resp.mContent != null) {
                XLog.e(TAG, "JsonMappingException parsing ", resp.mContent, e.getMessage());
            }

        } catch (IOException e) {

            if (resp != null && resp.mContent != null) {

                XLog.e(TAG, "IOException parsing ", resp.mContent, e.getMessage());

            }

        }

        // Reached after a parsed sequence or a caught exception; in the exception case null is
        // stored in both model slots. The Xup slot is the one checkForAuth falls back to for
        // Standard Accounting.
        AuthenticationApplication.getModel().setAuthSequence(authSequence);
        AuthenticationApplication.getModel().setXupSequence(authSequence);
        return authSequence;
    }

    //</editor-fold>

    @Override
    protected void onHandleIntent(Intent aaLibRequestIntent) {

        // Resets per-request result state and reads the flags before any login call, since the
        // login methods read these fields.
        mParams = XupLoginIntent.getIntentParams(aaLibRequestIntent);
        mAuthResult = 0;
        mIsIdOnlyScreen = false;
        mIsFromAcc = aaLibRequestIntent.getBooleanExtra("isFromAccouting", false);
        mIsFromRetryAcc = aaLibRequestIntent.getBooleanExtra("isRetryAccouting", false);
        XLog.i(TAG, "Value of isFromAcc is :", mIsFromAcc);

        LoginRespIntent.Params respParams;

        // The client is created before the token and secret checks, but its null check comes after
        // them, so a missing token is still created when the client is null.
        mClient = AAUtil.getUpClientWithAuthHeader(this.getApplicationContext());

        PrinterInfo pi = AAUtil.getPrinterInfo(this.getApplicationContext());

        AccountManager mAccountManager = AccountManager.get(this.getApplicationContext());

        Account a = AAUtil.getDeviceAccount(mAccountManager, pi);

        XLog.i(TAG, "account received", a);

        // These values are only checked here; login(params) reads the account again after any
        // creation.
        String t = mAccountManager.peekAuthToken(a, "com.sec.android.ngen.common.lib.auth");
        String s = mAccountManager.getUserData(a, "secret");

        mIsNFCStandard = aaLibRequestIntent.getBooleanExtra(ISNFC_STANDARD, false);
        XLog.i(TAG, "mIsNFCStandard", mIsNFCStandard);


        if (t == null) {

            XLog.e(TAG, "onHandleIntent t is null");
            checkForTokenSecret();
        }

        if (s == null) {

            XLog.e(TAG, "onHandleIntent s is null");
            checkForTokenSecret();

        }

        if (mClient == null) {

            XLog.d(TAG, "Up client is null");
            return;

        }

        if (mParams == null) {

            XLog.d(TAG, "mParams is null");
            return;

        }

        XLog.d(TAG, "Login type is ", mParams.mLoginScreenType);

        // The stopwatch exists only when debug logging for TAG is on; the stop call below is
        // guarded by the same check.
        if (Log.isLoggable(TAG, Log.DEBUG)) {

            mStopwatch = new Stopwatch();
            mStopwatch.start();
        }

        // login.
        if (!mIsFromAcc && mParams.mLoginParams.mAuthSequenceId != 0) {

            // A non-accounting request that carries a sequence id continues that sequence; all
            // others go through login(params), which creates or reuses one.
            XLog.i(TAG,"Calling login with both params and AuthSeqId");
            mCurrentAuthSeqId = mParams.mLoginParams.mAuthSequenceId;
            respParams = login(mParams, mCurrentAuthSeqId);

        } else {

            XLog.i(TAG,"Calling login with params only");
            respParams = login(mParams);

        }

        //log performance
        if (Log.isLoggable(TAG, Log.DEBUG)) {

            mStopwatch.stop();
            XLog.e(TAG, "Login elapsed time(ms): ", mStopwatch.elapsed(TimeUnit.MILLISECONDS));
        }

        // Notify result to receiver
        int resultCode;
        Bundle bundle = null;

        // With response params, the bundle is built from them, and errors while sending are only
        // logged. Without them, the receiver still gets mAuthResult with a null bundle.
        if (respParams != null) {

            try {

                bundle = new LoginRespIntent().putIntentParams(respParams).getExtras();
                // Codes set above: 0 failed (the reset value), -1 passed, 15 locked out, 16 weak
                // password, 17 expired password, 18 accounting failure, 19 password error.
                resultCode = mAuthResult;
                mParams.mResultReceiver.send(resultCode, bundle);

            } catch (Exception e) {

                XLog.d(TAG, "Exception occured", e.getMessage());

            }

            return;

        }

        resultCode = mAuthResult;
        mParams.mResultReceiver.send(resultCode, bundle);

    }

    //<editor-fold desc="Fields">
    private static final String SEQUENCE = "AuthSequence";
    /**
     * Extra keys for the next-step intent built by nextRequiredStep; ISNFC_STANDARD is read from
     * the request.
     */
    private static final String LOGIN_SCREEN = "nextLoginScreen";
    private static final String NEXT_STEP_REQUIRED = "isNextStepRequired";
    private static final String ISNFC_STANDARD = "isNFCStandard";
	/**
	 * Set in authenticateUser for the ID-only screen and read in processAuthUserResponse on
	 * success.
	 */
	private boolean mIsIdOnlyScreen = false;

    /**
     * Principal without its domain part, set on success; checkForAuth prefers it over the typed
     * id.
     */
    private String  mUser;
    /**
     * UI domain, set by login(params) and by the default screen; initiateAuth compares it with
     * "Local" and "".
     */
    private String  mDomain = null;
    private UpClient mClient = null; // Instance to communicate with XUP server
    /**
     * Result code sent to the ResultReceiver; 0 on entry to each intent.
     */
    private int     mAuthResult = 0;
    private LoginParams mLoginParams;
    private XupLoginIntent.IntentParams mparams;
    /**
     * Parsed from the latest PUT by processAuthResul, together with mAuthSequence.
     */
    private AuthResults mAuthResults = null;
    private AuthSequence mAuthSequence = null;
    Stopwatch mStopwatch = null;

    /**
     * POST target for new sequences; AUTH_SEQUENCE_PUT adds a slash so an id can be appended.
     */
    final static private String AUTH_SEQUENCE = "authc/authsequences";
    final static private String AUTH_SEQUENCE_PUT = "authc/authsequences/";

    //</editor-fold>
}
