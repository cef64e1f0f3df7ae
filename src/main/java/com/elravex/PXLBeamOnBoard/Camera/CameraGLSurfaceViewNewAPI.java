/*
 * Shows a camera2 preview through an OpenGL surface view, passes camera frames to native code,
 * records video and checks the recorded file against hashes gathered while encoding.
 * startBackCamera or startFrontCamera starts a thread that waits on cameraLock until
 * onSurfaceCreated has built the SurfaceTexture and DirectVideo, then posts camera opening to the
 * main looper; the device state callbacks build the preview session, and each new frame triggers
 * onFrameAvailable and a render. In preview, YUV frames from backImageReader reach native
 * storeImage. startRecording swaps in a record session driving VideoEncoder, and a timer sends GL
 * readbacks to storeImage instead. stopRecording walks the MP4 atoms of temp.mp4, hashes its slice
 * NAL units and sets selfieError from the comparison.
 */
package com.elravex.PXLBeamOnBoard.Camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.CameraState;
import com.elravex.PXLBeamOnBoard.DebugLog;
import com.elravex.PXLBeamOnBoard.FilesData;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.PXLBeamOnBoard.Utils.FUtils;
import com.elravex.PXLBeamOnBoard.Utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSurfaceViewNewAPI extends CameraGLSurfaceView implements SurfaceTexture.OnFrameAvailableListener {

    static final String TAG2 = "CAMERA_GL_SURFACE_VIEW";

    /**
     * Keys for the display-rotation tables filled in the static blocks at the end of the class;
     * they match the 0..3 values returned by Display.getRotation().
     */
    private static final int ROTATION_0 = 0;
    private static final int ROTATION_1 = 1;
    private static final int ROTATION_2 = 2;
    private static final int ROTATION_3 = 3;
    private static final int ROTATION_4 = 4;

    private String backCameraId;
    private String frontCameraId;
    /**
     * Stays null until openBackCamera or openFrontCamera has requested a device, so startRecording
     * and closeCaptureSession must not run before a camera has been opened.
     */
    private String activeCameraId;

    /**
     * Only the most recent opener thread is kept; a new start call interrupts the previous one,
     * which cuts its wait on cameraLock short but still lets it open its camera.
     */
    private Thread cameraThread;
    private Activity activity;
    /**
     * -1 before any start call, 0 for back, 1 for front; pauseCamera uses it to decide which
     * device and handler thread to shut down, and DirectVideo receives it for rotation.
     */
    private int cameraFacing = -1;
    private String debugLog = "";
    private CameraRenderer renderer;
    private String outputDir = "";
    /**
     * True from the end of runAutoFocus until its capture callback reports completion or failure;
     * while set, the touch listener swallows taps instead of starting another focus run.
     */
    private boolean focusLocked = false;
    /**
     * Passed to the VideoEncoder constructor when a record session is built; only the back-camera
     * branch of startRecording sets it, and stopRecording clears it.
     */
    private boolean recording = false;
    /**
     * Read from the back camera only. A missing or zero value makes createBackPreviewSession fall
     * back to continuous-video autofocus instead of continuous-picture focus.
     */
    private Float minFocusDistance = null;
    /**
     * Shared by the GL draw path and previewListener and reset on every onOpened; whichever path
     * sees it at 2 sends statusNotification(1000), after which it stops at 3, so the notification
     * goes out once per opened device.
     */
    private int frameCount = 0;
    /**
     * Display size divided by the 1920x1080 frame size, set in onSurfaceCreated; drawRectsToOpenGL
     * uses them to map frame coordinates to screen coordinates.
     */
    private float scaleX, scaleY;
    private float zoom = 0;
    /**
     * GL surface size from onSurfaceChanged; it sizes the glReadPixels buffers, and the recording
     * timer skips its work while either value is still 0.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    /**
     * Monitor that opener threads wait on for up to one second; onSurfaceCreated notifies it once
     * the new SurfaceTexture and DirectVideo exist. When the surface already exists the wait
     * simply times out.
     */
    private final Object cameraLock = new Object();
    /**
     * Holds at most two RGBA readbacks: the GL thread offers at the head only when there is room,
     * and the timer takes from the tail, so frames are consumed oldest first and extra frames are
     * never read back.
     */
    private LinkedBlockingDeque<ByteBuffer> frameBuffers = new LinkedBlockingDeque<>(2);
    /**
     * True while a record session runs; it gates GL readback and keeps the timer task alive, and
     * clearing it makes the timer drain the queue and cancel itself.
     */
    private boolean capturing = false;

    private boolean nexus5x;

    float uiScaleX, uiScaleY;

    private DirectVideo videoRenderer;
    private SurfaceTexture surfaceTexture;
    private VideoEncoder encoder;

    private ImageReader backImageReader;
    private ImageReader jpegImageReader;

    private PXLBeamWrapper wrapper;
    /**
     * A fresh list is made for every record session and handed to VideoEncoder; stopRecording
     * compares its entries, in order, with the hashes found in the finished file.
     */
    private List<String> nalHashes;

    /**
     * Set by stopRecording: 0 when every stored hash matches and the counts agree, 507 on a
     * mismatch, 500 when any exception occurs.
     */
    private int selfieError;
    private CameraCharacteristics cameraCharacteristics;
    private Context context2;

    private CallbackListenerPXLBeam callback;


    /**
     * Set when stopping the encoder throws; startPreviewSession clears it before building a
     * session, and onConfigured starts the encoder only while it is still false.
     */
    private boolean cameraError = false;

    /**
     * The context must be an Activity, since it is cast without a check. Characteristics are read
     * for the back camera only, and setTorch later depends on them; if the access fails, they stay
     * null.
     */
    public CameraGLSurfaceViewNewAPI(Context context, PXLBeamWrapper wrapper, CallbackListenerPXLBeam callback, String outputDir) {
        super(context);
        this.callback = callback;
        this.outputDir = outputDir;
        this.context2 = context;
        this.wrapper = wrapper;
        setEGLContextClientVersion(2);
        this.nexus5x = checkIfNexus5x();
        super.streaming = false;
        activity = (Activity) context;

        renderer = new CameraRenderer(this);

        setRenderer(renderer);
        // With render-when-dirty, onDrawFrame runs mainly when onFrameAvailable calls
        // requestRender, so drawing follows the camera's frame rate.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        // Both ids are the first entries of the superclass lists; every later open, compare and
        // session choice goes through these two strings.
        frontCameraId = frontCameraIds.get(0);
        backCameraId = compatibleCameraIds.get(0);

        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {

            cameraCharacteristics = manager.getCameraCharacteristics(backCameraId);

            minFocusDistance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares Build.MODEL case-insensitively against one fixed model string; the result is stored
     * in nexus5x and passed to DirectVideo and VideoEncoder.
     */
    public static boolean checkIfNexus5x() {
        final String model = Build.MODEL;

        return model.equalsIgnoreCase("Nexus 5X");
    }

    /**
     * Another fixed-model check; onSurfaceCreated uses it to force the DirectVideo flag on for the
     * front camera, and startPreviewSession passes it to VideoEncoder.
     */
    public static boolean checkIfNexus6P() {
        return Build.MODEL.equalsIgnoreCase("Nexus 6P");
    }

    /**
     * Maps a rectangle from 1920x1080 frame space into display space and hands it to DirectVideo;
     * angle is passed through unchanged, and nothing is drawn before DirectVideo exists.
     */
    private void drawRectsToOpenGL(final int x, final int y, final int width, final int height,
                                   double angle, int length) {

        int scaledX = x, scaledWidth = width, scaledY = y, scaledHeight = height;
        // Scaling happens only when width is positive. The compound assignment truncates back to
        // int: with scaleX 0.5625 (display width 1080), x 101 becomes (int) 56.81 = 56.
        if (width > 0) {
            scaledX *= scaleX;
            scaledWidth *= scaleX;
            scaledY *= scaleY;
            scaledHeight *= scaleY;

        }
        try {
            if (videoRenderer != null) {
                videoRenderer.drawRectsToOpenGL(scaledX, scaledY, scaledWidth, scaledHeight, angle);

            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares the trimmed Build.MODEL, ignoring case, with each entry of LgG3Models.G3Models and
     * returns true at the first match.
     */
    public static boolean isLGg3Model() {

        String models[] = LgG3Models.G3Models;

        for (String item : models) {

            if (item.equalsIgnoreCase(Build.MODEL.trim())) {
                return true;
            }
        }

        return false;

    }


    public int getSelfieError() {
        return selfieError;
    }

    /**
     * Synchronized on the view, like the startStreaming and stopStreaming overrides, so the GL
     * thread reads a value set on another thread consistently.
     */
    @Override
    public synchronized boolean isStreaming() {
        return streaming;

    }

    public void log(String msg) {
        DebugLog.log(this, msg);

    }

    /**
     * Runs on whatever thread SurfaceTexture uses for callbacks; marking streaming first ensures
     * onDrawFrame does not skip the frame that this render request is for.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        startStreaming();
        requestRender();
    }


    /**
     * The camera is released before super pauses the GL thread, so no camera frame targets a
     * SurfaceTexture whose GL context is being torn down.
     */
    @Override
    public void onPause() {
        log("@RequiresApi onPause()");
        renderer.pauseCamera();
        super.onPause();
    }

    /**
     * The order is the reverse of onPause: super restarts the GL thread first, then the handler
     * threads the camera callbacks need are started.
     */
    @Override
    public void onResume() {
        log("@RequiresApi onResume()");
        super.onResume();
        renderer.resumeCamera();
    }

    public void setFocusOnStart() {
        renderer.triggerFocus();
    }

    /**
     * The front device is closed on the main looper before the back one opens. This also needs
     * resumeCamera to have run, because openBackCamera passes backHandler.
     */
    @Override
    public void startBackCamera() {

        // 0 = back camera
        cameraFacing = CAMERA_FACING_BACK;
        renderer.closeFrontCamera();

        // Interrupting the old opener ends its wait early, but it still opens its camera
        // afterward, so quick alternating calls can issue two opens.
        if (cameraThread != null)
            cameraThread.interrupt();
        cameraThread = new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (cameraLock) {
                    try {
                        log("WAITING");
                        // Waits for notify from onSurfaceCreated so that surfaceTexture exists
                        // when onOpened decides whether to build a preview session; after one
                        // second it goes on regardless.
                        cameraLock.wait(1000);
                        log("WAITING FINISHED");
                    } catch (InterruptedException e) {
                        log("THREAD INTERRUPTED");
                        e.printStackTrace();
                    }
                    // openBackCamera only posts work to the main looper, so the lock is held just
                    // long enough to queue the open.
                    renderer.openBackCamera();
                }
                renderer.updateRotation();
            }
        });

        cameraThread.start();
    }

    /**
     * Mirror of startBackCamera for the front device, with the same wait on cameraLock and the
     * same interrupt handling.
     */
    @Override
    public void startFrontCamera() {

        // 1 = front camera
        cameraFacing = CAMERA_FACING_FRONT;
        renderer.closeBackCamera();

        if (cameraThread != null)
            cameraThread.interrupt();
        cameraThread = new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (cameraLock) {
                    try {
                        log("WAITING");
                        cameraLock.wait(1000);
                        log("WAITING FINISHED");
                    } catch (InterruptedException e) {
                        log("THREAD INTERRUPTED");
                        e.printStackTrace();
                    }
                    renderer.openFrontCamera();
                }
                renderer.updateRotation();
            }
        });

        cameraThread.start();
    }

    /**
     * Replaces the active preview session with a record session. If the device is not open yet it
     * waits a single 50 ms; the front branch leaves the recording flag as it was.
     */
    public void startRecording() {

        if (activeCameraId.equals(backCameraId)) {

            if (renderer.getBackCamera() == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            recording = true;
            renderer.startPreviewSession(renderer.backCamera, renderer.backHandler);
        } else if (activeCameraId.equals(frontCameraId)) {

            if (renderer.getFrontCamera() == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            renderer.startPreviewSession(renderer.frontCamera, renderer.frontHandler);
        }
    }

    @Override
    public synchronized void startStreaming() {
        super.startStreaming();
    }

    protected void statusNotificationSf(float angle1, boolean isApproved) {

        try {
            Log.d("sf_angle---------", "angle1 = " + angle1 + ", isApproved = " + isApproved);
            callback.statusNotificationSf(angle1, isApproved);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Must follow startRecording, since it reads nalHashes. It returns the bytes of the recorded
     * file, or four zero bytes when anything fails, and sets selfieError to record the outcome of
     * the check.
     */
    public byte[] stopRecording() {

        byte[] bytes = new byte[]{0, 0, 0, 0};

        recording = false;

        try {
            // stopEncoder also clears capturing, which ends GL readback and makes the timer task
            // cancel itself.
            renderer.stopEncoder();

            wrapper.stopCamera();

            Log.i("Nr. NALs: ", String.valueOf(nalHashes.size()));
            // outputDir is used as a plain prefix, so it must end with a path separator. The file
            // is deleted once read, leaving only the returned copy.
            String pathNAL = outputDir + "temp.mp4";
            File myNALFile = new File(pathNAL);

            bytes = FUtils.readFile(myNALFile);
            myNALFile.delete();

            int video_file_length = bytes.length;
            Log.i("Video file size: ", String.valueOf(video_file_length));

            // Walk the top-level atoms and collect their sizes
            int mdatStartPosition = 0;

            List<Integer> atomSizes = new LinkedList<>();
            boolean is64bit = false;
            // Each top-level MP4 box starts with a 4-byte big-endian size that includes its 8-byte
            // header (ByteBuffer defaults to big-endian). For example, bytes 00 00 00 18 followed
            // by 'ftyp' give 24, so the next box starts at offset 24.
            while (mdatStartPosition < video_file_length) {

                byte[] size = Arrays.copyOfRange(bytes, mdatStartPosition, mdatStartPosition + 4);
                ByteBuffer wrapped = ByteBuffer.wrap(size);

                int atomSize = wrapped.getInt();
                // A size of 1 means a 64-bit size follows the 4-byte type at offset 8; only the
                // low 32 bits at offset 12 are used. Once any box takes this form, is64bit stays
                // true and changes the mdat header skip.
                if (atomSize == 1) {
                    is64bit = true;
                    byte[] expandedSize1 = Arrays.copyOfRange(bytes, mdatStartPosition + 8, mdatStartPosition + 12);
                    wrapped = ByteBuffer.wrap(expandedSize1);
                    int expandedSize1b = wrapped.getInt();
                    if (expandedSize1b != 0) {
                        log("Video is larger than 4GB");
                    } else {
                        byte[] expandedSize2 = Arrays.copyOfRange(bytes, mdatStartPosition + 12, mdatStartPosition + 16);
                        wrapped = ByteBuffer.wrap(expandedSize2);
                        int expandedSize2b = wrapped.getInt();
                        atomSizes.add(expandedSize2b);
                        mdatStartPosition += expandedSize2b;
                    }
                } else {
                    atomSizes.add(atomSize);
                    mdatStartPosition += atomSize;
                }
            }

            for (int i = 0; i < atomSizes.size(); i++) {
                Log.i("" + i + " ATOM size: ", atomSizes.get(i).toString());
            }

            // The largest atom is taken as the 'mdat'
            int indexMdat = atomSizes.indexOf(Collections.max(atomSizes));
            Log.i("Index Largest Atom is: ", String.valueOf(indexMdat));

            // Sum of the sizes of the atoms before the 'mdat'
            int bytes_before_mdat = 0;
            for (int i = 0; i < indexMdat; i++) {
                bytes_before_mdat += atomSizes.get(i);
            }

            Log.i("Bytes before 'mdat': ", String.valueOf(bytes_before_mdat));
            int mdatEnd = bytes_before_mdat + atomSizes.get(indexMdat);

            // Skip the 'mdat' header
            if (is64bit) {
                bytes_before_mdat = bytes_before_mdat + 16;
                Log.i("dataStartPosition: ", String.valueOf(bytes_before_mdat));
            } else {
                bytes_before_mdat = bytes_before_mdat + 8;
                Log.i("dataStartPosition: ", String.valueOf(bytes_before_mdat));
            }

            List<String> NAL_hash_video_list = new LinkedList<>();

            // Read and save the NALs hash of the video
            int i = bytes_before_mdat;
            // The payload is a run of samples, each a 4-byte big-endian length followed by that
            // many NAL bytes; i steps over the prefix plus the unit.
            while (i < mdatEnd) {

                byte[] size = Arrays.copyOfRange(bytes, i, i + 4);
                ByteBuffer wrapped = ByteBuffer.wrap(size);
                int length = wrapped.getInt();
                byte[] nal = Arrays.copyOfRange(bytes, (i + 4), i + 4 + length);
                byte[] typeArray = Arrays.copyOfRange(bytes, (i + 4), (i + 5));//+1 because we just need one byte

                // The low five bits of the first NAL byte are the H.264 nal_unit_type; masking
                // also drops the sign of the Java byte. For example, 0x41 gives 1 and is hashed,
                // while 0x65 gives 5 and 0x67 gives 7, which are skipped.
                int typeNal = (typeArray[0] >> 0) & 0x1f;
                Log.i("typeNALVideo", String.valueOf(typeNal));

                // The hash covers the NAL unit without its length prefix. Nothing is hashed when
                // no hashes were stored during encoding, so the video list stays empty.
                if (typeNal == 1 && nalHashes.size() > 0) {
                    // Only non-IDR slice NALs are hashed
                    NAL_hash_video_list.add(FUtils.bytesToHex(FUtils.hashByte(nal, "SHA-256")));
                }

                i = i + 4 + length;

            }

            int iLoop = 0;
            // Stops at the first hash that differs. If the file holds fewer slice units than were
            // stored, get throws, and the catch below reports 500.
            while (iLoop < nalHashes.size()) {

                if (!nalHashes.get(iLoop).equals((NAL_hash_video_list.get(iLoop)))) {
                    break;
                }
                Log.i("" + iLoop + " NAL_hash: ", nalHashes.get(iLoop));
                Log.i("" + iLoop + " VIDEO NAL_hash: ", NAL_hash_video_list.get(iLoop));
                Log.i("" + iLoop + " HASH", "TRUE");

                iLoop++;

            }

            // Passing requires that every stored hash matched and that the file held exactly that
            // many slice units: 120 stored and 120 matching gives 0, but 121 in the file leaves
            // iLoop at 120 and gives 507.
            if (iLoop == NAL_hash_video_list.size()) {
                Log.i("HASH Video validation", "TRUE");
                selfieError = 0;
            } else {
                Log.i("HASH", "FALSE");
                Log.i("ERROR: ", "Video is corrupted");
                selfieError = 507;
            }

        } catch (Exception e) {
            // Any failure, from file reading to a parse index out of range, ends here; the wrapper
            // camera is stopped again and the caller gets four zero bytes.
            Log.i("VIDEO ", "ERROR");
            wrapper.stopCamera();
            e.printStackTrace();
            selfieError = 500;
            bytes = new byte[]{0, 0, 0, 0};
        }

        return bytes;

    }


    @Override
    public synchronized void stopStreaming() {
        super.stopStreaming();

    }


    /**
     * super passes the new size to the GL thread; the current display rotation is then pushed to
     * DirectVideo, since the view may have turned.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        log("surfaceChanged");
        super.surfaceChanged(holder, format, w, h);
        renderer.updateRotation();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        log("surfaceCreated");
        super.surfaceCreated(holder);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        log("surfaceDestroyed");
        super.surfaceDestroyed(holder);

    }

    @Override
    public boolean switchTorchLight(boolean isFlashLightOn) {
        // Delegates to CameraRenderer.setTorch, which only ever changes the back camera request.
        return renderer.setTorch(isFlashLightOn);
    }

    @Override
    public void triggerManualCapture() {
        // Runs a centred autofocus pass; when it completes, a still JPEG capture follows.
        renderer.captureWithFocus();
    }

    /**
     * GL renderer and camera2 controller in one. It owns both devices, their sessions, requests
     * and handler threads. A semaphore per device pairs each open with its state callback, so a
     * close waits for a pending open to finish.
     */
    public class CameraRenderer implements GLSurfaceView.Renderer {

        private CameraDevice backCamera, frontCamera;
        /**
         * One permit: openBackCamera takes it before calling openCamera, and every state callback
         * releases it; closeBackCamera takes and returns it around the teardown.
         */
        private Semaphore backLock = new Semaphore(1);
        private Semaphore frontLock = new Semaphore(1);
        private int textureId;
        /**
         * Only ACTION_DOWN starts a focus run, and only once the back request exists and no run is
         * pending. runAutoFocus always focuses at the display centre, so the touch position does
         * not matter.
         */
        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true while no request exists consumes the gesture, so later events of
                // the same touch still come here.
                if (backRequest == null) {
                    return true;
                }
                int action = event.getActionMasked();

                if (action != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                if (CameraGLSurfaceViewNewAPI.this.focusLocked) {
                    return true;
                }

                runAutoFocus(false);

                return true;
            }
        };

        /**
         * Every path releases backLock, taken in openBackCamera. Only onDisconnected also sets the
         * wrapper camera state to 1.
         */
        private final CameraDevice.StateCallback backStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onDisconnected(CameraDevice currentCameraDevice) {
                log("mStateCallbackBack - onDisconnected");
                backLock.release();
                currentCameraDevice.close();
                backCamera = null;
                wrapper.setCamState(CameraState.STOPPED);
            }

            @Override
            public void onError(CameraDevice currentCameraDevice, int error) {
                log("mStateCallbackBack - onError " + error);
                backLock.release();
                currentCameraDevice.close();
                backCamera = null;
            }

            @Override
            public void onOpened(CameraDevice currentCameraDevice) {
                log("mStateCallbackBack - onOpened");
                // Resetting the count makes the first-frames notification fire again for each
                // newly opened device.
                frameCount = 0;
                backLock.release();
                backCamera = currentCameraDevice;
                // A device can open before the GL surface exists; in that case the camera is
                // paused again rather than given a session without a target. The pause runs on
                // the main looper, since it joins the handler thread this callback runs on.
                if (surfaceTexture != null) {
                    createBackPreviewSession();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> pauseCamera());
                }
            }


        };

        /**
         * Same contract as backStateCallback, for the front device and frontLock.
         */
        private final CameraDevice.StateCallback frontStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onDisconnected(CameraDevice currentCameraDevice) {
                log("mStateCallbackFront - onDisconnected");
                frontLock.release();
                currentCameraDevice.close();
                frontCamera = null;
                wrapper.setCamState(CameraState.STOPPED);
            }

            @Override
            public void onError(CameraDevice currentCameraDevice, int error) {
                log("mStateCallbackFront - onError " + error);
                frontLock.release();
                currentCameraDevice.close();
                frontCamera = null;
            }

            @Override
            public void onOpened(CameraDevice currentCameraDevice) {
                log("mStateCallbackFront - onOpened");
                frameCount = 0;
                frontLock.release();
                frontCamera = currentCameraDevice;
                if (surfaceTexture != null) {
                    createFrontPreviewSession();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> pauseCamera());
                }
            }
        };

        private CameraCaptureSession backSession, frontSession;
        /**
         * Created in resumeCamera and cleared by the stop*Thread methods; camera callbacks, image
         * readers and repeating requests all run on these loopers.
         */
        private Handler backHandler, frontHandler;
        private HandlerThread backThread, frontThread;

        /**
         * Receives still JPEGs from the back camera on backHandler, fixes their orientation when
         * needed and hands them to the callback. Afterward it sets the library state to 1.
         */
        private final ImageReader.OnImageAvailableListener jpegListener =
                new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader reader) {

                        // Plane 0 of a JPEG image holds the whole compressed file.
                        Image image = reader.acquireNextImage();
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        byte[] bytes = new byte[buffer.remaining()];
                        buffer.get(bytes);

                        Display display = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        int rotation = display.getRotation();

                        // Only at display rotation 0 is the picture decoded and turned; at other
                        // rotations the camera's JPEG is passed on unchanged, because
                        // captureStillPicture requests orientation 0.
                        if(rotation == Surface.ROTATION_0){

                            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                            Matrix matrix = new Matrix();

                            matrix.postRotate(90);
                            // The image is scaled to 1920x1080 whatever the capture size, then
                            // rotated 90 degrees to 1080x1920 and re-encoded at quality 100.
                            Bitmap resizeBitmap = Bitmap.createScaledBitmap(b, 1920, 1080, true);
                            Bitmap rotatedBitmap = Bitmap.createBitmap(resizeBitmap , 0, 0, resizeBitmap.getWidth(), resizeBitmap.getHeight(), matrix, true);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            bytes = baos.toByteArray();

                        }

                        // 31 and the file name are handed to FilesData as they stand, with the
                        // final JPEG bytes.
                        FilesData fd = new FilesData(31, "scanImage.jpg", bytes);

                        callback.manualCaptureCompleted(fd);
                        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
                        image.close();

                    }
                };



        /**
         * Builders are mutated in place by focus, torch and recording code; a new TEMPLATE_RECORD
         * builder in startPreviewSession replaces them, dropping any torch or focus settings
         * applied earlier.
         */
        private CaptureRequest.Builder backRequest, frontRequest;
        /**
         * Target of the native storeImage calls made from the reader listener and from the
         * recording timer.
         */
        private CameraGLSurfaceViewNewAPI owner;

        /**
         * Sends each YUV preview frame from the back camera to native storeImage, with the current
         * torch state and preview size.
         */
        private final ImageReader.OnImageAvailableListener previewListener = new ImageReader.OnImageAvailableListener() {

            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireLatestImage drops older queued frames. Closing every acquired image
                // returns its buffer to a reader limited to 2 images, so processing here never
                // stalls the stream.
                Image image = imageReader.acquireLatestImage();
                if (image != null) {

                    if (image.getFormat() == ImageFormat.YUV_420_888) {

                        // Shares frameCount with onDrawFrame, so the statusNotification(1000)
                        // fires once, whichever path reaches the third frame first.
                        if (frameCount <= 2) {

                            if (frameCount == 2) {
                                callback.statusNotification(1000);
                            }
                            frameCount++;
                        }
                        byte[] framebytes = yuvFromImage(image);

                        owner.storeImage(CameraRenderer.this.isTorchOn(), previewSize.getFirst(), previewSize.getSecond(), framebytes);

                    }
                    image.close();
                }
            }
        };

        CameraRenderer(CameraGLSurfaceViewNewAPI owner) {
            this.owner = owner;

        }

        /**
         * Runs on the main looper. Taking frontLock makes the close wait for an open still in
         * progress; an interrupt becomes a RuntimeException on the main thread.
         */
        private void closeFrontCamera() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        frontLock.acquire();
                        if (null != frontSession) {
                            frontSession.close();
                            frontSession = null;
                        }
                        if (null != frontCamera) {
                            frontCamera.close();
                            frontCamera = null;
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException("Interrupted while trying to lock front camera closing.", e);
                    } finally {
                        frontLock.release();
                    }
                }
            });
        }

        /**
         * Closes only the session that belongs to activeCameraId; the other device's session is
         * left alone.
         */
        private void closeCaptureSession() {

            if (activeCameraId.equals(backCameraId)) {
                if (backSession != null) {
                    backSession.close();
                    backSession = null;
                }

            } else if (activeCameraId.equals(frontCameraId)) {
                if (frontSession != null) {
                    frontSession.close();
                    frontSession = null;
                }
            }
        }

        /**
         * Builds the back preview: the camera writes to the GL SurfaceTexture and the YUV reader,
         * and the JPEG reader joins the session so that captureStillPicture can target it later
         * without rebuilding the session.
         */
        private void createBackPreviewSession() {
            try {
                log("createCameraPreviewSessionBack");

                // The SurfaceTexture buffer must match previewSize, or the camera output would be
                // scaled to whatever default size the texture has.
                surfaceTexture.setDefaultBufferSize(previewSize.getFirst(), previewSize.getSecond());

                Surface surface = new Surface(surfaceTexture);
                backRequest = backCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);


                List<Surface> surfaces = new ArrayList<Surface>();
                backRequest.addTarget(surface);
                surfaces.add(surface);

                // Adding the YUV reader as a repeating target is what feeds previewListener, and
                // with it native code, during preview.
                backRequest.addTarget(backImageReader.getSurface());
                surfaces.add(backImageReader.getSurface());

                // The JPEG surface is part of the session but not of the repeating request, so it
                // receives images only from explicit still captures.
                surfaces.add(jpegImageReader.getSurface());

                if (surfaceTexture == null) {
                    Log.e(TAG2, "SURFACE TEXTURE IS NULL");
                }
                if (backImageReader.getSurface() == null) {
                    Log.e(TAG2, "IMG READER SURFACE IS NULL");
                }

                backRequest.set(CaptureRequest.CONTROL_EFFECT_MODE, CameraMetadata.CONTROL_EFFECT_MODE_OFF);

                // With a null handler, camera2 delivers these callbacks on the calling thread's
                // looper; here that is backHandler's thread, since onOpened runs there.
                backCamera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                    @Override
                    public void onConfigured(CameraCaptureSession session) {


                        // The device may have been closed while configuration was in progress; the
                        // session is then discarded instead of stored.
                        if (null == backCamera) {

                            return;
                        }

                        backSession = session;

                        try {

                            // The reference comparison holds because openBackCamera assigns the
                            // same String object to activeCameraId.
                            if (activeCameraId == backCameraId && minFocusDistance != null && minFocusDistance > 0) {
                                Log.d(TAG2, "Focus mode on");

                                backRequest.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                                backRequest.set(CaptureRequest.CONTROL_AF_MODE,
                                        CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                                backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);


                            } else {
                                backRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                            }
                            // Builds the repeating request that keeps frames flowing to the
                            // SurfaceTexture and the YUV reader; with no capture callback, results
                            // are ignored.
                            backSession.setRepeatingRequest(backRequest.build(), null, backHandler);
                        } catch (CameraAccessException e) {
                            Log.e("mr", "createCaptureSessionBack");
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        Log.e(TAG2, "Configure failed!");
                    }
                }, null);
            } catch (CameraAccessException e) {
                Log.e("mr", "createCameraPreviewSessionBack");
            }catch (IllegalStateException e1){
                e1.printStackTrace();
            }
        }

        /**
         * The front preview targets only the SurfaceTexture, so in front preview no frames reach
         * previewListener and no JPEG capture is possible.
         */
        private void createFrontPreviewSession() {
            log("createCameraPreviewSessionFront");
            try {
                surfaceTexture.setDefaultBufferSize(previewSize.getFirst(), previewSize.getSecond());

                Surface surface = new Surface(surfaceTexture);
                frontRequest = frontCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                List<Surface> surfaces = new ArrayList<Surface>();
                frontRequest.addTarget(surface);
                surfaces.add(surface);

                frontCamera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        if (null == frontCamera) {
                            Log.e(TAG2, "FRONT CAMERA no camera device");
                            return;
                        }
                        frontSession = session;
                        try {
                            frontSession.setRepeatingRequest(frontRequest.build(), null, frontHandler);
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                            Log.e("mr", "createCaptureSessionFront");
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        Log.e(TAG2, "Configure failed!");
                    }
                }, null);
            } catch (CameraAccessException e) {
                Log.e("mr", "createCameraPreviewSessionFront");
            }
        }

        /**
         * Must run on the GL thread with a current context, which is why only onSurfaceCreated
         * calls it; the returned id backs the SurfaceTexture.
         */
        private int createTexture() {
            log("createTexture");
            int[] id = new int[1];
            GLES20.glGenTextures(1, id, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            return id[0];
        }

        private CameraDevice getBackCamera() {
            return backCamera;
        }

        private CameraDevice getFrontCamera() {
            return frontCamera;
        }

        /**
         * Draws the newest camera frame; while recording, it also reads the frame back for the
         * timer task. Any exception sends errorNotification(5) instead of ending the GL thread.
         */
        @Override
        public void onDrawFrame(GL10 gl) {
            try {
                // Drawing is skipped until the first frame has marked the view as streaming.
                if (surfaceTexture == null || !isStreaming()) {
                    log("onDrawFrame - no surface or not streaming!");
                } else {

                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

                    // Latches the most recent camera frame into the texture; this must precede the
                    // draw, or the previous frame would be shown.
                    surfaceTexture.updateTexImage();

                    videoRenderer.draw();

                    // Readback only while recording and only when the queue has room, so at most
                    // two frames wait for the timer.
                    if(capturing && frameBuffers.remainingCapacity() > 0) {
                        // Four bytes per RGBA pixel: a 1080x1920 surface needs 8,294,400 bytes.
                        // glReadPixels fills rows from the bottom of the surface upward.
                        ByteBuffer buf = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4);
                        buf.order(ByteOrder.LITTLE_ENDIAN);
                        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA , GLES20.GL_UNSIGNED_BYTE, buf);
                        frameBuffers.offerFirst(buf);
                    }


                    // Same once-only first-frames notification as in previewListener, on the
                    // shared counter.
                    if (frameCount <= 2) {

                        if (frameCount == 2) {
                            callback.statusNotification(1000);

                        }
                        frameCount++;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                callback.errorNotification(5);
            }
        }

        /**
         * DirectVideo always exists here, because onSurfaceCreated runs before the first surface
         * change. The stored size drives readback and the timer.
         */
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            log("onSurfaceChanged");
            videoRenderer.updateSize(width, height);
            surfaceWidth = width;
            surfaceHeight = height;
        }

        /**
         * Rebuilds the texture and SurfaceTexture whenever the GL context is created, including
         * after a pause, then creates DirectVideo and wakes a waiting opener thread.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Holding cameraLock means an opener that wakes up sees both the new surfaceTexture
            // and videoRenderer.
            synchronized (cameraLock) {
                log("onSurfaceCreated");
                textureId = createTexture();

                log(" texture = createTexture();");

                // A SurfaceTexture from an earlier context refers to a texture that no longer
                // exists, so it is released before being replaced.
                if (surfaceTexture != null) {
                    log("if(mSurfaceTexture != null)");
                    surfaceTexture.release();
                }

                surfaceTexture = new SurfaceTexture(textureId);
                log(" mSurfaceTexture = new SurfaceTexture(texture);");
                surfaceTexture.setOnFrameAvailableListener(CameraGLSurfaceViewNewAPI.this);
                log("mSurfaceTexture.setOnFrameAvailableListener(CameraGLSurfaceViewNewAPI.this);");
                Display display = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                log("display");
                int rotation = display.getRotation();
                int width = displaySize.getFirst();
                int height = displaySize.getSecond();


                log("onSurfaceCreated");

                if (debugLog != null) {
                    debugLog = null;
                }

                debugLog += "Preview size width on SurfaceCreated: " + width + "\n";
                debugLog += "Preview size height on SurfaceCreated: " + height + "\n";

                // For example, a 1080x2160 display gives scaleX 0.5625 and scaleY 2.0.
                scaleX = width / 1920.0f;
                scaleY = height / 1080.0f;

                log("switch screenOrientation");
                // Only display rotation 3 selects the true branch of the native rotateImage;
                // rotations 0, 1 and 2 all pass false.
                if (rotation == Surface.ROTATION_270) {
                    rotateImage(true);
                } else {
                    rotateImage(false);
                }

                // On the model matched by checkIfNexus6P, the front camera always gets the flag
                // set; every other case passes the nexus5x result.
                if (checkIfNexus6P() && cameraFacing == CAMERA_FACING_FRONT) {
                    videoRenderer = new DirectVideo(textureId, width, height, true, rotation, cameraFacing);
                    // notify wakes only one waiting thread; any other waiter resumes when its
                    // one-second timeout runs out.
                    cameraLock.notify();
                } else {
                    videoRenderer = new DirectVideo(textureId, width, height, nexus5x, rotation, cameraFacing);
                    cameraLock.notify();
                }
            }
        }

        /**
         * Called from onPause and from onOpened when no surface exists. Streaming stops and native
         * buffers are released before the device of the current facing is closed.
         */
        void pauseCamera() {

            wrapper.setCamState(CameraState.STOPPED);
            log("onPause");
            // Clearing streaming makes onDrawFrame skip drawing until a new frame arrives.
            stopStreaming();
            releaseImage();
            // The close is posted to the main looper, while the handler thread is joined right
            // away.
            if (cameraFacing == CAMERA_FACING_BACK) {
                closeBackCamera();
                stopBackThread();
            }

            if (cameraFacing == CAMERA_FACING_FRONT) {
                closeFrontCamera();
                stopFrontThread();
            }

        }

        /**
         * Both handler threads start whatever the facing, so either open method can pass a live
         * handler.
         */
        void resumeCamera() {

            log("onResume");
            releaseImage();
            startBackThread();
            startFrontThread();

        }

        private void startBackThread() {
            log("startBackgroundThreadBack");
            backThread = new HandlerThread("CameraBackgroundBack");
            backThread.start();
            backHandler = new Handler(backThread.getLooper());
        }

        private void startFrontThread() {
            log("startBackgroundThreadFront");
            frontThread = new HandlerThread("CameraBackgroundFront");
            frontThread.start();
            frontHandler = new Handler(frontThread.getLooper());
        }

        /**
         * quit stops the looper and join waits for the thread to finish; if the thread never
         * started, the NullPointerException is caught and logged.
         */
        private void stopBackThread() {
            log("stopBackgroundThreadBack");
            try {
                backThread.quit();
                backThread.join();
                backThread = null;
                backHandler = null;
            } catch (InterruptedException e) {
                Log.e("mr", "stopBackgroundThreadBack");
                log("stopBackgroundThreadBack InterruptedException");
            } catch (NullPointerException e) {
                log("stopBackgroundThreadBack NullPointerException");
                e.printStackTrace();
            }
        }

        private void stopFrontThread() {
            log("stopBackgroundThreadFront");
            try {
                frontThread.quit();
                frontThread.join();
                frontThread = null;
                frontHandler = null;
            } catch (Exception e) {
                log("stopBackgroundThreadFront Exception");
                Log.e("mr", "stopBackgroundThreadFront");
            }
        }

        /**
         * Called by stopRecording. Failures are recorded in cameraError instead of being thrown.
         */
        private void stopEncoder() {
            try {
                // Cleared before stop so that readback and the timer end even when the encoder
                // throws.
                capturing = false;
                encoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
                cameraError = true;
            }
        }


        private void refocus() throws CameraAccessException {
            triggerFocus();
        }

        /**
         * Posted to the main looper, since it installs a touch listener on the view. It prepares
         * both image readers at the preview size and then asks CameraManager to open the back
         * device.
         */
        void openBackCamera() {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    log("openBackCamera");

                    try {

                        log("openBackCamera");

                        // Asks for 1920x1080 and may get another size with the same aspect ratio;
                        // every reader and buffer size below follows this choice.
                        previewSize = choosePreviewSize(backCameraId, 1920, 1080);
                        log("mPreviewSize = setPreviewSize(backCamId, 1920, 1080);");
                        setOnTouchListener(touchListener);
                        log("setOnTouchListener(mOnTouchListener);");

                        // Two images per reader, which is why the listeners must close each image
                        // they acquire.
                        backImageReader =
                                ImageReader.newInstance(previewSize.getFirst(), previewSize.getSecond(), ImageFormat.YUV_420_888, 2);
                        log("ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888");

                        backImageReader.setOnImageAvailableListener(previewListener, backHandler);

                        // The JPEG reader is created at the same size as the preview stream.
                        jpegImageReader =
                                ImageReader.newInstance(previewSize.getFirst(), previewSize.getSecond(), ImageFormat.JPEG, 2);
                        log("ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888");

                        jpegImageReader.setOnImageAvailableListener(
                                jpegListener, backHandler);
                        log("mImageReader.setOnImageAvailableListener(mOnImageAvailableBackCamera, mBackgroundHandler);");

                        CameraManager manager = (CameraManager) context2.getSystemService(Context.CAMERA_SERVICE);
                        log("CameraManager manager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);");

                        // If the previous open or close still holds the permit after 2.5 s, the
                        // RuntimeException is not caught by the clauses below and escapes on the
                        // main thread.
                        if (!backLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                            throw new RuntimeException("Time out waiting to lock camera opening.");
                        }

                        manager.openCamera(backCameraId, backStateCallback, backHandler);

                        // Set as soon as the open is requested, before onOpened, so code comparing
                        // against activeCameraId treats the back camera as active while it is
                        // still opening.
                        activeCameraId = backCameraId;

                    } catch (CameraAccessException cae) {
                        log("OpenBackCamera - Camera Access Exception");
                    } catch (IllegalArgumentException iae) {
                        log("OpenBackCamera - Illegal Argument Exception");
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        iae.printStackTrace(pw);
                        log(sw.toString());
                    } catch (SecurityException se) {
                        log("OpenBackCamera - Security Exception");
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        se.printStackTrace(pw);
                        log(sw.toString());
                    } catch (InterruptedException ie) {
                        log("OpenBackCamera - Interrupted Exception");
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        ie.printStackTrace(pw);
                        log(sw.toString());
                    }
                }
            });
        }

        /**
         * Opens the front device without creating image readers; front frames reach only the GL
         * path.
         */
        void openFrontCamera() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This choice also replaces previewSize, which the recording session and
                    // encoder later use.
                    previewSize = choosePreviewSize(frontCameraId, 1920, 1080);
                    CameraManager manager = (CameraManager) context2.getSystemService(Context.CAMERA_SERVICE);
                    try {

                        if (!frontLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                            throw new RuntimeException("Time out waiting to lock camera opening.");
                        }
                        manager.openCamera(frontCameraId, frontStateCallback, frontHandler);

                        activeCameraId = frontCameraId;

                    } catch (CameraAccessException cae) {
                        log("OpenFrontCamera - Camera Access Exception");
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                        log("OpenFrontCamera - Illegal Argument Exception");
                    } catch (SecurityException se) {
                        log("OpenFrontCamera - Security Exception");
                    } catch (InterruptedException ie) {
                        log("OpenFrontCamera - Interrupted Exception");
                    }
                }
            });
        }

        /**
         * Switches the back request to auto mode with continuous-picture focus and reissues it as
         * the repeating request. It needs a configured back session and builder; refocus calls it
         * after a still capture.
         */
        void triggerFocus() {

            log("setFocusOnStart");
            backRequest.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            backRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);

            try {
                // Reissuing on backHandler keeps results on the same looper as the rest of the
                // back camera work.
                backSession.setRepeatingRequest(backRequest.build(), null, backHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        }

        /**
         * The still capture happens inside the focus callback, after the focus trigger completes.
         */
        public void captureWithFocus() {
            runAutoFocus(true);

        }

        /**
         * Reads the current display rotation on the calling thread and forwards it with the facing
         * to DirectVideo; nothing happens before DirectVideo exists.
         */
        void updateRotation() {
            log("updateRotation");
            Display display = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();
            if (videoRenderer != null)
                videoRenderer.rotate(rotation, cameraFacing);
        }


        /**
         * Runs on the main looper under backLock, like closeFrontCamera, and closes the session
         * before the device.
         */
        void closeBackCamera() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        backLock.acquire();
                        if (null != backSession) {
                            backSession.close();
                            backSession = null;
                        }
                        if (null != backCamera) {
                            backCamera.close();
                            backCamera = null;
                        }
                        // Closing the YUV reader ends native frame delivery; openBackCamera
                        // creates a new reader next time.
                        if (null != backImageReader) {
                            backImageReader.close();
                            backImageReader = null;
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException("Interrupted while trying to lock back camera closing.", e);
                    } finally {
                        backLock.release();
                    }
                }
            });

        }

        /**
         * Turns the back camera torch on or off through the repeating request. It returns true
         * when the torch already has the requested state or the request was sent, and false when
         * no flash is reported or an error occurs.
         */
        boolean setTorch(boolean on) {

            long timeout = System.currentTimeMillis() + 3000;

            // Polls without sleeping for up to 3 seconds while the session is still being built;
            // after that it carries on, and a missing builder or session fails into the generic
            // catch.
            while (backRequest == null || backSession == null) {
                if (timeout < System.currentTimeMillis()) {

                    break;
                }
                log("WAITING ... mPreviewRequestBuilder" + " and mCaptureSession");
            }

            boolean result = false;
            try {
                // isTorchOn reads the mode stored in backRequest, so the check reflects the last
                // request built here, not what the hardware reports.
                if ((isTorchOn() && on) || (!isTorchOn() && !on)) {
                    return true;
                }

                // The Boolean is unboxed, so missing characteristics or a missing key raise a
                // NullPointerException, which the last catch turns into false.
                if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) {
                    if (on) {
                        backRequest.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                        backSession.setRepeatingRequest(backRequest.build(), null, backHandler);
                        result = true;
                    } else {
                        backRequest.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                        backSession.setRepeatingRequest(backRequest.build(), null, backHandler);
                        result = true;
                    }

                }
            } catch (CameraAccessException cae) {
                Log.e("mr", "turnOnFlashLight - Camera Access Exception", cae);
            } catch (IllegalArgumentException iae) {
                Log.e("mr", "turnOnFlashLight - Illegal Argument Exception", iae);
            } catch (SecurityException se) {
                Log.e("mr", "turnOnFlashLight - Security Exception", se);
            } catch (Exception e) {
                Log.e("mr", "turnOnFlashLight - Exception", e);
            }

            return result;
        }

        /**
         * Compares the builder's flash mode with TORCH. A null mode fails the unboxing, is caught,
         * and yields false.
         */
        synchronized boolean isTorchOn() {
            boolean ret = false;
            try {
                if (backRequest != null) {
                    ret = backRequest.get(CaptureRequest.FLASH_MODE) == CaptureRequest.FLASH_MODE_TORCH;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e("mr", "isTorchOn - Exception", e);
            }
            return ret;
        }


        /**
         * Takes one JPEG through jpegImageReader, which must belong to the current back session;
         * the result reaches jpegListener on backHandler.
         */
        private void captureStillPicture() {
            try {
                log("captureStillPicture");

                final Activity activity = (Activity) context2;
                if (null == activity || null == backCamera) {
                    return;
                }

                final CaptureRequest.Builder captureBuilder =
                        backCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                // Only the JPEG surface is targeted, so the preview does not receive this frame.
                captureBuilder.addTarget(jpegImageReader.getSurface());

                captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Orientation 0 leaves rotation to jpegListener, which turns the image only when
                // the display is at rotation 0; the rotation read above is not used for the
                // request.
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, 0);

                CameraCaptureSession.CaptureCallback captureCallback
                        = new CameraCaptureSession.CaptureCallback() {

                    @Override
                    public void onCaptureCompleted(CameraCaptureSession session,
                                                   CaptureRequest request,
                                                   TotalCaptureResult result) {

                        try {
                            refocus();
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The repeating preview is stopped and pending captures dropped so the still
                // request runs at once; refocus restores the repeating request once it completes.
                backSession.stopRepeating();
                backSession.abortCaptures();
                backSession.capture(captureBuilder.build(), captureCallback, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * Starts a one-shot autofocus on a 300x300 region near the sensor centre, then restores
         * the repeating preview and optionally takes a still picture. It requires a back request
         * builder.
         */
        private void runAutoFocus(boolean capture) {

            CameraManager manager = (CameraManager) context2.getSystemService(Context.CAMERA_SERVICE);

            Rect sensorArraySize = null;
            try {
                sensorArraySize = manager.getCameraCharacteristics(backCameraId).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            Display display = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);
            int displayWidth = size.x;
            int displayHeight = size.y;

            // (displayWidth / 2) / displayWidth is about 0.5, so left is half the sensor height
            // and top half the sensor width. For a 4032x3024 active array, left = 1512 and top =
            // 2016.
            int left = (int) (((float) (displayWidth / 2) / (float) displayWidth) * (float) sensorArraySize.height());
            int top = (int) (((float) (displayHeight / 2) / (float) displayHeight) * (float) sensorArraySize.width());

            int halfTouchWidth = 150;  // can customize this.
            int halfTouchHeight = 150;  // can customize this.

            // Moving back by 150 centres the 300-pixel square, clamped at 0: 1512 and 2016 become
            // 1362 and 1866.
            left = Math.max(left - halfTouchWidth, 0);
            top = Math.max(top - halfTouchHeight, 0);

            int width = 300;
            int height = 300;

            // Finally, create the region and set capture to perform AF.
            final MeteringRectangle focusArea = new MeteringRectangle(top, left, width, height,
                    MeteringRectangle.METERING_WEIGHT_MAX - 1);


            // Both outcomes clear focusLocked; only the result of the tagged trigger request
            // resumes the preview.
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    focusLocked = false;

                    // Reference comparison works here because setTag received this same interned
                    // literal, and the tag travels with the built request.
                    if (request.getTag() == "FOCUS_TAG") {
                        //the focus trigger is complete - resume repeating (preview surface will get frames), clear AF trigger
                        backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                        try {
                            // Setting the trigger to IDLE before restarting keeps the repeating
                            // request from firing AF START on every frame. The null handler sends
                            // results to this callback's thread.
                            backSession.setRepeatingRequest(backRequest.build(), null, null);

                            if (capture) {
                                captureStillPicture();
                            }

                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    Log.e(TAG2, "Manual AF failure: " + failure);
                    focusLocked = false;
                }
            };

            // Repeating stops so the cancel and trigger requests below are not mixed with preview
            // frames.
            try {
                if (backSession != null) {
                    backSession.stopRepeating();
                } else {
                    log("Capture session was NULL");
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }


            //cancel any existing AF trigger (repeated touches, etc.)
            backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

            // The cancel request carries a different tag, so its completion does not resume the
            // preview.
            backRequest.setTag("OtherTag");

            try {
                if (backSession != null) {
                    // First single capture: cancels any trigger still running from an earlier tap.
                    backSession.capture(backRequest.build(), captureCallback, backHandler);
                } else {
                    log("Capture session was NULL1");

                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

            // These settings remain in backRequest afterward, so later repeating requests keep the
            // focus region and auto AF mode.
            backRequest.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusArea});
            backRequest.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            backRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            backRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            backRequest.setTag("FOCUS_TAG"); //we'll capture this later for resuming the preview

            //then we ask for a single request (not repeating!)
            try {
                if (backSession != null) {
                    backSession.capture(backRequest.build(), captureCallback, backHandler);
                } else {
                    log("Capture session was NULL2");
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // Set after both captures are submitted; the callback on backHandler clears it when
            // the trigger finishes.
            focusLocked = true;
        }

        /**
         * Returns the requested size when the camera lists it among its JPEG output sizes;
         * otherwise it reports errorNotification(9) and takes the first listed size with exactly
         * the same aspect ratio, or keeps the request if none matches.
         */
        IntPair choosePreviewSize(String camId, int width, int height) {


            log("setPreviewSize");
            Size sz = new Size(width, height);
            CameraManager manager = (CameraManager) context2.getSystemService(Context.CAMERA_SERVICE);
            try {

                StreamConfigurationMap configs = manager.getCameraCharacteristics(camId).get(
                        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);


                Size[] sizeList;
                if (camId == backCameraId) {

                    sizeList = configs.getOutputSizes(ImageFormat.JPEG);

                } else {
                    sizeList = configs.getOutputSizes(ImageFormat.JPEG);
                }

                // Size.equals compares width and height, so only an exact 1920x1080 entry counts
                // as found.
                boolean result = Arrays.asList(sizeList).contains(sz);

                if (!result) {

                    wrapper.mCallbackListenerPXLBeam.errorNotification(9);

                    // Exact double equality is enough for true multiples: 1920/1080 and 1280/720
                    // are both 16/9 and divide to the same double, so 1280x720 would match.
                    double aspectRatio = (double) width / height;
                    for (Size size : sizeList) {
                        double targetRatio = (double) size.getWidth() / size.getHeight();
                        if (targetRatio == aspectRatio) {
                            sz = size;
                            break;
                        }
                    }

                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // If the characteristics cannot be read, the requested size is returned unchanged.
            return new IntPair(sz.getWidth(), sz.getHeight());
        }

        private void setAutoMode(CaptureRequest.Builder requestBuilder) {
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);


        }

        /**
         * Called from the record session's onConfigured, after that session is stored; it sets
         * auto mode and starts the repeating record request for the active device.
         */
        private void startPreviewRequest() {

            if (activeCameraId.equals(frontCameraId)) {
                if (frontCamera == null) {
                    return;
                }
                try {
                    setAutoMode(frontRequest);
                    HandlerThread thread2 = new HandlerThread("CameraPreviewFront");
                    thread2.start();
                    frontSession
                            .setRepeatingRequest(frontRequest.build(), null, frontHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (activeCameraId.equals(backCameraId)) {
                if (backCamera == null) {
                    return;
                }
                try {
                    setAutoMode(backRequest);
                    HandlerThread thread2 = new HandlerThread("CameraPreviewBack");
                    thread2.start();
                    backSession
                            .setRepeatingRequest(backRequest.build(), null, backHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Replaces the active session with a record session feeding a new VideoEncoder, then
         * starts a 200 ms timer. The timer sends GL readbacks to native code while capturing stays
         * true.
         */
        private void startPreviewSession(CameraDevice cameraDevice, Handler handler) {

            try {
                // A failure left by an earlier stop is cleared so this session's encoder can
                // start.
                if (cameraError) {
                    cameraError = false;
                }

                // The old session must close before createCaptureSession, so the device only ever
                // works with one session.
                closeCaptureSession();

                SurfaceTexture texture = surfaceTexture;
                assert texture != null;

                texture.setDefaultBufferSize(previewSize.getFirst(), previewSize.getSecond());

                List<Surface> surfaces = new ArrayList<>();
                Surface surface = new Surface(texture);
                surfaces.add(surface);

                // A new list per recording; stopRecording compares against this exact instance.
                nalHashes = new LinkedList<>();

                // recording is read now, so the front path, which never sets it, passes whatever
                // value an earlier call left.
                encoder = new VideoEncoder(outputDir, nalHashes, nexus5x, checkIfNexus6P(), recording);
                Size videoSize = new Size(previewSize.getFirst(), previewSize.getSecond());

                // The encoder is configured at the preview size, so the video matches the
                // SurfaceTexture buffer set above.
                encoder.configure(videoSize, true, 10000000);
                encoder.addSurfaces(surfaces, false);

                // TEMPLATE_RECORD builders replace the preview ones, and they go to the encoder
                // before the session is built from the same surface list.
                if (activeCameraId.equals(frontCameraId)) {
                    frontRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                    frontRequest.addTarget(surface);
                    encoder.addTarget(frontRequest, false);
                } else if (activeCameraId.equals(backCameraId)) {
                    backRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                    backRequest.addTarget(surface);
                    encoder.addTarget(backRequest, false);
                }

                // The YUV reader is not in this surface list, so previewListener gets no frames
                // while recording; native frames come from the timer below.
                cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                    @Override
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {

                        if (activeCameraId.equals(frontCameraId)) {
                            frontSession = cameraCaptureSession;
                        } else if (activeCameraId.equals(backCameraId)) {
                            backSession = cameraCaptureSession;
                        }

                        // The session field is assigned first, because startPreviewRequest reads
                        // it to issue the repeating request.
                        startPreviewRequest();

                        // cameraError was cleared when this method started, so only a failure
                        // recorded in between prevents the encoder from starting.
                        if (!cameraError) {
                            encoder.start();
                        }
                    }

                    @Override
                    public void onConfigureFailed(
                            CameraCaptureSession cameraCaptureSession) {

                        wrapper.mCallbackListenerPXLBeam.errorNotification(10);


                    }
                }, handler);


                // Set as soon as the session is requested, so onDrawFrame begins queueing
                // readbacks once frames arrive.
                capturing = true;
                Timer timer = new Timer();
                // Fires every 200 ms from time 0, so at most five frames per second go to native
                // code during recording.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(capturing) {
                            try {
                                if(surfaceWidth > 0 && surfaceHeight > 0) {
                                    // takeLast blocks until onDrawFrame queues a readback, and
                                    // returns the oldest one.
                                    ByteBuffer buf = frameBuffers.takeLast();
                                    Bitmap bmp = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
                                    ((Buffer) buf).rewind();
                                    // copyPixelsFromBuffer copies raw bytes, and the RGBA order
                                    // from glReadPixels matches the in-memory order of ARGB_8888,
                                    // so no channel swap is needed.
                                    bmp.copyPixelsFromBuffer(buf);
                                    byte[] nv21 = ImageUtil.bitmapToNv21(bmp, surfaceWidth, surfaceHeight);
                                    bmp.recycle();
                                    owner.storeImage(CameraRenderer.this.isTorchOn(), surfaceWidth, surfaceHeight, nv21);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // After recording ends, leftover readbacks are dropped, native buffers
                            // are released and this task cancels itself.
                            frameBuffers.clear();
                            releaseImage();
                            cancel();
                        }
                    }
                }, 0, 200);




            } catch (CameraAccessException | IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * Gives code holding only the renderer a way to reach the enclosing view.
         */
        final CameraGLSurfaceViewNewAPI outer() {
            return CameraGLSurfaceViewNewAPI.this;
        }
    }

    /**
     * Rotates an NV21 frame by 0, 90, 180 or 270 degrees into a new array of the same length.
     * Rotation 0 returns the input array itself, and any other value throws
     * IllegalArgumentException.
     */
    private static byte[] rotateNv21(byte[] nv21, int width, int height, int rotation) {
        if(rotation == 0) {
            return nv21;
        } else if((rotation % 90 != 0) || rotation < 0 || rotation > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        final byte[] output = new byte[nv21.length];
        final int frameSize = width * height;
        // 90 and 270 swap the axes; 180 and 270 flip vertically; 90 and 180 flip horizontally,
        // since 270 % 270 is 0.
        final boolean swap = (rotation % 180 != 0);
        final boolean yflip = (rotation >= 180);
        final boolean xflip = (rotation % 270 != 0);

        for(int j = 0; j < height; j++) {
            for(int i = 0; i < width; i++) {
                final int yIn = j * width + i;
                final int uIn = frameSize + (j >> 1) * width + (i & ~1) - 1;
                final int vIn = uIn       + 1;

                final int wOut     = swap  ? height              : width;
                final int hOut     = swap  ? width               : height;
                final int iSwapped = swap  ? j                   : i;
                final int jSwapped = swap  ? i                   : j;
                // For a 4x2 frame rotated 90 degrees, the output is 2 wide; the luma at (0,0)
                // swaps to (0,0), flips to column 1 and lands at index 1.
                final int iOut     = xflip ? wOut - iSwapped - 1 : iSwapped;
                final int jOut     = yflip ? hOut - jSwapped - 1 : jSwapped;

                final int yOut = jOut * wOut + iOut;
                final int uOut = frameSize + (jOut >> 1) * wOut + (iOut & ~1) - 1;
                final int vOut = uOut + 1;

                output[yOut] = (byte)(0xff & nv21[yIn]);
                output[uOut] = (byte)(0xff & nv21[uIn]);
                output[vOut] = (byte)(0xff & nv21[vIn]);
            }
        }
        return output;
    }

    /**
     * Concatenates the whole of plane 0 and the whole of plane 2 without checking row or pixel
     * strides. The result has the NV21 layout native code receives only when the planes are
     * tightly packed and plane 2 holds interleaved V/U bytes.
     */
    private byte[] yuvFromImage(Image image) {
        ByteBuffer yPlaneBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer vuPlaneBuffer = image.getPlanes()[2].getBuffer();

        int yRemaining = yPlaneBuffer.remaining();
        int vuRemaining = vuPlaneBuffer.remaining();
        int bufferSize = yRemaining + vuRemaining;
        byte[] frameBytes = new byte[bufferSize];
        // Luma goes first, then the chroma bytes directly after it, so the array length is the sum
        // of both buffers' remaining bytes.
        yPlaneBuffer.get(frameBytes, 0, yRemaining);
        vuPlaneBuffer.get(frameBytes, yRemaining, vuRemaining);

        return frameBytes;
    }

    /**
     * Display rotation index to degrees, with separate tables for the back and front cameras.
     */
    private static final SparseIntArray ROTATION_TO_BACK_ORIENTATION = new SparseIntArray();
    private static final SparseIntArray ROTATION_TO_FRONT_ORIENTATION = new SparseIntArray();

    static {
        ROTATION_TO_BACK_ORIENTATION.append(ROTATION_0, 0);
        ROTATION_TO_BACK_ORIENTATION.append(ROTATION_1, 90);
        ROTATION_TO_BACK_ORIENTATION.append(ROTATION_2, 270);
        ROTATION_TO_BACK_ORIENTATION.append(ROTATION_3, 180);
    }

    static {
        // Each front entry is the back entry plus 180 modulo 360: 0 becomes 180, 90 becomes 270,
        // 270 becomes 90 and 180 becomes 0.
        ROTATION_TO_FRONT_ORIENTATION.append(ROTATION_0, 180);
        ROTATION_TO_FRONT_ORIENTATION.append(ROTATION_1, 270);
        ROTATION_TO_FRONT_ORIENTATION.append(ROTATION_2, 90);
        ROTATION_TO_FRONT_ORIENTATION.append(ROTATION_3, 0);
    }

    /**
     * Called on pause, on resume and when the recording timer ends, to free whatever the native
     * side holds for storeImage.
     */
    protected native void releaseImage();
    /**
     * Receives YUV plane bytes from previewListener at the preview size, or NV21 converted from GL
     * readbacks at the surface size while recording, with the current torch flag.
     */
    protected native void storeImage(boolean flashFlag, int width, int height, byte[] data);
    /**
     * Receives true only when the display rotation is 3 as the GL surface is created.
     */
    protected native void rotateImage(boolean orientation);

}
