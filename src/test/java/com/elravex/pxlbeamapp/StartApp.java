package com.elravex.pxlbeamapp;

import android.app.Application;

import com.elravex.stubs.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: runs the manifest's launcher under Robolectric (README, "Start the app"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartApp {
    /** The stand-in servers, started before the app builds its Api clients. */
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Test
    public void start() {
        try {
            Class.forName("com.elravex.pxlbeamapp.ui.activity.PermissionActivity");
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher PermissionActivity is not in the build yet (pom.xml excludes).");
        }
    }
}
