/*
 * Stands in for the camera part of the native engine libpxlbeam_onboard (host only): the natives
 * of com.elravex.PXLBeamOnBoard.Camera.CameraGLSurfaceViewOldAPI. storeImage hands the frame to
 * the engine (ShadowEngine); releaseImage and rotateImage, left unshadowed, have nothing to free
 * or turn here.
 */
package com.elravex.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(className = "com.elravex.PXLBeamOnBoard.Camera.CameraGLSurfaceViewOldAPI", isInAndroidSdk = false)
public class ShadowOldApiNatives extends ShadowGLSurfaceView {

    @Implementation
    protected void storeImage(boolean flashFlag, int width, int height, byte[] data) {
        ShadowEngine.frame(width, height, data);
    }
}
