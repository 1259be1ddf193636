/*
 * Checks that ModelInitializationTracker, built for two updaters, puts the shared model into
 * initializing at once. It should count each updater only once, however that updater identifies
 * itself, ignore failure reports, and mark the model initialized only after both updaters succeed,
 * broadcasting the matching AA context causes in order. tearDown resets the model because every
 * test shares it through AuthenticationApplication.getModel().
 */
package com.sec.android.ngen.common.lib.auth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.lib.auth.services.TokenSync;
import com.sec.android.ngen.common.lib.auth.services.UsersUpdater;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelInitializationTrackerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, mContext);
    }

    @Test
    public void initializedOnceEveryUpdaterReportedOnce() {
        // The count 2 is the number of distinct updaters that must report success.
        ModelInitializationTracker tracker = new ModelInitializationTracker(2, mContext);
        assertTrue(AuthenticationApplication.getModel().isInitializing());
        // TokenSync reports by its component and again by its action: one updater
        tracker.modelUpdated(mContext, new Intent(mContext, TokenSync.class));
        tracker.modelUpdated(mContext, new Intent("TokenSync"));
        // A failure does not count toward the two, so with only TokenSync done the model is still
        // not initialized.
        tracker.modelUpdateFailed(new Intent(mContext, UsersUpdater.class), mContext);
        assertFalse(AuthenticationApplication.getModel().isInitialized());

        // UsersUpdater reporting by its action name completes the pair.
        tracker.modelUpdated(mContext, new Intent("UsersUpdater"));
        assertTrue(AuthenticationApplication.getModel().isInitialized());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // AACC_AA_NOT_READY is broadcast when tracking starts, and AACC_AA_INITIALIZED only once
        // both updaters are done.
        assertEquals("AACC_AA_NOT_READY", sent.get(0).getStringExtra("cause"));
        assertEquals("AACC_AA_INITIALIZED", sent.get(1).getStringExtra("cause"));
    }
}
