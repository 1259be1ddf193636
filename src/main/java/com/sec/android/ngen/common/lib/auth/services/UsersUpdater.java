/*
 * Loads the user list from the user-management service into the shared authentication model and
 * reports the outcome to the model initialization tracker. Each intent issues one GET filtered to
 * users. A parsed 200 or 304 reply stores the list and, during initialization, reports success
 * with a fresh intent aimed at this service. If no reply parses while the model is initializing,
 * the received intent is reported as failed. The fresh intent is then recorded once under the
 * usermgt service name in the tracker's static lists.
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.usermgt.users.UsersGetWSParams;
import net.xoaframework.ws.v1.usermgt.users.UsersGetWSReturn;

public class UsersUpdater extends IntentService {
    private static final String TAG = "AA";

    private static final String USERS = "users";
    private static final String USERMGT = "usermgt/users";
    private static final String USER_DB_UPDATOR = "UsersUpdater";

    /**
     * Both fields are reset at the start of every intent, because the IntentService instance keeps
     * them between the intents it handles.
     */
    private Intent mModelIntent = null;
    private boolean mIsModelinitizlized = false;


    public UsersUpdater() {
        super(USER_DB_UPDATOR);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        mIsModelinitizlized = false;
        mModelIntent = intent;
        UpClient upClient = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        if (upClient != null)
        {
            UsersGetWSParams params = new UsersGetWSParams();
            params.contentFilter = new ArrayList<String>();
            params.contentFilter.add(USERS);
            Uri uri = Uri.parse(USERMGT);
            // Fresh intent for this service, used instead of the received one both for the success
            // report and for the failure record. It carries the USER_DB_UPDATOR action and none of
            // the caller's extras.
            Intent newIntent = new Intent(getApplicationContext(), UsersUpdater.class);
            newIntent.setAction(USER_DB_UPDATOR);

            UpResponse resp = upClient.sendRequest("GET", uri, params);
            if (resp == null)
            {
                XLog.e(TAG, "up resulted in null response");
                // This return, like the null-content return below, leaves before the failure
                // handling at the end, so the tracker hears nothing about this attempt.
                return;
            }
            else
            {
                switch (resp.mHttpStatus)
                {
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                case HttpURLConnection.HTTP_OK:
                {
                    if (resp.mContent == null)
                    {
                        XLog.e(TAG, "up resulted in null resp.mContent");
                        return;
                    }
                    String rstStr = new String(resp.mContent.toByteArray());
                    UsersGetWSReturn wsRet = ObjectMapper.map(rstStr, UsersGetWSReturn.class);
                    if (wsRet != null)
                    {
                        // Set as soon as the reply parses, even if it holds no user list, so a
                        // parsed reply with null users still counts as success.
                        mIsModelinitizlized = true;
                        List users = wsRet.users;
                        if (users != null) {
                            // The same list is handed to the users model through both put and
                            // putUsers.
                            AuthenticationApplication.getModel().getUsers().put(users);
                            AuthenticationApplication.getModel().getUsers().putUsers(users);
                        }
                        if (AuthenticationApplication.getModel().isInitializing()) {
                            if (AuthenticationApplication.getModelInitializationTracker() == null) {
                                XLog.i(TAG,
                                        "Cannot aupate model getModelInitializationTracker null");
                                return;
                            }
                            AuthenticationApplication.getModelInitializationTracker()
                                        .modelUpdated(getApplicationContext(), newIntent);
                        }
                    }
                    else
                    {
                        XLog.e(TAG, "wsRet is null");
                    }
                }
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                {
                    XLog.e(TAG, "SC_SERVICE_UNAVAILABLE");
                }
                    break;
                default:
                {
                    XLog.e(TAG, "upcall failed", resp.mHttpStatus);
                }
                    break;
                }
            }
            // Runs after a 503, any other status, or a reply that did not parse. The contains
            // check stops usermgt and its intent from being added again when later attempts also
            // fail.
            if (mIsModelinitizlized == false && AuthenticationApplication.getModel().isInitializing()) {
                if (AuthenticationApplication.getModelInitializationTracker() == null) {
                    XLog.i(TAG,
                            "Cannot aupate model getModelInitializationTracker null");
                    return;
                }
                AuthenticationApplication.getModelInitializationTracker().
                modelUpdateFailed(mModelIntent, getApplicationContext());


                if (ModelInitializationTracker.NOTREADYSERVICES != null
                        && ModelInitializationTracker.FAILEDINTENTS != null
                        && !ModelInitializationTracker.NOTREADYSERVICES.contains("usermgt")) {
                    ModelInitializationTracker.NOTREADYSERVICES.add("usermgt");
                    ModelInitializationTracker.FAILEDINTENTS.add(newIntent);
                }
            }
        }
        else
        {
            XLog.e(TAG, "upclient is null");
        }
    }
}
