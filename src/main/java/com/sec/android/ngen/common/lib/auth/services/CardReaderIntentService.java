/*
 * Sends a PUT to device/systemdev/cardreader with a "*" content filter through an authenticated UP
 * client and only logs the status. A null client skips the request without logging, and no state
 * is changed whatever the response is.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.util.ArrayList;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.systemdev.cardreader.CardReaderPutWSParams;

public class CardReaderIntentService extends IntentService
{
    private static final String CARD_READER = "AuthCredentialInfoUpdator";
    private static final String CARD_UP = "device/systemdev/cardreader";

    public CardReaderIntentService()
    {
        super(CARD_READER);
    }

    @Override
    protected void onHandleIntent(Intent arg0)
    {
        UpClient client = UpClientUtil.getUpClientWithAuthHeader(getApplicationContext());
            
        if(null != client) {
            // Only the content filter is set on the params.
            CardReaderPutWSParams params = new CardReaderPutWSParams();
            params.contentFilter = new ArrayList<String>();
            params.contentFilter.add("*");
            
            UpResponse resp = client.sendRequest("PUT", Uri.parse(CARD_UP), params);
            
            if (null == resp){
                XLog.e("AA", "UP Response is null!");
                return ;
            }
            
            // 200 and 304 are logged as success; every other status, as a failure.
            switch (resp.mHttpStatus)
            {
                case 200:
                case 304:
                    XLog.i("AA","up success" , resp.mHttpStatus);
                    break;
                default:
                    XLog.i("AA","UP call failed, status:" , resp.mHttpStatus);
                    break;
            }
        }
    }
}
