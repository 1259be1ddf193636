/*
 * Tests logins made through Platform.login, which returns an int result, and the logouts that
 * follow them. connect starts the platform, optionally replaces authc/providers, adds alice with
 * password, PIN and email, and connects. Each test then logs in by password, PIN or domain and
 * checks the server's principal for the device token, the logged-in account and the broadcasts
 * sent. Logouts come from XupLogoutIntent with a ResultReceiver and from AAContextChangedIntent
 * causes, including a reminder path that depends on the sending package.
 */
package com.sec.android.ngen.common.lib.auth.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.intent.XupLogoutIntent;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logins as the login screen asks for them (XupLogin), and logouts (XupLogout). */
@RunWith(RobolectricTestRunner.class)
public class XupLoginTest {

    private Platform mPlatform;

    /**
     * A null providers leaves the server's default providers in place.
     */
    private void connect(String providers) throws Exception {
        mPlatform = Platform.started();
        if (providers != null) {
            mPlatform.panel.server.put("authc/providers", providers);
        }
        mPlatform.panel.server.addUser("{'userName':'alice','password':'pw1','pin':'1234','email':'alice@corp'}");
        mPlatform.connect();
    }

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void passwordLoginThenLogout() throws Exception {
        connect(null);
        assertEquals(-1, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "alice", "pw1", null, null));
        String token = mPlatform.deviceToken();
        assertEquals("alice", mPlatform.panel.server.principalOf(token));
        assertEquals("alice@printer-1", mPlatform.loggedIn());

        // ResultReceiver with a null handler runs onReceiveResult on the sending thread, so the
        // code is in the array as soon as the logout service returns.
        final int[] result = {0};
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                result[0] = code;
            }
        };
        mPlatform.startService(new XupLogoutIntent(mPlatform.context)
                .putIntentParams(new XupLogoutIntent.IntentParams(receiver, "alice", token)));
        assertEquals(Activity.RESULT_OK, result[0]);
        assertNull(mPlatform.panel.server.principalOf(token));
        assertNull(mPlatform.loggedIn());
        // Only one account of the platform's type is left after the logout, and LOGOUT_DONE is
        // broadcast once.
        assertEquals(1, mPlatform.accounts.getAccountsByType(Platform.TYPE).length);
        assertEquals(1, mPlatform.sent("net.xoaframework.intent.action.LOGOUT_DONE").size());
    }

    @Test
    public void pinLoginThenForcedLogout() throws Exception {
        connect(null);
        // A PIN login passes no user name or password; alice is found by her PIN 1234 alone.
        assertEquals(-1, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_PINCODE, null, null, "1234", null));
        assertEquals("alice@printer-1", mPlatform.loggedIn());

        // a logout reminder from an app without the permission shows nothing, one from this app does
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(mPlatform.context.getPackageManager()).installPackage(other);
        // Drains the activities started so far, so the later nextActivity calls see only what the
        // reminders start.
        while (mPlatform.nextActivity() != null) {
        }
        // The reminder comes from the other package's context and must start no activity.
        AAContextChangedIntent.broadcast("test", mPlatform.context.createPackageContext(other.packageName, 0),
                AAContextChangedIntent.Cause.AACC_LOGOUT_REMINDER);
        mPlatform.settle();
        assertNull(mPlatform.nextActivity());
        AAContextChangedIntent.broadcast("test", mPlatform.context, AAContextChangedIntent.Cause.AACC_LOGOUT_REMINDER);
        mPlatform.settle();
        // From the app's own context the same cause starts the NotificationLogout activity.
        assertEquals("com.sec.android.common.alib.auth.activities.NotificationLogout", mPlatform.nextActivity().getAction());

        // as a job's logout policy asks for it
        AAContextChangedIntent.broadcast("test", mPlatform.context, AAContextChangedIntent.Cause.AACC_LOGOUT,
                new Intent().putExtra("isFrom", "forcedLogout"));
        mPlatform.settle();
        assertNull(mPlatform.loggedIn());
        assertNull(mPlatform.panel.server.principalOf(mPlatform.deviceToken()));
        // The forced logout runs through the XupLogout service.
        assertTrue(mPlatform.startedNames().contains("XupLogout"));
        // Broadcasts and causes are recorded in the same order, so the index of the last
        // AACC_AUTO_LOGOUT cause picks its broadcast out of the sent list, with the original
        // intent in its intent extra.
        Intent autoLogout = mPlatform.sent(AAContextChangedIntent.ACTION).get(mPlatform.causes().lastIndexOf("AACC_AUTO_LOGOUT"));
        assertEquals("forcedLogout", ((Intent) autoLogout.getParcelableExtra("intent")).getStringExtra("isFrom"));
    }

    @Test
    public void domainLogin() throws Exception {
        connect("{'body':{'authMode':'AM_DEVICE','providerNames':['PN_LOCAL','PN_LDAP'],"
                + "'activePrimaryProviders':['PN_LDAP'],'activeAccountingProviders':['PN_NONE']}}");
        mPlatform.panel.server.addUser("{'userName':'bob','password':'pw2','domain':'CORP'}");
        // bob is not in LAB, so that login returns 0, while the CORP login succeeds.
        assertEquals(0, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "bob", "pw2", null, "LAB"));
        assertEquals(-1, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "bob", "pw2", null, "CORP"));
        // A domain user is named CORP\bob, both in the account name before @printer-1 and in
        // principalId.
        assertEquals("CORP\\bob@printer-1", mPlatform.loggedIn());
        assertEquals("CORP\\bob", mPlatform.accounts.getUserData(new Account("CORP\\bob@printer-1", Platform.TYPE), "principalId"));
    }

    @Test
    public void refusedLogins() throws Exception {
        connect(null);
        mPlatform.panel.server.addUser("{'userName':'lock','password':'pw','status':'LockedOut'}");
        mPlatform.panel.server.addUser("{'userName':'old','password':'pw','status':'PasswordExpired'}");
        // The results are compared in call order: locked out, wrong password, expired password;
        // none of them logs anyone in or puts a principal on the token.
        assertEquals(Arrays.asList(15, 0, 17), Arrays.asList(
                mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "lock", "pw", null, null),
                mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "alice", "wrong", null, null),
                mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "old", "pw", null, null)));
        assertNull(mPlatform.loggedIn());
        assertNull(mPlatform.panel.server.principalOf(mPlatform.deviceToken()));
    }
}
