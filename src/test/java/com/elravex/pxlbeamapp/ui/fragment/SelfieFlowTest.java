/*
 * Covers the selfie part of the flow: the intro video, the explanation video, the countdown and
 * capture, the record review, and the zip built for upload. begin() marks the library initialized
 * and scans the sample page through the engine wrapper, so a main document exists. It then routes
 * the computation scheduler to the test's clock, so the countdown moves only when the test
 * advances it. startCapture installs its own io TestScheduler for the tap and removes it again.
 * tearDown resets all RxJava hooks and clears temporary data, so no state reaches the next test.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.host.DocumentFolder;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.manager.BusinessRulesManager;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 9, second half: intro video, explanation video, selfie, record review, data for the upload. */
@RunWith(RobolectricTestRunner.class)
public class SelfieFlowTest extends AppFlow {

    /**
     * The computation handler points at this clock only from begin() on, after scanDocument, so
     * the document scan does not run on it.
     */
    private final TestScheduler clock = new TestScheduler();
    private MainActivity activity;

    /**
     * Behind the licence check with a scanned main document, on the launched app; the countdown's
     * interval then runs on the test's clock.
     */
    private void begin(MainActivity launched) {
        activity = launched;
        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
        // scanDocument reads the activity field, so that field must be set first.
        scanDocument();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
    }

    @Test
    public void introVideoLeadsThroughExplanationVideoToSelfie() {
        begin(launch());
        // The router is entered directly at the intro video, without the scan screens in front of
        // it.
        activity.getRouter().startIntroVideoScreen(true);
        StartApp.idle();

        tap(R.id.btn_next);
        assertTrue(current() instanceof ExplanationVideoFragment);
        tap(R.id.btnStartVideo);
        assertTrue(current() instanceof TakeSelfieFragment);
        // Before the capture starts, the progress text shows the full five seconds.
        assertEquals("5", text(R.id.txt_progress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startCaptureButton).getVisibility());
    }

    @Test
    public void selfieCountsDownCapturesFaceAndOpensReview() {
        begin(launch());
        activity.getRouter().startTakeSelfie(true);
        StartApp.idle();

        startCapture();
        List<String> countdown = new ArrayList<>();
        // Each round runs the due actions, reads the progress text, then moves both the Rx clock
        // and the main looper on by one second, giving five readings.
        for (int second = 0; second < 5; second++) {
            clock.triggerActions();
            StartApp.idle();
            countdown.add(text(R.id.txt_progress));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(List.of("4", "3", "2", "1", "0"), countdown);
        // After the last count the capture ends on the main looper, so the test waits for the
        // review screen instead of asserting at once.
        assertTrue(idleUntil(() -> current() instanceof SuccessfulRecordFragment));

        Document document = DocumentsList.getInstance().getMainDocument();
        FilesDataList files = document.getVideoData().getFiles();
        assertEquals("video.mp4", files.getFileDescription(0));
        // The video kept with the document must equal the sample folder's video.mp4 byte for byte,
        // and the face avatar must be stored beside it.
        assertArrayEquals(DocumentFolder.read("video.mp4"), document.getVideoDataItemByName("video.mp4"));
        assertNotNull(document.getVideoDataItemByName("faceAvatar.jpg"));
    }

    @Test
    public void reviewPlaysResumesWhereItStoppedAndRetryGoesBackToExplanation() {
        begin(launch());
        activity.getRouter().startExplanationVideoScreen(true);
        StartApp.idle();
        tap(R.id.btnStartVideo);
        recordSelfie();

        View playButton = activity.findViewById(R.id.playButton);
        tap(R.id.playButton);
        assertEquals(View.GONE, playButton.getVisibility());
        // After 0.6 s of looper time, tapping the player layout pauses playback and shows the play
        // button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(R.id.playerLayout);
        assertEquals(View.VISIBLE, playButton.getVisibility());

        // The user leaves the app and comes back: the one-second video goes on from 0.6 s, ends
        // and rewinds, showing the play button again.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        StartApp.idle();
        tap(R.id.playButton);
        assertEquals(View.GONE, playButton.getVisibility());
        // 0.6 s already played plus 0.5 s more passes the one-second length, so playback ends and
        // the button returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, playButton.getVisibility());

        tap(R.id.retryButton);
        assertTrue(current() instanceof ExplanationVideoFragment);
    }

    @Test
    public void confirmedRecordIsZippedForUploadAndDataTransferOpens() throws Exception {
        MainActivity launched = launchDeepLink("123456789");
        // Starten is enabled only after the backend's answer, so the session holds the transaction
        // when begin runs.
        assertTrue(idleUntil(() -> launched.findViewById(R.id.btn_bottom).isEnabled()));
        begin(launched);
        activity.getRouter().startTakeSelfie(true);
        StartApp.idle();
        recordSelfie();

        // The background work runs step by step, so the upload, which is not this test's job,
        // stays queued once the data transfer screen has started it.
        TestScheduler io = new TestScheduler();
        // startCapture cleared the io handler at its end, so a fresh TestScheduler is installed
        // here for the upload work.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        tap(R.id.successfulButton);
        assertTrue(idleUntil(() -> {
            // Each poll runs one round of queued io work and then checks the screen, so the flow
            // moves on only as far as the polls allow.
            io.triggerActions();
            return current() instanceof DataTransferFragment;
        }));

        // The document's files, stored encrypted, are in the zip in plain form, the video with them.
        try (ZipFile zip = new ZipFile(new File(activity.getFilesDir(), "ZippedData.zip"))) {
            // The first entry whose name ends in /video.mp4 is compared with the sample video's
            // bytes.
            ZipEntry video = zip.stream().filter(entry -> entry.getName().endsWith("/video.mp4")).findFirst().get();
            assertArrayEquals(DocumentFolder.read("video.mp4"), zip.getInputStream(video).readAllBytes());
        }
    }

    @Test
    public void scannedIdIsVerifiedAgainstTheSelfieAndUploadedWithItsResultXml() throws Exception {
        // the sample Swiss ID card, scanned from the intro screen; the user says its data are wrong
        activity = ScanSteps.startFromDeepLink("123456789");
        File uploaded = new File(servers.uploadsDir, "123456789/ZippedData.zip");
        // The old zip is removed first, so the later existence check can only pass on a file
        // written in this run.
        uploaded.delete();
        tap(R.id.btn_scan_card);
        tap(R.id.btnStartScan);
        assertTrue(ScanSteps.scan(activity) instanceof PersonDataFragment);
        tap(R.id.incorrectRadioButton);
        tap(R.id.btnNext);
        tap(R.id.btn_next);
        tap(R.id.btnStartVideo);
        // begin() is not used in this test, so the countdown clock is hooked in here, just before
        // the selfie.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        recordSelfie();

        tap(R.id.successfulButton);
        assertTrue(idleUntil(() -> uploaded.exists() && current() instanceof DataTransferFragment));

        // the face-verification server's answer, the scanned MRZ and the user's "wrong data"
        try (ZipFile zip = new ZipFile(uploaded)) {
            ZipEntry entry = zip.stream().filter(e -> e.getName().endsWith("/result.xml")).findFirst().get();
            String xml = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("<verified>"));
            // The document number from the first line of the Swiss MRZ, without its check digit.
            assertTrue(xml, xml.contains("<documentNumber>E12345678</documentNumber>"));
            assertTrue("the input.xml metadata", xml.contains("<osVersion>Android_"));
            assertTrue(xml, xml.contains("<customerConfirmWrongData>1</customerConfirmWrongData>"));
        }
    }

    /** The engine reads the document page, and MainPresenter makes it the main document. */
    private void scanDocument() {
        // Only the page image set next is taken from the sample folder; the constructor values are
        // not varied by any test.
        ConfigScanning config = new ConfigScanning(0, 0, 640, 480, 30, 10, 0, "", new FilesDataList());
        config.setFileData(DocumentFolder.read("document.jpg"));
        PackageData page = activity.getPxlBeamWrapper().idScanImage(config);
        // A separate presenter turns the package into the main document; it is destroyed once the
        // main looper has run the work it queued.
        MainPresenter presenter = new MainPresenter(new BusinessRulesManager(), null);
        presenter.processIdRecognitionCompleted(page);
        StartApp.idle();
        presenter.onDestroy();
        assertNotNull(DocumentsList.getInstance().getMainDocument());
    }

    /** On the selfie screen: starts the capture and lets the countdown and the capture run out. */
    private void recordSelfie() {
        startCapture();
        // One more round than the countdown's five seconds, leaving a second for the capture to
        // finish.
        for (int second = 0; second < 6; second++) {
            StartApp.idle();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(idleUntil(() -> current() instanceof SuccessfulRecordFragment));
    }

    /**
     * Taps the capture button: the engine's capture starts with the tap, on the main thread; the
     * countdown then subscribes on the (test's) io scheduler.
     */
    private void startCapture() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        activity.findViewById(R.id.startCaptureButton).performClick();
        // The capture state is set synchronously by the click, before any scheduled work runs.
        assertEquals(LibraryState.FACE_CAPTURING_STARTED, LibraryState.getInstance().getCurrentState());
        io.triggerActions();
        // A null handler restores RxJava's default io scheduler for everything after the
        // countdown's subscription.
        RxJavaPlugins.setIoSchedulerHandler(null);
        StartApp.idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        StartApp.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Object current() {
        return current(activity);
    }
}
