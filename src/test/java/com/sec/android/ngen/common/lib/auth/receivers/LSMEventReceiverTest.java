/*
 * Follows the printer connection life cycle through Platform. UP_CONNECTED alone leaves the model
 * unloaded; UP_CONNECTED_READY loads it from the panel's server; UP_DISCONNECTED resets it; and a
 * second connect checks the device token at the token manager. The server is seeded beforehand so
 * that what each updater read can be checked afterwards. tearDown stops the platform to reset the
 * shared model and timer state.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.services.AuthenticationService;
import com.sec.android.ngen.common.lib.auth.services.CreateTokenIntentService;

import java.util.Arrays;

import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.authc.providers.local.PwdKind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LSMEventReceiverTest {

    private Platform mPlatform;

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void connectLoadsTheModelAndDisconnectResetsIt() throws Exception {
        mPlatform = Platform.started();
        // A PIN kind with minimum length 4 is put before connecting, so the local DB updater reads
        // PK_PIN.
        mPlatform.panel.server.put("authc/providers/local", "{'body':{'localPwdKind':'PK_PIN','localPwdMinLength':4}}");
        mPlatform.panel.server.addUser("{'userName':'alice','password':'pw1'}");
        // UP_CONNECTED alone marks the device account's isAAInitilized as "false" and leaves the
        // model uninitialized.
        mPlatform.broadcast(new Intent("com.sec.android.action.UP_CONNECTED"));
        assertEquals("false", mPlatform.accounts.getUserData(mPlatform.device(), "isAAInitilized"));
        assertFalse(AuthenticationApplication.getModel().isInitialized());

        mPlatform.broadcast(new Intent("com.sec.android.action.UP_CONNECTED_READY"));
        AppModel model = AuthenticationApplication.getModel();
        assertTrue(model.isInitialized());
        assertEquals("true", mPlatform.accounts.getUserData(mPlatform.device(), "isAAInitilized"));
        assertTrue(mPlatform.causes().contains("AACC_AA_INITIALIZED"));
        // Only the first eight starts are checked, in order, because more services may follow.
        assertEquals(Arrays.asList("AuthenticationService", "TokenSync", "ProvidersUpdater", "LoginPagesUpdator",
                "BillingCodeUpdater", "UsersUpdater", "LocalDBUpdater", "LocalUiDevDBUpdater"),
                mPlatform.startedNames().subList(0, 8));
        assertEquals("com.sec.android.action.AAProgress",
                mPlatform.nextActivity().getAction());
        // what the updaters read from the printer
        assertEquals(AuthMode.AM_DEVICE, model.getProviders().get().getAuthMode());
        assertEquals(PwdKind.PK_PIN, model.getLocalDB().get().getLoginPwdKind());
        assertEquals("alice", model.getUsers().get().get(0).userId.getString());
        assertEquals(Integer.valueOf(60), model.getLocalUiDevData().get().logoutTimer);
        assertNotNull(model.getBillingCodeData().getBillingCodeGetWSReturn().body);
        assertTrue(mPlatform.panel.server.requests().containsAll(Arrays.asList("GET /ws/v1/authc/providers",
                "GET /ws/v1/authc/providers/local", "GET /ws/v1/authc/providers/standardaccounting",
                "GET /ws/v1/authc/loginpages", "GET /ws/v1/usermgt/users", "GET /ws/v1/device/localuidev")));
        // The auth mode is also saved to shared preferences.
        assertEquals(AuthMode.AM_DEVICE.name(), AAUtil.getAuthModeFromSP(mPlatform.context));

        // A device token is created while connected, so the later reconnect has one for TokenSync
        // to check.
        mPlatform.startService(new Intent(mPlatform.context, CreateTokenIntentService.class));
        mPlatform.broadcast(new Intent("com.sec.android.action.UP_DISCONNECTED"));
        // Disconnecting resets the model, clears the printer info, stops AuthenticationService,
        // re-enables the system bar exactly once, and ends with AACC_CANCEL_LOGIN as the last
        // cause.
        assertFalse(model.isInitialized());
        assertNull(AAUtil.getPrinterInfo(mPlatform.context));
        assertTrue(mPlatform.stopped(AuthenticationService.class));
        assertEquals(1, mPlatform.sent("com.sec.android.SYSTEM_BAR_UTIL.ENABLE").size());
        assertEquals("AACC_CANCEL_LOGIN", mPlatform.causes().get(mPlatform.causes().size() - 1));

        // connected again with the device's token: TokenSync checks it at the token manager
        mPlatform.connect();
        assertTrue(model.isInitialized());
        // The request log shows the token manager was queried, and the token is still present
        // afterwards.
        assertTrue(mPlatform.panel.server.requests().contains("GET /ws/v1/tokenmgt/tokenmanager"));
        assertNotNull(mPlatform.deviceToken());
    }
}
