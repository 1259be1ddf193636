/*
 * Turns the first row of the LSM provider's printer table into a PrinterInfo. It copies the uid,
 * the base URI, and the consumer key and secret, then matches the state text against the UPState
 * names. The finally block closes the cursor on every path, including a throw.
 */
package com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.UPState;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Reads the printer record from the platform's LSM content provider.
 */
public class LSMContentProviderHelper {

    private static final String TAG = "LSMContentProviderHelper";

    private static final Uri PRINTER_URI = Uri.parse("content://com.sec.android.ngen.lsm.provider/printer");

    /**
     * The first printer of the provider, or null when there is no provider or no printer.
     */
    public static PrinterInfo getPrinter(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PRINTER_URI, null, null, null, null);
            // Only the first row is read; any further rows are ignored.
            if (cursor == null || !cursor.moveToFirst()) {
                XLog.w(TAG, "No printer in the LSM provider");
                return null;
            }
            PrinterInfo printer = new PrinterInfo();
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. A row
            // lacking any of these five columns therefore fails the whole call instead of
            // returning a partial record.
            printer.mUId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            String baseUri = cursor.getString(cursor.getColumnIndexOrThrow("base_uri"));
            // A null base_uri stays null rather than being parsed.
            printer.mBaseUri = baseUri == null ? null : Uri.parse(baseUri);
            printer.mConsumerKey = cursor.getString(cursor.getColumnIndexOrThrow("consumer_key"));
            printer.mConsumerSecret = cursor.getString(cursor.getColumnIndexOrThrow("consumer_secret"));
            String state = cursor.getString(cursor.getColumnIndexOrThrow("up_state"));
            // The loop doesn't stop at a match. Any state text with no matching name, null
            // included, leaves mUpState null.
            for (UPState upState : UPState.values()) {
                if (upState.name().equals(state)) {
                    printer.mUpState = upState;
                }
            }
            return printer;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
