/*
 * Runs the live document scan screen. It forces landscape, moves the camera surface from the
 * supplier into its frame, starts the camera, and starts ID recognition with a config built from
 * the display size and the input XML. Recognition reports back through onStatusNotification and
 * onErrorNotification. These update the status text, the colour of the focus frame, vibration, a
 * rotate hint and a waiting spinner, or pass errors to the presenter. The presenter then opens
 * error screens through the three start methods. Several flags carry state from one status
 * callback to the next and into the accelerometer listener.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.enums.StatusEnum;
import com.elravex.pxlbeamapp.interfaces.StatusListener;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningDocumentPresenter;
import com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView;
import com.elravex.pxlbeamapp.util.AnimationHelper;
import com.elravex.pxlbeamapp.util.InputXML;
import com.elravex.pxlbeamapp.util.SensorUtils;
import com.elravex.pxlbeamapp.util.singleton.SharedPreferenceUtils;

import javax.inject.Inject;

public class ScanningDocumentFragment extends BaseFragment implements ScanningDocumentView, StatusListener {
    public static final String TAG = ScanningDocumentFragment.class.getSimpleName();

    /**
     * Both values go unchanged into the scanning config builder, so their units are whatever that
     * builder expects.
     */
    private static final int VIDEO_LENGTH = 10;
    private static final int TIME_OUT = 30;

    /**
     * Used both as the origin of the config rect and as the start and end angles of the status
     * text rotation.
     */
    private static final int ZERO = 0;
    private static final int MINUS_90 = -90;

    /**
     * Used only in vibratePhoneIfNeed. The time is the duration in milliseconds on both API paths,
     * and the amplitude is used only on API 26 and higher.
     */
    private static final int VIBRATION_AMPLITUDE = 10;
    private static final int VIBRATION_TIME = 500;

    private Unbinder unbinder;
    private boolean isNeedPortraitMode;
    /**
     * Set when WAITING_FOR_VIZ arrives. After that, onStatusNotification only does its check for
     * code 1000. The flag is reset only in onViewCreated.
     */
    private boolean recognitionStopped;

    @BindView(R.id.iv_scanning_document_focus_rect)
    ImageView ivScanningDocumentFocusRect;

    @BindView(R.id.tv_scanning_document_status_text)
    TextView statusText;
    @BindView(R.id.rotate_screen)
    ImageView rotateScreenImage;
    private PXLBeamWrapper pxlBeamWrapper;
    @BindView(R.id.fl_scanning_document_surface_frame)
    FrameLayout surfaceFrame;
    @BindView(R.id.frameFadedArea)
    View frameFadedArea;
    @InjectPresenter
    @Inject
    ScanningDocumentPresenter mScanningDocumentPresenter;
    private SurfaceView surfaceView;
    /**
     * isNeedRotateDevice turns on the accelerometer check. isNeedToShowRotateIcon marks that the
     * next portrait handling should turn that check on.
     */
    private boolean isNeedRotateDevice = false;
    private boolean isNeedToShowRotateIcon = false;
    private SensorManager sensorManager;
    private Sensor accelerometerSensor;

    // Hides the rotate icon once the device has been turned to portrait
    private SensorEventListener accelerometerListener = new SensorEventListener() {
        // Readings are truncated to whole numbers before they are compared. When more gravity
        // falls on the y axis than on x (for example x=2, y=9), the icon is hidden and the check
        // is turned off. The listener stays registered.
        public void onSensorChanged(SensorEvent sensorEvent) {
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            if (isNeedRotateDevice) {
                Log.i("accelerometerListener", "X value: " + x);
                Log.i("accelerometerListener", "Y value: " + y);
                if ((Math.abs(x) < Math.abs(y))) {
                    rotateScreenImage.setVisibility(View.GONE);
                    isNeedRotateDevice = false;
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @ProvidePresenter
    ScanningDocumentPresenter providePresenter() {
        return mScanningDocumentPresenter;
    }

    public static ScanningDocumentFragment newInstance() {
        return new ScanningDocumentFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Landscape is requested before the layout is inflated; onDestroyView switches back to
        // portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        View view = inflater.inflate(R.layout.fragment_scanning_document, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only looks up the sensor here; the listener is registered later. accelerometerSensor
        // stays null when there is no activity, no sensor manager or no accelerometer.
        if (getActivity() != null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }

        // Clears the stop flag so that a recreated view reacts to status notifications again.
        recognitionStopped = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermissionCamera();
    }

    /**
     * Sets pxlBeamWrapper, which prepareViewsAndStartScanning, onPause and onErrorNotification
     * use, so it has to run before those.
     */
    public void startScanning() {
        hideStatusBarScanningScreen();

        isNeedPortraitMode = false;

        pxlBeamWrapper = getPxlSupplier().getPxlBeamWrapper();
        surfaceView = getPxlSupplier().getPxlSurfaceView();

        // The supplier's surface may still be attached to an earlier parent. A view can have only
        // one parent, so addView would throw without this removal.
        if ((surfaceView != null) && (surfaceView.getParent() != null)) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        surfaceFrame.addView(surfaceView);

        // Raising the overlays after the surface is added keeps the focus rect, faded area and
        // status text drawn above the camera preview.
        ivScanningDocumentFocusRect.bringToFront();
        frameFadedArea.bringToFront();
        statusText.bringToFront();

        // The camera start is posted to the handler, so it runs after the current call, once the
        // surface is already in the frame.
        handler.post(() -> {
            pxlBeamWrapper.startCamera();
        });
    }

    @Override
    public void prepareViewsAndStartScanning(@Nullable byte[] inputXMLBytes, @Nullable byte[] transactionBytes) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The whole display becomes the recognition rect; for example, a 1920x1080 landscape
        // display gives Rect(0, 0, 1920, 1080).
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // A null inputXMLBytes falls back to the shared InputXML bytes. transactionBytes is passed
        // on as it is, even when it is null.
        byte[] inputXML = inputXMLBytes == null ? InputXML.getInstance().getInputXMLBytes() : inputXMLBytes;
        ConfigScanning configScanning = InputXML.newConfigScanningBuilder()
                .addInputXml(inputXML, getContext())
                .addTransactionHistoryXml(transactionBytes)
                .setRect(new Rect(ZERO, ZERO, size.x, size.y))
                .setTimeOut(TIME_OUT)
                .setVideoLength(VIDEO_LENGTH)
                .build();

        // A new process id is requested only when none is stored, so later scans reuse the stored
        // id.
        if (SharedPreferenceUtils.getInstance(getContext()).getProcessId().isEmpty()) {
            SharedPreferenceUtils.getInstance(getContext()).setProcessId(pxlBeamWrapper.startProcess());
        }

        configScanning.setProcessId(SharedPreferenceUtils.getInstance(getContext()).getProcessId());
        configScanning.setTransactionCode(SessionDataWrapper.getSessionData().getCurrentTransactionCode());
        pxlBeamWrapper.startIdRecognition(configScanning);
    }

    @Override
    public void onPause() {
        // The null check covers a pause that happens before startScanning has run. Every pause
        // stops the camera and recognition; onResume starts the camera again, and its first
        // frames restart recognition through status 1000. The accelerometer check pauses too.
        if (pxlBeamWrapper != null) {
            pxlBeamWrapper.stopCamera();
            pxlBeamWrapper.stopIdRecognition();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelerometerListener);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // keeps the screen always on while this activity is visible.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The surface is cast to GLSurfaceView, so the supplier must provide one. startCamera
        // does nothing while the camera already runs.
        if ((pxlBeamWrapper != null) && (surfaceView != null)) {
            ((GLSurfaceView) surfaceView).onResume();
            pxlBeamWrapper.startCamera();
        }
        if ((isNeedRotateDevice || isNeedToShowRotateIcon) && (accelerometerSensor != null)) {
            sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Undoes the landscape request made in onCreateView.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelerometerListener);
        }

        unbinder.unbind();
    }

    @Override
    public void onStatusNotification(final int status) {
        // Code 1000 goes to the presenter before the stop flag is checked, so it is forwarded even
        // after recognition has stopped.
        if (status == 1000) {
            mScanningDocumentPresenter.startScanningCommandReceived();
        }

        if (!recognitionStopped && (getActivity() != null)) {
            // Portrait handling is delayed by one status. A rotate status sets isNeedPortraitMode,
            // and the next status rotates the text from 0 to -90 degrees and sets its width to
            // half the frame width (a 1920 px frame gives 960 px). Only the ID_ROTATE_SCREEN path
            // then turns on the accelerometer check.
            if (isNeedPortraitMode) {
                AnimationHelper.animateRotation(statusText, ZERO, MINUS_90);
                int parentWidth = surfaceFrame.getWidth();
                ViewGroup.LayoutParams layoutParams = statusText.getLayoutParams();
                layoutParams.width = parentWidth * 50 / 100;
                statusText.setLayoutParams(layoutParams);
                isNeedPortraitMode = false;

                if (isNeedToShowRotateIcon) {
                    rotateScreenImage.setVisibility(View.VISIBLE);
                    rotateScreenImage.bringToFront();
                    isNeedRotateDevice = true;
                    isNeedToShowRotateIcon = false;
                }
            }

            StatusEnum statusInfo = StatusEnum.getScanningStatusByCode(status);
            statusText.setVisibility(View.VISIBLE);

            // The plain frame is restored on every status and turns green only for the detection
            // statuses below, so the green frame lasts for one status.
            changeScanBorderToGreenColor(false);

            // An unknown code leaves the text that is already showing.
            if (!StatusEnum.UNKNOWN_STATUS.equals(statusInfo)) {
                statusText.setText(statusInfo.getResText());
            }

            if (StatusEnum.SECOND_PAGE_MRZ.equals(statusInfo)
                    || StatusEnum.SECOND_PAGE_MRZ_FOR_MATCHING.equals(statusInfo)
                    || StatusEnum.ID_DETECTION_DONE.equals(statusInfo)) { //this event mean that document detected and scanned

                changeScanBorderToGreenColor(true);
                vibratePhoneIfNeed();
            }

            if (StatusEnum.ID_ROTATE_SCREEN.equals(statusInfo)) {
                Log.i("onStatusNotification", "ID_ROTATE_SCREEN");
                if (accelerometerSensor != null) {
                    // The listener is registered here, unregistered in onPause and onDestroyView,
                    // and registered again in onResume while the rotate check is pending.
                    sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
                isNeedPortraitMode = true;
                isNeedToShowRotateIcon = true;
            } else if (StatusEnum.ID_ROTATE_SCREEN_AND_DOC.equals(statusInfo)) {
                Log.i("onStatusNotification", "ID_ROTATE_SCREEN_AND_DOC");
                isNeedPortraitMode = true;
            }

            processVIZDocumentUIIfRequired(statusInfo);
        }
    }

    /**
     * On WAITING_FOR_VIZ, hides the status text, turns the frame green, vibrates and sets
     * recognitionStopped so that later statuses leave the UI alone. It then centres a new spinner
     * in the surface frame. The cast to FrameLayout.LayoutParams works because addView has just
     * given the spinner the frame's default params.
     */
    private void processVIZDocumentUIIfRequired(final StatusEnum statusInfo) {
        if (StatusEnum.WAITING_FOR_VIZ.equals(statusInfo)) {
            statusText.clearAnimation();
            statusText.setVisibility(View.GONE);
            changeScanBorderToGreenColor(true);
            vibratePhoneIfNeed();
            recognitionStopped = true;

            ProgressBar progressBar = new ProgressBar(getContext());
            surfaceFrame.addView(progressBar);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            progressBar.requestLayout();
        }
    }

    @Override
    public void onErrorNotification(final int errorCode, final int secondaryCode) {
        // Recognition is stopped before the presenter chooses which error screen to open.
        pxlBeamWrapper.stopIdRecognition();
        mScanningDocumentPresenter.processScanningError(errorCode, secondaryCode);
    }

    /**
     * false selects the plain frame drawable and true the green one.
     */
    private void changeScanBorderToGreenColor(final boolean isScanned) {
        ivScanningDocumentFocusRect.setImageDrawable(ContextCompat
                .getDrawable(getContext(), (isScanned) ? R.drawable.id_rect_green : R.drawable.id_rect));
    }

    private void vibratePhoneIfNeed() {
        Vibrator vibratorService = (Vibrator) getContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates only when the service exists and SensorUtils reports vibration as on. API 26
        // and higher use a one-shot effect with the amplitude; older versions use the
        // duration-only call.
        if ((vibratorService != null) && SensorUtils.checkVibrationIsOn(getContext().getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_TIME, VIBRATION_AMPLITUDE));
            } else {
                vibratorService.vibrate(VIBRATION_TIME);
            }
        }
    }

    @Override
    public void startScanningErrorCounterFragment(String subTitle, final int counterValue) {
        // All three error routes pass false as the router's first argument, while
        // PreScanSecondFragment passes true when it opens this screen.
        getRouter().startScanningErrorCounterFragment(false, subTitle, counterValue);
    }

    @Override
    public void startScanningErrorSecurityFragment(final String errorMessage) {
        getRouter().startScanningErrorSecurityFragment(false, errorMessage);
    }

    @Override
    public void startScanningErrorBlockerFragment(final String errorMessage) {
        getRouter().startScanningErrorBlockerFragment(false, errorMessage);
    }

    /**
     * Hides the toolbar on this screen, and the next override locks the drawer while scanning.
     */
    @Override
    protected boolean isNeedShowToolbar() {
        return false;
    }

    @Override
    protected boolean isNeedLockDrawer() {
        return true;
    }

}
