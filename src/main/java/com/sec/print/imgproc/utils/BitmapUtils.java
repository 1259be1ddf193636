package com.sec.print.imgproc.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

/**
 *
 * Utility methods for managing the bitmaps passed to the lib.
 *
 */
public class BitmapUtils {
	
	private BitmapUtils() {}
	
	/**
	 * ARGB_8888 and ALPHA_8 bitmaps are returned as they are; any other config gives an immutable
	 * ARGB_8888 copy.
	 */
	public static Bitmap fixBitmapFormatForJNI(Bitmap bmp) {
		
		Config bitmapFoamat = bmp.getConfig();
		if (bitmapFoamat == Config.ARGB_8888 || bitmapFoamat == Config.ALPHA_8) {
			return bmp;
		}
		
		// bitmap not in the required format so convert it
		return bmp.copy(Config.ARGB_8888, false);
	}
}
