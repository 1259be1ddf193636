/*
 * An Intent aimed at the XupLogin service that carries a result receiver, login credentials (id,
 * password, domain, PIN) and a login screen type as extras. putIntentParams writes an IntentParams
 * into this intent. The static getIntentParams rebuilds one from any received intent, and the
 * instance version does the same from this intent's own extras. The receiver extra gates both
 * readers: without it they return null. An IntentParams built with a null receiver keeps all of
 * its fields null.
 */
package com.sec.android.ngen.common.lib.auth.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.sec.android.ngen.common.alib.systemcommon.intents.IIntentWrapper;
import com.sec.android.ngen.common.lib.auth.model.LoginParams;
import com.sec.android.ngen.common.lib.auth.services.XupLogin;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class XupLoginIntent extends Intent implements IIntentWrapper<XupLoginIntent.IntentParams> {
    private static final String TAG = "AA";
    private static final String TAG_RECEIVER = "RECEIVER";
    private static final String TAG_USER_NAME = "USER_NAME";
    private static final String TAG_LOGIN_SCREEN = "LOGIN_SCREEN";
    private static final String TAG_PASSWORD = "PASSWORD";
    private static final String TAG_PIN = "USER_PIN";
    private static final String TAG_DOMAIN_NAME = "DOMAIN_NAME";
    public XupLoginIntent(Context context) {
        super(context, XupLogin.class);
    }

    /**
     * A plain holder for the three extras; its constructor is all-or-nothing on the receiver.
     */
    public static class IntentParams {
        public ResultReceiver mResultReceiver;
        public LoginParams mLoginParams;
        public LoginType mLoginScreenType;

        public IntentParams(ResultReceiver mResultReceiver, LoginParams mLoginParams,
                            LoginType mLoginScreenType) {
            // With no receiver the login params and screen type are dropped too, so a null
            // mResultReceiver means every field is null.
            if (mResultReceiver == null) {
                XLog.i(TAG, "Receiver  is null");
                return;
            }
            this.mResultReceiver = mResultReceiver;
            this.mLoginParams = mLoginParams;
            this.mLoginScreenType = mLoginScreenType;
        }
    }

    /**
     * The reader for the receiving side; it returns null when the intent or the receiver extra is
     * missing.
     */
    static public IntentParams getIntentParams(Intent intent) {
        IntentParams params;
        if (intent != null) {
            if (intent.getParcelableExtra(TAG_RECEIVER) != null) {

                Object tempObject = intent.getParcelableExtra(TAG_RECEIVER);
                ResultReceiver resultReceiver = null;
                // A Parcelable extra that is not a ResultReceiver leaves resultReceiver null. The
                // method still returns an IntentParams, but all of its fields are null.
                if (tempObject instanceof ResultReceiver) {
                    resultReceiver = (ResultReceiver) tempObject;
                }

                // This is null when the extra is absent; a Serializable of another type throws
                // ClassCastException here.
                LoginType loginScreenType = (LoginType)intent.getSerializableExtra(TAG_LOGIN_SCREEN);
                String id = intent.getStringExtra(TAG_USER_NAME);
                String password = intent.getStringExtra(TAG_PASSWORD);
                String domainName = intent.getStringExtra(TAG_DOMAIN_NAME);
                String userPin = intent.getStringExtra(TAG_PIN);

                // Missing string extras become null fields; no value is checked.
                LoginParams loginParams = new LoginParams();
                loginParams.mId = id;
                loginParams.mPassword = password;
                loginParams.mDomain = domainName;
                loginParams.mPin = userPin;

                params = new IntentParams(resultReceiver, loginParams, loginScreenType);
                return params;
            } else {
                XLog.i(TAG, "Receiver  is null");
            }
        } else {
            XLog.i(TAG, "Intent is null");
        }
        return null;
    }

    @Override
    public IntentParams getIntentParams() {
        IntentParams params;
        if (getParcelableExtra(TAG_RECEIVER) != null) {
            Object tempObject = getParcelableExtra(TAG_RECEIVER);
            ResultReceiver resultReceiver = null;
            if (tempObject instanceof ResultReceiver) {
                resultReceiver = (ResultReceiver) tempObject;
            }
            String id = getStringExtra(TAG_USER_NAME);
            LoginType loginScreenType = (LoginType)getSerializableExtra(TAG_LOGIN_SCREEN);
            String password = getStringExtra(TAG_PASSWORD);
            String userPin = getStringExtra(TAG_PIN);
            String domainName = getStringExtra(TAG_DOMAIN_NAME);

            LoginParams loginParams = new LoginParams();
            loginParams.mId = id;
            loginParams.mPassword = password;
            loginParams.mDomain = domainName;
            loginParams.mPin = userPin;

            params = new IntentParams(resultReceiver, loginParams, loginScreenType);
            return params;
        } else {
            XLog.i(TAG, "receiver is null");
            return null;
        }
    }

    @Override
    public Intent putIntentParams(IntentParams params) {
        // Returns null rather than this, so a caller chaining on the result must check it. A
        // non-null receiver also requires mLoginParams to be non-null, since its fields are read
        // unguarded below.
        if (params == null || params.mResultReceiver == null) {
            XLog.i(TAG, "params or receiver is null");
            return null;
        }

        putExtra(TAG_RECEIVER, params.mResultReceiver);
        putExtra(TAG_USER_NAME, params.mLoginParams.mId);
        putExtra(TAG_PASSWORD, params.mLoginParams.mPassword);
        putExtra(TAG_DOMAIN_NAME, params.mLoginParams.mDomain);
        // Stored as a Serializable and read back by the readers with getSerializableExtra and a
        // cast.
        putExtra(TAG_LOGIN_SCREEN, params.mLoginScreenType);
        putExtra(TAG_PIN, params.mLoginParams.mPin);

        return this;
    }
}
