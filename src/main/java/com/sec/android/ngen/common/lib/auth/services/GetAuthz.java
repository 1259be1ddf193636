/*
 * Fetches a user's authorities from authz/authorizer and records them on that user's Android
 * account. onHandleIntent reads the user name, principal, "secret", "token" and "authority" extras
 * and resolves the user account. getUserAuthority then signs the GET with the printer's consumer
 * key and secret plus the user's token and secret, and maps the reply. It sets the admin role when
 * SA_ADMIN_SETTING_MANAGE is present and stores the raw JSON as the user's authorities. Finally it
 * may broadcast AACC_AUTHZ_CHANGED and decrements the shared AAConstants.sLOGIN_COUNTER. Most
 * failure paths set AAConstants.sLOGIN_FAILED_UPCALL to 1; missing input, null printer info and an
 * unmapped body do not.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;

import java.net.HttpURLConnection;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.v1.SimpleAuthority;
import net.xoaframework.ws.v1.authz.authorizer.Authorizer;
import net.xoaframework.ws.v1.authz.authorizer.AuthorizerGetWSParams;
import net.xoaframework.ws.v1.authz.authorizer.AuthorizerGetWSReturn;

/**
 * GetAuthz fetches the authorizations of a user through the authz/authorizer upc call
 * and stores the returned authorities in the account manager.
 */
public class GetAuthz extends IntentService {
    private static final String TAG = "AA";
    private UpClient mClient = null;
    private AccountManager mAccountManager = null;
    public static final String GET_AUTHZ = "GetAuthz";
    public static final String GET_AUTHORIZER = "authz/authorizer";
    public static final String USER_NAME_TAG = "userName";
    public static final String PRINCIPAL_TAG = "principal";
    /**
     * These fields are overwritten on each intent and carry state from onHandleIntent into
     * getUserAuthority instead of being passed as arguments.
     */
    private String mUserName = "", mPrincipal = "", mSecret = "", mToken = "";
    private Account mUserAccount;
    private boolean mIsAuthorityChanged;

    /**
     * Intents built here carry no "secret", "token" or "authority" extras. For them onHandleIntent
     * reads null for the token and secret and false for the authority flag.
     */
    public static void start(Context context,String userName, String principal) {
        Intent intent = new Intent(context, GetAuthz.class);
        intent.putExtra(USER_NAME_TAG, userName);
        intent.putExtra(PRINCIPAL_TAG, principal);
        context.startService(intent);
    }

    public GetAuthz() {
        super(GET_AUTHZ);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mAccountManager = AccountManager.get(this);
        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
        mClient = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        mUserName = intent.getStringExtra(USER_NAME_TAG);
        mPrincipal = intent.getStringExtra(PRINCIPAL_TAG);
        mSecret = intent.getStringExtra("secret");
        mToken = intent.getStringExtra("token");
        mIsAuthorityChanged = intent.getBooleanExtra("authority", false);

        // A missing user name, principal or printer info returns without setting the login-failure
        // flag. Only a missing account sets it.
        if (mUserName != null && mPrincipal != null && pi != null) {
            mUserAccount = AAUtil.getUserAccount(mAccountManager, pi, mUserName);

            if (mUserAccount == null) {
                XLog.i(TAG, "mUserAccount or pi is null");
                AAConstants.sLOGIN_FAILED_UPCALL = 1;
                return;
            }
        } else {
            XLog.i(TAG, "Either username or principal or pi is null");
            return;
        }
        getUserAuthority(mPrincipal);
    }

    /**
     * The boolean result is false on every path, and onHandleIntent ignores it. Outcomes show up
     * in the AAConstants flags and the account data instead.
     */
    private boolean getUserAuthority(String principal) {
        AuthorizerGetWSParams params = new AuthorizerGetWSParams();
        params.principalId = SensitiveStringWrapper.create(principal);
        UpResponse authzResponse;
        if(mClient != null){
            // Printer info is fetched again here because its consumer key and secret are needed to
            // sign the request.
            PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
            if(pi == null) {
                XLog.e(TAG, "pi null");
                return false;
            }
            // The header is built from the printer's consumer key and secret together with the
            // token and secret taken from the intent.
            String authHeader = AuthHeader.makeSigned(pi.mConsumerKey.toString(), pi.mConsumerSecret.toString(), mToken, mSecret);
            mClient.addHeader("Authorization", authHeader);
            authzResponse = mClient.sendRequest("GET", Uri.parse(GET_AUTHORIZER), params);
            // A response with no content counts as a failure too, because the JSON body is needed
            // below.
            if (authzResponse == null || authzResponse.mContent==null) {
                XLog.e(TAG, "up resulted in a null response");
                AAConstants.sLOGIN_FAILED_UPCALL=1;
                return false;
            }

            switch (authzResponse.mHttpStatus) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    //success
                    break;
                default:
                    AAConstants.sLOGIN_FAILED_UPCALL = 1;
                    XLog.e(TAG, "UP call failed, status:", authzResponse.mHttpStatus);
                    return false;
            }

            AuthorizerGetWSReturn aGetWSRtn = ObjectMapper.map(new String(authzResponse.mContent.toByteArray()),AuthorizerGetWSReturn.class);
            if(aGetWSRtn == null) {
                XLog.e(TAG, "up resulted in a null response! returning");
                return false;
            }
            Authorizer mAuthorizer = aGetWSRtn.body;
            if(mAuthorizer == null) {
                XLog.e(TAG, "Authorizer is null");
                AAConstants.sLOGIN_FAILED_UPCALL = 1;
                return false;
            }
            List complexAuthorities = mAuthorizer.complexAuthorities;
            List simpleAuthorities = mAuthorizer.simpleAuthorities;
            XLog.i(TAG, "simpleAuthorites = ", simpleAuthorities);
            XLog.i(TAG, "complexAuthorites = ", complexAuthorities);

            // The role is only set when the authority is present. This method never clears it when
            // the authority is absent.
            if (simpleAuthorities != null && simpleAuthorities.contains(SimpleAuthority.SA_ADMIN_SETTING_MANAGE)) {
                AccountManager accountManager = AccountManager.get(this);
                // The account is looked up again with a fresh AccountManager using the same
                // printer and user name as mUserAccount.
                Account account = AAUtil.getUserAccount(accountManager, pi, mUserName);
                AccountMetaInfo.setUserRole(accountManager, account, SimpleAuthority.SA_ADMIN_SETTING_MANAGE.getJsonString());
            }
            //source of truth is flush to account manager here.
            AccountMetaInfo.setUserAuthorities(mAccountManager, mUserAccount, new String(authzResponse.mContent.toByteArray()));
            //To notify Services about authorities Changed
            if (mIsAuthorityChanged) {
                // Sent only when the caller set the "authority" extra to true, after the
                // authorities are stored, so receivers read the updated data.
                XLog.i(TAG, "send broadcast..");
                AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_AUTHZ_CHANGED);
            }

            // Decremented only on this success path, so every failure leaves the shared counter
            // unchanged.
            AAConstants.sLOGIN_COUNTER--;

        } else {
            XLog.i(TAG, "UP client not available");
            AAConstants.sLOGIN_FAILED_UPCALL=1;
            return false;
        }
        return false;
    }

}
