package com.sec.android.ngen.common.alib.systemcommon.intents;

import android.content.Intent;

/**
 * An Intent that writes its parameters P as extras and reads them back.
 */
public interface IIntentWrapper<P> {

    /** The parameters held in the extras, or null when they are missing. */
    P getIntentParams();

    /** Writes the parameters as extras and returns the intent. */
    Intent putIntentParams(P params);
}
