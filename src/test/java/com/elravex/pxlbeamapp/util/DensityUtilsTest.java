/*
 * Checks the DensityUtils conversions in both directions under Robolectric's hdpi qualifier.
 */
package com.elravex.pxlbeamapp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** dp and pixels on a 240 dpi screen, whose density is 1.5 times the baseline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DensityUtilsTest {

    @Test
    public void conversionKeepsTheFractionOfTheDensityAndOfTheValue() {
        Context context = RuntimeEnvironment.getApplication();
        // 10.5 dp times 1.5 is 15.75, expected as 15, and 95 px divided by 1.5 is 63.33, expected
        // as 63. A density rounded to 1 or 2 would instead give 10 or 21, and 95 or 47.
        assertEquals(15, DensityUtils.convertDpToPixel(10.5f, context));
        assertEquals(63, DensityUtils.convertPixelsToDp(95, context));
    }
}
