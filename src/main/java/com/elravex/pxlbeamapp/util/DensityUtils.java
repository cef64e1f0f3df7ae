/*
 * Converts between dp and pixels using the device density as a whole-number multiple of the 160
 * dpi baseline; both methods use the same ratio, one multiplying by it and one dividing by it.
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
        // The cast applies to dp alone and the ratio uses integer division, so on a 480 dpi screen
        // 10.5 dp becomes 10 * (480 / 160) = 30 pixels.
        return (int) dp * (context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Converts received pixels value to the dp equivalent for different screen density
     * @param pixels a value which should be converted
     * @param context the current context of the application
     * @return an integer dp equivalent for screen density of a particular device
     * */
    public static int convertPixelsToDp(float pixels, Context context) {
        // Same ratio in reverse: 95 pixels at 480 dpi give 95 / 3 = 31 dp.
        return (int) pixels / (context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
