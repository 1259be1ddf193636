/*
 * Carries the result of a login as intent extras. The sender builds it with the no-argument
 * constructor and putIntentParams, which writes the seven Params fields under fixed keys. The
 * receiver wraps what it got with the copying constructor and calls getIntentParams to read them
 * back into a new Params.
 */
package com.sec.android.ngen.common.alib.systemcommon.intent.aa;

import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.intents.IIntentWrapper;

/**
 * The answer to a login: the user with the token and secret of the session, the intents that log
 * it out, the principal, and a message when the login failed.
 */
public class LoginRespIntent extends Intent implements IIntentWrapper<LoginRespIntent.Params> {

    /**
     * These keys are the only link between writer and reader. Renaming one on either side makes
     * getIntentParams read null for that field.
     */
    private static final String TAG_USER = "user";
    private static final String TAG_TOKEN = "token";
    private static final String TAG_SECRET = "secret";
    private static final String TAG_LOGOUT = "logoutIntent";
    private static final String TAG_LOGOUT_FORCED = "logoutForcedIntent";
    private static final String TAG_PRINCIPAL = "principal";
    private static final String TAG_MESSAGE = "message";

    public static class Params {
        public String mUser;
        public String mToken;
        public String mSecret;
        public Intent mLogoutIntent;
        public Intent mLogoutForcedIntent;
        public String mPrincipal;
        public String mMessage;

        public Params(String user, String token, String secret, Intent logoutIntent,
                Intent logoutForcedIntent, String principal, String message) {
            mUser = user;
            mToken = token;
            mSecret = secret;
            mLogoutIntent = logoutIntent;
            mLogoutForcedIntent = logoutForcedIntent;
            mPrincipal = principal;
            mMessage = message;
        }
    }

    /**
     * Starts with no action, no component and no extras until putIntentParams fills them.
     */
    public LoginRespIntent() {
        super();
    }

    /** Wraps a received answer, e.g. the data of a login activity's result. */
    public LoginRespIntent(Intent intent) {
        super(intent);
    }

    /**
     * Never returns null, even for an intent with none of these extras. Each missing extra just
     * reads as a null field, so callers have to check the fields themselves.
     */
    @Override
    public Params getIntentParams() {
        return new Params(getStringExtra(TAG_USER), getStringExtra(TAG_TOKEN), getStringExtra(TAG_SECRET),
                (Intent) getParcelableExtra(TAG_LOGOUT), (Intent) getParcelableExtra(TAG_LOGOUT_FORCED),
                getStringExtra(TAG_PRINCIPAL), getStringExtra(TAG_MESSAGE));
    }

    @Override
    public Intent putIntentParams(Params params) {
        putExtra(TAG_USER, params.mUser);
        putExtra(TAG_TOKEN, params.mToken);
        putExtra(TAG_SECRET, params.mSecret);
        putExtra(TAG_LOGOUT, params.mLogoutIntent);
        putExtra(TAG_LOGOUT_FORCED, params.mLogoutForcedIntent);
        putExtra(TAG_PRINCIPAL, params.mPrincipal);
        putExtra(TAG_MESSAGE, params.mMessage);
        return this;
    }
}
