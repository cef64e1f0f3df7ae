/*
 * Connects the views of the document-scanning layout to the fields of a ScanningDocumentFragment,
 * and later disconnects them. The constructor finds each view by id under the given root view and
 * stores it on the target. A lookup fails if the view is missing or has the wrong type. unbind
 * drops the target and sets every view field back to null, so the fragment no longer holds the old
 * view tree.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class ScanningDocumentFragment_ViewBinding implements Unbinder {
    private ScanningDocumentFragment target;

    public ScanningDocumentFragment_ViewBinding(ScanningDocumentFragment target, View source) {
        this.target = target;

        // Views are looked up under the source view passed in, not the whole window, so source
        // must be the root of the layout that holds all five ids.
        target.surfaceFrame = Utils.findRequiredViewAsType(source, R.id.fl_scanning_document_surface_frame, "field 'surfaceFrame'", FrameLayout.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.tv_scanning_document_status_text, "field 'statusText'", TextView.class);
        target.ivScanningDocumentFocusRect = Utils.findRequiredViewAsType(source, R.id.iv_scanning_document_focus_rect, "field 'ivScanningDocumentFocusRect'", ImageView.class);
        // frameFadedArea is kept as a plain View, so any view type with this id is accepted.
        target.frameFadedArea = Utils.findRequiredView(source, R.id.frameFadedArea, "field 'frameFadedArea'");
        target.rotateScreenImage = Utils.findRequiredViewAsType(source, R.id.rotate_screen, "field 'rotateScreenImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanningDocumentFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceFrame = null;
        target.statusText = null;
        target.ivScanningDocumentFocusRect = null;
        target.frameFadedArea = null;
        target.rotateScreenImage = null;
    }
}
