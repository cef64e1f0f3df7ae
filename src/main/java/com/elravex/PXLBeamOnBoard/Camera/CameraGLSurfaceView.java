/*
 * Abstract GLSurfaceView base for camera previews that holds a streaming flag, the preview and
 * display sizes, and a static probe that picks between the camera2 API and the older camera API.
 * checkCameraAPI walks every camera id from CameraManager and sorts ids into two static lists
 * shared by all instances. It reports through the error callback when either list ends empty.
 * Subclasses supply starting the back or front camera and manual capture.
 */
package com.elravex.PXLBeamOnBoard.Camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* base surface view for the back and front camera
 * */
public abstract class CameraGLSurfaceView extends GLSurfaceView {

    static final String TAG = "CAMERA_GL_SURFACE_VIEW";
    protected Context context;

    static final public int CAMERA_FACING_BACK  = 0;
    static final public int CAMERA_FACING_FRONT = 1;

    static final public int OLD_CAMERA_API = 1;
    static final public int NEW_CAMERA_API = 0;


    /**
     * Static, so shared by every instance and filled only by checkCameraAPI; nothing here clears
     * them, so a second call appends the same ids again.
     */
    protected static List<String> compatibleCameraIds = new ArrayList<String>();
    protected static List<String> frontCameraIds = new ArrayList<String>();

    protected IntPair previewSize;

    public CameraGLSurfaceView(Context context) {
        super(context);
        this.context = context;

    }

    private static void log(String message) {
        DebugLog.log(CameraGLSurfaceView.class, message);
    }


    static public boolean cameraPermissionGranted(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    boolean streaming;

    /**
     * The flag is read and written under the instance lock, so threads calling isStreaming,
     * startStreaming and stopStreaming see a consistent value.
     */
    public synchronized boolean isStreaming(){return  streaming;}


    /**
     * The base version keeps no torch state and just returns the requested value.
     */
    public boolean switchTorchLight(boolean nextRequestLight){
        return nextRequestLight;
    };

    synchronized public void startStreaming(){streaming=true;};
    synchronized public void stopStreaming() {streaming = false;}


    public abstract void startBackCamera();
    public abstract void startFrontCamera();
    public abstract void triggerManualCapture();



    /**
     * Returns NEW_CAMERA_API only on API level 21 or later and only when the scan leaves both
     * lists non-empty; every other path returns OLD_CAMERA_API.
     */
    public static int checkCameraAPI(Context context, CallbackListenerPXLBeam errorCallback) {
        int cameraApi = OLD_CAMERA_API;
        if(Build.VERSION.SDK_INT >= 21) cameraApi = NEW_CAMERA_API;


        if(cameraApi == NEW_CAMERA_API) {

            Size preferedPreviewSize = new Size(1920, 1080);

            CameraManager mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {

                for (String cameraId : mCameraManager.getCameraIdList()) {

                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);

                    // The facing check runs first, so a camera taken by this branch is never
                    // checked for legacy level, capabilities or size support.
                    if(characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT)
                    {
                         frontCameraIds.add(cameraId);
                    }else if (characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)== CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                    {
                          // A legacy-level camera is only logged and joins neither list.
                          log("Legacy camera, switching to old Camera API!");
                    }else{
                            try{
                            // skip monochrome cameras
                            if ((new ArrayList<Integer>() {{
                                // The double-brace ArrayList turns the int array into a list so
                                // contains can be used; if the key is absent, the loop throws
                                // NullPointerException, which is caught below and skips the
                                // camera.
                                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                                for (int capability : capabilities) {
                                    add(capability);
                                }
                            }}.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME))) {
                                log("skipping camera:" + cameraId);
                                continue;
                            }}catch(NullPointerException e){
                                 continue;
                            }

                            StreamConfigurationMap configs = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                            // only cameras offering the preferred preview size in YUV_420_888 are compatible
                            if (configs.getOutputSizes(ImageFormat.YUV_420_888) != null
                                    && Arrays.asList(configs.getOutputSizes(ImageFormat.YUV_420_888)).contains(preferedPreviewSize)) {
                                // Size.equals compares width and height, so only an exact
                                // 1920x1080 YUV_420_888 output counts; a camera offering only
                                // 1920x1088 is left out.
                                compatibleCameraIds.add(cameraId);
                                log("adding camera:" + cameraId);
                            }
                    }


                }
                // The callback fires but execution goes on, and the check after the try block then
                // returns OLD_CAMERA_API; for example, one compatible id with an empty
                // frontCameraIds gives errorNotification(9) and a result of OLD_CAMERA_API.
                if(compatibleCameraIds.size() == 0 || frontCameraIds.size()==0)
                {
                    errorCallback.errorNotification(9);


                }

            } catch (CameraAccessException e) {
                // Each of these failures ends the scan and returns OLD_CAMERA_API without calling
                // the error callback; ids added before the failure stay in the lists.
                Log.e("mr", "setPreviewSize - Camera Access Exception");
                return OLD_CAMERA_API;
            } catch (IllegalArgumentException e) {
                Log.e("mr", "setPreviewSize - Illegal Argument Exception");
                return OLD_CAMERA_API;
            } catch (SecurityException e) {
                Log.e("mr", "setPreviewSize - Security Exception");
                return OLD_CAMERA_API;
            }

            if(compatibleCameraIds.size()>0 && frontCameraIds.size()>0) {
                return NEW_CAMERA_API;
            } else {
                cameraApi = OLD_CAMERA_API;
            }
        }
        return cameraApi;
    }

    public void detachFromParent(){
        // The parent is cast to ViewGroup; after removal getParent returns null, so a second call
        // does nothing.
        if(getParent()!=null) ((ViewGroup)getParent()).removeView( this);
    }

    protected IntPair displaySize;
    /**
     * Stored as given; nothing in this class reads it.
     */
    public void setDisplaySize(IntPair displaySize){ this.displaySize=displaySize;};

    /**
     * These overrides only delegate, and GLSurfaceView depends on these calls to manage its
     * rendering surface, so a subclass that overrides them must still call super.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    private void drawRectsToOpenGL(int YStart, int XStart, int Ylen, int Xlen, double Angle , int Color){


    }


}
