/*
 * Connects IntroVideoFragment's next button to its view in the given root, and clears that button
 * again on unbind. unbind can only be called once.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class IntroVideoFragment_ViewBinding implements Unbinder {
    private IntroVideoFragment target;

    public IntroVideoFragment_ViewBinding(IntroVideoFragment target, View source) {
        this.target = target;

        // Throws if btn_next is missing or is not a Button, so the layout must declare it.
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        IntroVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field is reset, so any later unbind hits the guard above instead of
        // touching the fragment.
        this.target = null;

        target.btnNext = null;
    }
}
