/*
 * Fetches the App list, or a single App followed by the list, from the UP "appmgtext/apps"
 * resource using an authenticated UpClient, and stores the Apps in the model's app collection.
 * onHandleIntent picks the path from the intent extras; the two process methods parse the JSON,
 * update the model and report to ModelInitializationTracker while the model is initializing. A
 * successful list is also saved as raw JSON on the device account. A failed list load, or a 503 on
 * a single App, marks "appmgtext" as not ready, which ServicesAvailableBroadcastReceiver uses to
 * replay the failed intent.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;
import com.sec.android.ngen.common.lib.auth.model.entry.AppEntry;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.converters.json.JsonSupport;
import net.xoaframework.ws.v1.appmgtext.apps.App;
import net.xoaframework.ws.v1.appmgtext.apps.AppsGetWSParams;
import net.xoaframework.ws.v1.appmgtext.apps.AppsGetWSReturn;
import net.xoaframework.ws.v1.appmgtext.apps.app.AppGetWSParams;
import net.xoaframework.ws.v1.appmgtext.apps.app.AppGetWSReturn;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class AppListUpdater extends IntentService {

    private final static String TAG = "AA";
    /** This tag is used for creating IntentService. */
    public final static String APP_LIST_UPDATOR = "AppListUpdater";
    /** Intent extra that requests the whole App list. */
    public final static String GET_APPS_TAG = "GetApps";
    /** This tag is used for getting app resI from intent extra. */
    public final static String APP_RES_ID_TAG = "AppResId";

    public final static String GET_APP_TAG = "GetApp";

    /** UP resource path of the App list. */
    public final static String APP_MGT = "appmgtext/apps";

    /**
     * Prefix for the single-App path; the resource id is appended, so "appmgtext/apps/" plus "42"
     * gives "appmgtext/apps/42".
     */
    public final static String APP_MGT_TEXT = "appmgtext/apps/";

    /**
     * Set only when a list response with a non-null apps field is applied; onHandleIntent reads it
     * after getApps to decide whether to report a failure.
     */
    private boolean misModelinitizlized = false;

    /**
     * Static, so it spans service instances; it becomes true after a list is applied and is not
     * reset anywhere in this class.
     */
    public static boolean sIsInitialized = false;

    /** This tag will specify that user login required for App. */
    private boolean misauthCheckRequired = false;

    /**
     * Boolean extra key; when it is true, a successful list load broadcasts an AACC_AUTH_CHECK
     * context change.
     */
    public final static String IS_AUTH_CHECK_REQUIRED = "isAuthCheckRequird";

    /**
     * This function creates the AppListUpdater thread.
     */
    public AppListUpdater() {
        super("AppListUpdater");
    }

    /**
     * Kept so that the 503 branch of processAppResponse can hand the intent that started this run
     * to the tracker.
     */
    private Intent mModelIntent = null;

    @Override
    protected void onHandleIntent(Intent intent) {

        // These fields are reset per intent because one service instance handles queued intents
        // one after another.
        mModelIntent = intent;
        misauthCheckRequired = false;
        misModelinitizlized = false;

        UpClient upc = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        // Without a client, nothing is fetched and no failure is reported to the tracker.
        if (upc == null) {

            XLog.w(TAG, "UP client not available");
            return;
        } else {
            // A null intent is handled like a GetApps request, with the auth check left off.
            if (null == intent || intent.hasExtra(GET_APPS_TAG)) {
                XLog.i(TAG, "Getting all apps");
                if (null != intent) {
                    misauthCheckRequired = intent.getBooleanExtra(IS_AUTH_CHECK_REQUIRED, false);
                }
                getApps(upc);

                // Any outcome short of applying a list counts as a failure during initialization.
                // That includes a null response, a 503 or other status, a JSON exception or a null
                // apps field; for example, a 503 returns from the switch, the flag stays false,
                // and the failure is reported here.
                if (!misModelinitizlized) {
                    // Model initialisation check
                    if (AuthenticationApplication.getModel().isInitializing()) {
                        // Fail the model
                        AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(mModelIntent,
                                getApplicationContext());

                        // Count app management service as failed service and
                        // notify tracker.
                        if (null != ModelInitializationTracker.NOTREADYSERVICES
                                && !ModelInitializationTracker.NOTREADYSERVICES.contains("appmgtext")) {
                            // The contains check keeps "appmgtext" in the list at most once.
                            ModelInitializationTracker.NOTREADYSERVICES.add("appmgtext");
                        }
                    }
                }
                return;
            }

            String appResId;
            // If AppResId is present but null, the run ends without fetching the list either.
            if (intent.hasExtra(APP_RES_ID_TAG)) {
                appResId = intent.getStringExtra(APP_RES_ID_TAG);
                if (appResId == null) {
                    XLog.w(TAG, "Missing App Resource ID in intent extra");
                    return;
                } else {
                    XLog.i(TAG, "Getting app with res Id ", appResId);
                }
                // The single App is fetched first and the list afterwards; in this path
                // onHandleIntent itself reports no failure.
                getApp(upc, appResId);
            } else {
                XLog.i(TAG, "Getting all apps");
            }

            // Reached both after a single-App fetch and for intents with neither extra.
            getApps(upc);
        }
    }

    private void getApp(UpClient upc, final String appResId) {
    	
    	XLog.i(TAG, "getApp");
        /** This param structure for UP request to get App details. */
        final AppGetWSParams params = new AppGetWSParams();
        // The single-App request sends a content filter of "*", whereas the list request sends
        // "apps".
        params.contentFilter = new ArrayList<String>();
        params.contentFilter.add("*");

        final StringBuilder appUriBuf = new StringBuilder(APP_MGT_TEXT);
        appUriBuf.append(appResId);
        if (upc == null) {
            XLog.e(TAG, "upc null");
            return;
        }
        
        UpResponse resp = upc.sendRequest("GET",
                Uri.parse(appUriBuf.toString()), params);
        processAppResponse(resp);
    }

    private void getApps(UpClient upc) {
    	XLog.i(TAG, "getApps");

        /** This param structure for UP request to get App list. */
        final AppsGetWSParams params = new AppsGetWSParams();
        params.contentFilter = new ArrayList<String>();
        params.contentFilter.add("apps");
        // App request

        UpResponse resp = upc.sendRequest("GET",
                Uri.parse(APP_MGT), params);
        // A null response ends here, which leaves the initialized flag false for the caller.
        if (resp == null) {
            XLog.e(TAG, "up resulted in null response");
            return;
        }

        processAppListResponse(resp);
    }

    /*
     * Process the response from up call
     */
    private void processAppListResponse(UpResponse resp) {
    	XLog.i(TAG, "processAppListResponse");
        try {

            if (resp == null) {
                XLog.d(TAG, "resp null");
                return;
            }
            // Status 304 is handled exactly like 200, so it also needs a body to parse.
            switch (resp.mHttpStatus) {
            case 200:
            case 304:
                if (resp.mContent == null) {
                    XLog.e(TAG, "resp.mContent is null");
                    return;
                }

                final List errors = new ArrayList();
                final AppsGetWSReturn agwsr =
                        (AppsGetWSReturn) JsonSupport.createFromJsonString(AppsGetWSReturn.class,
                                new String(resp.mContent.toByteArray()), errors, null);

                XLog.i(TAG, "Settings application data to account");
                AccountManager accMgr = AccountManager.get(this);
                // The raw body is saved after parsing ends without an exception but before agwsr
                // is checked, so a body that parses to null is still stored on the account.
                AccountMetaInfo.setAppData(accMgr,
                        AAUtil.getDeviceAccount(accMgr, AAUtil.getPrinterInfo(getApplicationContext())),
                        new String(resp.mContent.toByteArray()));

                if (agwsr == null) {
                    XLog.e(TAG, "aris null");
                    return;
                }

                XLog.i(TAG, "response", resp.mContent.toByteArray());
                final List<App> appList = agwsr.apps;
                if (appList != null) {
                    // The flag is set before the model is touched, so an empty apps list still
                    // counts as success and leaves the model's app list empty.
                    misModelinitizlized = true;
                    // Clearing before the puts makes the model hold exactly the Apps from this
                    // response.
                    AuthenticationApplication.getModel().getApps().get()
                            .clear();
                    for (App app : appList) {

                        AuthenticationApplication.getModel().getApps()
                                .put(new AppEntry(app, null));
                    }
                    sIsInitialized = true;
                    if (misauthCheckRequired) {
                        XLog.i(TAG, "login required for app");
                        AAContextChangedIntent.broadcast("AA", getApplicationContext(),
                                AAContextChangedIntent.Cause.AACC_AUTH_CHECK);

                    }

                    // Success is reported with a new intent carrying only the APP_LIST_UPDATOR
                    // action, and only while the model is initializing.
                    if (AuthenticationApplication.getModel().isInitializing()) {

                        Intent intentAppListUpdate =
                                new Intent(APP_LIST_UPDATOR);
                        AuthenticationApplication.getModelInitializationTracker().modelUpdated(
                                getApplicationContext(), intentAppListUpdate);
                    }

                    return;

                } else {
                    XLog.e(TAG, "up resulted in null app response");

                }
                break;
            // A 503 returns silently here; onHandleIntent then treats it as a failure because the
            // flag is still false.
            case 503:

                return;
            default:
                XLog.e(TAG, "up failed", resp.mHttpStatus);
                break;
            }
        } catch (JsonParseException e) {
            XLog.e(TAG, e.getLocalizedMessage(), resp.mContent);
        } catch (JsonMappingException e) {
            XLog.e(TAG, e.getLocalizedMessage(), resp.mContent);
        } catch (IOException e) {
            XLog.e(TAG, e.getLocalizedMessage(), resp.mContent);
        }
    }

    /*
     * Process the response from up call
     */
    private void processAppResponse(UpResponse resp) {
    	XLog.i(TAG, "processAppResponse");
        try {

            if (resp == null) {
                XLog.d(TAG, "resp null");
                return;
            }

            switch (resp.mHttpStatus) {
            case 200:
            case 304:
                if (resp.mContent == null) {
                    XLog.e(TAG, "resp.mContent is null");
                    return;
                }

                final List errors = new ArrayList();
                final AppGetWSReturn appRet =
                        (AppGetWSReturn) JsonSupport.createFromJsonString(AppGetWSReturn.class,
                                new String(resp.mContent.toByteArray()), errors, null);
                if (appRet == null) {
                    XLog.e(TAG, "appRet null");
                    return;
                }

                final App app = appRet.body;
                // A single App is added to the existing entries without clearing them, and it does
                // not set the initialized flag.
                if (app != null) {

                    AuthenticationApplication.getModel().getApps()
                            .put(new AppEntry(app, null));

                    if (AuthenticationApplication.getModel().isInitializing()) {

                        Intent intentAppListUpdate =
                                new Intent(APP_LIST_UPDATOR);
                        AuthenticationApplication.getModelInitializationTracker().modelUpdated(
                                getApplicationContext(), intentAppListUpdate);
                    }
                    return;
                } else {
                    XLog.e(TAG, "app is null");

                }

                break;

            // Unlike the list path, a 503 here reports the failure directly, passing the intent
            // that started this run.
            case 503:

                /*
                 * [Initialization] AppModel that service is not ready
                 * notify to ModelInitializationTracker
                 */
                if (AuthenticationApplication.getModel().isInitializing()) {
                    AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(
                            (mModelIntent), getApplicationContext());

                    if (null != ModelInitializationTracker.NOTREADYSERVICES
                            && !ModelInitializationTracker.NOTREADYSERVICES.contains("appmgtext")) {
                        ModelInitializationTracker.NOTREADYSERVICES.add("appmgtext");
                    }
                }
                return;
            default:
                XLog.e(TAG, "UP call failed, status:", resp.mHttpStatus);
                break;
            }
        } catch (JsonParseException e) {
            XLog.d(TAG, e.getLocalizedMessage(), resp.mContent);
        } catch (JsonMappingException e) {
            XLog.d(TAG, e.getLocalizedMessage(), resp.mContent);
        } catch (IOException e) {
            XLog.d(TAG, e.getLocalizedMessage(), resp.mContent);
        }

    }

}
