/*
 * Refreshes the cached FDI provider data from authc/providers/fdi and then triggers a credential
 * update. On 200 or 304 with a mappable body, it stores the body in the model's providers. It then
 * resolves the device account and starts AuthCredentialInfoUpdator with "TokenManagerGet" set to
 * true and the account's cached auth token as "TokenTag". 503, other statuses, and null responses
 * or bodies end without changing the model.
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
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.fdi.FdiGetWSReturn;

public class FdiUpdater extends IntentService {

    private static final String TAG = "FdiUpdater";
    private static final String FDI_PROVIDER = "authc/providers/fdi";

    public FdiUpdater() {
        // The worker thread name is the class's simple name.
        this(FdiUpdater.class.getSimpleName());
    }

    public FdiUpdater(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UpClient upclient = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        if (upclient == null) {
            XLog.e(TAG, "UP client is null");
            return;
        }

        // Printer info is read before the request but used only after a successful reply. If it is
        // null, the FDI data is still stored but no credential update starts.
        PrinterInfo pi = AAUtil.getPrinterInfo(getApplicationContext());

        UpResponse resp = upclient.sendRequest("GET", Uri.parse(FDI_PROVIDER), null);

        if (resp == null) {
            XLog.e(TAG, "UP resulted in null response");
            return;
        }

        switch (resp.mHttpStatus) {
            case HttpURLConnection.HTTP_UNAVAILABLE:
                XLog.i(TAG, "SC_SERVICE_UNAVAILABLE");
                return;
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                if (resp.mContent == null) {
                    XLog.e(TAG, "UP resulted in null resp.mContent");
                    return;
                }
                FdiGetWSReturn fdiresponse = ObjectMapper.map(new String(resp.mContent.toByteArray()),FdiGetWSReturn.class);
                if (fdiresponse != null) {
                    // The model is updated before the account lookup, so later early returns do
                    // not undo it.
                    AuthenticationApplication.getModel().getProviders().mFdi = fdiresponse.body;
                } else {
                    XLog.e(TAG, "UP resulted in null response");
                    return;
                }

                AccountManager accountManager = AccountManager.get(this.getApplicationContext());

                Account di = null;
                if (pi != null) {
                    XLog.i(TAG, "pi is not null");
                    di = AAUtil.getDeviceAccount(accountManager, pi);
                } else{
                    return;
                }
                if (di != null) {
                    XLog.i(TAG, "di is not null");
                    // peekAuthToken returns only the cached token, which may be null, and that
                    // value is passed on unchanged.
                    String token = accountManager.peekAuthToken(di, "com.sec.android.ngen.common.lib.auth");
                    Intent credIntent = new Intent(getApplicationContext(), AuthCredentialInfoUpdator.class);
                    credIntent.putExtra("TokenManagerGet", true);
                    credIntent.putExtra("TokenTag", token);
                    getApplicationContext().startService(credIntent);
                } else {
                    XLog.i(TAG, "di null");
                }
                break;
            // Covers every other status, such as 401 or 404, which are logged and otherwise
            // ignored.
            default:
                XLog.e(TAG, "UP call failed");
        }
    }

}
