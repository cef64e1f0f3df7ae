/*
 * Binds the label, value and container views of a StaticPersonData holder by id, and clears them
 * on unbind.
 */
package com.elravex.pxlbeamapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class PersonDataAdapter$StaticPersonData_ViewBinding implements Unbinder {
  private PersonDataAdapter.StaticPersonData target;

  public PersonDataAdapter$StaticPersonData_ViewBinding(PersonDataAdapter.StaticPersonData target,
      View source) {
    this.target = target;

    // personInfoType receives the display name and personInfoData receives the formatted value in
    // onBindViewHolder.
    target.personInfoType = Utils.findRequiredViewAsType(source, R.id.personInfoType, "field 'personInfoType'", TextView.class);
    target.personInfoData = Utils.findRequiredViewAsType(source, R.id.personInfoData, "field 'personInfoData'", TextView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonDataAdapter.StaticPersonData target = this.target;
    // Guards against clearing twice; target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personInfoType = null;
    target.personInfoData = null;
    target.infoContainer = null;
  }
}
