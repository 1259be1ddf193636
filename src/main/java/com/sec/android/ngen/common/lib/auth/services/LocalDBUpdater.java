/*
 * Fetches the authc/providers/local resource through the UP client, stores the parsed body in the
 * model's local database and reports progress to the model initialization tracker. onHandleIntent
 * does all the work on the IntentService worker thread. It sends a GET and handles 200 and 304 the
 * same way. On a successful parse it notifies the tracker, but only while the model is
 * initializing, and broadcasts a login refresh. A run that reaches the end with
 * mIsModelinitizlized still false, after 503, another status or a failed parse, reports failure
 * and queues a retry intent under the "authc" key in the tracker's shared static lists.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;
import com.sec.android.ngen.common.lib.auth.model.entry.LocalDBEntry;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.local.Local;
import net.xoaframework.ws.v1.authc.providers.local.LocalGetWSReturn;

/**
 * This IntentService updates the LocalDB of the application model from the
 * authc/providers/local resource and reports the result to the
 * ModelInitializationTracker while the model is initializing.
 */
public class LocalDBUpdater extends IntentService {

    /**
     * Used as the worker thread name passed to IntentService and as the action of the retry intent
     * built in onHandleIntent.
     */
    private static final String LOCAL_DB_UPDATOR = "LocalDBUpdater";
    private static final String TAG = "AA";
    private static final String LOCAL_PROVIDER = "authc/providers/local";

    /**
     * Per-run state, reset at the start of each intent. The failure report passes mModelIntent,
     * the intent that triggered this run.
     */
    private Intent mModelIntent = null;
    private boolean mIsModelinitizlized = false;

    public LocalDBUpdater() {
        super(LOCAL_DB_UPDATOR);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mModelIntent = intent;
        mIsModelinitizlized = false;

        /** Requesting the local provider data */
        final Context context = getApplicationContext();
        // A null client skips the request and all tracker reporting; only an error is logged.
        UpClient lUpClient = AAUtil.getUpClientWithAuthHeader(context);
        if ( null != lUpClient ) {
            UpResponse resp = lUpClient
                    .sendRequest("GET",
                            Uri.parse(LOCAL_PROVIDER), null);

            // A null response returns before the failure report, and so does null content below,
            // so the tracker hears nothing from this run.
            if (resp == null) {
                XLog.e(TAG, "UP resulted in null response");
                return;
            }

            // Built before the status switch because it serves two purposes: it is the intent
            // handed to modelUpdated on success, and the retry intent stored in FAILEDINTENTS on
            // failure.
            Intent idleIntent = new Intent(context,LocalDBUpdater.class);
            idleIntent.setAction(LOCAL_DB_UPDATOR);
            // 304 falls through to the same handling as 200. 503 and every other status leave the
            // flag false, so the failure report after the switch runs.
            switch (resp.mHttpStatus) {
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                case HttpURLConnection.HTTP_OK: {
                    if (resp.mContent == null) {
                        XLog.e(TAG, "UP resulted in null resp.mContent");
                        return;
                    }

                    LocalGetWSReturn lWsRet = ObjectMapper.map(new String(resp.mContent.toByteArray()),
                            LocalGetWSReturn.class);

                    if (null != lWsRet) {
                        Local loc = lWsRet.body;

                       if( loc!= null ) {

                            /*
                             * LocalDbEntries are created using received Local
                             * without an ETag
                             */
                            LocalDBEntry mLocalDBEntry = new LocalDBEntry(lWsRet.body, null);
                            // AppModel put updated LocalDBEntry
                            AuthenticationApplication.getModel().getLocalDB().put(mLocalDBEntry);
                        }

                        // Set once parsing succeeds, even when the body is null and nothing was
                        // stored, so a parsed but empty reply still counts as success.
                        mIsModelinitizlized = true;
                        if( AuthenticationApplication.getModel().isInitializing() )
                        {
                            //tell ModelInitializationTracker that this service has been updated mLocalDB
                            if (AuthenticationApplication.getModelInitializationTracker() == null) {
                                XLog.i(TAG, "Cannot aupate model getModelInitializationTracker null");
                                return;
                            }
                            AuthenticationApplication.getModelInitializationTracker().
                            modelUpdated(getApplicationContext(), idleIntent);
                        }

                        // Sent on every successful parse, whether or not the model is
                        // initializing.
                        AAContextChangedIntent.broadcast("AA", getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);
                    } else {
                        XLog.e(TAG,"UP resulted in null response");
                    }
                }
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE: {
                    XLog.i(TAG,"SC_SERVICE_UNAVAILABLE");
                    break;
                }
                default: {
                    XLog.e(TAG,"UP call failed");
                    break;
                }
            }

            // Reached after 503, an unknown status or a parse that returned null.
            if(mIsModelinitizlized==false) {
                if( AuthenticationApplication.getModel().isInitializing() ) {
                    //tell ModelInitializationTracker that updating mLocalDB failed
                    if (AuthenticationApplication.getModelInitializationTracker() == null) {
                        XLog.i(TAG, "Cannot aupate model getModelInitializationTracker null");
                        return;
                    }
                    AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(mModelIntent,getApplicationContext());

                    if((ModelInitializationTracker.NOTREADYSERVICES!=null)&&(ModelInitializationTracker.FAILEDINTENTS!=null)) {
                        // The contains check keeps one entry per service. A second failure while
                        // "authc" is already listed adds neither the key nor another retry intent.
                        if(ModelInitializationTracker.NOTREADYSERVICES.contains("authc")==false)
                        {
                            ModelInitializationTracker.NOTREADYSERVICES.add("authc");
                            ModelInitializationTracker.FAILEDINTENTS.add(idleIntent);
                        }
                    }
                }
            }
        }
        else {
            XLog.e("AA","UP client is null");
        }
    }
}
