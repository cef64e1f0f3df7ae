/*
 * Looks up the fragment's five views by id in the inflated layout and stores them in its fields,
 * failing if one is missing or of the wrong type; unbind sets them back to null.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.LoaderButton;

public class SuccessfulRecordFragment_ViewBinding implements Unbinder {
    private SuccessfulRecordFragment target;

    public SuccessfulRecordFragment_ViewBinding(SuccessfulRecordFragment target,
                                                View source) {

        // Kept so unbind knows which fragment's fields to clear.
        this.target = target;

        // Each lookup passes the field's name, so a failure message tells which view could not be
        // found.
        target.playerView = Utils.findRequiredViewAsType(source,
                R.id.playerView,
                "field 'playerView'",
                PlayerView.class);

        target.successfulButton = Utils.findRequiredViewAsType(source,
                R.id.successfulButton,
                "field 'successfulButton'",
                LoaderButton.class);

        target.playButton = Utils.findRequiredViewAsType(source,
                R.id.playButton,
                "field 'playButton'",
                ImageButton.class);

        target.retryButton = Utils.findRequiredViewAsType(source,
                R.id.retryButton,
                "field 'retryButton'",
                Button.class);

        target.playerLayout = Utils.findRequiredViewAsType(source,
                R.id.playerLayout,
                "field 'playerLayout'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        SuccessfulRecordFragment target = this.target;
        // A second unbind throws, because the first set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the destroyed layout
        // while the fragment itself lives on.
        target.playerView = null;
        target.successfulButton = null;
        target.playButton = null;
        target.retryButton = null;
        target.playerLayout = null;
    }
}
