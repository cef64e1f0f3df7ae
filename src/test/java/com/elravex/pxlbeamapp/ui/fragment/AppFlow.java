package com.elravex.pxlbeamapp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.stubs.server.StubServers;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the server stand-ins, one app launch per test (launcher or deep
 * link) and reading what the user sees.
 */
public abstract class AppFlow {

    static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StubServers.start();
    }

    /** Each test is a new process: the session-data holder is built again from this test's App. */
    @Before
    public void newProcess() {
        // and fresh scheduler threads: the splash screen prepares a looper on its computation thread
        Schedulers.shutdown();
        Schedulers.start();
        ReflectionHelpers.setStaticField(SessionDataWrapper.class, "sessionDataWrapper", null);
    }

    static MainActivity launch() {
        return (MainActivity) StartApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Opens the app from a link whose link parameter ends in the transaction code. */
    static MainActivity launchDeepLink(String code) {
        return (MainActivity) StartApp.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://idchecker.example/start?link=https://idchecker.example/t/" + code)));
    }

    static Fragment current(MainActivity activity) {
        return activity.getRouter().getCurrentFragment();
    }

    /** Idles the looper (and lets the server answer) until the condition holds; false after ~10 s. */
    static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            StartApp.idle();
        }
        return condition.getAsBoolean();
    }

    /** Title of the app's alert dialog on screen, or null if none is showing. */
    static String dialogTitle() {
        return dialogText(R.id.tv_title);
    }

    static String dialogMessage() {
        return dialogText(R.id.tv_message);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = dialog.findViewById(id);
        return text.getText().toString();
    }
}
