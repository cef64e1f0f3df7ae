/*
 * Stands in for the native engine libpxlbeam_onboard (host only): a Robolectric shadow of the
 * native methods of com.elravex.PXLBeamOnBoard.PXLBeamWrapperAbstract. It works on what it is
 * given: the camera frames handed to storeImage (see ShadowCameraNatives) and the document
 * folder (DocumentFolder, whose mrz.txt stands in for reading the MRZ off the frames). Results go
 * to the main looper after the Java call that started the work has returned. It refuses every
 * licence: initializeNative always returns 0.
 */
package com.elravex.host;

import android.os.Handler;
import android.os.Looper;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.ExtractDataList;
import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.PXLBeamOnBoard.ThirdPartyLibs.BarcodeReader;
import com.elravex.PXLBeamOnBoard.Utils.XmlParser;

import java.io.ByteArrayInputStream;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Implements(className = "com.elravex.PXLBeamOnBoard.PXLBeamWrapperAbstract", isInAndroidSdk = false)
public class ShadowEngine {

    static final String VERSION = "2.7.2-host";

    /** ErrorEnum / ErrorType / StatusEnum codes the app knows. */
    static final int ERROR_ID_TIME_OUT = 201;
    static final int ERROR_ID_NO_DATA = 203;
    static final int ERROR_ID_NOT_IN_A_LIST = 204;
    static final int ERROR_FACE_CAPTURE_FAILED = 207;
    static final int ERROR_QR_TIMEOUT = 101;
    static final int TYPE_RETRY_SAVE = 1;
    static final int TYPE_RETRY = 2;
    static final int STATUS_START_SCAN = 200;
    static final int STATUS_HOLD_STILL = 220;
    static final int STATUS_DETECTION_DONE = 208;
    static final int STATUS_SUCCESS = 2000;
    static final int STATUS_QR_STARTED = 100;
    static final int STATUS_QR_CAPTURED = 105;
    static final int STATUS_QR_STOPPED = 104;
    static final int STATUS_SECOND_PAGE = 213;

    /** Frames an ID scan looks at before it reads the document. */
    static final int ID_FRAMES = 3;

    private static final Object lock = new Object();
    private static Job job;
    private static final Set<String> processes = new HashSet<>();
    /** The last two camera frames (luma first), for the security-feature check. */
    private static byte[] lastFrame;
    private static byte[] previousFrame;
    /** The point last tapped to focus, in view coordinates (the camera stand-in may use it). */
    static float[] focus;

    @RealObject
    private Object wrapper;

    @Resetter
    public static void reset() {
        synchronized (lock) {
            if (job != null) {
                job.cancel();
            }
            job = null;
            processes.clear();
            lastFrame = null;
            previousFrame = null;
            focus = null;
        }
    }

    @Implementation
    protected int initializeNative(int logLevel, String appDocumentFolder, String licenseText, int[] keyArray, int[] valArray) {
        // no licence text is ever accepted
        return 0;
    }

    @Implementation
    protected String getLibraryVersionNative() {
        return VERSION;
    }

    @Implementation
    protected void initBarcodeReader() {
        BarcodeReader reader = ReflectionHelpers.getField(wrapper, "mBarcodeReader");
        if (reader != null) {
            reader.startBarcodeReader();
        }
    }

    @Implementation
    protected String startProcessNative(String appPackage, String processId) {
        String id = UUID.randomUUID().toString();
        synchronized (lock) {
            processes.add(id);
        }
        return id;
    }

    @Implementation
    protected void endProcessNative(String processId, String packageName) {
        synchronized (lock) {
            processes.remove(processId);
        }
    }

    /** 1 when both texts read the same (case, filler and spacing aside), else 0. */
    @Implementation
    protected int compareMrzVizNative(String mrz, String viz, int language) {
        if (mrz == null || viz == null) {
            return 0;
        }
        return normalize(mrz).equals(normalize(viz)) ? 1 : 0;
    }

    private static String normalize(String text) {
        return Mrz.text(text.toUpperCase().replaceAll("[^A-Z0-9<]", "<"));
    }

    @Implementation
    protected PackageData idScanImageNative(ConfigScanning config, String packageName) {
        byte[] image = config.getFileData();
        if (image == null || image.length == 0) {
            return errorPackage(ERROR_ID_NO_DATA, TYPE_RETRY_SAVE);
        }
        return readDocument(config, image, null);
    }

    @Implementation
    protected int startIdRecognitionNative(ConfigScanning config, String appPackage, String nfcPublicKey,
                                           String nfcPrivateKey, String transactionCode) {
        start(new IdJob(this, config));
        return 1;
    }

    @Implementation
    protected int stopIdRecognitionNative() {
        return stop(IdJob.class);
    }

    @Implementation
    protected boolean isIdRecognizingNative() {
        return running(IdJob.class);
    }

    /** Tells the running ID scan that the document has a second side to read. */
    @Implementation
    protected int notifySecondScanNative() {
        synchronized (lock) {
            if (!(job instanceof IdJob)) {
                return 0;
            }
            ((IdJob) job).expectSecondSide();
        }
        return 1;
    }

    /**
     * Checks the security features (a hologram changes as the document tilts) on the last two
     * frames: reports their mean luma change and whether there was any.
     */
    @Implementation
    protected int notifySecurityFeaturesNative() {
        float change = 0;
        synchronized (lock) {
            if (lastFrame != null && previousFrame != null) {
                int n = Math.min(lastFrame.length, previousFrame.length);
                long sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += Math.abs((lastFrame[i] & 0xff) - (previousFrame[i] & 0xff));
                }
                change = (float) sum / n;
            }
        }
        float result = change;
        new Handler(Looper.getMainLooper()).post(() -> listener().statusNotificationSf(result, result >= 1));
        return 1;
    }

    @Implementation
    protected int startBarcodeRecognitionNative(ConfigScanning config) {
        BarcodeReader reader = ReflectionHelpers.getField(wrapper, "mBarcodeReader");
        start(new BarcodeJob(this, config, reader));
        return 1;
    }

    @Implementation
    protected int stopBarcodeRecognitionNative() {
        return stop(BarcodeJob.class);
    }

    @Implementation
    protected boolean isBarcodeRecognizingNative() {
        return running(BarcodeJob.class);
    }

    @Implementation
    protected int startFaceCaptureNative(ConfigScanning config) {
        start(new FaceJob(this, config));
        return 1;
    }

    @Implementation
    protected int stopFaceCaptureNative() {
        return stop(FaceJob.class);
    }

    @Implementation
    protected int startDocumentCapturingNative(ConfigScanning config) {
        start(new DocumentJob(this, config, false));
        return 1;
    }

    @Implementation
    protected int stopDocumentCapturingNative() {
        return stop(DocumentJob.class);
    }

    @Implementation
    protected int startDocumentRecordingNative(ConfigScanning config) {
        start(new DocumentJob(this, config, true));
        return 1;
    }

    @Implementation
    protected int stopDocumentRecordingNative() {
        return stop(DocumentJob.class);
    }

    /** Cancels any running job; the Java side then puts the library state to 0. */
    @Implementation
    protected void shutdownNative() {
        synchronized (lock) {
            if (job != null) {
                job.cancel();
            }
            job = null;
        }
    }

    @Implementation
    protected void tapToFocusNative(float x, float y) {
        focus = new float[]{x, y};
    }

    /** A camera frame (NV21 or YUV planes, luma first) from the camera classes' storeImage. */
    static void frame(int width, int height, byte[] data) {
        Job current;
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        synchronized (lock) {
            current = job;
            previousFrame = lastFrame;
            lastFrame = data.clone();
        }
        if (current != null) {
            current.frame(width, height, data.clone());
        }
    }

    private static void start(Job next) {
        synchronized (lock) {
            if (job != null) {
                job.cancel();
            }
            job = next;
        }
        next.begin();
    }

    private static int stop(Class<? extends Job> kind) {
        synchronized (lock) {
            if (!kind.isInstance(job)) {
                return 0;
            }
            job.cancel();
            job = null;
        }
        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
        return 1;
    }

    private static boolean running(Class<? extends Job> kind) {
        synchronized (lock) {
            return kind.isInstance(job);
        }
    }

    CallbackListenerPXLBeam listener() {
        return ReflectionHelpers.getField(wrapper, "mCallbackListenerPXLBeam");
    }

    /** Hands the ID package to the SDK's Java side, as the native engine calls it back. */
    void idRecognitionCompleted(PackageData result) {
        Object javaLib = ReflectionHelpers.getField(wrapper, "mPxlBeamJava");
        ReflectionHelpers.callInstanceMethod(javaLib, "idRecognitionCompleted",
                ReflectionHelpers.ClassParameter.from(PackageData.class, result));
    }

    /**
     * The document in front of the camera: its MRZ, its face, the frame as first page (and the
     * back), and the engine's result XML (the SDK's XmlParser over the fields read and the metadata
     * of the config's input.xml). A document that is not on the customer's list (the config's
     * transaction_history.xml) is refused.
     */
    static PackageData readDocument(ConfigScanning config, byte[] pageJpeg, byte[] backJpeg) {
        String[] lines = DocumentFolder.mrzLines();
        Mrz mrz = Mrz.parse(lines);
        if (mrz.error != 0) {
            return errorPackage(mrz.error, TYPE_RETRY_SAVE);
        }
        if (!allowed(file(config, "transaction_history.xml"), lines[0].substring(0, 2).replace("<", ""), mrz.fields.get(42))) {
            return errorPackage(ERROR_ID_NOT_IN_A_LIST, TYPE_RETRY_SAVE);
        }
        byte[] face = DocumentFolder.read("face.jpg");
        if (face == null) {
            return errorPackage(ERROR_FACE_CAPTURE_FAILED, TYPE_RETRY_SAVE);
        }
        ExtractDataList data = new ExtractDataList();
        for (Map.Entry<Integer, String> field : mrz.fields.entrySet()) {
            data.addExtractData(field.getKey(), field.getValue());
        }
        XmlParser xmlParser = new XmlParser();
        byte[] input = file(config, "input.xml");
        if (input != null) {
            try {
                ExtractDataList metadata = xmlParser.updatePackageDataFromMetadata(input);
                for (int i = 0; i < metadata.getCount(); i++) {
                    data.addExtractData(metadata.getKey(i), metadata.getValue(metadata.getKey(i)));
                }
            } catch (Exception e) {
                // an input.xml without metadata adds none
            }
        }
        FilesDataList files = new FilesDataList();
        files.addFilesData(31, "firstImage.jpg", pageJpeg);
        if (backJpeg != null) {
            files.addFilesData(31, "secondImage.jpg", backJpeg);
        }
        files.addFilesData(31, "faceImage.jpg", face);
        PackageData result = new PackageData(data, 0, 0, 1, 0, 0, data.getCount(), files);
        files.addFilesData(20, "result.xml", xmlParser.createXmlFile(result, RuntimeEnvironment.getApplication(), VERSION));
        result.setFiles(files);
        return result;
    }

    /** The data of the config's file of that name, or null. */
    private static byte[] file(ConfigScanning config, String name) {
        FilesDataList files = config.getFiles();
        for (int i = 0; files != null && i < files.getFilesCount(); i++) {
            if (name.equals(files.getFileDescription(i))) {
                return files.getFileData(i);
            }
        }
        return null;
    }

    /**
     * Whether the allowed-document list has an entry for the document code (an entry's code "I"
     * takes "I" and "ID") and the issuing state (or "*"); without a list every document is allowed.
     */
    private static boolean allowed(byte[] list, String documentCode, String issuingState) {
        if (list == null) {
            return true;
        }
        try {
            NodeList documents = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(list)).getElementsByTagName("document");
            for (int i = 0; i < documents.getLength(); i++) {
                Element document = (Element) documents.item(i);
                String state = document.getAttribute("issuingState");
                if (documentCode.startsWith(document.getAttribute("code"))
                        && (state.equals("*") || state.equals(issuingState))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // a list that cannot be read allows nothing
        }
        return false;
    }

    static PackageData errorPackage(int errorCode, int errorType) {
        ExtractDataList data = new ExtractDataList();
        FilesDataList files = new FilesDataList();
        return new PackageData(data, errorType, errorCode, 0, 0, 0, 0, files);
    }

    /** One piece of work started by a start call; it ends by finishing or by cancel. */
    abstract static class Job {
        final ShadowEngine engine;
        final ConfigScanning config;
        final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable timeoutTask = this::onTimeout;
        private boolean cancelled;
        private boolean finished;

        Job(ShadowEngine engine, ConfigScanning config) {
            this.engine = engine;
            this.config = config;
        }

        abstract void begin();

        abstract void frame(int width, int height, byte[] data);

        void onTimeout() {
        }

        synchronized boolean isCancelled() {
            return cancelled;
        }

        synchronized boolean isOver() {
            return cancelled || finished;
        }

        void cancel() {
            synchronized (this) {
                cancelled = true;
            }
            main.removeCallbacksAndMessages(null);
        }

        void status(int code) {
            main.post(() -> {
                if (!isCancelled()) {
                    engine.listener().statusNotification(code);
                }
            });
        }

        /** Ends the job once: the library is free again (state 1) and the result goes out. */
        void finish(Runnable result) {
            synchronized (lock) {
                synchronized (this) {
                    if (job != this || cancelled || finished) {
                        return;
                    }
                    finished = true;
                }
                job = null;
            }
            main.removeCallbacks(timeoutTask);
            main.post(() -> {
                LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
                result.run();
            });
        }

        void timeout(int seconds) {
            if (seconds > 0) {
                main.postDelayed(timeoutTask, TimeUnit.SECONDS.toMillis(seconds));
            }
        }
    }

    /** Reads the document from the back camera's frames and hands over the ID package. */
    static final class IdJob extends Job {
        private int frames;
        private boolean twoSides;
        private byte[] front;

        IdJob(ShadowEngine engine, ConfigScanning config) {
            super(engine, config);
        }

        @Override
        void begin() {
            status(STATUS_START_SCAN);
            timeout(config.getTimeOut());
        }

        @Override
        void onTimeout() {
            deliver(errorPackage(ERROR_ID_TIME_OUT, TYPE_RETRY_SAVE));
        }

        synchronized void expectSecondSide() {
            twoSides = true;
        }

        @Override
        void frame(int width, int height, byte[] data) {
            int count;
            byte[] first;
            synchronized (this) {
                count = ++frames;
                first = front;
            }
            if (count == 1) {
                status(STATUS_HOLD_STILL);
            } else if (count == ID_FRAMES) {
                byte[] page = DocumentFolder.nv21ToJpeg(data, width, height);
                synchronized (this) {
                    if (twoSides && first == null) {
                        // the front is read: ask for the back and take the next frames as that side
                        front = page;
                        frames = 0;
                        status(STATUS_SECOND_PAGE);
                        main.post(() -> {
                            if (!isCancelled()) {
                                engine.listener().documentSideNotification(2);
                            }
                        });
                        return;
                    }
                }
                PackageData result = first == null ? readDocument(config, page, null) : readDocument(config, first, page);
                if (result.getErrorCode() == 0) {
                    status(STATUS_DETECTION_DONE);
                    status(STATUS_SUCCESS);
                }
                deliver(result);
            }
        }

        private void deliver(PackageData result) {
            finish(() -> engine.idRecognitionCompleted(result));
        }
    }

    /** Gives the frames, as JPEG, to the app's BarcodeReader until it reads a code or time runs out. */
    static final class BarcodeJob extends Job {
        private final BarcodeReader reader;
        private final LinkedBlockingDeque<byte[][]> frames = new LinkedBlockingDeque<>(1);
        private Thread worker;

        BarcodeJob(ShadowEngine engine, ConfigScanning config, BarcodeReader reader) {
            super(engine, config);
            this.reader = reader;
        }

        @Override
        void begin() {
            status(STATUS_QR_STARTED);
            timeout(config.getTimeOut());
            if (reader != null) {
                // scanBarcode waits for the recognizer, so it runs beside the main thread
                worker = new Thread(this::scan, "host-barcode");
                worker.setDaemon(true);
                worker.start();
            }
        }

        @Override
        void onTimeout() {
            status(STATUS_QR_STOPPED);
            deliver("", ERROR_QR_TIMEOUT, TYPE_RETRY);
        }

        @Override
        void frame(int width, int height, byte[] data) {
            byte[][] frame = {data, {(byte) (width >> 8), (byte) width, (byte) (height >> 8), (byte) height}};
            frames.pollFirst();
            frames.offerLast(frame);
        }

        private void scan() {
            try {
                while (!isOver()) {
                    byte[][] frame = frames.pollFirst(100, TimeUnit.MILLISECONDS);
                    if (frame == null) {
                        continue;
                    }
                    int width = ((frame[1][0] & 0xff) << 8) | (frame[1][1] & 0xff);
                    int height = ((frame[1][2] & 0xff) << 8) | (frame[1][3] & 0xff);
                    byte[] jpeg = DocumentFolder.nv21ToJpeg(frame[0], width, height);
                    String[] result = reader.scanBarcode(jpeg, width, height);
                    if (result != null && result.length > 1 && result[1] != null && !result[1].isEmpty()) {
                        status(STATUS_QR_CAPTURED);
                        deliver(result[1], 0, 0);
                        return;
                    }
                }
            } catch (InterruptedException e) {
                // cancelled
            }
        }

        private void deliver(String code, int errorCode, int errorType) {
            ExtractDataList data = new ExtractDataList();
            data.addExtractData(870, code);
            FilesDataList files = new FilesDataList();
            PackageData result = new PackageData(data, errorType, errorCode, errorCode == 0 ? 1 : 0, 0, 0,
                    data.getCount(), files);
            finish(() -> engine.listener().barcodeRecognitionCompleted(result));
        }

        @Override
        void cancel() {
            super.cancel();
            if (worker != null) {
                worker.interrupt();
            }
        }
    }

    /**
     * Document capture takes a settled frame as the page (JPEG); document recording records the
     * frames for the config's document video length and gives the video.
     */
    static final class DocumentJob extends Job {
        private final boolean recording;
        private int frames;

        DocumentJob(ShadowEngine engine, ConfigScanning config, boolean recording) {
            super(engine, config);
            this.recording = recording;
        }

        @Override
        void begin() {
            int length = config.getDocRecVideoLength() > 0 ? config.getDocRecVideoLength() : 5;
            timeout(recording ? length : config.getTimeOut());
        }

        @Override
        void frame(int width, int height, byte[] data) {
            int count;
            synchronized (this) {
                count = ++frames;
            }
            if (!recording && count == ID_FRAMES) {
                FilesDataList files = new FilesDataList();
                files.addFilesData(31, "documentImage_FirstPage", DocumentFolder.nv21ToJpeg(data, width, height));
                PackageData result = new PackageData(new ExtractDataList(), 0, 0, 1, 0, 1, 0, files);
                finish(() -> engine.listener().documentCaptured(result));
            }
        }

        @Override
        void onTimeout() {
            if (!recording) {
                PackageData result = errorPackage(ERROR_ID_TIME_OUT, TYPE_RETRY_SAVE);
                finish(() -> engine.listener().documentCaptured(result));
                return;
            }
            byte[] video = DocumentFolder.read("video.mp4");
            PackageData result;
            synchronized (this) {
                if (frames == 0 || video == null) {
                    result = errorPackage(ERROR_ID_NO_DATA, TYPE_RETRY_SAVE);
                } else {
                    FilesDataList files = new FilesDataList();
                    files.addFilesData(40, "video.mp4", video);
                    result = new PackageData(new ExtractDataList(), 0, 0, 1, 0, 1, 0, files);
                }
            }
            finish(() -> engine.listener().documentRecordingCompleted(result));
        }
    }

    /** Records the front camera for the video length; the last frame is the face avatar. */
    static final class FaceJob extends Job {
        private byte[] lastFrame;
        private int width;
        private int height;

        FaceJob(ShadowEngine engine, ConfigScanning config) {
            super(engine, config);
        }

        @Override
        void begin() {
            timeout(config.getVideoLength() > 0 ? config.getVideoLength() : 5);
        }

        @Override
        synchronized void frame(int width, int height, byte[] data) {
            this.lastFrame = data;
            this.width = width;
            this.height = height;
        }

        @Override
        void onTimeout() {
            byte[] frame;
            synchronized (this) {
                frame = lastFrame;
            }
            byte[] video = DocumentFolder.read("video.mp4");
            PackageData result;
            if (frame == null || video == null) {
                result = errorPackage(ERROR_FACE_CAPTURE_FAILED, TYPE_RETRY_SAVE);
            } else {
                FilesDataList files = new FilesDataList();
                files.addFilesData(40, "video.mp4", video);
                files.addFilesData(31, "faceAvatar.jpg", DocumentFolder.nv21ToJpeg(frame, width, height));
                ExtractDataList data = new ExtractDataList();
                result = new PackageData(data, 0, 0, 1, 0, files.getFilesCount(), 0, files);
            }
            finish(() -> engine.listener().faceCaptureCompleted(result));
        }
    }
}
