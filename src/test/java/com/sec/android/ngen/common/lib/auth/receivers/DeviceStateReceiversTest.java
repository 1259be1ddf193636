/*
 * Drives the auth library's device-state receivers through Platform, which sends each broadcast as
 * the printer platform would and then runs the services it starts until all is quiet. Each test
 * builds its own Platform, logging alice in where a session matters, and tearDown stops it, which
 * resets the shared model, timer and login counters. The tests cover power save, initial setup,
 * soft power-off, memory clear and the home URL.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import printerpanel.BootModeProvider;

/** Power save, initial setup, soft power-off, boot, memory clear and the home URL, as the platform broadcasts them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateReceiversTest {

    private Platform mPlatform;

    /**
     * Each flag checked here lives in its own preferences file, named the same as its key.
     */
    private SharedPreferences prefs(String name) {
        return mPlatform.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String lastIsFrom() {
        // causes() and sent() list the same AA context broadcasts in the same order, so an index
        // found in one picks the same broadcast in the other. With no auto-logout broadcast, the
        // index is -1 and get throws.
        Intent last = mPlatform.sent(AAContextChangedIntent.ACTION).get(mPlatform.causes().lastIndexOf("AACC_AUTO_LOGOUT"));
        // The origin of the logout travels as "isFrom" in the Intent nested under the "intent"
        // extra.
        return ((Intent) last.getParcelableExtra("intent")).getStringExtra("isFrom");
    }

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void powerSaveLogsOutAndBootClearsIt() throws Exception {
        mPlatform = Platform.started().loginAlice();
        // The opesleep extra set to true requests entering power save.
        mPlatform.broadcast(new Intent("android.intent.action.DEH_ACTION_REQUEST_POWERSAVE").putExtra("opesleep", true));
        assertNull(mPlatform.loggedIn());
        // The session ends, the auto-logout records power save as its origin, the flag is stored,
        // and the model is reset.
        assertEquals("poverSaveMode", lastIsFrom());
        assertTrue(AAUtil.getisFromPowersave(mPlatform.context));
        assertFalse(AuthenticationApplication.getModel().isInitialized());

        // A boot-completed broadcast clears the power-save flag.
        mPlatform.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(AAUtil.getisFromPowersave(mPlatform.context));
    }

    @Test
    public void initialSetupClosedLoadsTheModel() throws Exception {
        mPlatform = Platform.started();
        ContentValues boot = new ContentValues();
        boot.put("boot_code", "INITIAL_SETUP");
        // Writing the INITIAL_SETUP boot code to the panel's boot mode provider means the connect
        // below does not load the model.
        mPlatform.context.getContentResolver().update(Uri.parse("content://" + BootModeProvider.AUTHORITY + "/bootcode"), boot, null, null);
        mPlatform.connect();
        assertFalse(AuthenticationApplication.getModel().isInitialized());

        // Closing initial setup loads the model and opens the AAProgress activity.
        mPlatform.broadcast(new Intent("net.xoaframework.intent.action.initialsetup.INITIALSETUP_CLOSED"));
        assertTrue(AuthenticationApplication.getModel().isInitialized());
        assertEquals("com.sec.android.action.AAProgress",
                mPlatform.nextActivity().getAction());
    }

    @Test
    public void softPowerOffIsNotedUntilConnected() throws Exception {
        mPlatform = Platform.started();
        // Soft power-off is stored as the string "true" until the next connect removes it.
        mPlatform.broadcast(new Intent("net.xoaframework.intent.action.SOFT_POWER_OFF"));
        assertEquals("true", prefs("isSoftPowerOff").getString("isSoftPowerOff", null));
        mPlatform.connect();
        assertNull(prefs("isSoftPowerOff").getString("isSoftPowerOff", null));
    }

    @Test
    public void memoryClearResetsTheAccounts() throws Exception {
        mPlatform = Platform.started().loginAlice();
        // The recent-users entry is seeded so that its removal can be seen.
        prefs("recentusersstring").edit().putString("recentusersstring", "alice").commit();
        // This broadcast has no action and reaches the memory-clear receiver through its explicit
        // component. It must clear recent users, the login and the device token.
        mPlatform.broadcast(new Intent().setComponent(new ComponentName(mPlatform.context, AAMemoryClearEventReciever.class)));
        assertNull(prefs("recentusersstring").getString("recentusersstring", null));
        assertNull(mPlatform.loggedIn());
        assertNull(mPlatform.deviceToken());
        assertEquals("isFromMemoryClear", lastIsFrom());
        assertFalse(AuthenticationApplication.getModel().isInitialized());
    }

    @Test
    public void homeUrlIsShownAfterLogout() throws Exception {
        mPlatform = Platform.started();
        // The provider setup is put on the server before loginAlice connects, so the model loads
        // it.
        mPlatform.panel.server.put("authc/providers", "{'body':{'authMode':'AM_BASIC','providerNames':['PN_LOCAL'],'activePrimaryProviders':['PN_LOCAL']}}");
        mPlatform.loginAlice();
        mPlatform.broadcast(new Intent().setComponent(new ComponentName(mPlatform.context, HomeCustomURLReceiver.class))
                .putExtra("defaultUrl", "/pss/home"));
        assertEquals("/pss/home", prefs("homeurl").getString("homeurl", null));

        // The logout is broadcast directly rather than through broadcast(), so settle() must
        // follow to run what it starts.
        AAContextChangedIntent.broadcast("test", mPlatform.context, AAContextChangedIntent.Cause.AACC_LOGOUT,
                new Intent().putExtra("isFrom", "forcedLogout"));
        mPlatform.settle();
        Intent home = mPlatform.nextActivity();
        assertEquals("com.sec.android.ngen.common.alib.webenvlib.activity.WebEnv", home.getComponent().getClassName());
        // The stored "/pss/home" ends the xoaweb URI with its leading slash kept.
        assertEquals("xoaweb:////pss/home", home.getDataString());
    }
}
