package com.sec.print.sf.usbsdk;

import android.content.Context;
import android.os.Build;

/** SUSB is used to initialize USBSDK library. */
public final class SUSB {

    /** Init count number. */
    private static int mInitCnt;

    /** Private Constructor. */
    private SUSB() {

    }

    /**
     * Initialize USB subsystem for the application using this method.
     *
     * @param context
     *            The application context (can access global information about an application environment).
     * @return Return true if library was successfully initialized; otherwise
     *         false.
     * @see SUSB#Deinitialize()
     */
    public static synchronized boolean Initialize(Context context) {
        // On a null context or missing host support, false is returned and the counter is not
        // touched.
        if (context == null) {
            SUSBLogger
                    .logError("SUSB::initialize: context is null");
            return false;
        }
        // Check android version and whether the host feature is available or not
        if (Build.VERSION.SDK_INT < 12
                || !context.getPackageManager().hasSystemFeature(
                        "android.hardware.usb.host")) {
            // The android.hardware.usb host API starts at API level 12. Older platforms and
            // devices without the feature get false.
            SUSBLogger
                    .logError("SUSB::initialize: USB is not supported");
            return false;
        }

        boolean bRet = SUSBMngr.instance().initialize(context);
        // Only successful calls are counted; each one needs a matching Deinitialize().
        if (bRet) {
            mInitCnt++;
        }

        return bRet;
    }

    /**
     * Deinitialize USBSDK.
     *
     * @see SUSB#Initialize(Context)
     */
    public static synchronized void Deinitialize() {
        // The counter is decremented unconditionally, so unmatched calls drive it negative. The
        // manager is shut down once the counter is zero or below.
        mInitCnt--;
        if (mInitCnt <= 0 && SUSBMngr.instance().isInited()) {
            SUSBMngr.instance().deinitialize();
        }

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (mInitCnt != 0) {
            SUSBLogger
                    .logError("SUSB: Initialize/Deinitialize calls count not equal");
        }
    }
}
