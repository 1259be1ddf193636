package com.sec.android.ngen.common.lib.auth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.services.TokenSync;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Handles a memory-clear broadcast by wiping stored login state and then having TokenSync reset
 * the account.
 */
public class AAMemoryClearEventReciever extends BroadcastReceiver {
    public static final String TAG = "AAMemoryClearRecr";
    /**
     * Same extra key as LSMEventReceiver.IS_FROM_MEMORY_CLEAR; both start TokenSync with it set to
     * true, so keep the values equal.
     */
    public static final String IS_FROM_MEMORY_CLEAR = "isFromMemoryClear";

    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.i(TAG, "Received Memory Clear Intent and Deleting recent/url users list");
        // Delete the recent users list and the home url
        AuthUtil.resetRecentUser(context);
        AuthUtil.resetHomeUrl(context);

        //Set FDI flow check boolean to false due to reset values
        AAUtil.setIsFdiScreenReqdSP(false, context);

        // Mark the model as uninitialized and clear the stored URL
        AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);
        AAUtil.setURLinSp(null, context);

        // Channel call to  Token Sync
        XLog.i(TAG, "Resetting account as part of token sysnc");
        // TokenSync is started only after the model is marked uninitialized and the stored URL is
        // cleared.
        Intent tokeSyncIntent = new Intent(context, TokenSync.class);
        tokeSyncIntent.putExtra(IS_FROM_MEMORY_CLEAR, true);
        context.startService(tokeSyncIntent);
    }

}
