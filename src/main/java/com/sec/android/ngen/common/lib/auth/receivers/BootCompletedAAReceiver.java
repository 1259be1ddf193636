/*
 * On a boot-completed broadcast, resets the power-save flag that AAUtil keeps in preferences.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class BootCompletedAAReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        XLog.i("AA", "Boot completed received in AA");
        // Only ACTION_BOOT_COMPLETED resets the flag; other actions reach just the log line above.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            XLog.i("AA", "Reset powersave variable");
            AAUtil.setIsFromPowerSave(false, context);
        }

    }

}
