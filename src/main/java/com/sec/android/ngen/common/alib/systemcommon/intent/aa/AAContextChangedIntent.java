package com.sec.android.ngen.common.alib.systemcommon.intent.aa;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.ngen.common.alib.systemcommon.intents.IIntentWrapper;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * The broadcast by which the authentication agent tells every app that its context changed: the
 * cause, and an intent that goes with it (extras such as "isFrom", or an activity to start).
 */
public class AAContextChangedIntent extends Intent implements IIntentWrapper<AAContextChangedIntent.Params> {

    public static final String ACTION = "com.sec.android.ngen.common.alib.systemcommon.intent.aa.AA_CONTEXT_CHANGED";

    /** The signature permission that a sender must hold for the receivers of this broadcast. */
    public static final String PERMISSION = "com.sec.android.ngen.common.alib.systemcommon.permission.AA_CONTEXT_CHANGED";

    private static final String TAG_CAUSE = "cause";

    private static final String TAG_INTENT = "intent";

    public enum Cause {
        AACC_AA_INITIALIZED,
        AACC_AA_NOT_READY,
        AACC_AA_DISMISS_PROGRESS,
        AACC_AUTH_CHECK,
        AACC_AUTHZ_CHANGED,
        AACC_AUTO_LOGOUT,
        AACC_CANCEL_LOGIN,
        AACC_LOGIN,
        AACC_LOGIN_RESULT,
        AACC_LOGOUT,
        AACC_LOGOUT_FAILED,
        AACC_LOGOUT_REMINDER,
        AACC_LOGOUT_RESULT,
        AACC_REFRESH_LOGIN,
        AACC_SESSION_LOGOUT,
        AACC_TOKEN_INVALID,
        AACC_USER_INVALID,
        AACC_WEBENV_LOGOUT,
        AACC_XOA_LOGIN_FAILED,
        AACC_XOA_LOGIN_SUCCESS
    }

    public static class Params {
        public Cause mCause;

        /** The intent sent with the cause, or null. */
        public Intent mIntent;

        public Params(Cause cause, Intent intent) {
            mCause = cause;
            mIntent = intent;
        }
    }

    private AAContextChangedIntent() {
        super(ACTION);
    }

    /** Wraps a received broadcast. */
    public AAContextChangedIntent(Intent intent) {
        super(intent);
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION);
    }

    public static void broadcast(String tag, Context context, Cause cause) {
        broadcast(tag, context, cause, null);
    }

    public static void broadcast(String tag, Context context, Cause cause, Intent intent) {
        XLog.i(tag, "AA context changed: ", cause);
        context.sendBroadcast(new AAContextChangedIntent().putIntentParams(new Params(cause, intent)));
    }

    /** Null when this is not an AA context change or its cause is unknown. */
    @Override
    public Params getIntentParams() {
        String cause = getStringExtra(TAG_CAUSE);
        if (!ACTION.equals(getAction()) || cause == null) {
            return null;
        }
        try {
            return new Params(Cause.valueOf(cause), (Intent) getParcelableExtra(TAG_INTENT));
        } catch (IllegalArgumentException e) {
            XLog.w("AA", "unknown cause ", cause);
            return null;
        }
    }

    @Override
    public Intent putIntentParams(Params params) {
        putExtra(TAG_CAUSE, params.mCause.name());
        if (params.mIntent != null) {
            putExtra(TAG_INTENT, params.mIntent);
        }
        return this;
    }
}
