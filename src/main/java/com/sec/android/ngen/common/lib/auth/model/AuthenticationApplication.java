/*
 * Keeps one process-wide AppModel and the tracker for its initialization, and starts loading the
 * model when the module is initialized. init creates a default account, stores printer info read
 * from the content provider, then reads that info back. Only when the info is present and its UP
 * state is services-ready does it call loadModel on the shared model. Before starting any
 * services, loadModel registers a new tracker through trackModelInit.
 */
package com.sec.android.ngen.common.lib.auth.model;

import android.accounts.AccountManager;
import android.content.Context;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.UPState;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class AuthenticationApplication
{
    private static final String TAG = "AA";
    /**
     * Created once when the class loads, so every getModel caller works on this same instance.
     */
    private static final AppModel APP_MODEL = new AppModel();
    /**
     * Stays null until trackModelInit runs, so getModelInitializationTracker can return null
     * before the first loadModel.
     */
    public static ModelInitializationTracker sModelInitializationTracker;

    public static AppModel getModel()
    {
        return APP_MODEL;
    }

    public static ModelInitializationTracker getModelInitializationTracker()
    {
        return sModelInitializationTracker;
    }

    public static void init(Context context)
    {
        XLog.i(TAG, "AA module init ...");
        // Create account for auth data
        AAUtil.createDefaultAccount(AccountManager.get(context));
        AAUtil.setPrinterInfo(LSMContentProviderHelper.getPrinter(context), context);
        PrinterInfo printerInfo = AAUtil.getPrinterInfo(context);
        if (printerInfo != null)
        {
            // Any other state only logs, and the model is not loaded.
            if (printerInfo.mUpState == UPState.UP_SERVICES_READY)
            {
                // load model - start updating
                getModel().loadModel(context);
            }
            else
            {
                XLog.e(TAG, "UPState  is not UP_SERVICES_READY model not initilized");
            }
        }
        else
        {
            XLog.e(TAG, "Printer info null...AA not initilized");
        }
    }

    public static void trackModelInit(ModelInitializationTracker modelInitializationTracker)
    {
        sModelInitializationTracker = modelInitializationTracker;
    }
}
