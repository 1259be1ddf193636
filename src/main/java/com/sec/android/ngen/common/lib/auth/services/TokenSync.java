/*
 * Checks the tokens of the device's authentication accounts against the token-management service
 * and brings AccountManager and the authentication model in line with the reply. onHandleIntent
 * picks a path by the accounts of the auth type. When there are none, or only an anonymous one, it
 * creates a device token while the model initializes. Otherwise the device account goes through
 * synchAccountsWithXUP, which signs a GET per account and passes the reply to processAccount.
 * processAccount resets rejected accounts and stores the returned credentials, and
 * processAuthCredInfoList resets when no primary principal is established. The two boolean fields
 * carry per-intent state from these helpers back to onHandleIntent, which reports success or
 * failure to the model initialization tracker.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManager;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManagerGetWSParams;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManagerGetWSReturn;

public class TokenSync extends IntentService {
    private static final String TAG = "AA";
    /**
     * Boolean intent extra. When true, each listed account is reset without asking the server, and
     * the success or failure report after the sync is skipped.
     */
    public static final String  IS_FROM_MEMORY_CLEAR = "isFromMemoryClear";
    /**
     * Serves as the IntentService name, as the action set on intents handed to the tracker, and as
     * the reason tag given to AuthUtil.resetAccount.
     */
    private static final String TOKEN_SYNC = "TokenSync";
    private static final String TOKEN_MGT = "tokenmgt/tokenmanager";

    /**
     * Cleared only by an unexpected HTTP status in processAccount. onHandleIntent sets it back to
     * true at the start of each intent, because an IntentService instance keeps its fields across
     * the intents it handles in turn.
     */
    private boolean mIsModelInitilized = true;
    private boolean mIsFromMemoryClear = false;

    public TokenSync() {
        super(TOKEN_SYNC);
    }

    /**
     * Sends the prepared GET for one account and acts on the status. A 401, 403 or 201 resets the
     * account together with the device account. A 200 or 304 parses the TokenManager reply and
     * updates the stored credentials. Any other status marks the model update as failed. A null
     * response is only logged and leaves the flag untouched.
     */
    private void processAccount(UpClient upClientWithAuthHeader,
                                TokenManagerGetWSParams getParams,
                                Account account,
                                String token) {
        XLog.i(TAG, "Token sync process account");

        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
        AccountManager accountManager = AccountManager.get(this);
        // Looked up here as the device account that resetAccount receives alongside a rejected
        // account.
        Account accountsForRemove = AAUtil.getDeviceAccount(accountManager, pi);

        UpResponse upResponse = upClientWithAuthHeader
                .sendRequest("GET", Uri.parse(TOKEN_MGT), getParams);
        if (upResponse != null) {
            switch (upResponse.mHttpStatus) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case 403:
            case HttpURLConnection.HTTP_CREATED:
                XLog.w(TAG, "Token for account ", account.name,
                            " is INVALID, invalidating in AM!");
                AuthUtil.resetAccount(accountManager, accountsForRemove,
                                account, token, getApplicationContext(), TOKEN_SYNC);
                break;
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_NOT_MODIFIED:
            {
                XLog.i(TAG, "Account", account.name ," is valid.");
                if (upResponse.mContent == null) {
                    XLog.e(TAG, "resp.mContent is null");
                    return;
                } else {
                    String rstStr = new String(upResponse.mContent.toByteArray());
                    TokenManagerGetWSReturn ws = ObjectMapper.map(rstStr,
                        TokenManagerGetWSReturn.class);
                    if (ws != null) {
                        final TokenManager tokenManager = ws.body;
                        if (tokenManager != null) {
                            List authCredentialInfoList =
                                    tokenManager.getContextCredentials();
                            // The list reaches the model before the size check, so the model
                            // receives it even when it is empty and the account is about to be
                            // reset.
                            AuthenticationApplication.getModel().getAC().put(authCredentialInfoList);
                            // An empty list leads to a reset keyed on the user name stored in
                            // AccountManager, and the method returns without the primary-principal
                            // check. A null list skips this block and goes on to
                            // processAuthCredInfoList.
                            if (authCredentialInfoList != null
                                    && authCredentialInfoList.size() == 0) {
                                XLog.i(TAG, "AuthCredentialList came in with size '0'."
                                        + "Resetting account");
                                String fName = AccountMetaInfo.
                                        getUserName(accountManager, account);
                                XLog.i(TAG, "active user is", fName);
                                if (fName == null) {
                                    XLog.e(TAG, "ActiveUser is null; cannot reset"
                                         + " account; Returning");
                                    return;
                                }
                                // Builds an account of the auth type from the stored user name. It
                                // is passed with the checked account to resetAccount.
                                Account accountFromUserInfo =
                                        new Account(fName, "com.sec.android.ngen.common.lib.auth");


                                AuthUtil.resetAccount(accountManager, account,
                                        accountFromUserInfo, token, getApplicationContext(),
                                        TOKEN_SYNC);
                                return;
                            } else if (authCredentialInfoList != null) {
                                XLog.i(TAG, "authCred size",
                                           authCredentialInfoList.size());
                            }
                            processAuthCredInfoList(ws, account, token);
                        }
                    } else {
                        XLog.i(TAG, "wsRet null");
                        XLog.i(TAG, "Model not initialized");
                    }
                }
            }
                break;

            default:
            {
                XLog.e(TAG, "UP call failed, status:", upResponse.mHttpStatus);
                mIsModelInitilized = false;
            }
                break;
            }
        } else {
            XLog.e(TAG, "Got null response");
        }
    }

    /**
     * Resets the account when the reply has primaryPrincipalEstablished set to false. The reset
     * uses the user name stored for the account in AccountManager and is skipped if no name is
     * stored. A true flag is only logged.
     */
    private void processAuthCredInfoList(TokenManagerGetWSReturn ws,
                                         Account account,
                                         String token) {
        XLog.i(TAG, "processAuthCredInfoList");

        if (ws != null) {
            final TokenManager tokenManager = ws.body;
            if (tokenManager.primaryPrincipalEstablished == false) {
                AccountManager accountManager = AccountManager.get(this);
                String fName = AccountMetaInfo.
                        getUserName(accountManager, account);
                XLog.i(TAG,
                        "primaryPrincipalEstablished is false.  And active user in AM is", fName);
                if (fName == null) {
                    XLog.e(TAG, "ActiveUser is null; cannot reset account; Returning");
                    return;
                }

                Account accountFromUserInfo =
                        new Account(fName, "com.sec.android.ngen.common.lib.auth");

                AuthUtil.resetAccount(accountManager, account,
                        accountFromUserInfo, token, getApplicationContext(),
                        TOKEN_SYNC);
            } else {
                XLog.i(TAG, "user seems to be logged in", account);
            }
        }
    }

    /**
     * Checks each listed account in turn over one UP client. onHandleIntent passes a list holding
     * only the device account.
     */
    private void synchAccountsWithXUP(List<Account> list,
                                      PrinterInfo pi,
                                      Intent intent) {
        XLog.i(TAG, "synchAccountsWithXUP");

        UpClient upClientWithAuthHeader = UpClientUtil.
                getUpClientWithAuthHeader(getApplicationContext());
        if (null == upClientWithAuthHeader) {
            XLog.w(TAG, "Upclient is null");
            return;
        }

        AccountManager accountManager = AccountManager.get(this);
        // The device account is the counterpart given to resetAccount whenever an account in the
        // list is reset here.
        Account deviceAcc = AAUtil.getDeviceAccount(accountManager, pi);

        TokenManagerGetWSParams getParams;
        String token;
        String userSecret;
        for (Account aAccount : list) {
            XLog.i(TAG, "Account check");


            userSecret = AccountMetaInfo.getUserSecret(accountManager, aAccount);
            XLog.i(TAG, "secret for  account ", aAccount.name);

            token = accountManager.peekAuthToken(aAccount, "com.sec.android.ngen.common.lib.auth");
            XLog.i(TAG, "token from account manager", aAccount.name);

            XLog.i(TAG, "token from account manager1", aAccount.name);

            // After a memory clear no server check is made. Each account is reset with
            // IS_FROM_MEMORY_CLEAR as the reason tag, whatever its token holds.
            if (mIsFromMemoryClear) {
            	XLog.w(TAG, "Memory clear done, resetting any AM Data");
            	AuthUtil.resetAccount(accountManager, deviceAcc, aAccount,
                        token, getApplicationContext(), IS_FROM_MEMORY_CLEAR);
            } else {
	            // A request cannot be signed without both the stored token and the user secret, so
	            // an account missing either is reset instead of queried.
	            if (token == null || userSecret == null) {
	                XLog.i(TAG, "resetting account which has secret/ token null");
	                AuthUtil.resetAccount(accountManager, deviceAcc, aAccount,
	                        token, getApplicationContext(), TOKEN_SYNC);
	            } else {
	                // The signature combines the printer's consumer key and secret with this
	                // account's token and secret, so the header is built again for every account
	                // before its request.
	                upClientWithAuthHeader.addHeader("Authorization",
	                        AuthHeader.makeSigned(pi.mConsumerKey.toString(), pi.mConsumerSecret.toString(),
	                                token, userSecret));
	    
	                // The parameters request only the body content and carry the account token
	                // wrapped as a SensitiveStringWrapper.
	                getParams = new TokenManagerGetWSParams();
	                getParams.contentFilter = new ArrayList<String>();
	                getParams.contentFilter.add("body");
	                getParams.token = SensitiveStringWrapper.create(token);
	    
	                XLog.i(TAG, "calling process account");
	                processAccount(upClientWithAuthHeader, getParams, aAccount, token);
	            }
        	}
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Need to set model initialized to true;
        mIsModelInitilized = true;
        // Without printer info there are no consumer credentials or device account to work with,
        // so the method returns below before touching AccountManager.
        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
        // If this intent is coming from memory flush, then it will be processed slightly
        // different
        mIsFromMemoryClear = intent.getBooleanExtra(IS_FROM_MEMORY_CLEAR, false);

        List<Account> accList = new ArrayList<Account>();
        if (pi == null) {
            XLog.i(TAG, "pi is null");
            return;
        }
        XLog.i(TAG, "TokenSync pi.mUId", pi.mUId);

        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccountsByType(
                "com.sec.android.ngen.common.lib.auth");
        XLog.i(TAG, "Starting token sync.....", accounts);

        // No accounts of the auth type. mIsModelInitilized was just set to true, so only
        // isInitializing decides this branch. While initializing, the tracker is told under the
        // TOKEN_SYNC action and a device token is created. Otherwise control falls through to the
        // final check.
        if (accounts == null || accounts.length == 0) {
            XLog.i(TAG, "TokenSync accounts.length", accounts.length);
            if (AuthenticationApplication.getModel().isInitializing() && mIsModelInitilized) {
                intent.setAction(TOKEN_SYNC);
                if (AuthenticationApplication.getModelInitializationTracker()
                        != null) {
                    AuthenticationApplication.getModelInitializationTracker()
                    .modelUpdated(getApplicationContext(), intent);
                }
                AuthUtil.createTokenForDeviceAccount(getApplicationContext(),
                        accountManager, pi);
                return;
            } else {
                XLog.i(TAG, "Model seems to be initilized");
            }
        } else if (accounts.length == 1 && accounts[0].name.
                equals("anonymous")) {
            // The only account is named anonymous. This behaves like the empty case while
            // initializing, but otherwise returns at once with no sync and no tracker report.
            if (AuthenticationApplication.getModel().isInitializing() && mIsModelInitilized) {
                intent.setAction(TOKEN_SYNC);
                if (AuthenticationApplication.getModelInitializationTracker()
                        != null) {
                    AuthenticationApplication.getModelInitializationTracker()
                                .modelUpdated(getApplicationContext(), intent);
                }
                AuthUtil.createTokenForDeviceAccount(getApplicationContext(),
                        accountManager, pi);
                return;
            } else {
                XLog.i(TAG, "No Token sync required");
                return;
            }
        } else {
            // Any other set of accounts, such as two accounts or a single named user, syncs only
            // the device account derived from the printer info.
            accList.add(AAUtil.getDeviceAccount(AccountManager.get(getApplicationContext()),
                                pi));
            synchAccountsWithXUP(accList, pi, intent);

            if (AuthenticationApplication.getModelInitializationTracker() == null) {
                XLog.i(TAG, "Cannot update model getModelInitializationTracker null");
                return;
            } else {
                // Success is reported only while the model is still initializing, but a failure
                // recorded by processAccount is reported in any model state. Neither report is
                // made for a memory-clear intent.
                if (mIsModelInitilized && !mIsFromMemoryClear) {
                    if (AuthenticationApplication.getModel().isInitializing()) {
                    	AuthenticationApplication.getModelInitializationTracker().modelUpdated(getApplicationContext(),
                                    intent);
                    }
                } else if (!mIsModelInitilized && !mIsFromMemoryClear) {
                    AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(intent,
                            getApplicationContext());
                }
            }
        }

        // Reached after the sync path, and from the empty-accounts case when the model was not
        // initializing. The tracker hears of this intent whenever initialization is still in
        // progress at this point.
        if (AuthenticationApplication.getModel().isInitializing()) {
            AuthenticationApplication.getModelInitializationTracker().modelUpdated(getApplicationContext(),
                        intent);
        } else {
            XLog.i(TAG, "Model state is not correct to do AA init");
        }
    }

}
