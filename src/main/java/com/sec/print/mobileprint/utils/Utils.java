package com.sec.print.mobileprint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;

import com.sec.print.mobileprint.view.listitemview.UtilUnit;

public class Utils {

	/**
	 * A grey copy of the bitmap (saturation 0); the original is left as it is.
	 */
	public static Bitmap toGrayScale(Bitmap bmpOriginal) {
		Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		new Canvas(bmpGrayscale).drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	/**
	 * A tablet (large or extra large screen) on Honeycomb or later.
	 */
	public static boolean isHoneycombTablet(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && UtilUnit.isTablet(context);
	}
}
