/*
 * Fetches the standard accounting billing-code data with a GET to
 * authc/providers/standardaccounting through an authenticated UP client, and stores the parsed
 * result in the shared authentication model. While the model is initializing, a successful parse
 * reports this service's intent to the ModelInitializationTracker as updated. Any run that reaches
 * checkForModelInit without parsed data reports a failure instead and, once only, adds the name
 * 'authc' and an intent for this service to the tracker's static lists. mIsModelinitizlized and
 * mModelIntent carry this run's outcome and its triggering intent from onHandleIntent into
 * checkForModelInit.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccountingGetWSParams;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccountingGetWSReturn;

/**
 * Servicce class for getting all the billing code information.
 * @see net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccountingGetWSReturn
 */
public class BillingCodeUpdater extends IntentService
{
    private static final String TAG = "AA";
    private static final String BILLING_CODE = "authc/providers/standardaccounting";
    private static final String BILLING_CODE_UPDATOR = "BillingCodeUpdater";
    /**
     * True only after this run parsed the response; reset at the start of each intent so that
     * checkForModelInit sees only this run's outcome.
     */
    private boolean mIsModelinitizlized = false;
    private Intent mModelIntent = null;

    public BillingCodeUpdater()
    {
        super(BILLING_CODE_UPDATOR);
    }


    private void checkForModelInit(){
        Intent tI = new Intent(getApplicationContext(), BillingCodeUpdater.class);
        tI.setAction(BILLING_CODE_UPDATOR);
        // Acts only when this run stored no data and the model is still initializing; outside
        // initialization a failure is only logged.
        if(mIsModelinitizlized == false && AuthenticationApplication.getModel().isInitializing() == true ){
            if(AuthenticationApplication.getModelInitializationTracker() == null){
                XLog.i(TAG, "Cannot aupate model getModelInitializationTracker null");
                return;
            }

            //update the missed services
            AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(mModelIntent, getApplicationContext());
            // If either static list is null, the failure has been reported but nothing is queued.
            if(ModelInitializationTracker.NOTREADYSERVICES == null || ModelInitializationTracker.FAILEDINTENTS == null )
                return;

            // The check on 'authc' keeps this service listed at most once, so two failed runs
            // still leave a single entry and a single intent.
            if(ModelInitializationTracker.NOTREADYSERVICES.contains("authc") != true){
                ModelInitializationTracker.NOTREADYSERVICES.add("authc");
                ModelInitializationTracker.FAILEDINTENTS.add(tI);
            }
        }
    }
    @Override
    protected void onHandleIntent(Intent intentmodel)
    {
        // Kept so that checkForModelInit can report the intent that started this run.
        mModelIntent =intentmodel;
        mIsModelinitizlized = false;
        StandardAccountingGetWSParams params = new StandardAccountingGetWSParams();
        List<String> filter = new ArrayList<String>();
        // The "*" filter asks for the full content.
        filter.add("*");
        params.contentFilter = filter;

        UpClient client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        if (null != client)
        {
            UpResponse resp = client.sendRequest("GET", Uri.parse(BILLING_CODE), params);
            // This return, like the ones for null content and a null tracker, skips
            // checkForModelInit, so the tracker hears nothing about this run.
            if (null == resp) {
                XLog.e(TAG, "resp is null");
                return ;
            }

            Intent tI = new Intent(getApplicationContext(), BillingCodeUpdater.class);
            tI.setAction(BILLING_CODE_UPDATOR);

            switch (resp.mHttpStatus)
            {
                case 200:
                case 304:
                    if (resp.mContent ==null) {
                        XLog.e(TAG, "resp.mContent is null");
                        return;
                    }

                    StandardAccountingGetWSReturn billingcode = ObjectMapper.map(new String(resp.mContent.toByteArray()), StandardAccountingGetWSReturn.class);
                    if (billingcode != null) {
                        // Set before the model is updated, so checkForModelInit treats this run as
                        // successful even if the tracker step returns early.
                        mIsModelinitizlized = true;
                        AuthenticationApplication.getModel().getBillingCodeData().setBillingCodeGetWSReturn(billingcode);
                        if(AuthenticationApplication.getModel().isInitializing() == true ){
                            if(AuthenticationApplication.getModelInitializationTracker() == null){
                                XLog.i(TAG, "Cannot aupate model getModelInitializationTracker null");
                                return;
                            }
                            //update the billing code
                            AuthenticationApplication.getModelInitializationTracker().modelUpdated(getApplicationContext(),tI);
                        }
                    }else {
                        XLog.e(TAG, "UP resulted in a null response!");
                    }
                    break;

                // 401, 403, 503 and other statuses only log; the flag stays false, so
                // checkForModelInit reports a failure if the model is initializing.
                case 401:
                    XLog.e(TAG, "SC_UNAUTHORIZED");
                    break;

                case 403:
                    XLog.e(TAG, "SC_FORBIDDEN");
                    //check If it was during model init
                    if(AuthenticationApplication.getModel().isInitializing()){
                        XLog.e(TAG, "No need to check for model update");
                    }
                    break;
                case 503:
                    XLog.i(TAG, "SC_SERVICE_UNAVAILABLE");
                    break;
                default:
                    XLog.e(TAG, "up call failed", resp.mHttpStatus);
                    break;
            }
            // Runs after every handled status that did not return early.
            checkForModelInit();
        }
        else
        {
            XLog.e(TAG, "UP client is null");
            return;
        }
    }
}
