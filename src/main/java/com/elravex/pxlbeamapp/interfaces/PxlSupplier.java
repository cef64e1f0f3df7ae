/*
 * Gives access to the camera SurfaceView and the scanning library wrapper.
 */
package com.elravex.pxlbeamapp.interfaces;

import android.view.SurfaceView;

import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;

public interface PxlSupplier {

    SurfaceView getPxlSurfaceView();

    PXLBeamWrapper getPxlBeamWrapper();
}
