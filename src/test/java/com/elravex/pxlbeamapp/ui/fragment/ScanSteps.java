package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elravex.PXLBeamOnBoard.CameraState;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** What the scan tests share: the app opened at the intro screen, a document in front of the camera. */
public abstract class ScanSteps extends AppFlow {

    static final String SAMPLE_DOCUMENT = System.getProperty("pxlbeam.document", "stubs/host/document");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void putBackTheDocument() {
        System.setProperty("pxlbeam.document", SAMPLE_DOCUMENT);
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
    }

    /**
     * Opens the app from a deep link with the transaction code, waits for the backend's answer and
     * taps "Starten": the intro screen. The library is put behind its licence check by hand.
     */
    static MainActivity startFromDeepLink(String code) {
        LibraryState.getInstance().setCurrentState(LibraryState.SHUTDOWN);
        CameraState.getInstance().setCurrentState(CameraState.STOPPED);
        MainActivity activity = launchDeepLink(code);
        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
        View start = activity.findViewById(R.id.btn_bottom);
        idleUntil(start::isEnabled);
        tap(activity, R.id.btn_bottom);
        return activity;
    }

    /** Puts a document with the sample's images and the given MRZ in front of the camera. */
    void holdDocument(String mrz) throws IOException {
        File dir = temp.getRoot();
        for (String name : new String[]{"document.jpg", "face.jpg", "selfie.jpg", "video.mp4"}) {
            Files.copy(new File(SAMPLE_DOCUMENT, name).toPath(), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(dir, "mrz.txt").toPath(), mrz.getBytes(StandardCharsets.US_ASCII));
        System.setProperty("pxlbeam.document", dir.getPath());
    }

    /** Taps the view and lets the app run. */
    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        StartApp.idle();
    }

    /** Lets the scan run until the app leaves the scanning screen; the screen it shows then. */
    static Fragment scan(MainActivity activity) {
        idleUntil(() -> !(current(activity) instanceof ScanningDocumentFragment));
        return current(activity);
    }
}
