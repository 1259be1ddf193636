/*
 * Tests the account authenticator that AuthenticationService binds, calling getAuthToken for the
 * anonymous account through its IAccountAuthenticator binder as AccountManager would. The one test
 * walks through the auth modes and login states. Under AM_BASIC it gets an empty bundle, and under
 * AM_DEVICE with nobody logged in an intent for the login. After alice logs in it gets her token
 * and account name, and after UP_DISCONNECTED an error message.
 */
package com.sec.android.ngen.common.lib.auth.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AccountManager asks the account authenticator for a token: it answers one, a login to do, nothing or an error. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {

    private Platform mPlatform;

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    /** What AccountManager gets back through the authenticator's binder. */
    private Bundle getAuthToken() throws Exception {
        // A one-element array lets the anonymous response stub hand the bundle out; it stays null
        // if only onError or onRequestContinued is called.
        final Bundle[] result = {null};
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(mPlatform.service(AuthenticationService.class)
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        authenticator.getAuthToken(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                result[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
            }
        }, new Account("anonymous", Platform.TYPE), Platform.TYPE, new Bundle());
        // Lets queued work finish so onResult has run before result[0] is read.
        mPlatform.settle();
        return result[0];
    }

    @Test
    public void getAuthTokenDecidesWhetherALoginIsNeeded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        mPlatform = Platform.started();
        String providers = "{'body':{'authMode':'%s','providerNames':['PN_LOCAL'],'activePrimaryProviders':['PN_LOCAL']}}";
        mPlatform.panel.server.put("authc/providers", String.format(providers, "AM_BASIC"));
        mPlatform.panel.server.addUser("{'userName':'alice','password':'pw1'}");
        mPlatform.connect();
        // Under AM_BASIC the answer is an empty bundle, with neither token nor login intent.
        assertTrue(getAuthToken().isEmpty());
        // the device's token is made on the first request
        assertNotNull(mPlatform.deviceToken());

        // The server changes before the event so the authenticator sees AM_DEVICE; with nobody
        // logged in it answers KEY_INTENT, a login naming the anonymous user.
        mPlatform.panel.server.put("authc/providers", String.format(providers, "AM_DEVICE"));
        mPlatform.event("authc.providers.ProvidersChangedEv", "{'authMode':'AM_DEVICE'}", null);
        Intent login = getAuthToken().getParcelable(AccountManager.KEY_INTENT);
        assertEquals("anonymous", login.getStringExtra("username"));

        assertEquals(-1, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "alice", "pw1", null, null));
        // Once alice is logged in, the answer is the device token under her account name,
        // alice@printer-1.
        Bundle token = getAuthToken();
        assertEquals(mPlatform.deviceToken(), token.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("alice@printer-1", token.getString(AccountManager.KEY_ACCOUNT_NAME));

        // After the disconnect broadcast the authenticator answers with an error message instead
        // of a token.
        mPlatform.broadcast(new Intent("com.sec.android.action.UP_DISCONNECTED"));
        assertEquals("Auth Not Ready", getAuthToken().getString(AccountManager.KEY_ERROR_MESSAGE));
    }
}
