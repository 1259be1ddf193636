/*
 * Checks how AbstractSecureActivity handles login on resume, using a minimal subclass that records
 * each login and logout result and finishes when a login is cancelled. Each test prepares the
 * AccountManager state of the device account, builds and resumes the activity, and idles the main
 * looper so queued work runs. It then inspects the recorded results or the activity started for
 * the login. A PrinterPanel runs during each test.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.LoginRespIntent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class AbstractSecureActivityTest {

    /**
     * Used both as the device account's type and as its auth token type.
     */
    private static final String TYPE = "com.sec.android.ngen.common.lib.auth";

    /** An app's activity behind the login: it leaves when a login is cancelled. */
    public static class SecureActivity extends AbstractSecureActivity {
        /**
         * Results are kept in call order, so tests read the first one with get(0).
         */
        final List<Integer> mLoginResults = new ArrayList<Integer>();
        final List<Integer> mLogoutResults = new ArrayList<Integer>();

        @Override
        public String getAppId() {
            return "7";
        }

        @Override
        public void onLoginResult(int result, LoginRespIntent.Params data) {
            mLoginResults.add(result);
            // Finishing on cancel is what the cancel test checks through isFinishing.
            if (result == RESULT_CANCELED) {
                finish();
            }
        }

        @Override
        public void onLogoutResult(int result) {
            mLogoutResults.add(result);
        }

        @Override
        protected void onAAAvailable() {
        }

        @Override
        protected void onAANotAvailable() {
        }

        @Override
        public void onAuthzChanged() {
        }
    }

    private PrinterPanel mPanel;

    private AccountManager mAccounts;

    /**
     * Named after the panel's UID; only the tests that need a signed-in user add it to
     * AccountManager.
     */
    private final Account mDevice = new Account("device@" + PrinterPanel.UID, TYPE);

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
        mAccounts = AccountManager.get(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    private SecureActivity resume() {
        // setup() takes the activity through create, start and resume.
        SecureActivity activity = Robolectric.buildActivity(SecureActivity.class).setup().get();
        // Idling lets results posted to the main looper reach the callbacks before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withNoUserItStaysAndHearsLogouts() {
        SecureActivity activity = resume();
        // With no device account, the first login result is RESULT_OK.
        assertEquals(Activity.RESULT_OK, (int) activity.mLoginResults.get(0));
        // A logout broadcast arrives as onLogoutResult with RESULT_OK and leaves the activity
        // running.
        AAContextChangedIntent.broadcast("test", activity, AAContextChangedIntent.Cause.AACC_SESSION_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, (int) activity.mLogoutResults.get(0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aUserWithAValidTokenStays() {
        mAccounts.addAccountExplicitly(mDevice, null, null);
        // A stored token makes the first login result TOKEN_PRESENT.
        mAccounts.setAuthToken(mDevice, TYPE, "token1");
        SecureActivity activity = resume();
        assertEquals(AbstractSecureActivity.TOKEN_PRESENT, (int) activity.mLoginResults.get(0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNeededLoginStartsTheLoginAndACancelledOneFinishes() {
        mAccounts.addAccountExplicitly(mDevice, null, null);
        // The account has an authenticator but no token, so resuming starts a login activity for a
        // result.
        shadowOf(mAccounts).addAuthenticator(TYPE);
        SecureActivity activity = resume();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login runs under request code 0xFF01, and no login result is reported before it
        // returns.
        assertEquals(0xFF01, login.requestCode);
        assertTrue(activity.mLoginResults.isEmpty());

        // Returning RESULT_CANCELED for that login reaches onLoginResult, which finishes the
        // activity.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, (int) activity.mLoginResults.get(0));
        assertTrue(activity.isFinishing());
    }
}
