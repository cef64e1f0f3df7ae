/*
 * Converts between dp and pixels using the device density as a multiple of the 160 dpi baseline;
 * both methods use the same ratio, one multiplying by it and one dividing by it.
 */
package com.elravex.pxlbeamapp.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {

    private DensityUtils() { }

    /**
     * Converts received dp value to the pixels equivalent for different screen density
     * @param dp a value which should be converted
     * @param context the current context of the application
     * @return an integer pixels equivalent for screen density of a particular device
     * */
    public static int convertDpToPixel(float dp, Context context) {
        // The ratio keeps its fraction and the result is truncated last, so on a 240 dpi screen
        // 10.5 dp becomes (int) (10.5 * 1.5) = 15 pixels.
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Converts received pixels value to the dp equivalent for different screen density
     * @param pixels a value which should be converted
     * @param context the current context of the application
     * @return an integer dp equivalent for screen density of a particular device
     * */
    public static int convertPixelsToDp(float pixels, Context context) {
        // Same ratio in reverse: 95 pixels at 240 dpi give (int) (95 / 1.5) = 63 dp.
        return (int) (pixels / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
