/*
 * An Intent aimed at the XupLogout service that carries a result receiver, a principal and a token
 * as extras. putIntentParams writes them, the static getIntentParams rebuilds an IntentParams from
 * a received intent, and the instance version reads this intent's own extras. All three values are
 * required: the holder's constructor keeps every field null if any is missing, and the writer adds
 * nothing in that case.
 */
package com.sec.android.ngen.common.lib.auth.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.sec.android.ngen.common.alib.systemcommon.intents.IIntentWrapper;
import com.sec.android.ngen.common.lib.auth.services.XupLogout;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class XupLogoutIntent extends Intent implements IIntentWrapper<XupLogoutIntent.IntentParams> {
    private static final String TAG = "AA";
    private static final String TAG_RECEIVER = "RECEIVER";
    private static final String TAG_TOKEN = "TOKEN";
    private static final String TAG_PRINCIPAL = "PRINCIPAL";
    public XupLogoutIntent(Context context) {
        super(context, XupLogout.class);
    }

    public static class IntentParams {
        public ResultReceiver mResultReceiver;
        public String mPrincipal;
        public String mToken;

        /**
         * All-or-nothing: one null argument leaves all three fields null.
         */
        public IntentParams(ResultReceiver mResultReceiver, String mPrincipal, String mToken) {
            if (mResultReceiver == null || mPrincipal == null || mToken == null) {
                XLog.w(TAG, "resultReceiver || principal || token is null");
                return;
            }

            this.mResultReceiver = mResultReceiver;
            this.mPrincipal = mPrincipal;
            this.mToken = mToken;
        }
    }

    static public IntentParams getIntentParams(Intent intent) {
        if (intent != null) {
            if (intent.getParcelableExtra(TAG_RECEIVER) != null) {

                Object tempObject = intent.getParcelableExtra(TAG_RECEIVER);
                ResultReceiver resultReceiver = null;
                if (tempObject instanceof ResultReceiver) {
                    resultReceiver = (ResultReceiver) tempObject;
                }

                // Unlike the instance reader, this one also requires both string extras and
                // returns null without them.
                if (intent.getStringExtra(TAG_PRINCIPAL) != null
                        && intent.getStringExtra(TAG_TOKEN) != null) {
                    String principal = intent.getStringExtra(TAG_PRINCIPAL);
                    String token = intent.getStringExtra(TAG_TOKEN);

                    IntentParams params = new IntentParams(resultReceiver, principal, token);
                    return params;
                } else {
                    XLog.w(TAG, "principal, token is null");
                }
            } else {
                XLog.w(TAG, "receiver is null");
            }
        } else {
            XLog.w(TAG, "intent is null");
        }

        return null;
    }

    @Override
    public IntentParams getIntentParams() {
        // Only the receiver extra is checked here. With a receiver but no token, the constructor
        // sees a null token and this returns a non-null IntentParams whose three fields are all
        // null.
        if (getParcelableExtra(TAG_RECEIVER) == null) {
            XLog.w(TAG, "null data");
            return null;
        }

        Object tempObject = getParcelableExtra(TAG_RECEIVER);
        ResultReceiver resultReceiver = null;
        if (tempObject instanceof ResultReceiver) {
            resultReceiver = (ResultReceiver) tempObject;
        }

        String principal = getStringExtra(TAG_PRINCIPAL);
        String token = getStringExtra(TAG_TOKEN);

        IntentParams params = new IntentParams(resultReceiver, principal, token);
        return params;
    }

    @Override
    public Intent putIntentParams(IntentParams params) {
        // Returns this even when it adds no extras, unlike XupLoginIntent, which returns null. A
        // fresh intent given bad params therefore yields null from both readers.
        if (params == null || params.mResultReceiver == null || params.mPrincipal == null
                || params.mToken == null) {
            XLog.w(TAG, "null data");
            return this;
        }

        putExtra(TAG_RECEIVER, params.mResultReceiver);
        putExtra(TAG_PRINCIPAL, params.mPrincipal);
        putExtra(TAG_TOKEN, params.mToken);
        return this;
    }
}
