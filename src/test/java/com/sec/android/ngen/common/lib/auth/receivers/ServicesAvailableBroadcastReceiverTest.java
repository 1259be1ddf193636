/*
 * Checks that a web service reported as not ready during connect leaves the model uninitialized
 * and recorded in ModelInitializationTracker. It also checks that an AvailableServicesChangeEv
 * naming that service reruns its failed updaters, so initialization completes. Each test makes the
 * fake panel server answer 503 on chosen paths before connect, resets them to 0 afterwards, then
 * broadcasts the event wrapped in a ParcelableWrapper under the eventParcelable extra.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;

import java.util.Arrays;

import net.xoaframework.ws.converters.parcels.ParcelableWrapper;
import net.xoaframework.ws.v1.AvailableServicesChangeEv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesAvailableBroadcastReceiverTest {

    private Platform mPlatform;

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void failedUpdaterRunsAgainWhenItsServiceIsAvailable() throws Exception {
        mPlatform = Platform.started();
        mPlatform.panel.server.addUser("{'userName':'alice','password':'pw1'}");
        // A 503 on usermgt/users leaves the model uninitialized after connect, the tracker lists
        // only usermgt, and the AACC_AA_NOT_READY cause is sent.
        mPlatform.panel.server.setStatus("usermgt/users", 503);
        mPlatform.connect();
        assertFalse(AuthenticationApplication.getModel().isInitialized());
        assertEquals(Arrays.asList("usermgt"), ModelInitializationTracker.NOTREADYSERVICES);
        assertTrue(mPlatform.causes().contains("AACC_AA_NOT_READY"));

        // Resetting the status to 0 lets the next request to usermgt/users succeed, as the
        // assertions after the broadcast require.
        mPlatform.panel.server.setStatus("usermgt/users", 0);
        AvailableServicesChangeEv available = new AvailableServicesChangeEv();
        // The list names device as well as usermgt, and the model is still expected to initialize,
        // so an extra available service does no harm.
        available.servicesNowAvailable = Arrays.asList("device", "usermgt");
        mPlatform.broadcast(new Intent("ws.v1.AvailableServicesChangeEv").putExtra("eventParcelable", new ParcelableWrapper(available)));
        assertTrue(AuthenticationApplication.getModel().isInitialized());
        assertEquals("alice", AuthenticationApplication.getModel().getUsers().get().get(0).userId.getString());
    }

    @Test
    public void everyFailedUpdaterOfAServiceRunsAgainWhenItIsAvailable() throws Exception {
        mPlatform = Platform.started();
        // All four authc paths fail, yet the tracker lists authc once, so not-ready services are
        // kept per service rather than per path.
        String[] authc = {"authc/providers", "authc/providers/local", "authc/providers/standardaccounting", "authc/loginpages"};
        for (String path : authc) {
            mPlatform.panel.server.setStatus(path, 503);
        }
        mPlatform.connect();
        assertFalse(AuthenticationApplication.getModel().isInitialized());
        assertEquals(Arrays.asList("authc"), ModelInitializationTracker.NOTREADYSERVICES);

        for (String path : authc) {
            mPlatform.panel.server.setStatus(path, 0);
        }
        AvailableServicesChangeEv available = new AvailableServicesChangeEv();
        // One authc entry must rerun the failed updaters of all four paths; if any stayed failed
        // the model would not be initialized.
        available.servicesNowAvailable = Arrays.asList("authc");
        mPlatform.broadcast(new Intent("ws.v1.AvailableServicesChangeEv").putExtra("eventParcelable", new ParcelableWrapper(available)));
        assertTrue(AuthenticationApplication.getModel().isInitialized());
    }
}
