/*
 * Connects IntroFragment's two buttons to views in the given root. The constructor looks up both
 * buttons, and unbind later clears them. Each lookup fails if the view is missing or has the wrong
 * type.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class IntroFragment_ViewBinding implements Unbinder {
    private IntroFragment target;

    public IntroFragment_ViewBinding(IntroFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, using the quoted field label in its message, when the id
        // is absent or is not a Button.
        target.btnScanCard = Utils.findRequiredViewAsType(source, R.id.btn_scan_card, "field 'btnScanCard'", Button.class);
        target.btnVideoRecord = Utils.findRequiredViewAsType(source, R.id.btn_video_record, "field 'btnVideoRecord'", Button.class);
    }

    @Override
    public void unbind() {
        IntroFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnScanCard = null;
        target.btnVideoRecord = null;
    }
}
