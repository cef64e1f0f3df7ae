/*
 * Connects DataTransferFragment's eight view fields to views in its layout and releases them on
 * unbind. The constructor looks up each id under the root view and assigns it with the expected
 * type. unbind forgets the fragment and sets every field back to null, so the fragment holds none
 * of these views afterwards.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.elravex.pxlbeamapp.R;

public class DataTransferFragment_ViewBinding implements Unbinder {
    private DataTransferFragment target;

    public DataTransferFragment_ViewBinding(DataTransferFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type, so a layout change that drops or retypes one of these ids fails
        // at bind time instead of at first use.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtText = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'txtText'", TextView.class);
        // The progress bar is found under player_view, so that id must be a CircularProgressBar in
        // this layout.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'progressBar'",
                CircularProgressBar.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'",
                TextView.class);
        target.imgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'imgCircle'", ImageView.class);
        target.imgCheckMark = Utils.findRequiredViewAsType(source, R.id.img_check_mark, "field 'imgCheckMark'",
                ImageView.class);
        target.topButton = Utils.findRequiredViewAsType(source, R.id.topButton, "field 'topButton'", Button.class);
        target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottomButton, "field 'bottomButton'",
                Button.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the views are released; a second unbind
        // finds null and throws.
        DataTransferFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields are cleared; the click listeners set in onViewCreated stay on the
        // buttons.
        target.txtTitle = null;
        target.txtText = null;
        target.progressBar = null;
        target.txtProgress = null;
        target.imgCircle = null;
        target.imgCheckMark = null;
        target.topButton = null;
        target.bottomButton = null;
    }
}
