/*
 * Binds ExplanationVideoFragment's start-video button field from its layout and clears it on
 * unbind.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class ExplanationVideoFragment_ViewBinding implements Unbinder {
    private ExplanationVideoFragment target;

    public ExplanationVideoFragment_ViewBinding(ExplanationVideoFragment target, View source) {
        this.target = target;

        // Throws if btnStartVideo is missing or is not a Button.
        target.btnStartVideo = Utils.findRequiredViewAsType(source, R.id.btnStartVideo, "field 'btnStartVideo'",
                Button.class);
    }

    @Override
    public void unbind() {
        ExplanationVideoFragment target = this.target;
        // Unbinding works once; a repeat throws because the target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnStartVideo = null;
    }
}
