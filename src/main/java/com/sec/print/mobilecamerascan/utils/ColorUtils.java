package com.sec.print.mobilecamerascan.utils;

import android.graphics.Color;

/**
 * Class with utility methods working with color
 */
public class ColorUtils {

    /**
     * Private constructor
     */
    private ColorUtils() { }

    /**
     * <p>Interpolates between colors using HSV</p>
     *
     * @param t	        specifies interpolation between colors
     * @param fromColor	start color
     * @param toColor	end color
     * @return          interpolated color between fromColor and toColor
     */
    public static int interpolateHSV(float t, int fromColor, int toColor) {
        final float[] from = new float[3];
        final float[] to = new float[3];
        final float[] result = new float[3];

        // Alpha is taken out separately because colorToHSV keeps only hue, saturation and value.
        int fromAlpha  = (fromColor >> 24) & 0xff;
        int toAlpha    = (toColor   >> 24) & 0xff;

        Color.colorToHSV(fromColor, from);
        Color.colorToHSV(toColor, to);

        for (int i = 0; i < 3; ++i) {
            // Each HSV component is blended linearly, hue included, with no wrap at 360. Hue 350
            // to 10 at t = 0.5 gives 180.
            result[i] = from[i] + (to[i] - from[i]) * t;
        }

        // The alpha step is truncated toward zero by the int cast. A t outside 0..1 extrapolates
        // instead of clamping.
        int newAlpha = fromAlpha + (int)(t * (toAlpha - fromAlpha));
        return Color.HSVToColor(newAlpha, result);
    }
}
