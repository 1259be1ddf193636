package com.sec.android.ngen.common.alib.systemcommon.util;

import android.content.Context;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Makes clients of the printer's web service (UP) and helps logging their calls.
 */
public class UpClientUtil {

    private static final String PARAMS_QUERY = "?_=";

    /**
     * A client on the base URI of the printer that the LSM provider reports, signed with the
     * printer's consumer key and secret and the device account's token, or null without a printer.
     */
    public static UpClient getUpClientWithAuthHeader(Context context) {
        return getUpClientWithAuthHeader(context, LSMContentProviderHelper.getPrinter(context));
    }

    static UpClient getUpClientWithAuthHeader(Context context, PrinterInfo printer) {
        if (printer == null || printer.mBaseUri == null) {
            XLog.w("UpClientUtil", "No printer to make a UP client for");
            return null;
        }
        UpClient client = new UpClient(printer.mBaseUri);
        client.addHeader(AuthHeader.HTTP_AUTH_HEADER, makeAuthHeaderValue(printer.mConsumerKey,
                printer.mConsumerSecret, UserDetails.getUnAuthenticatedToken(context),
                UserDetails.getUnAuthenticatedSecret(context)));
        return client;
    }

    /**
     * The OAuth PLAINTEXT Authorization value; without a token it is the unsigned form.
     */
    public static String makeAuthHeaderValue(CharSequence consumerKey, CharSequence consumerSecret,
            CharSequence token, CharSequence tokenSecret) {
        return AuthHeader.makeSigned(String.valueOf(consumerKey), String.valueOf(consumerSecret),
                token == null ? null : token.toString(), tokenSecret == null ? null : tokenSecret.toString());
    }

    /**
     * The URL without the JSON parameters of a GET, which may hold credentials.
     */
    public static String trimParams(String url) {
        if (url == null) {
            return null;
        }
        int params = url.indexOf(PARAMS_QUERY);
        return params < 0 ? url : url.substring(0, params);
    }

    public static void log(String tag, UpResponse response) {
        if (response == null) {
            XLog.i(tag, "UP response: none");
            return;
        }
        XLog.i(tag, "UP response: ", response.mHttpStatus, " ", response.mMsg, " ",
                response.mContent == null ? "" : new String(response.mContent.toByteArray()));
    }
}
