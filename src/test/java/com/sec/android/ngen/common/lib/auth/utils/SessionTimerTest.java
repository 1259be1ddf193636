/*
 * Checks that a user idle past the logout timer is logged out, that the server drops the principal
 * of the device token and that an inactivity toast is sent.
 */
package com.sec.android.ngen.common.lib.auth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sec.android.ngen.common.lib.auth.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTimerTest {

    private Platform mPlatform;

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void idleUserIsLoggedOut() throws Exception {
        mPlatform = Platform.started();
        // LP_NONE with a logoutTimer of 1 leaves the idle timer as the only way the logout can
        // happen.
        mPlatform.panel.server.put("device/localuidev", "{'body':{'logoutTimer':1,'logoutPolicy':'LP_NONE'}}");
        mPlatform.loginAlice();

        // Waits until nobody is logged in, giving up after 5000.
        mPlatform.settle(() -> mPlatform.loggedIn() == null, 5000);
        assertNull(mPlatform.panel.server.principalOf(mPlatform.deviceToken()));
        assertEquals("You have been automatically logged out due to inactivity.",
                mPlatform.sent("net.xoaframework.intent.action.AAToast").get(0).getStringExtra("AAToast"));
    }
}
