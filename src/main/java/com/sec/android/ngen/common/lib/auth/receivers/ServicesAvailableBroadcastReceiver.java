/*
 * Retries failed model initialization once a needed service comes up. It unwraps an
 * available-services-change event from the "eventParcelable" extra and compares the newly
 * available services with ModelInitializationTracker.NOTREADYSERVICES. On the first match, while
 * the model is still initializing, every non-null intent in
 * ModelInitializationTracker.FAILEDINTENTS is restarted as a service. Both static lists are filled
 * elsewhere; for example, AppListUpdater adds "appmgtext" and reports its failed intent. Once the
 * model is initialized, broadcasts are ignored.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;

import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.converters.parcels.ParcelableWrapper;
import net.xoaframework.ws.v1.AvailableServicesChangeEv;
import net.xoaframework.ws.v1.EventBase;

public class ServicesAvailableBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "AA";

    private final static String INTENT = "ws.v1.AvailableServicesChangeEv";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null) {
            XLog.e(TAG, "Context recieved is null.. Returning from onReceive()");
            return;
        } else if (intent == null) {
            XLog.e(TAG, "Intent is null.. Returning from onReceive()");
            return;
        } else if (!intent.getAction().equals(INTENT)) {
            XLog.e(TAG, "Action not correct");
            return;
        } else if (AuthenticationApplication.getModel().isInitialized()) {
            XLog.e(TAG, "Model is initilized no need to check for services");
            return;
        }

        XLog.e(TAG, "Action", intent.getAction());

        // Get list of services
        ParcelableWrapper wrapper = intent.getParcelableExtra("eventParcelable");
        // A missing wrapper, a null event or a payload of another event type ends the method
        // without retrying anything.
        if (null != wrapper) {
            EventBase mEvBase = (EventBase) wrapper.value;
            if (mEvBase == null) {
                XLog.i(TAG, "ev is null");
                return;
            }
            if (mEvBase instanceof AvailableServicesChangeEv) {
                AvailableServicesChangeEv serChangeEv = (AvailableServicesChangeEv) mEvBase;

                List<String> servicesNowAvailable = serChangeEv
                        .getServicesNowAvailable();


                XLog.i(TAG, "ServicesNowAvailable", servicesNowAvailable);
                List<String> NotReadyServicesList = ModelInitializationTracker.NOTREADYSERVICES;

                XLog.i(TAG, "mNotReadyServices", NotReadyServicesList);

                if (servicesNowAvailable == null) {
                    XLog.i(TAG, "ServicesNowAvailable", "list returned is null");
                    return;
                }

                // The tracker's list is used directly and is not copied or cleared here, so the
                // same intents can be restarted again by a later broadcast.
                List<Intent> mFailedIntents = ModelInitializationTracker.FAILEDINTENTS;
                if (mFailedIntents == null || mFailedIntents.size() == 0) {
                    XLog.i(TAG, "ServicesNowAvailable", "No failed intents ");
                    return;
                }
                int listSize = servicesNowAvailable.size();

                // The loop stops at the first available service found in the not-ready list. For
                // example, with available ["x", "appmgtext"] and not-ready ["appmgtext"], i=0 does
                // not match, i=1 matches, and all failed intents are restarted once before
                // returning.
                for (int i = 0; i < listSize; i++) {
                    // This test does not depend on i; a null or empty not-ready list ends the
                    // method on the first pass.
                    if (NotReadyServicesList == null || NotReadyServicesList.isEmpty()) {
                        XLog.i(TAG, "Model check not required");
                        return;
                    } else {

                        // A service that was not ready is now available: retry the failed intents
                        if (NotReadyServicesList.contains(servicesNowAvailable.get(i)) && AuthenticationApplication.getModel().isInitializing()) {

                            int failedListSize = mFailedIntents.size();
                            for (int j = 0; j < failedListSize; j++) {
                                // Null entries are skipped; each remaining intent is restarted in
                                // list order.
                                if (mFailedIntents.get(j) != null) {
                                    context.startService(mFailedIntents.get(j));
                                }
                            }
                            return;
                        }
                    }

                }

            }
        }

    }

}
