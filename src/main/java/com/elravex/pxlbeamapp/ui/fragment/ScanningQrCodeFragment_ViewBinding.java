/*
 * Connects the QR-scan layout's capture frame, capture button and scanning mask to a
 * ScanningQrCodeFragment. It also routes clicks on the capture button to onStartCaptureClicked.
 * unbind clears the fields and removes the click listener, so the views no longer point back at
 * the fragment.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.ScanningMaskQr;

public class ScanningQrCodeFragment_ViewBinding implements Unbinder {
    private ScanningQrCodeFragment target;

    /**
     * The button view is kept separately so unbind can remove its click listener after the
     * fragment's own field is cleared.
     */
    private View startCaptureView;

    public ScanningQrCodeFragment_ViewBinding(ScanningQrCodeFragment target, View source) {
        this.target = target;

        target.flScanQrCapture = Utils.findRequiredViewAsType(source, R.id.fl_scan_qr_capture, "field 'flScanQrCapture'", FrameLayout.class);
        View view;
        // One lookup serves both the startCapture field and the click handler. The description
        // names both, for the error message thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.startCapture, "field 'startCapture' and method 'onStartCaptureClicked'");
        target.startCapture = Utils.castView(view, R.id.startCapture, "field 'startCapture'", Button.class);
        startCaptureView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so fast
        // repeated taps do not pop the back stack more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartCaptureClicked();
            }
        });
        target.scanningMask = Utils.findRequiredViewAsType(source, R.id.scanningMask, "field 'scanningMask'", ScanningMaskQr.class);
    }

    @Override
    public void unbind() {
        ScanningQrCodeFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flScanQrCapture = null;
        target.startCapture = null;
        target.scanningMask = null;

        // The listener is removed before the view reference is dropped, so the button no longer
        // calls into this fragment.
        startCaptureView.setOnClickListener(null);
        startCaptureView = null;
    }
}
