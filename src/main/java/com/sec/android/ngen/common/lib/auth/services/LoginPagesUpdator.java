/*
 * Fetches authc/loginpages through the UP client and stores the returned login pages in the model.
 * For runs triggered by a change event, it also works out whether the login URL changed and tells
 * the UI. onHandleIntent resets the per-run state, records the old URL when the intent's
 * isFromEvent extra is true, calls modelInit, and reports failure to the initialization tracker if
 * modelInit did not parse a reply. modelInit performs the GET and updates shared preferences with
 * the new URL and theme. It broadcasts a page change through sendBroadcast, notifies the tracker
 * while the model is initializing, and finally runs LoginCheck against the updated providers and
 * login pages.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.LoginPages;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.loginpages.LoginPagesGetWSParams;
import net.xoaframework.ws.v1.authc.loginpages.LoginPagesGetWSReturn;

public class LoginPagesUpdator extends IntentService {

    /**
     * Used as the worker thread name and as the action of the intent given to the tracker on
     * success.
     */
    private static final String LOGIN_PAGE_UPDATOR = "LoginPagesUpdator";
    private static final String TAG = "AA";
    private static final String AUTHC_LOGIN_PAGES  = "authc/loginpages";
    private Intent mModelIntent = null;
    private boolean mIsModelInitilized = false;
    /**
     * True when the current intent carries isFromEvent. Only then are URLs compared, preferences
     * written and a change broadcast sent.
     */
    private boolean mIsFromChangedEv = false;
    /**
     * Login URL captured before the request and compared with mNewUrl after the model update; it
     * is set and read only for event-driven runs.
     */
    private String mOldUrl = null;
    private String mNewUrl = null;

    public LoginPagesUpdator() {
        super(LOGIN_PAGE_UPDATOR);
    }


    /** Here Model is Initilized  */
    private void modelInit(){

        UpClient lUpClient = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        LoginPagesGetWSParams params = new LoginPagesGetWSParams();
        List<String> l = new ArrayList<String>();
        // The content filter asks only for the loginpages field.
        l.add("loginpages");
        params.contentFilter = l;

        if(lUpClient != null)
        {
            UpResponse resp = lUpClient
                    .sendRequest("GET",
                            Uri.parse(AUTHC_LOGIN_PAGES), params);

            if( resp == null ){
                XLog.e(TAG,"resp null");
                return;
            }

            // Used only as the success intent for modelUpdated. Failure reporting in
            // onHandleIntent passes the triggering intent instead.
            Intent idleIntent = new Intent(getApplicationContext(),LoginPagesUpdator.class);
            idleIntent.setAction(LOGIN_PAGE_UPDATOR);

            switch (resp.mHttpStatus) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_NOT_MODIFIED: {
                    if (resp.mContent == null) {
                        XLog.e(TAG,"resp.mContent null");
                        return;
                    }

                        String lString = new String(resp.mContent.toByteArray());
                        LoginPagesGetWSReturn wsRet = ObjectMapper.map(lString, LoginPagesGetWSReturn.class);
                        if(wsRet != null) {
                            // Set as soon as parsing succeeds, so a null or empty page list still
                            // counts as success.
                            mIsModelInitilized = true;
                            List pages = wsRet.loginpages;
                            if(pages != null){
                                // A null or empty list leaves the model's previous login pages in
                                // place. getLoginPage below then returns the old URL, and no
                                // change is broadcast.
                                if(pages.size() > 0 ){
                                    XLog.i(TAG,"login page updated");
                                    AuthenticationApplication.getModel().getLoginPages().put(pages);

                                }else {
                                    XLog.i(TAG,"pages size 0");
                                }
                            }else {
                                XLog.i(TAG,"pages null");
                            }

                            if(mIsFromChangedEv) {
                                // Read back from the model after the put, so it reflects either
                                // the new pages or the unchanged old ones.
                                mNewUrl = AuthenticationApplication.getModel().getLoginPages().getLoginPage();

                                if(AuthenticationApplication.getModel().getLoginPages().getmUITheme()!=null){

                                    // The value from getURLfromSP is compared with the new
                                    // login URL. A mismatch clears sIsRequired and cancels the
                                    // card login page. A null stored value skips this.
                                    String urlFromSP = AAUtil.getURLfromSP(getApplicationContext());
                                    if(urlFromSP != null){
                                        if(!urlFromSP.equals(mNewUrl)) {
                                            XLog.i(TAG, "url from sharedpref is not same as current url");
                                            AAConstants.sIsRequired = 0;
                                            Intent broadInt = new Intent("com.sec.android.AA_Card_Login_Page_Cancel");
                                            getApplicationContext().sendBroadcast(broadInt);
                                        }
                                    }
                                    // The theme is saved only when the model has one. The URL
                                    // below is saved for every event-driven run, including a null
                                    // URL.
                                    AAUtil.setThemeinSp(AuthenticationApplication.getModel().getLoginPages().getmUITheme().getJsonString(),getApplicationContext());

                                }
                                AAUtil.setURLinSp(mNewUrl,getApplicationContext());

                                // Null-safe inequality that broadcasts when the old and new URLs
                                // differ, counting a single null as a difference. Old "a" and new
                                // "a": no broadcast. Old null and new null: none. Old "a" and new
                                // null: broadcast.
                                if(mNewUrl != null ? !mNewUrl.equals(mOldUrl) : mOldUrl != null){
                                    sendBroadcast();
                                }
                            }
                            if( AuthenticationApplication.getModel().isInitializing() ) {

                                // Returning here also skips LoginCheck.afterModelUpdate below.
                                if (AuthenticationApplication.getModelInitializationTracker() == null) {
                                    XLog.i("AA", "Cannot aupate model getModelInitializationTracker null");
                                    return;
                                }
                                AuthenticationApplication.getModelInitializationTracker().
                                        modelUpdated(getApplicationContext(), idleIntent);
                            }
                            // Runs after every successful parse, whether or not the model is
                            // initializing.
                            LoginCheck.afterModelUpdate(
                                    getApplicationContext(),
                                    AuthenticationApplication.getModel().getProviders(),
                                    AuthenticationApplication.getModel().getLoginPages());

                        }
                        else {
                            XLog.i(TAG,"wsRet null");
                            XLog.i(TAG,"Model not initialized");
                        }
                }
                    break;

                    // 503 is dropped without a log. Like any other status, it leaves the flag
                    // false, so onHandleIntent reports the failure.
                    case HttpURLConnection.HTTP_UNAVAILABLE: {
                        break;
                    }
                    default: {
                        XLog.e(TAG,"Up call failed ",resp.mHttpStatus   );
                         break;
                    }
                }

        }
        else{
            XLog.e(TAG,"Up client is null");
        }

    }

    /**
     * Builds the page-changed broadcast from the current model. With no LoginPages, it sends the
     * intent without extras. Otherwise it first cancels any login in progress through
     * AAContextChangedIntent, then adds the trimmed URL and, when present, the theme JSON.
     */
    private void sendBroadcast() {
        XLog.i("AA", "LoginPages changed");
        LoginPages lPages = AuthenticationApplication.getModel().getLoginPages();
        Intent refreshtent = new Intent("com.sec.android.AA_Login_Page_Changed");
        if (lPages == null) {
            XLog.e("AA", "pages null returning default");
        } else {
            String url = lPages.getLoginPage();
            XLog.i("AA", " Login URL is : " , url);
            if (url != null) {
                url = url.trim();
            }
            AAContextChangedIntent.broadcast("AA", getApplicationContext(), AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);
            refreshtent.putExtra("url", url);
            if(lPages.getmUITheme() != null){
                XLog.i("AA","Sending theme as",lPages.getmUITheme().getJsonString());
                refreshtent.putExtra("theme",lPages.getmUITheme().getJsonString());
            }else{
                XLog.i("AA", "Theme came as null");
            }
        }
        getApplicationContext().sendBroadcast(refreshtent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mModelIntent = intent ;
        mIsModelInitilized = false;
        // The extra defaults to false, so intents without it are handled as plain model
        // initialization runs.
        mIsFromChangedEv = intent.getBooleanExtra("isFromEvent",false);

        if(mIsFromChangedEv)
        {
            // Captured before modelInit replaces the pages, giving the change check in modelInit
            // its old value to compare against.
            mOldUrl = AuthenticationApplication.getModel().getLoginPages().getLoginPage();
        }

        modelInit();

        // modelInit returns here on a null client, response or content, so those cases are also
        // reported as failures. Unlike the other updaters, it queues no retry intent itself:
        // modelUpdateFailed keeps mModelIntent in FAILEDINTENTS.
        if(mIsModelInitilized==false) {
            if(AuthenticationApplication.getModel().isInitializing()) {
                //tell ModelInitializationTracker that updating the login pages failed
                if (AuthenticationApplication.getModelInitializationTracker() == null) {
                    XLog.i("AA", "Cannot aupate model getModelInitializationTracker null");
                    return;
                }
                AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(mModelIntent,getApplicationContext());
            }
        }

    }

}
