package com.sec.android.ngen.common.alib.systemcommon.lsmcp.data;

import android.net.Uri;

/**
 * The printer record of the platform's LSM provider: the base URI of the printer's web service
 * (UP) and the consumer key and secret that sign the calls to it.
 */
public class PrinterInfo {

    public String mUId;

    public Uri mBaseUri;

    public CharSequence mConsumerKey;

    public CharSequence mConsumerSecret;

    /** Null when the provider reports a state not listed in UPState. */
    public UPState mUpState;
}
