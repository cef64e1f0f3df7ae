/*
 * Checks, under Robolectric, that the running application's package is the build's application id
 * and that the app_name string resource resolves to "IDChecker".
 */
package com.elravex.pxlbeamapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Test
    public void appResourcesResolveThroughR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        assertEquals("IDChecker", app.getString(R.string.app_name));
    }
}
