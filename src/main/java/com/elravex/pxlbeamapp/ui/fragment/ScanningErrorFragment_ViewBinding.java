/*
 * Connects the seven views of the scanning-error layout to the fields of a ScanningErrorFragment,
 * and later disconnects them. The constructor finds each view by id under the root view, checks
 * its type, and stores it on the target. unbind clears the target and nulls the fields, so the
 * fragment does not keep the destroyed layout alive.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class ScanningErrorFragment_ViewBinding implements Unbinder {
    private ScanningErrorFragment target;

    /**
     * Every lookup is required. If any of the seven ids is missing from the layout, or has an
     * incompatible type, the constructor throws, and no partly bound fragment is left in use.
     */
    public ScanningErrorFragment_ViewBinding(ScanningErrorFragment target, View source) {
        this.target = target;

        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
        // errorMessagesContainer only needs to be a ViewGroup, because the fragment only removes
        // and adds child views in it.
        target.errorMessagesContainer = Utils.findRequiredViewAsType(source, R.id.errorMessagesContainer, "field 'errorMessagesContainer'", ViewGroup.class);
        target.counterHolderTextView = Utils.findRequiredViewAsType(source, R.id.counterHolderTextView, "field 'counterHolderTextView'", TextView.class);
        target.counterTextView = Utils.findRequiredViewAsType(source, R.id.counterTextView, "field 'counterTextView'", TextView.class);
        target.bigTextView = Utils.findRequiredViewAsType(source, R.id.bigTextView, "field 'bigTextView'", TextView.class);
        target.topButton = Utils.findRequiredViewAsType(source, R.id.topButton, "field 'topButton'", Button.class);
        target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottomButton, "field 'bottomButton'", Button.class);
    }

    @Override
    public void unbind() {
        ScanningErrorFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields throws a NullPointerException, so view work must
        // stop once unbind has run.
        target.subtitleTextView = null;
        target.errorMessagesContainer = null;
        target.counterHolderTextView = null;
        target.counterTextView = null;
        target.bigTextView = null;
        target.topButton = null;
        target.bottomButton = null;
    }
}
