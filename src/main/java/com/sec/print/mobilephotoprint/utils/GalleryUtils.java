/*
 * Turns the Uri returned by an image picker Intent into a file path by querying the MediaStore
 * DATA column for that Uri.
 */
package com.sec.print.mobilephotoprint.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GalleryUtils {
	/**
	 * Returns null when the query gives no cursor, the cursor has no rows, or the DATA column is
	 * absent. Only the first row is read, and an obtained cursor is closed in finally.
	 */
	public static String GetImagePathFromIntentResult(Context ctx, Intent intent) {
        // The Intent's data Uri identifies which image was selected.
        Uri uri = intent.getData();
        // Get the cursor
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        try {
            // Move to first row
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
        } finally {
            cursor.close();
        }
        return path;
	}
}
