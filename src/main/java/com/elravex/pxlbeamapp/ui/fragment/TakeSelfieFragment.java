/*
 * Hosts a camera preview and runs a fixed-length face capture, with a circular progress bar and a
 * countdown label. In onViewCreated the fragment takes a shared SurfaceView and a PXLBeamWrapper
 * from the supplier, moves the view into its frame and starts the front camera. The capture button
 * goes through checkPermissionCamera, and startFaceCapture hands off to the presenter. The
 * TakeSelfieView methods below swap the button for the progress views, update them, and start the
 * wrapper's capture with a config built from the screen size. onResume restarts the GL surface and
 * the camera, and onPause stops the camera and capture and drops the handler's pending posts.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.ScanningMask;
import com.elravex.pxlbeamapp.interfaces.StatusListener;
import com.elravex.pxlbeamapp.presentation.presenter.TakeSelfiePresenter;
import com.elravex.pxlbeamapp.presentation.view.TakeSelfieView;
import com.elravex.pxlbeamapp.util.InputXML;

public class TakeSelfieFragment extends BaseFragment implements TakeSelfieView, StatusListener
{
    public static final String TAG = "TakeSelfieFragment";

    public static final int SDK_REINITIALIZATION_TIME = 1000;

    /**
     * Passed to ConfigScanning through setTimeOut; the unit is whatever the builder expects.
     */
    private static final int TIME_OUT = 15;

    /**
     * Used both as the first countdown text and as the configured video length, so the label
     * starts at the same number the capture is set to.
     */
    private static final int VIDEO_LENGTH = 5;

    @BindView(R.id.fl_take_selfie_video_capture)
    FrameLayout mSurfaceFrame;

    @InjectPresenter
    TakeSelfiePresenter mTakeSelfiePresenter;

    @BindView(R.id.startCaptureButton)
    Button startCaptureButton;

    @BindView(R.id.txt_progress)
    TextView txtProgress;

    @BindView(R.id.progress_bar)
    CircularProgressBar progressBar;

    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.scanningMask)
    ScanningMask scanningMask;

    private PXLBeamWrapper pxlBeamWrapper;

    private SurfaceView surfaceView;

    /**
     * Main-looper handler; onPause clears everything posted to it, so nothing queued runs while
     * the fragment is paused.
     */
    private Handler scanningHandler;

    /**
     * Kept from onCreateView so that onDestroyView can release the bindings it made.
     */
    private Unbinder unbinder;

    public static TakeSelfieFragment newInstance()
    {
        return new TakeSelfieFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_take_selfie, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        scanningHandler = new Handler(Looper.getMainLooper());

        pxlBeamWrapper = getPxlSupplier().getPxlBeamWrapper();
        // The surface view and wrapper come from the supplier rather than being created here, so
        // the same preview can move between screens.
        surfaceView = getPxlSupplier().getPxlSurfaceView();

        //Attach surfaceView to frameLayout
        if (surfaceView.getParent() != null)
        {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // addView throws IllegalStateException if the view still has a parent, so the detach above
        // must happen first.
        mSurfaceFrame.addView(surfaceView);

        // Returning true consumes every touch on the preview, so touches are not passed on from
        // it.
        surfaceView.setOnTouchListener((v, event) -> true);

        //Start camera
        pxlBeamWrapper.startFrontCamera();

        //Set video length
        txtProgress.setText(String.valueOf(VIDEO_LENGTH));

        // The bar's height is only known after layout, so it is positioned on the first global
        // layout, and the listener then removes itself so this runs once.
        loadingProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The field is nulled by unbind, so a layout pass that arrives after onDestroyView
                // is skipped.
                if (loadingProgressBar != null)
                {
                    loadingProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    ConstraintLayout.LayoutParams relativeParams = (ConstraintLayout.LayoutParams) loadingProgressBar.getLayoutParams();
                    // Centres the bar on the mask's centre line: with a mask centre of 600 px and
                    // a bar height of 80 px, the top margin is 600 - 40 = 560.
                    relativeParams.topMargin = scanningMask.getMaskCenterHeight() - loadingProgressBar.getHeight() / 2;
                    loadingProgressBar.setLayoutParams(relativeParams);
                }
            }
        });
    }

    @OnClick(R.id.startCaptureButton)
    public void startCapture()
    {
        checkPermissionCamera();
    }

    @Override
    public void onResume()
    {
        // The surface view is null until onViewCreated has run; the cast requires the supplier's
        // view to be a GLSurfaceView.
        if (surfaceView != null)
        {
            ((GLSurfaceView) surfaceView).onResume();
            pxlBeamWrapper.startFrontCamera();
        }

        super.onResume();
    }

    @Override
    public void onPause()
    {
        if (surfaceView != null)
        {
            // Stops the camera and any running capture while the screen is in the background.
            pxlBeamWrapper.stopCamera();
            pxlBeamWrapper.stopFaceCapture();
        }

        if (scanningHandler != null)
        {
            // A null token removes every callback and message queued on this handler.
            scanningHandler.removeCallbacksAndMessages(null);
        }

        super.onPause();
    }

    private ConfigScanning getConfigScanning()
    {
        // The full display size in pixels becomes the scan rectangle from the origin, for example
        // 1080x1920 gives Rect(0, 0, 1080, 1920); getActivity() must be non-null here.
        Display display = (getActivity()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return InputXML.newConfigScanningBuilder()
                .addInputXml(InputXML.getInstance().getInputXMLBytes(), getContext())
                .setRect(new Rect(0, 0, size.x, size.y))
                .setTimeOut(TIME_OUT)
                .setVideoLength(VIDEO_LENGTH).build();
    }

    @Override
    public void onStatusNotification(int statusCode)
    {
        Log.d("FACE CAPTURE FRAGMENT", "STATUS" + Integer.toString(statusCode));
    }

    @Override
    public void onErrorNotification(int errorCode, int errorType)
    {
        Log.i(TAG, "onErrorNotification");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        unbinder.unbind();
    }

    public void startFaceCapture()
    {
        mTakeSelfiePresenter.startFaceCapture();
    }

    @Override
    public void showProgressViews(int maxProgress)
    {
        startCaptureButton.setVisibility(View.GONE);
        // The maximum sets the scale for later setProgress calls, so a progress value equal to
        // maxProgress fills the bar.
        progressBar.setForegroundStrokeColor(getResources().getColor(R.color.grey_progress_background_color));
        progressBar.setMaximum(maxProgress);
    }

    @Override
    public void pxlBeamWrapperStartFaceCapture()
    {
        pxlBeamWrapper.startFaceCapture(getConfigScanning());
    }

    @Override
    public void setProgress(int progress)
    {
        // The bar and the label always show the same value.
        progressBar.setProgress(progress);
        txtProgress.setText(String.valueOf(progress));
    }

    @Override
    public void hideProgressViews()
    {
        // Only the button is restored; the progress bar keeps its last value.
        startCaptureButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isHome()
    {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp()
    {
        return true;
    }
}
