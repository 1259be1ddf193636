/*
 * Gets a token and secret for the device's local UI account from the tokenmgt createtoken endpoint
 * and stores them in the Android AccountManager. onHandleIntent first checks whether a user name
 * is stored. If it is, and both an unauthenticated secret and token exist, it writes them onto
 * that user's account and stops without any network call. In every other case except missing
 * printer info, it calls createToken, which POSTs an empty params object through an authenticated
 * UpClient and maps the JSON reply. Only a reply whose token and secret are both non-null leads to
 * adding the device account and setting its auth token and secret.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserCredInfo;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.tokenmgt.TokenCredentials;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManagerCreateTokenPostWSParams;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManagerCreateTokenPostWSReturn;

public class CreateTokenIntentService extends IntentService {

    private static final String CREATE_TOKEN = "tokenmgt/tokenmanager/createtoken";
    private static final String SERVICE_NAME = "CreateTokenIntentService";
    private static final String AA_TAG = "AA";

    public CreateTokenIntentService() {
        super(SERVICE_NAME);
    }

    /**
     * Returns null in these cases: no client, no response, 401 or 403, an unmapped body, or any
     * status outside 200, 201 and 304 (those other statuses are logged first). Callers must
     * null-check the result; onHandleIntent also checks its token and secret.
     */
    public static TokenCredentials createToken(Context context) {
        UpClient client = null;
        final TokenManagerCreateTokenPostWSParams params = new TokenManagerCreateTokenPostWSParams();
        XLog.i(AA_TAG, "calling send request for createtoken");
        client = AAUtil.getUpClientWithAuthHeader(context);
        if (client == null) {
            XLog.i(AA_TAG,"upc null");
            return null;
        }
        UpResponse respTmCreateToken = client.sendRequest("POST", Uri.parse(CREATE_TOKEN),
                params);
        if (respTmCreateToken == null) {
            XLog.i(AA_TAG, "resp null");
            return null;
        }

        // 304 counts as success here, so the body is still mapped on a not-modified reply.
        switch (respTmCreateToken.mHttpStatus) {
            case HttpURLConnection.HTTP_NOT_MODIFIED:
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CREATED:
                //Success
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_FORBIDDEN:
                return null;
            default:
                UpClientUtil.log(AA_TAG, respTmCreateToken);
                return null;
        }
        // The body bytes are decoded with the platform default charset before JSON mapping.
        TokenManagerCreateTokenPostWSReturn tmctpwsr =
                ObjectMapper.map(new String(respTmCreateToken.mContent.toByteArray()),TokenManagerCreateTokenPostWSReturn.class);
        return tmctpwsr != null ? tmctpwsr.body : null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AccountManager manager = AccountManager.get(getBaseContext());
        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());
        // The device account is resolved up front because the token-creation path below still
        // needs it after the user branch falls through.
        final Account accLocaluiAccount = AAUtil.getDeviceAccount(manager, pi);
        // With a stored user name, the method either reuses the unauthenticated credentials or
        // falls through to create a fresh token. Without a user name it goes straight to token
        // creation.
        if (UserDetails.getUserName(getApplicationContext()) != null) {
            pi = AAUtil.getPrinterInfo(getApplicationContext());
            if(pi != null) {
                Account da = AAUtil.getDeviceAccount(manager,pi);
                String userName = UserCredInfo.getUserName(getApplicationContext(), da);
                // For example "user@domain" becomes "user", while a name with no '@' is kept
                // whole. A null name is passed on as null.
                if (userName != null)
                    userName = userName.split("@")[0];            // Split the domain name and take the short id alone
                Account ua = AAUtil.getUserAccount(manager,pi,userName);
                String userSecret = UserDetails.getUnAuthenticatedSecret(getApplicationContext());
                String userToken = UserDetails.getUnAuthenticatedToken(getApplicationContext());
                // If either value is missing, control leaves this branch and a new token is
                // requested for the device account, even though a user name exists.
                if (userSecret != null && userToken != null) {
                    AccountMetaInfo.setUserSecret(manager, ua, UserDetails.getUnAuthenticatedSecret(getApplicationContext()));
                    manager.setAuthToken(ua, "com.sec.android.ngen.common.lib.auth", UserDetails.getUnAuthenticatedToken(getApplicationContext()));
                    return;
                }
            } else {
                XLog.i(AA_TAG, "PI NULL");
                return;
            }
        }
        XLog.i(AA_TAG, "Created LocalUI Account in AM");
        // Reached when no user name is stored, or when a user exists but the unauthenticated
        // secret or token is missing.
        TokenCredentials tokenCredentials = createToken(getApplicationContext());
        XLog.i(AA_TAG, "For context ", getApplication(), " for account ", accLocaluiAccount.name);
        if (tokenCredentials == null || tokenCredentials.token == null || tokenCredentials.secret == null) {
            XLog.e(AA_TAG, "TokCred or token or secret is null!");
        } else {
            XLog.i(AA_TAG, "token");
            XLog.i(AA_TAG, "secret");
            // The account is added before its token and secret are set so that those calls have an
            // account to attach to. AccountManager returns false if the account already exists,
            // and the next two calls still overwrite its values.
            manager.addAccountExplicitly(accLocaluiAccount, null, null);
            // FdiUpdater reads this same auth token type back with peekAuthToken.
            manager.setAuthToken(accLocaluiAccount, "com.sec.android.ngen.common.lib.auth", tokenCredentials.token.getString());
            AccountMetaInfo.setUserSecret(manager, accLocaluiAccount, tokenCredentials.secret.getString());
        }
    }
}
