/*
 * Stands in for the device's cameras (host only): a shadow of android.hardware.Camera with a back
 * camera (id 0) and a front camera (id 1). While a preview runs it hands the preview callback an
 * NV21 frame at the preview size every 100 ms of main-looper time, made from the document
 * folder's document.jpg (back camera) or selfie.jpg (front camera), see DocumentFolder.
 * takePicture gives the frame in front of the camera as a JPEG.
 */
package com.elravex.host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    static final long FRAME_INTERVAL_MS = 100;
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    @RealObject
    private Camera camera;

    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera.PreviewCallback callback;
    private boolean withBuffer;
    private boolean oneShot;
    private final List<byte[]> buffers = new ArrayList<>();
    private boolean running;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = this::deliverFrame;

    @Implementation
    protected static int getNumberOfCameras() {
        // The count is fixed at two here, while Android reports however many cameras the device
        // has.
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Any cameraId other than 1 is described as the back camera, and the orientations 90 and
        // 270 are fixed, while Android reports each camera's real facing and mounting.
        info.orientation = cameraId == 1 ? 270 : 90;
        info.canDisableShutterSound = true;
    }

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera opened = ShadowCamera.open(cameraId);
        ShadowDeviceCamera shadow = Shadow.extract(opened);
        shadow.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        return opened;
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        callback = cb;
        withBuffer = false;
        oneShot = false;
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        super.setOneShotPreviewCallback(cb);
        callback = cb;
        withBuffer = false;
        oneShot = true;
    }

    @Override
    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        super.setPreviewCallbackWithBuffer(cb);
        callback = cb;
        withBuffer = true;
        oneShot = false;
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        synchronized (buffers) {
            buffers.add(buffer);
        }
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (!running) {
            running = true;
            main.postDelayed(frameTask, FRAME_INTERVAL_MS);
        }
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        running = false;
        main.removeCallbacks(frameTask);
    }

    @Override
    @Implementation
    protected void release() {
        stopPreview();
        super.release();
        callback = null;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        takePicture(shutter, raw, null, jpeg);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview,
                               Camera.PictureCallback jpeg) {
        // as on a device, the preview stops for the picture
        stopPreview();
        // Android throws a RuntimeException when takePicture is called without an active preview.
        // This stub has no such check and still delivers the callbacks.
        int[] size = previewSize();
        byte[] frame = frameBytes(size[0], size[1]);
        main.post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, camera);
            }
            if (postview != null) {
                postview.onPictureTaken(null, camera);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(frame == null ? null : DocumentFolder.nv21ToJpeg(frame, size[0], size[1]), camera);
            }
        });
    }

    private void deliverFrame() {
        if (!running || isReleased()) {
            return;
        }
        Camera.PreviewCallback target = callback;
        if (target != null) {
            int[] size = previewSize();
            byte[] frame = frameBytes(size[0], size[1]);
            if (frame != null) {
                if (withBuffer) {
                    byte[] buffer = takeBuffer(frame.length);
                    if (buffer != null) {
                        System.arraycopy(frame, 0, buffer, 0, frame.length);
                        target.onPreviewFrame(buffer, camera);
                    }
                } else {
                    if (oneShot) {
                        callback = null;
                    }
                    target.onPreviewFrame(frame, camera);
                }
            }
        }
        if (running) {
            main.postDelayed(frameTask, FRAME_INTERVAL_MS);
        }
    }

    private byte[] takeBuffer(int length) {
        synchronized (buffers) {
            for (int i = 0; i < buffers.size(); i++) {
                if (buffers.get(i).length >= length) {
                    return buffers.remove(i);
                }
            }
        }
        return null;
    }

    private int[] previewSize() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null || size.width <= 0 || size.height <= 0) {
            return new int[]{DEFAULT_WIDTH, DEFAULT_HEIGHT};
        }
        return new int[]{size.width, size.height};
    }

    private byte[] frameBytes(int width, int height) {
        String image = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "selfie.jpg" : "document.jpg";
        return DocumentFolder.nv21Frame(image, width, height);
    }
}
