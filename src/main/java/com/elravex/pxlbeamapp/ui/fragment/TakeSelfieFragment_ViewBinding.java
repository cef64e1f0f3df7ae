/*
 * Connects TakeSelfieFragment's view fields to the inflated layout and wires the capture button's
 * click to startCapture. ButterKnife.bind constructs this object and returns it as the fragment's
 * Unbinder. unbind later nulls the fields and detaches the click listener, and it may run only
 * once.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.ScanningMask;

public class TakeSelfieFragment_ViewBinding implements Unbinder
{
    private TakeSelfieFragment target;

    private View startCaptureButtonView;

    public TakeSelfieFragment_ViewBinding(final TakeSelfieFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mSurfaceFrame = Utils.findRequiredViewAsType(source, R.id.fl_take_selfie_video_capture, "field 'mSurfaceFrame'", FrameLayout.class);
        // The button is looked up once, then used both for the field and for the click listener;
        // it is kept so that unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.startCaptureButton, "field 'startCaptureButton' and method 'startCapture'");
        target.startCaptureButton = Utils.castView(view, R.id.startCaptureButton, "field 'startCaptureButton'", Button.class);
        startCaptureButtonView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls startCapture once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.startCapture();
            }
        });
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressBar.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
        target.scanningMask = Utils.findRequiredViewAsType(source, R.id.scanningMask, "field 'scanningMask'", ScanningMask.class);
    }

    @Override
    public void unbind()
    {
        TakeSelfieFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSurfaceFrame = null;
        target.startCaptureButton = null;
        target.txtProgress = null;
        target.progressBar = null;
        target.loadingProgressBar = null;
        target.scanningMask = null;

        // Removing the listener stops the button from keeping this binding, and through it the
        // fragment, reachable.
        startCaptureButtonView.setOnClickListener(null);
        startCaptureButtonView = null;
    }
}
