/*
 * Binds the three photo ImageViews of a PersonImagesHolder by id when it is built, and nulls them
 * on unbind.
 */
package com.elravex.pxlbeamapp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class PersonDataAdapter$PersonImagesHolder_ViewBinding implements Unbinder {
  private PersonDataAdapter.PersonImagesHolder target;

  public PersonDataAdapter$PersonImagesHolder_ViewBinding(
      PersonDataAdapter.PersonImagesHolder target, View source) {
    this.target = target;

    // The order matches the slots used by fillPersonalDataPhoto: face photo first, then the two
    // document photos.
    target.firstPersonalDataPhoto = Utils.findRequiredViewAsType(source, R.id.firstPersonalDataPhoto, "field 'firstPersonalDataPhoto'", ImageView.class);
    target.secondPersonalDataPhoto = Utils.findRequiredViewAsType(source, R.id.secondPersonalDataPhoto, "field 'secondPersonalDataPhoto'", ImageView.class);
    target.thirdPersonalDataPhoto = Utils.findRequiredViewAsType(source, R.id.thirdPersonalDataPhoto, "field 'thirdPersonalDataPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonDataAdapter.PersonImagesHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstPersonalDataPhoto = null;
    target.secondPersonalDataPhoto = null;
    target.thirdPersonalDataPhoto = null;
  }
}
