/*
 * Drives the SDK's public PXLBeamWrapper calls under Robolectric against a recording listener,
 * then checks both the callbacks and the shared LibraryState singleton. setUp resets the
 * LibraryState and CameraState singletons and builds a proxy listener that appends each callback's
 * method name and first argument to events. Because initialize returns 0, setUp then forces the
 * library to INITIALIZED. Most camera tests call getGLView, start a job, advance the paused main
 * looper with idle, then read the newest matching callback through last and pull named files out
 * of the result with file. useDocument points the pxlbeam.document property at a temporary
 * document folder with a chosen MRZ text, and tearDown restores it.
 */
package com.elravex.PXLBeamOnBoard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elravex.PXLBeamOnBoard.ThirdPartyLibs.BarcodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's public calls (PXLBeamWrapper) on the host's engine and cameras (stubs/host). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PXLBeamWrapperTest {

    /**
     * Three-line ID card MRZ whose document number E12345678 carries check digit 2: with weights
     * 7,3,1 and E=14, the products sum to 98+3+2+21+12+5+42+21+8 = 212, and 212 mod 10 = 2.
     */
    private static final String TD1_CARD = "IDCHEE123456782<<<<<<<<<<<<<<<\n"
            + "8503127F3512311CHE<<<<<<<<<<<8\n"
            + "MUSTER<<ANNA<MARIA<<<<<<<<<<<<\n";
    /**
     * Two-line passport MRZ; the tests expect document number L898902C3 and optional data
     * ZE184226B to be read out of its second line.
     */
    private static final String TD3_PASSPORT = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10\n";

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so a document
     * folder made by useDocument lasts for one test only.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Every callback the SDK makes, as method name and argument. */
    private final List<Object[]> events = new ArrayList<>();
    /**
     * Recreated in setUp for every test; calls on it land in events.
     */
    private CallbackListenerPXLBeam listener;
    private PXLBeamWrapper wrapper;

    /**
     * LibraryState and CameraState are process-wide singletons, so each test starts from SHUTDOWN
     * and STOPPED regardless of what the previous test left behind.
     */
    @Before
    public void setUp() {
        LibraryState.getInstance().setCurrentState(LibraryState.SHUTDOWN);
        CameraState.getInstance().setCurrentState(CameraState.STOPPED);
        // A dynamic proxy avoids writing out every listener method: any callback is recorded, and
        // void callbacks get the null they need.
        listener = (CallbackListenerPXLBeam) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CallbackListenerPXLBeam.class}, (proxy, method, args) -> {
                    // Object's own methods must not be recorded. equals compares the proxy by
                    // identity, and the other Object methods get the identity hash.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    // Only the first argument is kept, so callbacks are told apart by name and
                    // that one value; a call with no arguments records null.
                    events.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });
        // The camera permission is granted up front so camera starts do not stop at a permission
        // check.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        wrapper = new PXLBeamWrapper(activity, this);
        // the engine refuses every licence, so the tests start behind the check
        assertEquals(0, wrapper.initialize(0, listener, "any licence text", new ArrayMap<>()));
        // initialize has just returned 0, so the state is forced to INITIALIZED to let the tests
        // reach the calls that need an initialized library.
        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
    }

    /** The document folder the run names; tests that use their own put it back. */
    private static final String SAMPLE_DOCUMENT = System.getProperty("pxlbeam.document", "stubs/host/document");

    /**
     * Puts back the property value read at class load, undoing useDocument, whose folder is
     * deleted along with the temporary folder.
     */
    @After
    public void tearDown() {
        System.setProperty("pxlbeam.document", SAMPLE_DOCUMENT);
    }

    @Test
    public void initializeRefusesTheLicenceAndVersionNeedsAnInitializedLibrary() {
        // Even a key naming the app's package is refused: initialize returns 0, the state stays
        // SHUTDOWN and no version is given.
        LibraryState.getInstance().setCurrentState(LibraryState.SHUTDOWN);
        assertEquals(0, wrapper.initialize(0, listener, "com.elravex.pxlbeamapp KEY", new ArrayMap<>()));
        assertEquals(LibraryState.SHUTDOWN, LibraryState.getInstance().getCurrentState());
        assertNull(wrapper.getLibraryVersion());

        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
        // Once the state is INITIALIZED the version string is available.
        assertTrue(wrapper.getLibraryVersion().startsWith("2.7.2"));
    }

    @Test
    public void backCameraShowsTheDocumentAndManualCaptureGivesTheFrameAsJpeg() throws IOException {
        // The view is created first with the 1920x1080 size that the config helper uses as well.
        assertNotNull(wrapper.getGLView(1920, 1080));
        assertEquals(1, wrapper.startCamera());
        idle(Duration.ofMillis(500));
        // Half a second of looper time is enough for the running camera to report status 1000.
        assertTrue(received("statusNotification", 1000));

        assertEquals(1, wrapper.triggerManualCapture());
        idle(Duration.ofMillis(200));
        FilesData capture = (FilesData) last("manualCaptureCompleted");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(capture.getData()));
        // The back camera shows the document folder's page, so the middle pixel of the JPEG is
        // bluer than it is red.
        assertTrue("the document (light blue) is in front of the back camera", blue(center(image)) > red(center(image)));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());

        assertEquals(1, wrapper.stopCamera());
        // Events are cleared after stopping, so anything recorded during the next 500 ms would
        // show frames still arriving.
        events.clear();
        idle(Duration.ofMillis(500));
        assertTrue("no frames once stopped", events.isEmpty());
    }

    @Test
    public void frontCameraShowsTheSelfie() throws IOException {
        wrapper.getGLView(1920, 1080);
        assertEquals(1, wrapper.startFrontCamera());
        idle(Duration.ofMillis(500));
        wrapper.triggerManualCapture();
        idle(Duration.ofMillis(200));

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(((FilesData) last("manualCaptureCompleted")).getData()));
        // The front camera shows the selfie, so the centre is redder than blue, the reverse of the
        // back-camera test.
        assertTrue("the face (skin tone) is in front of the front camera", red(center(image)) > blue(center(image)));
    }

    @Test
    public void idScanImageReadsTheGivenImageAndRefusesNone() throws IOException {
        // The path is relative, so the test must run from the directory that holds
        // stubs/host/document.
        byte[] page = Files.readAllBytes(new File("stubs/host/document/document.jpg").toPath());
        ConfigScanning config = config(30, 10);
        config.setFileData(page);

        PackageData result = wrapper.idScanImage(config);
        assertEquals(0, result.getErrorCode());
        assertEquals("MUSTER", result.getData().getValue(43));
        // The first image returned is byte-for-byte the page passed in.
        assertArrayEquals(page, file(result, "firstImage.jpg"));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());

        // A config whose file list is empty has no image to read, and the call answers with error
        // code 203.
        PackageData empty = wrapper.idScanImage(config(30, 10));
        assertEquals(203, empty.getErrorCode());
    }

    @Test
    public void compareMrzVizComparesTheNames() {
        // With the same threshold of 10, the MRZ-form name matches "Anna Maria" and does not match
        // "Anna Marie".
        assertEquals(1, wrapper.compareMrzViz("ANNA<MARIA", "Anna Maria", 10));
        assertEquals(0, wrapper.compareMrzViz("ANNA<MARIA", "Anna Marie", 10));
    }

    @Test
    public void idRecognitionReadsAnIdCard() throws IOException {
        useDocument(TD1_CARD);
        PackageData result = recognize();

        assertEquals(0, result.getErrorCode());
        ExtractDataList data = result.getData();
        assertEquals("id", data.getValue(40));
        assertEquals("CHE", data.getValue(42));
        assertEquals("MUSTER", data.getValue(43));
        assertEquals("ANNA MARIA", data.getValue(44));
        assertEquals("E12345678", data.getValue(46));
        assertEquals("850312", data.getValue(49));
        assertEquals("F", data.getValue(51));
        assertEquals("351231", data.getValue(52));
        // Field 125 is expected to be the text "true" and not a boolean.
        assertEquals("true", data.getValue(125));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(file(result, "firstImage.jpg"))));
        // The face image must equal the face.jpg that useDocument copied into the temporary
        // folder.
        assertArrayEquals(Files.readAllBytes(new File(temp.getRoot(), "face.jpg").toPath()), file(result, "faceImage.jpg"));
        assertTrue(received("statusNotification", 200));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void idRecognitionReadsAPassport() throws IOException {
        useDocument(TD3_PASSPORT);
        PackageData result = recognize();

        assertEquals(0, result.getErrorCode());
        assertEquals("passport", result.getData().getValue(40));
        assertEquals("ERIKSSON", result.getData().getValue(43));
        assertEquals("L898902C3", result.getData().getValue(46));
        assertEquals("ZE184226B", result.getData().getValue(54));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void idRecognitionRejectsABadCheckDigit() throws IOException {
        // The last digit of the document number goes from 2 to 3, so it no longer equals the 212
        // mod 10 = 2 worked out above.
        useDocument(TD1_CARD.replace("E123456782", "E123456783"));
        PackageData result = recognize();

        // The scan still completes through the callback, with error code 216 and error type 1, and
        // the library returns to INITIALIZED.
        assertEquals(216, result.getErrorCode());
        assertEquals(1, result.getErrorType());
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void notifySecondScanMakesTheScanReadTheBackOnlyDuringIdRecognition() throws IOException {
        useDocument(TD1_CARD);
        // Before any ID recognition is running, notifySecondScan is refused with 0.
        assertEquals(0, wrapper.notifySecondScan());
        wrapper.getGLView(1920, 1080);
        assertEquals(1, wrapper.startIdRecognition(config(30, 10)));
        // Called while the scan is running, it is accepted and the scan also reads the back.
        assertEquals(1, wrapper.notifySecondScan());
        idle(Duration.ofSeconds(1));

        PackageData result = (PackageData) last("idRecognitionCompleted");
        assertEquals(0, result.getErrorCode());
        // A two-sided scan is expected to report status 213 and document side 2, and to return
        // both a first and a second image.
        assertTrue(received("statusNotification", 213));
        assertTrue(received("documentSideNotification", 2));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(file(result, "firstImage.jpg"))));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(file(result, "secondImage.jpg"))));
        // Once recognition has completed, notifySecondScan is refused again.
        assertEquals(0, wrapper.notifySecondScan());
    }

    @Test
    public void documentCaptureGivesTheFrameAsJpeg() throws IOException {
        wrapper.getGLView(1920, 1080);
        assertEquals(1, wrapper.startDocumentCapture(config(30, 10)));
        assertEquals(LibraryState.DOCUMENT_SCANNING_STARTED, LibraryState.getInstance().getCurrentState());
        idle(Duration.ofSeconds(1));

        PackageData result = (PackageData) last("documentCaptured");
        assertEquals(0, result.getErrorCode());
        BufferedImage page = ImageIO.read(new ByteArrayInputStream(result.getFiles().getFileData(0)));
        assertTrue("the document (light blue) is captured", blue(center(page)) > red(center(page)));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void documentRecordingGivesTheVideo() throws IOException {
        wrapper.getGLView(1920, 1080);
        wrapper.startCamera();
        // Unlike the config helper, this config passes 1 in the seventh argument.
        ConfigScanning config = new ConfigScanning(0, 0, 1920, 1080, 30, 10, 1, "", new FilesDataList());
        assertEquals(1, wrapper.startDocumentRecording(config));
        assertEquals(LibraryState.DOCUMENT_RECORDING_STARTED, LibraryState.getInstance().getCurrentState());
        idle(Duration.ofSeconds(2));

        PackageData result = (PackageData) last("documentRecordingCompleted");
        assertEquals(0, result.getErrorCode());
        // The recorded video is the sample folder's video.mp4, byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/host/document/video.mp4").toPath()), file(result, "video.mp4"));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void shutdownCancelsARunningJob() {
        // with the barcode switch off, barcode recognition runs in state 1, where shutdown is allowed
        PXLBeamWrapperAbstract.BARCODE = false;
        try {
            // A 2-second timeout is used so that the 3 seconds of idling below would reach the
            // job's end if shutdown had not cancelled it.
            assertEquals(1, wrapper.startBarcodeRecognition(config(2, 10)));
            assertEquals(1, wrapper.shutdown());
            assertEquals(LibraryState.SHUTDOWN, LibraryState.getInstance().getCurrentState());
            // Idling past the timeout shows that no completion callback comes later and that
            // nothing moves the state back out of SHUTDOWN.
            idle(Duration.ofSeconds(3));

            assertNull(last("barcodeRecognitionCompleted"));
            assertEquals(LibraryState.SHUTDOWN, LibraryState.getInstance().getCurrentState());
        } finally {
            // BARCODE is static and shared by every test, so it is reset even when an assertion
            // fails.
            PXLBeamWrapperAbstract.BARCODE = true;
        }
    }

    @Test
    public void barcodeRecognitionTimesOutWithoutACode() {
        wrapper.getGLView(1920, 1080);
        // A 2-second timeout with no code in view; idling 3 seconds lets it run out.
        assertEquals(1, wrapper.startBarcodeRecognition(config(2, 10)));
        assertTrue(wrapper.isBarcodeRecognizing());
        idle(Duration.ofSeconds(3));

        PackageData result = (PackageData) last("barcodeRecognitionCompleted");
        // On timeout, field 870 of the first extracted record is an empty string, and the result
        // carries error code 101 and error type 2.
        assertEquals("", result.getData().getExtractData(0).getValue(870));
        assertEquals(101, result.getErrorCode());
        assertEquals(2, result.getErrorType());
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    /** The reader's first call only arms it; too many attempts is the recognizer's to report. */
    @Test
    public void barcodeReaderArmsWithoutReportingTooManyAttempts() {
        BarcodeReader reader = new BarcodeReader(RuntimeEnvironment.getApplication());
        // With no image and zero size, the first call returns two empty strings and "false".
        assertArrayEquals(new String[]{"", "", "false"}, reader.scanBarcode(null, 0, 0));
    }

    @Test
    public void faceCaptureGivesTheVideoFirstAndTheFaceAvatar() throws IOException {
        wrapper.getGLView(1920, 1080);
        wrapper.startFrontCamera();
        // A timeout of 15 and a video length of 1 for the face capture.
        assertEquals(1, wrapper.startFaceCapture(config(15, 1)));
        idle(Duration.ofSeconds(2));

        PackageData result = (PackageData) last("faceCaptureCompleted");
        FilesDataList files = result.getFiles();
        // The order is fixed: the video is file 0 and the avatar JPEG is file 1.
        assertEquals("video.mp4", files.getFileDescription(0));
        assertArrayEquals(Files.readAllBytes(new File("stubs/host/document/video.mp4").toPath()), files.getFileData(0));
        assertEquals("faceAvatar.jpg", files.getFileDescription(1));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(files.getFileData(1))));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void stopIdRecognitionCancelsTheScan() {
        wrapper.getGLView(1920, 1080);
        wrapper.startIdRecognition(config(30, 10));
        assertTrue(wrapper.isIdRecognizing());
        // Stopping right after the start is accepted; two seconds later still no completion has
        // been reported and the library is INITIALIZED.
        assertEquals(1, wrapper.stopIdRecognition());
        idle(Duration.ofSeconds(2));

        assertNull(last("idRecognitionCompleted"));
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
    }

    @Test
    public void startProcessGivesANewIdEachTime() {
        String first = wrapper.startProcess();
        String second = wrapper.startProcess("ID");
        assertNotNull(first);
        // Each call yields a distinct id, with or without an argument.
        assertNotEquals(first, second);
        wrapper.endProcess(first);
    }

    @Test
    public void pdfSigningTakesAStrokeClearsAndEndsAtThePdfLibrarysLicence() throws IOException {
        // PDF is a static switch shared by all tests; it is turned on for this test and set back
        // off in the finally block.
        PXLBeamWrapperAbstract.PDF = true;
        try {
            LibraryState.getInstance().setCurrentState(LibraryState.SHUTDOWN);
            // Initialization runs again after the switch is on, then the state is forced to
            // INITIALIZED as in setUp.
            wrapper.initialize(0, listener, "any licence text", new ArrayMap<>());
            LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
            ConfigScanning config = config(30, 10);
            File contract = temp.newFile("contract.pdf");
            // A minimal file made of only a PDF header line and an end-of-file marker.
            Files.write(contract.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
            config.getFiles().addFilesData(11, "contract.pdf", Files.readAllBytes(contract.toPath()));

            GestureOverlayView view = wrapper.startPdfSigning(config);
            FrameLayout page = new FrameLayout(view.getContext());
            page.addView(view);
            // The view needs a real size before it accepts touches; 400x200 holds the whole
            // stroke, which runs from (20,20) to (320,170).
            page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 400, 200);
            stroke(view);
            // One down-move-up sequence makes exactly one stroke.
            assertEquals(1, view.getGesture().getStrokesCount());
            wrapper.clearSignature();
            // clearSignature removes the gesture entirely, so it is null and not an empty gesture.
            assertNull(view.getGesture());

            stroke(view);
            assertEquals(1, wrapper.acceptSignature());
            wrapper.packFilesToPdf(config.getFiles(), "pack.pdf");
            // Without the PDF library's licence, packing never produces a pdfReady callback and
            // showPDF returns null.
            assertNull("no PDF comes back without the PDF library's licence", last("pdfReady"));
            assertNull(wrapper.showPDF(contract.getPath()));

            wrapper.stopPdfSigning();
            stroke(view);
            // After signing stops, a new stroke still leaves a single stroke on the view.
            assertEquals("signing has ended", 1, view.getGesture().getStrokesCount());
        } finally {
            PXLBeamWrapperAbstract.PDF = false;
        }
    }

    /** A finger drawn across the view. */
    private static void stroke(View view) {
        // All events share one down time; each later event adds 10 ms, so the up event comes at
        // 120 ms.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // Ten moves of +30 x and +15 y take the finger from (20,20) to (320,170), where the up
        // event lands.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 30, 20 + i * 15, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 320, 170, 0));
    }

    /**
     * Requires that the listener is set and the state is INITIALIZED; the one second of looper
     * time must cover the whole scan, or this returns null.
     */
    private PackageData recognize() {
        wrapper.getGLView(1920, 1080);
        assertEquals(1, wrapper.startIdRecognition(config(30, 10)));
        assertEquals(LibraryState.ID_SCANNING_STARTED, LibraryState.getInstance().getCurrentState());
        idle(Duration.ofSeconds(1));
        return (PackageData) last("idRecognitionCompleted");
    }

    private void useDocument(String mrz) throws IOException {
        // The images and video come unchanged from the sample folder; only the MRZ text differs
        // between tests.
        for (String name : new String[]{"document.jpg", "face.jpg", "selfie.jpg", "video.mp4"}) {
            Files.copy(new File("stubs/host/document", name).toPath(), new File(temp.getRoot(), name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // The MRZ is written as ASCII, the character set of the MRZ strings above.
        Files.write(new File(temp.getRoot(), "mrz.txt").toPath(), mrz.getBytes(StandardCharsets.US_ASCII));
        // From here on the engine reads this folder; tearDown points the property back at the
        // sample folder.
        System.setProperty("pxlbeam.document", temp.getRoot().getPath());
    }

    /**
     * The frame is 0,0 to 1920x1080, matching the getGLView calls; the seventh argument is 0, and
     * the file list starts empty.
     */
    private static ConfigScanning config(int timeOut, int videoLength) {
        return new ConfigScanning(0, 0, 1920, 1080, timeOut, videoLength, 0, "", new FilesDataList());
    }

    /**
     * Advances Robolectric's paused main looper clock by the duration and runs every task due in
     * that time, so timeouts pass without real waiting.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * arg must not be null. Its equals is used, so an int argument compares as an Integer with the
     * boxed value the proxy recorded.
     */
    private boolean received(String name, Object arg) {
        for (Object[] event : events) {
            if (event[0].equals(name) && arg.equals(event[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the whole list and keeps the latest match, so repeated callbacks yield the newest
     * argument; null means the callback never came.
     */
    private Object last(String name) {
        Object found = null;
        for (Object[] event : events) {
            if (event[0].equals(name)) {
                found = event[1];
            }
        }
        return found;
    }

    /**
     * Returns the first file whose description equals name, or null when none does, which fails
     * the byte comparisons that use it.
     */
    private static byte[] file(PackageData result, String name) {
        FilesDataList files = result.getFiles();
        for (int i = 0; i < files.getFilesCount(); i++) {
            if (name.equals(files.getFileDescription(i))) {
                return files.getFileData(i);
            }
        }
        return null;
    }

    /**
     * Integer division picks the middle pixel: for a 1920x1080 image that is (960,540). The value
     * comes back as packed ARGB.
     */
    private static int center(BufferedImage image) {
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Bits 16 to 23 of packed ARGB; for 0xFFADD8E6 that gives 0xAD = 173.
     */
    private static int red(int rgb) {
        return (rgb >> 16) & 0xff;
    }

    /**
     * The low 8 bits; for 0xFFADD8E6 that gives 0xE6 = 230, so that colour counts as bluer than
     * red.
     */
    private static int blue(int rgb) {
        return rgb & 0xff;
    }
}
