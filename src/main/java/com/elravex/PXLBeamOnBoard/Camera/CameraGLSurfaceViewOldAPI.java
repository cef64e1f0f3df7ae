/*
 * Camera preview through the old android.hardware.Camera API, for devices where camera2 lists no
 * compatible camera. The preview goes into a SurfaceTexture that an OpenGL renderer draws with
 * DirectVideo; every NV21 preview frame of the open camera is handed to native storeImage, and
 * the third frame after an open sends statusNotification(1000), as in CameraGLSurfaceViewNewAPI.
 * A manual capture takes a picture and sends the JPEG to manualCaptureCompleted.
 */
package com.elravex.PXLBeamOnBoard.Camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.CameraState;
import com.elravex.PXLBeamOnBoard.DebugLog;
import com.elravex.PXLBeamOnBoard.FilesData;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSurfaceViewOldAPI extends CameraGLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {

    private static final int PREVIEW_WIDTH = 1920;
    private static final int PREVIEW_HEIGHT = 1080;

    private final Activity activity;
    private final PXLBeamWrapper wrapper;
    private final CallbackListenerPXLBeam callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Camera camera;
    /**
     * -1 before any start call, 0 for back, 1 for front, as in CameraGLSurfaceViewNewAPI.
     */
    private int cameraFacing = -1;
    /**
     * Counts the first frames after each open; the third sends statusNotification(1000).
     */
    private int frameCount = 0;

    private SurfaceTexture surfaceTexture;
    private DirectVideo videoRenderer;

    /**
     * outputDir is where the camera2 view records its video; this view records none.
     */
    public CameraGLSurfaceViewOldAPI(Activity activity, PXLBeamWrapper wrapper, CallbackListenerPXLBeam callback, String outputDir) {
        super(activity);
        this.activity = activity;
        this.wrapper = wrapper;
        this.callback = callback;
        setEGLContextClientVersion(2);
        setRenderer(new CameraRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private void log(String msg) {
        DebugLog.log(this, msg);
    }

    @Override
    public void startBackCamera() {
        cameraFacing = CAMERA_FACING_BACK;
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Override
    public void startFrontCamera() {
        cameraFacing = CAMERA_FACING_FRONT;
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Takes a still picture with the open camera; the preview, which stops for the picture, is
     * started again, the JPEG goes to manualCaptureCompleted and the library back to INITIALIZED.
     */
    @Override
    public void triggerManualCapture() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                cam.startPreview();
                callback.manualCaptureCompleted(new FilesData(31, "scanImage.jpg", data));
                LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
            }
        });
    }

    /**
     * Closes the camera before the GL thread pauses, and marks the camera stopped.
     */
    @Override
    public void onPause() {
        log("onPause()");
        wrapper.setCamState(CameraState.STOPPED);
        stopStreaming();
        releaseImage();
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        log("onResume()");
        super.onResume();
        releaseImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        startStreaming();
        requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (frameCount <= 2) {
            if (frameCount == 2) {
                callback.statusNotification(1000);
            }
            frameCount++;
        }
        storeImage(false, previewSize.getFirst(), previewSize.getSecond(), data);
    }

    /**
     * Opens the first camera with the given facing, asks for a 1920x1080 NV21 preview and starts
     * it. A missing camera or preview size is reported as errorNotification(9).
     */
    private void openCamera(int facing) {
        releaseCamera();
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            log("no camera facing " + facing);
            callback.errorNotification(9);
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            log("camera " + cameraId + " not opened: " + e.getMessage());
            callback.errorNotification(9);
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = choosePreviewSize(params);
        params.setPreviewSize(size.width, size.height);
        params.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(params);
        previewSize = new IntPair(size.width, size.height);

        frameCount = 0;
        camera.setPreviewCallback(this);
        if (surfaceTexture != null) {
            setPreviewTexture();
        }
        camera.startPreview();
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 1920x1080 when listed; otherwise errorNotification(9) and the first listed size of the same
     * aspect ratio, or the camera's current size.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                    return size;
                }
            }
        }
        callback.errorNotification(9);
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width * PREVIEW_HEIGHT == size.height * PREVIEW_WIDTH) {
                    return size;
                }
            }
        }
        return params.getPreviewSize();
    }

    private void setPreviewTexture() {
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            log("setPreviewTexture failed: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Draws the newest preview frame. The SurfaceTexture is made with each GL context and given to
     * the camera on the main thread.
     */
    private class CameraRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int textureId = createTexture();
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            final SurfaceTexture texture = new SurfaceTexture(textureId);
            texture.setOnFrameAvailableListener(CameraGLSurfaceViewOldAPI.this);

            int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            rotateImage(rotation == Surface.ROTATION_270);
            videoRenderer = new DirectVideo(textureId, displaySize.getFirst(), displaySize.getSecond(),
                    CameraGLSurfaceViewNewAPI.checkIfNexus5x(), rotation, cameraFacing);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    surfaceTexture = texture;
                    if (camera != null) {
                        camera.stopPreview();
                        setPreviewTexture();
                        camera.startPreview();
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            videoRenderer.updateSize(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            SurfaceTexture texture = surfaceTexture;
            if (texture == null || !isStreaming()) {
                return;
            }
            try {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                texture.updateTexImage();
                videoRenderer.draw();
            } catch (Exception e) {
                e.printStackTrace();
                callback.errorNotification(5);
            }
        }

        private int createTexture() {
            int[] id = new int[1];
            GLES20.glGenTextures(1, id, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            return id[0];
        }
    }

    /**
     * Frees whatever the native side holds for storeImage.
     */
    protected native void releaseImage();

    /**
     * Receives each NV21 preview frame at the preview size; this view has no torch, so the flag is
     * false.
     */
    protected native void storeImage(boolean flashFlag, int width, int height, byte[] data);

    /**
     * Receives true only when the display rotation is 3 as the GL surface is created.
     */
    protected native void rotateImage(boolean orientation);
}
