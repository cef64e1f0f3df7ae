/*
 * Wires clicks on the web site view to AboutFragment.webSiteTextViewClicked through a debouncing
 * listener. It keeps the view so unbind can detach the listener and drop both references.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

@SuppressWarnings("ALL")
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View view7f0a0285;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks webSiteTextView, so a missing view fails at
    // binding, not at click time.
    view = Utils.findRequiredView(source, R.id.webSiteTextView, "method 'webSiteTextViewClicked'");
    view7f0a0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webSiteTextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0285.setOnClickListener(null);
    view7f0a0285 = null;
  }
}
