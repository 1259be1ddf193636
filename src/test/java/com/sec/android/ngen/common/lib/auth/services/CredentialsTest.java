/*
 * Checks two steps of the device's credentials against a connected Platform. Starting
 * CreateTokenIntentService posts createtoken to the fake server and keeps the token and its secret
 * on the device account. A password login then leaves the user's account holding the device token,
 * identity, email and authorities, with the matching broadcasts and AACC cause.
 */
package com.sec.android.ngen.common.lib.auth.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;

import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's token (CreateTokenIntentService) and a login completed by the session's credential change. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {

    private Platform mPlatform;

    @Before
    public void setUp() throws Exception {
        mPlatform = Platform.connected();
    }

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void deviceTokenIsCreated() {
        // Platform.connected makes no device token by itself; it appears only once the service has
        // run.
        assertNull(mPlatform.deviceToken());
        mPlatform.startService(new Intent(mPlatform.context, CreateTokenIntentService.class));
        String token = mPlatform.deviceToken();
        assertTrue(token, token.startsWith("token"));
        // The fake server pairs tokenN with secretN; substring(5) drops the five letters of token,
        // so token7 would need secret7.
        assertEquals("secret" + token.substring(5), mPlatform.accounts.getUserData(mPlatform.device(), "secret"));
        assertTrue(mPlatform.panel.server.requests().contains("POST /ws/v1/tokenmgt/tokenmanager/createtoken"));
    }

    @Test
    public void credentialChangeCompletesTheLoginWithAuthorities() throws Exception {
        mPlatform.panel.server.addUser("{'userName':'dave','password':'pw','email':'dave@corp','admin':true}");
        assertEquals(-1, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "dave", "pw", null, null));

        Account dave = new Account("dave@printer-1", Platform.TYPE);
        assertEquals("dave@printer-1", mPlatform.loggedIn());
        // The user's account holds the device token itself rather than a token of its own.
        assertEquals(mPlatform.deviceToken(), mPlatform.accounts.peekAuthToken(dave, Platform.TYPE));
        assertEquals("dave", mPlatform.accounts.getUserData(dave, "principalId"));
        assertEquals("dave@corp", mPlatform.accounts.getUserData(dave, "currentUserEmail"));
        // GetAuthz asked the authorizer
        assertEquals("SA_ADMIN_SETTING_MANAGE", mPlatform.accounts.getUserData(dave, "userRole"));
        assertTrue(mPlatform.accounts.getUserData(dave, "authorities").contains("SA_ADMIN_SETTING_MANAGE"));
        // LOGOUT_ENABLE names the plain user name dave, not the account name with @printer-1.
        assertEquals("dave", mPlatform.sent("net.xoaframework.intent.action.LOGOUT_ENABLE").get(0).getStringExtra("username"));
        assertTrue(mPlatform.causes().contains("AACC_XOA_LOGIN_SUCCESS"));
        // Exactly one system bar enable broadcast follows the login.
        assertEquals(1, mPlatform.sent("com.sec.android.SYSTEM_BAR_UTIL.ENABLE").size());
    }
}
