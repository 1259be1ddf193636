/*
 * Fetches device/localuidev through the UP client, stores its body in the model's LocalUiDev data
 * and keeps the session logout timer in step with the device's logoutTimer value. onHandleIntent
 * decides whether the timer check runs and hands off to sendRequest. sendRequest performs the GET,
 * updates the model, reports to the initialization tracker while the model is initializing, and on
 * failure queues a retry intent under the "device" key. Intents built here carry the GET_LOCAL_UI
 * extra, so runs started from them refresh the model but leave the session timer alone.
 * checkForTimer reads the value back from the model, so it must run after the model put.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;
import com.sec.android.ngen.common.lib.auth.utils.SessionTimer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.localuidev.LocalUiDev;
import net.xoaframework.ws.v1.device.localuidev.LocalUiDevGetWSParams;
import net.xoaframework.ws.v1.device.localuidev.LocalUiDevGetWSReturn;

/**
 * This Service updates LocalUiDev db
 *
 * Once the model is updated it tells the ModelInitializationTracker that the LocalUiDev model is updated
 *
 */
public class LocalUiDevDBUpdater extends IntentService {

    private static final String LOCAL_UI_DEV_UPDATOR = "LocalUiDevDBUpdater";
    private static final String TAG = "AA";
    private static final String LOCAL_UI_DEV = "device/localuidev";
    /**
     * Cleared for null or re-queued intents and set back to true for every other intent.
     */
    private boolean mIsTimerCheckRequired = true;
    /**
     * The intent that triggered the current run; the failure report passes it to
     * modelUpdateFailed.
     */
    private Intent mModelIntent = null;
    /**
     * Whether the current reply was parsed. sendRequest resets it at its start.
     */
    private boolean mIsModelinitizlized = false;
    /**
     * Extra key marking intents built by this service; its presence turns off the timer check.
     */
    private static final String GET_LOCAL_UI = "getLocalUi";

    /** Default Constructor */
    public LocalUiDevDBUpdater() {
        super(LOCAL_UI_DEV_UPDATOR);
    }

    /** Check for changes in Logout Timer value */
    private void checkForTimer() {
        if(AuthenticationApplication.getModel().getLocalUiDevData() == null ) {
            XLog.i("AA",  "getLocalUiDevData null");
        }
        LocalUiDev ludev = AuthenticationApplication.getModel().
            getLocalUiDevData().get();
        // A missing device record or a missing logoutTimer sets sRemains to -1 and leaves the rest
        // of the timer state as it is.
        if (ludev != null && ludev.logoutTimer != null) {
            int time = ludev.logoutTimer;
            XLog.i("AA", "getLogoutTimer time is", time);
            // Zero or negative values change nothing. For a positive value such as 300: if the
            // timer is running and enabled, sRemains and sINITIAL_TIMEOUT both become 300. If it
            // is running but disabled, nothing changes. If it is not running, sINITIAL_TIMEOUT
            // becomes 300 and the timer is started.
            if (time > 0) {
                // Only a log line; the reset below still runs when the value is unchanged.
                if(SessionTimer.sINITIAL_TIMEOUT == time && SessionTimer.sIS_STARTED){
                    XLog.i("AA", "Eventchanged but timer value is same");
                }
                if (SessionTimer.sIS_STARTED) {
                    if(SessionTimer.sIS_TIMER_ENABLED) {
                        SessionTimer.sRemains = ludev.logoutTimer;
                        SessionTimer.sINITIAL_TIMEOUT = time;
                        XLog.i("AA", "session timer reset");
                    }else{
                        XLog.e("AA", "Timer disabled");
                    }

                } else {
                    SessionTimer.sINITIAL_TIMEOUT = time;
                    XLog.i("AA", "session timer started");
                    SessionTimer.start();
                }
            }
        } else {
            SessionTimer.sRemains = -1;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mModelIntent = intent;
        PrinterInfo printerInfo = AAUtil.getPrinterInfo(getApplicationContext());
        UpClient mUpClient = AAUtil.getUpClientWithAuthHeader(getApplicationContext());

        /**
         * Requests re-queued by this service itself carry GET_LOCAL_UI and skip the logout timer check.
         */
        mIsTimerCheckRequired = true;
        // A null intent also turns off the check, and the short-circuit means hasExtra is only
        // called on a non-null intent.
        if((intent == null) || intent.hasExtra(GET_LOCAL_UI)) {
            mIsTimerCheckRequired = false;
        }
        sendRequest(printerInfo, mUpClient);
    }

    /** Will Sends UP Request */
    public void sendRequest(PrinterInfo printerInfo, UpClient mUpClient) {
        XLog.d("AA", "Localui");
         mIsModelinitizlized = false;
        LocalUiDevGetWSParams params = new LocalUiDevGetWSParams();
        List<String> l = new ArrayList<String>();
        l.add("body");
        // The content filter asks only for the body field of the resource.
        params.contentFilter = l;
        if (null != mUpClient) {

            UpResponse resp = mUpClient.sendRequest("GET",
                    Uri.parse(LOCAL_UI_DEV), params);

            if (resp == null) {
                // UP resulted in null response
                XLog.e("AA", "Up resulted in a null response");
                return ;
            }

            Intent idleIntent = new Intent(getApplicationContext(),LocalUiDevDBUpdater.class);
            idleIntent.setAction(LOCAL_UI_DEV_UPDATOR);
            // Marks the success and retry intents so that a later run started from them skips
            // checkForTimer.
            idleIntent.putExtra(GET_LOCAL_UI,true);

            switch (resp.mHttpStatus) {

                case HttpURLConnection.HTTP_NOT_MODIFIED:
                case HttpURLConnection.HTTP_OK: {
                    if (resp.mContent == null) {


                        XLog.e("AA", "Up resulted in a null resp.mContent");
                        return ;

                    }

                    XLog.d("AASC_NOT_MODIFIED",resp.mContent.toByteArray());

                    String cgiMapRet = new String(resp.mContent.toByteArray());

                    LocalUiDevGetWSReturn wsRet = ObjectMapper.map(cgiMapRet, LocalUiDevGetWSReturn.class);

                    if(null != wsRet) {

                        // Set before the put, so a parsed reply counts as success whatever the
                        // body holds.
                        mIsModelinitizlized = true; //Say model is Initilized.
                        AuthenticationApplication.getModel().
                            getLocalUiDevData().put(wsRet.body, null);

                        //now model has been updated tell the tracker that the LocalUiDev model is updated
                        if (AuthenticationApplication.getModel().isInitializing()) {
                            if (AuthenticationApplication.getModelInitializationTracker() == null) {
                                XLog.i("AA", "Cannot aupate model getModelInitializationTracker null");
                                return;
                            }
                            AuthenticationApplication.getModelInitializationTracker().
                                modelUpdated(getApplicationContext(), idleIntent);
                        }
                    }
                    // This assignment and the timer check run on every 200 or 304 with content,
                    // even when parsing returned null. In that case checkForTimer reads whatever
                    // the model held before.
                    SessionTimer.sContext = this;

                    if(mIsTimerCheckRequired) {
                        checkForTimer();
                    }
                    XLog.e("AA", "RESULT_SAME_AS_LAST");
                }
                break;
                case HttpURLConnection.HTTP_UNAVAILABLE: {
                    XLog.e("AA","SC_SERVICE_UNAVAILABLE");
                    break;
                }
                default: {
                    // 503 and any other status both leave the flag false, so the failure report
                    // below runs.
                    XLog.e("AA","Up call failed" , resp.mHttpStatus);
                }
            }
            // A null response or null content returned earlier, so only a failed parse, 503 and
            // other statuses reach this report.
            if(mIsModelinitizlized==false) {
                if( AuthenticationApplication.getModel().isInitializing() ) {
                    //tell ModelInitializationTracker that updating the LocalUiDev model failed
                    if (AuthenticationApplication.getModelInitializationTracker() == null) {
                        XLog.i("AA", "Cannot aupate model getModelInitializationTracker null");
                        return;
                    }

                    AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(mModelIntent,getApplicationContext());

                    if((ModelInitializationTracker.NOTREADYSERVICES!=null)&&(ModelInitializationTracker.FAILEDINTENTS!=null)) {
                        // One entry per service key: a repeated failure while "device" is already
                        // listed adds nothing further.
                        if(ModelInitializationTracker.NOTREADYSERVICES.contains("device")==false)
                        {
                            ModelInitializationTracker.NOTREADYSERVICES.add("device");
                            ModelInitializationTracker.FAILEDINTENTS.add(idleIntent);
                        }
                    }
                }
            }
        } else {

            XLog.d("AA","Up client is null" );
        }
    }
}
