/*
 * Hosts a camera preview for QR scanning and forwards status, errors and recognition results to
 * and from the presenter. The startScanning callback takes the shared wrapper and surface view
 * from getPxlSupplier and puts the surface into the capture frame. When status notification 1000
 * arrives, barcode recognition starts with a ConfigScanning built from the display size and the
 * input XML. Recognised data goes to the presenter through processBarcode, and setBarcodeResult
 * then opens the intro screen or resets the capture screen. isCameraStarted and isStopScanning
 * carry the camera and status-display state across lifecycle and listener callbacks.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.ScanningMaskQr;
import com.elravex.pxlbeamapp.enums.StatusEnum;
import com.elravex.pxlbeamapp.interfaces.StatusListener;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningQrCodePresenter;
import com.elravex.pxlbeamapp.presentation.view.ScanningQrCodeView;
import com.elravex.pxlbeamapp.util.IOSAlertDialog;
import com.elravex.pxlbeamapp.util.InputXML;

import javax.inject.Inject;

public class ScanningQrCodeFragment extends BaseFragment implements ScanningQrCodeView, StatusListener {

    public static final String TAG = "ScanningQrCode";
    /**
     * These are passed unchanged to setTimeOut and setVideoLength in getConfigScanning.
     */
    private static final int TIME_OUT = 15;
    private static final int VIDEO_LENGTH = 10;

    /**
     * Dagger fills this field in onCreate. providePresenter returns it, so the MVP library uses
     * the injected instance and does not build its own.
     */
    @InjectPresenter
    @Inject
    ScanningQrCodePresenter mScanningQrCodePresenter;

    @ProvidePresenter
    ScanningQrCodePresenter providePresenter() {
        return mScanningQrCodePresenter;
    }

    @BindView(R.id.fl_scan_qr_capture)
    FrameLayout flScanQrCapture;

    @BindView(R.id.startCapture)
    Button startCapture;

    @BindView(R.id.scanningMask)
    ScanningMaskQr scanningMask;

    private Unbinder unbinder;
    private SurfaceView surfaceView;
    private PXLBeamWrapper pxlBeamWrapper;
    private boolean isCameraStarted;
    private boolean isStopScanning;
    private Handler scanningHandler;

    public static ScanningQrCodeFragment newInstance() {
        return new ScanningQrCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs only on a fresh creation. On re-creation from saved state, the field is
        // left for the presenter binder's bind to fill.
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }
        isCameraStarted = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning_qr_code, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermissionCamera();
    }

    @Override
    public void onResume() {
        // The supplied surface view is cast to GLSurfaceView and resumed. It stays null until
        // startScanning has run.
        if (surfaceView != null) {
            ((GLSurfaceView) surfaceView).onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // A non-null surfaceView stands for a set pxlBeamWrapper, because startScanning assigns
        // both together.
        if (surfaceView != null) {
            pxlBeamWrapper.stopCamera();
            isCameraStarted = false;
            pxlBeamWrapper.stopBarcodeRecognition();
        }
        if (scanningHandler != null) {
            // Removes any recognition start that is still queued, so none runs while the fragment
            // is paused.
            scanningHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    private ConfigScanning getConfigScanning() {
        // The scan rectangle covers the whole display. For example, a 1080 by 1920 display gives
        // Rect(0, 0, 1080, 1920). An attached activity is required.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        return InputXML.newConfigScanningBuilder()
                .addInputXml(InputXML.getInstance().getInputXMLBytes(), getContext())
                .addTransactionHistoryXml(InputXML.getInstance().getInputXMLBytes())
                .setRect(new Rect(0, 0, width, height))
                .setTimeOut(TIME_OUT)
                .setVideoLength(VIDEO_LENGTH)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the flag stops onStatusNotification from touching scanningMask, which is null
        // after the unbind that follows.
        isStopScanning = true;
        unbinder.unbind();
    }

    @OnClick(R.id.startCapture)
    public void onStartCaptureClicked() {
        // The capture button only leaves this screen, by popping the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }

    /**
     * This is also the retry action of the try-again dialog. Stopping first keeps startCamera from
     * running twice on a started camera.
     */
    public void startQrScanning() {
        stopBarcodeRecognitionIfNeeded();
        pxlBeamWrapper.startCamera();
        isCameraStarted = true;
    }

    private void resetBarCodeScreen() {
        pxlBeamWrapper.stopCamera();
        isCameraStarted = false;
        pxlBeamWrapper.stopBarcodeRecognition();
        startCapture.setVisibility(View.VISIBLE);
    }

    /**
     * The recognised package data goes straight to the presenter. The view reacts only when the
     * presenter calls back, for example through setBarcodeResult.
     */
    public void processBarcode(PackageData packageData) {
        mScanningQrCodePresenter.processBarcodeResult(packageData);
    }

    @Override
    public void setBarcodeResult(String barcodeResult) {
        // A non-empty result opens the intro screen. A null or empty result stops the camera and
        // recognition and shows the capture button again. Both branches run later, on handler.
        if (!TextUtils.isEmpty(barcodeResult)) {
            handler.post(() -> {
                getRouter().startIntroScreen(true);
            });
        } else {
            handler.post(this::resetBarCodeScreen);
        }
    }

    @Override
    public void showTryAgainDialog(int message) {
        // Nothing is shown when the fragment is detached. getActivity is read again inside the
        // posted lambda.
        if (getActivity() != null) {
            handler.post(() -> IOSAlertDialog.newBuilder(getActivity())
                    .addTitle(getActivity().getString(R.string.authorization_dialog_title))
                    .addMessage(getActivity().getString(message))
                    .setCancelable(false)
                    .addLeftButtonText(getActivity().getString(R.string.authorization_try_again_button))
                    .addLeftButtonListener(this::startQrScanning)
                    .build()
                    .show());
        }
    }

    @Override
    public void startScanning() {
        pxlBeamWrapper = getPxlSupplier().getPxlBeamWrapper();
        surfaceView = getPxlSupplier().getPxlSurfaceView();
        scanningHandler = new Handler(Looper.getMainLooper());

        // A view can have only one parent, and addView throws if the surface is still attached
        // elsewhere, so it is removed from its old parent first.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // Status text stays suppressed until status 1000 clears this flag.
        isStopScanning = true;
        flScanQrCapture.addView(surfaceView);
        // The listener consumes every touch on the preview and lets none through.
        surfaceView.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void startScanningErrorBlockerFragment(String errorMessage) {
        getRouter().startScanningQrErrorBlockerFragment(true, errorMessage);
    }

    @Override
    public void onStatusNotification(int statusCode) {
        // Only status 1000 clears isStopScanning and starts recognition. The start is posted to
        // scanningHandler, so it runs after this callback returns and is dropped by onPause if
        // still queued.
        if (statusCode == 1000) {
            isStopScanning = false;
            scanningHandler.post(() -> pxlBeamWrapper.startBarcodeRecognition(getConfigScanning()));
        }

        if (!isStopScanning) {
            final StatusEnum statusEnum = StatusEnum.getScanningStatusByCode(statusCode);
            // Codes whose resText is -1 leave the header text as it is. Other codes replace it
            // while scanning is not stopped.
            if (statusEnum.getResText() != -1) {
                scanningMask.setHeaderText(statusEnum.getResText());
            }
        }
    }

    @Override
    public void onErrorNotification(int errorCode, int errorDetail) {
        // Errors are not handled here. Both codes go to the presenter, which can reply through
        // showTryAgainDialog or startScanningErrorBlockerFragment.
        mScanningQrCodePresenter.processScanningError(errorCode, errorDetail);
    }

    public void stopBarcodeRecognitionIfNeeded() {
        // The method acts only when the camera is marked started, so calling it again does
        // nothing.
        if (isCameraStarted) {
            pxlBeamWrapper.stopCamera();
            isCameraStarted = false;
            pxlBeamWrapper.stopBarcodeRecognition();
        }
    }
}
