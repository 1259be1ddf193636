package com.sec.android.ngen.common.alib.systemcommon.bootm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Reads the boot mode from the platform's boot-mode (BootM) content provider.
 */
public class BootMContentProviderHelper {

    private static final String TAG = "BootMContentProviderHelper";

    private static final Uri BOOT_CODE_URI = Uri.parse("content://com.sec.android.ngen.bootm.provider/bootcode");

    /**
     * The boot mode, or null for a normal boot, an unknown mode or no provider.
     */
    public static BootCodeEnum getBootCode(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BOOT_CODE_URI, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                XLog.w(TAG, "No boot code");
                return null;
            }
            String code = cursor.getString(cursor.getColumnIndexOrThrow("boot_code"));
            for (BootCodeEnum bootCode : BootCodeEnum.values()) {
                if (bootCode.name().equals(code)) {
                    return bootCode;
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
