/*
 * Connects an AdditionalInfoHolder to its views for ButterKnife. The constructor, reached through
 * ButterKnife.bind, finds each id in the item view and stores it in the holder's matching field.
 * unbind then clears those fields.
 */
package com.elravex.pxlbeamapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class AdditionalDataAdapter$AdditionalInfoHolder_ViewBinding implements Unbinder {
  private AdditionalDataAdapter.AdditionalInfoHolder target;

  @UiThread
  public AdditionalDataAdapter$AdditionalInfoHolder_ViewBinding(
      AdditionalDataAdapter.AdditionalInfoHolder target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view has another type, and names the
    // quoted field in the message.
    target.personInfoType = Utils.findRequiredViewAsType(source, R.id.personInfoType, "field 'personInfoType'", TextView.class);
    target.personInfoData = Utils.findRequiredViewAsType(source, R.id.personInfoData, "field 'personInfoData'", TextView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalDataAdapter.AdditionalInfoHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personInfoType = null;
    target.personInfoData = null;
    target.infoContainer = null;
  }
}
