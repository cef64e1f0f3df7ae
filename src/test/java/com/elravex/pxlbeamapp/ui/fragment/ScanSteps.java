package com.elravex.pxlbeamapp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.util.ReflectionHelpers;

/** Steps of the scan tests: the app opened from a deep link, documents put in front of the camera. */
final class ScanSteps {

    static final String SAMPLE_DOCUMENT = System.getProperty("pxlbeam.document", "stubs/host/document");

    private ScanSteps() {
    }

    /**
     * Opens the app from a deep link with the transaction code, waits for the backend's answer and
     * taps "Starten": the intro screen. The library is put behind its licence check by hand.
     */
    static MainActivity startFromDeepLink(String code) {
        LibraryState.getInstance().setCurrentState(LibraryState.SHUTDOWN);
        // a new App per test: its session data, not the one an earlier test's App left behind
        ReflectionHelpers.setStaticField(SessionDataWrapper.class, "sessionDataWrapper", null);
        // the splash prepares a Looper on a computation thread, which works once per thread
        Schedulers.shutdown();
        Schedulers.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://idchecker.example/?link=https://idchecker.example/" + code));
        MainActivity activity = (MainActivity) StartApp.launch(link);
        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
        View start = activity.findViewById(R.id.btn_bottom);
        for (int i = 0; i < 100 && !start.isEnabled(); i++) {
            StartApp.idle();
        }
        start.performClick();
        StartApp.idle();
        return activity;
    }

    /** A document folder holding the sample's images and the given MRZ, named by the run's property. */
    static void holdDocument(File dir, String mrz) throws IOException {
        for (String name : new String[]{"document.jpg", "face.jpg", "selfie.jpg", "video.mp4"}) {
            Files.copy(new File(SAMPLE_DOCUMENT, name).toPath(), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(dir, "mrz.txt").toPath(), mrz.getBytes(StandardCharsets.US_ASCII));
        System.setProperty("pxlbeam.document", dir.getPath());
    }

    /** Taps the view and lets the app run. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        StartApp.idle();
    }

    /** Lets the scan run until the app leaves the scanning screen; the screen it shows then. */
    static Fragment scan(MainActivity activity) {
        for (int i = 0; i < 100 && current(activity) instanceof ScanningDocumentFragment; i++) {
            StartApp.idle();
        }
        return current(activity);
    }

    static Fragment current(MainActivity activity) {
        return activity.getRouter().getCurrentFragment();
    }
}
