package com.sec.android.ngen.common.alib.systemcommon.intent.aa;

import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.intents.IIntentWrapper;

/**
 * A request to log a principal's token out, under the same extras as the logout service's own
 * intent (PRINCIPAL, TOKEN).
 */
public class LogoutIntent extends Intent implements IIntentWrapper<LogoutIntent.IntentParams> {

    private static final String TAG_PRINCIPAL = "PRINCIPAL";
    private static final String TAG_TOKEN = "TOKEN";

    public static class IntentParams {
        public String mPrincipal;
        public String mToken;

        public IntentParams(String principal, String token) {
            mPrincipal = principal;
            mToken = token;
        }
    }

    /** A copy of the given intent (its action, component and extras). */
    public LogoutIntent(Intent intent) {
        super(intent);
    }

    /** Null when neither principal nor token is present. */
    @Override
    public IntentParams getIntentParams() {
        String principal = getStringExtra(TAG_PRINCIPAL);
        String token = getStringExtra(TAG_TOKEN);
        return principal == null && token == null ? null : new IntentParams(principal, token);
    }

    @Override
    public Intent putIntentParams(IntentParams params) {
        putExtra(TAG_PRINCIPAL, params.mPrincipal);
        putExtra(TAG_TOKEN, params.mToken);
        return this;
    }
}
