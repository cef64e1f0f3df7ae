/*
 * Connects a NavigationItem to its views for ButterKnife: the constructor stores the delimiter
 * view and the text view found by id in the holder's fields, and unbind clears them.
 */
package com.elravex.pxlbeamapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class NavigationAdapter$NavigationItem_ViewBinding implements Unbinder {
  private NavigationAdapter.NavigationItem target;

  @UiThread
  public NavigationAdapter$NavigationItem_ViewBinding(NavigationAdapter.NavigationItem target,
      View source) {
    this.target = target;

    // findRequiredView skips the type check because the field is a plain View; both lookups throw
    // when the id is absent from the row layout.
    target.bottomDelimiter = Utils.findRequiredView(source, R.id.bottomDelimiter, "field 'bottomDelimiter'");
    target.navigationItemText = Utils.findRequiredViewAsType(source, R.id.navigation_item_text, "field 'navigationItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationAdapter.NavigationItem target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomDelimiter = null;
    target.navigationItemText = null;
  }
}
