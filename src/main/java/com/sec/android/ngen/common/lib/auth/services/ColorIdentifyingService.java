/*
 * Reads the print marker modes with a GET to device/printdev/marker and records in the static
 * AAConstants.sIsColorMachine whether the device is a color machine. It builds its own UP client
 * from the printer's base URI and consumer key and secret, adds the authorization header itself
 * and disables persistence on the client. Only the type of the last marker mode in the list
 * decides the result: MCMT_MONO sets false, and anything else sets true.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.printdev.marker.MarkerColorModeType;
import net.xoaframework.ws.v1.device.printdev.marker.MarkerGetWSParams;
import net.xoaframework.ws.v1.device.printdev.marker.MarkerGetWSReturn;
import net.xoaframework.ws.v1.device.printdev.marker.MarkerMode;

/**
 * Identify the color machine or not
 */
public class ColorIdentifyingService extends IntentService
{
    /**
     * Public, so other code can use the same path.
     */
    public static final String COLOR = "device/printdev/marker";
    private static final String TAG = "ColorIdentService";
    private static final String AUTHORIZATION = "Authorization";

    public ColorIdentifyingService()
    {
        this(ColorIdentifyingService.class.getSimpleName());
    }

    public ColorIdentifyingService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent arg0)
    {
        MarkerGetWSParams params = new MarkerGetWSParams();
        List<String> filter = new ArrayList<String>();
        filter.add("*");
        params.contentFilter = filter;
        // Printer info from the LSM content provider supplies the base URI and the credentials;
        // without it no request is sent.
        PrinterInfo pI = LSMContentProviderHelper.getPrinter(getApplicationContext());
        if (null == pI)
        {
            XLog.e(TAG, "Printer info is null!");
            return;
        } else
        {
            UpClient client = new UpClient(pI.mBaseUri);
            CharSequence authkey = pI.mConsumerKey;
            CharSequence authSecurity = pI.mConsumerSecret;
            // Only the consumer key and secret are given; the last two arguments are passed as
            // null.
            String authHeaderVal = UpClientUtil.makeAuthHeaderValue(authkey, authSecurity, null, null);
            // Logs only whether the header was built, never its value.
            XLog.d(TAG,"authHeaderVal : ", (authHeaderVal != null) ? "set" : "null");
            client.addHeader(AUTHORIZATION, authHeaderVal);
            
            client.disablePersistence();
            
            UpResponse resp = client.sendRequest("GET", Uri.parse(COLOR), params);
            if (null == resp)
            {
                XLog.e(TAG, "resp is null");
                return;
            } else
            {
                switch (resp.mHttpStatus)
                {
                    case 200:
                    case 304:
                    {
                        if (resp.mContent != null)
                        {
                            MarkerGetWSReturn mgwsr = ObjectMapper.map(new String(resp.mContent.toByteArray()), MarkerGetWSReturn.class);
                            if (null != mgwsr)
                            {
        
                                MarkerColorModeType isColor = null;
                                // The raw cast treats markerModes as a list of MarkerMode.
                                List<MarkerMode> marks = (List<MarkerMode>) (List) mgwsr.body.markerModes;
                                // Each pass overwrites isColor, so the last entry wins: [color,
                                // mono] gives MCMT_MONO and false, [mono, color] gives true, and
                                // an empty list leaves null, which counts as color.
                                for (MarkerMode mark : marks)
                                {
                                    isColor = mark.type;
                                }
        
                                if (isColor == MarkerColorModeType.MCMT_MONO)
                                {
                                    AAConstants.sIsColorMachine = false;
                                } else
                                {
                                    AAConstants.sIsColorMachine = true;                                    
                                }
        
                                XLog.i(TAG,"isColorMachine?", AAConstants.sIsColorMachine);
                            }
                            else {
                                XLog.e(TAG, "UP resulted in a null response!");
                            }
                        }else {
                            XLog.e(TAG, "resp.mContent is null");
                        }
                    } break;
                    // A failed call leaves sIsColorMachine at its previous value.
                    default:
                        XLog.e(TAG, "up call failed", resp.mHttpStatus);
                        break;
                }
            }
        }
    }
}
