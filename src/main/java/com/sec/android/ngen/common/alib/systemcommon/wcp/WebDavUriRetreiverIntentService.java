/*
 * An IntentService that looks up the WebDAV address of a device file store and reports it to a
 * caller's ResultReceiver. For each intent, onHandleIntent stores the receiver and the storage
 * type, and retreiveWebDavUri sends an authenticated GET for device/systemdev/filestores/,
 * filtered to one store kind. It then parses the JSON reply into a FileStore list and passes a
 * non-empty list to getWebDavData. getWebDavData picks a matching store and sends a Bundle whose
 * STATUS key marks success or failure. Earlier failures (no client, null or non-200 response, null
 * content, parse error, empty list) are only logged, and the receiver hears nothing.
 */
package com.sec.android.ngen.common.alib.systemcommon.wcp;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.converters.json.JsonSupport;
import net.xoaframework.ws.v1.FileStoreKind;
import net.xoaframework.ws.v1.device.systemdev.filestores.FileStore;
import net.xoaframework.ws.v1.device.systemdev.filestores.FileStoresGetWSParams;
import net.xoaframework.ws.v1.device.systemdev.filestores.FileStoresGetWSReturn;

public class WebDavUriRetreiverIntentService extends IntentService {

    private static final String OP_GET = "GET";
    private static final String SERVICE_NAME = "WebDavUriRetreiverIntentService";
    private static final String URI_SYSTEMDEV_FILESTORES = "device/systemdev/filestores/";
    private static final String LOG_TAG = "WebDavUriRetreiveIS";

    /**
     * Replaced by each incoming intent before the lookup runs, so getWebDavData answers the
     * receiver of the intent currently being handled; when it is null, no result is sent at all.
     */
    private ResultReceiver mResultReceiver;

    /**
     * The constructor Android uses to create the service.
     */
    public WebDavUriRetreiverIntentService() {
        super(SERVICE_NAME);
    }

    /**
     * The given name is ignored, so the worker thread is always named SERVICE_NAME, as with the
     * no-argument constructor.
     */
    public WebDavUriRetreiverIntentService(String name) {
        super(SERVICE_NAME);
    }

    // Storage type 1 selects the network shared folder, 2 selects USB storage
    private void getWebDavData(List<FileStore> fileStoreList, int selectedTab) {
        // Empty defaults mean a list with no matching store ends in the failure bundle. For
        // example, tab 2 with [null, shared folder, USB] logs the null, skips the shared folder
        // and takes the USB store.
        String storageMediaName="";
        String webDavUri = "";
        int storageId =0;

        // The first matching store wins and later stores are never examined; null entries are
        // logged and skipped rather than ending the loop.
        for (FileStore store : fileStoreList) {
            if (store == null) {
                XLog.e(LOG_TAG, "retreiveWebDavUri >> Error in getting WebDav data fileStore is null");
            } else {
                if ((FileStoreKind.FSK_SHARED_FOLDER.equals(store.fileStoreKind) &&
                        (selectedTab == 1))) {
                    XLog.i(LOG_TAG,"getWebDavData>> WebDav Uri : ",store.webDavPath.getString());
                    webDavUri =  store.webDavPath.getString();
                    storageMediaName = store.storageMediaName;
                    storageId = store.id;
                    break;
                } else if ((FileStoreKind.FSK_USB.equals(store.fileStoreKind) &&
                        (selectedTab == 2))){
                    XLog.i(LOG_TAG,"getWebDavData>> WebDav Uri : ",store.webDavPath.getString());
                    webDavUri =  store.webDavPath.getString();
                    storageMediaName = store.storageMediaName;
                    storageId = store.id;
                    break;
                }
            }
        }

        Bundle resultData = new Bundle();
        // Success needs a path that is not blank after trimming; otherwise the bundle carries only
        // STATUS, with no URI, name or id keys.
        if ((webDavUri != null) && (webDavUri.trim().length() > 0)) {
            resultData.putString("STATUS", "URI_RETREIVE_SUCCESS");
            resultData.putString("WEB_DAV_URI", webDavUri);
            resultData.putString("STORAGE_MEDIA_NAME", storageMediaName);
            resultData.putInt("RESOURCE_ID",storageId);
        } else {
            resultData.putString("STATUS", "URI_RETREIVE_FAILED");
        }

        if (mResultReceiver != null) {
            // Result code 1 is used for success and failure alike, so the receiver has to read
            // STATUS to tell them apart.
            mResultReceiver.send(1, resultData);
        }
    }

    /**
     * Runs on the IntentService worker thread, so the blocking network call does not stall the
     * caller.
     */
    private void retreiveWebDavUri(int selectedTab) {
        XLog.d(LOG_TAG, "retreiveWebDavUri >> Entered retreiveWebDavUri method to make the UP call...");
        // The client carries the auth header; without one the method returns before any request,
        // and the receiver is not told.
        UpClient upClient = UpClientUtil.getUpClientWithAuthHeader(getApplicationContext());
        if (upClient == null) {
            XLog.e(LOG_TAG, "retreiveWebDavUri>> Unable to get the upClient...");
            return;
        }

        FileStoresGetWSParams params = new FileStoresGetWSParams();
        List<FileStoreKind> fsKindList = new ArrayList<FileStoreKind>();
        // Any storage type other than USB (2) queries shared folders
        if (selectedTab != 2) {
            fsKindList.add(FileStoreKind.FSK_SHARED_FOLDER);
        } else {
            fsKindList.add(FileStoreKind.FSK_USB);
        }
        // The server-side filter and getWebDavData's check differ for unknown types. Tab 3 queries
        // shared folders here, but getWebDavData matches neither tab 1 nor tab 2, so it reports
        // URI_RETREIVE_FAILED.
        params.selectByFileStoreKind = fsKindList;
        UpResponse upResponse = upClient.sendRequest(OP_GET,
                Uri.parse(URI_SYSTEMDEV_FILESTORES), params);
        if (upResponse == null) {
            XLog.e(LOG_TAG, "retreiveWebDavUri>> UP response is null");
            return;
        }

        // Only 200 leads on to parsing; 401 and any other status just log, and the receiver gets
        // no result.
        if (401 == upResponse.mHttpStatus) {
            XLog.e(LOG_TAG, "retreiveWebDavUri>> UP response has unauthorized status");
        } else if (200 == upResponse.mHttpStatus) {
            XLog.i(LOG_TAG,"retreiveWebDavUri>> UP response is OK");
            if (upResponse.mContent != null) {
                // The bytes are decoded with the platform default charset before JSON parsing.
                String fileStoreReturn = new String(upResponse.mContent.toByteArray());
                try {
                    FileStoresGetWSReturn fileStoresGetWSReturn = (FileStoresGetWSReturn)
                            JsonSupport.createFromJsonString(FileStoresGetWSReturn.class,
                                    fileStoreReturn, null, null);
                    if (fileStoresGetWSReturn != null) {
                        List<FileStore> fileStoreList = fileStoresGetWSReturn.filestores;
                        // Only a non-empty list reaches getWebDavData, the one path that sends a
                        // result, and it sends even when no store matches.
                        if ((fileStoreList != null) && (fileStoreList.size() != 0)) {
                            XLog.d(LOG_TAG,"retreiveWebDavUri>> File Store Data Return Size:",fileStoreList.size());
                            getWebDavData(fileStoreList, selectedTab);
                        }
                        else {
                           XLog.e(LOG_TAG,"retreiveWebDavUri>> fileStoreList is null or empty");
                        }
                    } else {
                        XLog.e(LOG_TAG, "retreiveWebDavUri >> fileStoresGetWSReturn is null");
                    }
                } catch (IOException e) {
                    XLog.e(LOG_TAG, "retreiveWebDavUri>> Got exception: IOException, msg:", e.getMessage());
                }
            }
        } else {
            XLog.e(LOG_TAG,"retreiveWebDavUri>> UP response unhandled status: ", upResponse.mHttpStatus);
            XLog.e(LOG_TAG,"retreiveWebDavUri>> UP response content: ", upResponse.mContent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing STORAGE_TYPE extra defaults to 1, the shared folder lookup.
        final int selectedTab = intent.getIntExtra("STORAGE_TYPE", 1);
        // A missing extra leaves the field null, which silences the result for this intent.
        mResultReceiver = intent.getParcelableExtra("RESULT_RECEIVER");
        retreiveWebDavUri(selectedTab);
    }
}
