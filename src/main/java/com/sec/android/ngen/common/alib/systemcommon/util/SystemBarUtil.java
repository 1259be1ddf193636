package com.sec.android.ngen.common.alib.systemcommon.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Utility class to enable and disable system bar.
 * @ingroup PPORT_ALIB_COMMON_SYSTEM_API
 */
public class SystemBarUtil {

    static final String TAG = "SystemBarUtil";

    static final String ACTION_SUPPRESS_NOTIFICATION_BAR = "net.xoaframework.intent.action.NOTIFICATIONBAR_CHANGED";
    static final String STR_ENABLE = "enable";
    static final String SERVICE_NAME = "servicename";

    static final String ACTION_NAVIGATION_HEIGHT = "net.xoaframework.intent.action.NAVIGATION_BAR_HEIGHT";
    static final String NAVIGATION_EXTRA = "height_pixel";

    /**
     * Holds the components currently asking for the bar to be hidden; the bar stays hidden while
     * this list is non-empty. Membership uses ComponentName.equals, and the list is shared by
     * every caller in the process.
     */
    static List<ComponentName> sCallerComponents = new ArrayList<ComponentName>();

    /**
     * Disable the system bar. If this component already requested it, returns false.
     */
    public static boolean disableSystemBar(Context appContext, ComponentName componentName,
            String packageName) {

        // Log the app that requested for disable System-Bar
        XLog.i(TAG, "Received disabling system bar request from the package -> ", packageName);

        // A repeated request from the same component sends nothing and adds no second entry, so
        // one enable call always releases it.
        if (sCallerComponents.contains(componentName)) {
            XLog.i(TAG, "Discarding as duplicate request.");
            return false;
        } else {
            sCallerComponents.add(componentName);

            // Set navigation bar height 0 to suppress the swipe bar.
            Intent navHeightIntent = new Intent(ACTION_NAVIGATION_HEIGHT);
            // enableSystemBar sends -1 on this same action to restore the preference.
            navHeightIntent.putExtra(NAVIGATION_EXTRA, 0);
            appContext.sendBroadcast(navHeightIntent);

            Intent intent = new Intent(ACTION_SUPPRESS_NOTIFICATION_BAR);
            intent.putExtra(SERVICE_NAME, componentName);
            XLog.i(TAG, "blocking component name -> ", componentName);
            intent.putExtra(STR_ENABLE, false);
            appContext.sendBroadcast(intent);

            // log the fact that we've disabled the System Bar
            XLog.i(TAG, "Disabled System Bar");

            return true;
        }
    }

    /**
     * Enable the system bar once no other component keeps it disabled.
     * If this component had not requested disabling, returns false.
     */
    public static boolean enableSystemBar(Context appContext, ComponentName componentName,
            String packageName) {

        // Log the app that requested for enable System-Bar
        XLog.i(TAG, "Received enabling navigation bar request from the package -> ", packageName);

        if (sCallerComponents.contains(componentName)) {
            // The entry is removed before the check below, so only the release by the last
            // remaining component sends the enable broadcasts.
            sCallerComponents.remove(componentName);
            if (!sCallerComponents.isEmpty()) {
                XLog.i(TAG,
                        "Keeping System Bar disabled as other Apps have requested for it. other Apps are - ");
                for (ComponentName entry : sCallerComponents) {
                    XLog.i(TAG, entry);
                }
            } else {

                // Restore navigation bar preference
                Intent navHeightIntent = new Intent(ACTION_NAVIGATION_HEIGHT);
                navHeightIntent.putExtra(NAVIGATION_EXTRA, -1);
                appContext.sendBroadcast(navHeightIntent);

                Intent intent = new Intent(ACTION_SUPPRESS_NOTIFICATION_BAR);
                intent.putExtra(SERVICE_NAME, componentName);
                XLog.i(TAG, "enabling component name", componentName);
                intent.putExtra(STR_ENABLE, true);
                appContext.sendBroadcast(intent);

                XLog.i(TAG, "Enabled System Bar");
            }
            // Returns true once the entry is removed, even when other components keep the bar
            // hidden.
            return true;
        } else {
            // Also reached for a component that never disabled the bar.
            XLog.i(TAG, "Discarding as duplicate request.");
            return false;
        }
    }

}
