/*
 * Finds the welcome screen's download and init progress views inside a root view and stores them
 * in WelcomeActivity's fields. On unbind it clears those fields again.
 */
package com.elravex.pxlbeamapp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the decor view, so the layout must be set first; WelcomeActivity's onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, and the message names the field.
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'progressBarLoading'", ProgressBar.class);
    target.downloadStatusText = Utils.findRequiredViewAsType(source, R.id.downloadStatusText, "field 'downloadStatusText'", TextView.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.speedText, "field 'speedText'", TextView.class);
    target.timeRemainingText = Utils.findRequiredViewAsType(source, R.id.timeRemainingText, "field 'timeRemainingText'", TextView.class);
    target.progressBarInit = Utils.findRequiredViewAsType(source, R.id.pb_init, "field 'progressBarInit'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Unbinding is allowed once: the target is nulled on the next line, so a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoading = null;
    target.downloadStatusText = null;
    target.speedText = null;
    target.timeRemainingText = null;
    target.progressBarInit = null;
  }
}
