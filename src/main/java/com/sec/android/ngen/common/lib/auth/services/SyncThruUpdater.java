/*
 * Fetches the SyncThru authentication-provider settings through the UP client and stores them in
 * the shared authentication model. Each queued intent triggers one GET. A 200 or 304 reply is
 * parsed into SyncThruGetWSReturn. Its body replaces the providers entry in the model, and an AA
 * context-changed broadcast asks listeners to refresh login. Any other outcome, such as a missing
 * client, a null response or a body that does not parse, is only logged and leaves the model as it
 * was.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.syncthru.SyncThruGetWSReturn;

public class SyncThruUpdater extends IntentService
{
    private static final String TAG = "SyncThruUpdater";

    /**
     * Relative path with no scheme or host, sent as the GET target.
     */
    private static final String SYNCTHRU = "authc/providers/syncthru";

    public SyncThruUpdater()
    {
        super(SyncThruUpdater.class.getSimpleName());
    }

    /**
     * Lets a caller choose the name that IntentService gives its worker thread.
     */
    public SyncThruUpdater(String name)
    {
        super(name);
    }


    @Override
    protected void onHandleIntent(Intent intent)
    {
        UpClient client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        if (client != null) {
            UpResponse resp = client.sendRequest("GET", Uri.parse(SYNCTHRU), null);
            if (resp == null) {
                XLog.e(TAG, "UP resulted in null response");
            } else {
                // A 304 is handled exactly like a 200, so it must still carry content to be
                // applied. A 503 is logged at info level, and every other status is logged as an
                // error.
                switch (resp.mHttpStatus) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    {
                        if (resp.mContent == null) {
                            XLog.e(TAG, "UP resulted in null resp.mContent");

                        } else {
                            SyncThruGetWSReturn wsRet = ObjectMapper.map(
                                         new String(resp.mContent.toByteArray()), SyncThruGetWSReturn.class);
                            if (wsRet != null) {
                            	// The broadcast is sent only after the model holds the new
                            	// provider data, so receivers that refresh login read the updated
                            	// settings.
                            	AuthenticationApplication.getModel().getProviders().mSyncThru = wsRet.body;
                            	AAContextChangedIntent.broadcast(TAG, getApplicationContext(),
                                        AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);
                            } else {
                                XLog.e(TAG, "UP resulted in null response");
                            }
                        }
                    }
                    break;

                case HttpURLConnection.HTTP_UNAVAILABLE:
                    {
                        XLog.i(TAG, "SC_SERVICE_UNAVAILABLE");
                    }
                    break;

                default:
                    {
                        XLog.e(TAG, "UP call failed");
                    }
                    break;
                }
            }
        } else {
            XLog.e(TAG, "UP client is null");
        }
    }
}
