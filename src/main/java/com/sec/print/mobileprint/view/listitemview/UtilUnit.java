/*
 * Static helpers that convert between dp and pixels using the display's densityDpi against the 160
 * baseline, and that classify the screen by the size bits of Configuration.screenLayout.
 */
package com.sec.print.mobileprint.view.listitemview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UtilUnit {

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: at densityDpi 480 the factor is 3, so 10 dp becomes 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of convertDpToPixel: at densityDpi 480, 30 px becomes 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static int getScreenSizeMaskValue(Context context) {
        // The mask keeps only the size bucket: UNDEFINED 0, SMALL 1, NORMAL 2, LARGE 3, XLARGE 4.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isTablet(Context context) {
        // Both large and xlarge screens count as tablets, so isTablet overlaps isLargeSizeDevice
        // and isXLargeSizeDevice.
        return getScreenSizeMaskValue(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallSizeDevice(Context context) {
        // Using <= means an undefined size (0) is also reported as small.
        return getScreenSizeMaskValue(context) <= Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isNormalSizeDevice(Context context) {
        return getScreenSizeMaskValue(context) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static boolean isLargeSizeDevice(Context context) {
        return getScreenSizeMaskValue(context) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLargeSizeDevice(Context context) {
        return getScreenSizeMaskValue(context) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

}
