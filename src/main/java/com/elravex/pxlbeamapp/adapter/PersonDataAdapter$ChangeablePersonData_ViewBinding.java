/*
 * Binds the four views of a ChangeablePersonData holder by id when the holder is built, and clears
 * those fields again on unbind.
 */
package com.elravex.pxlbeamapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class PersonDataAdapter$ChangeablePersonData_ViewBinding implements Unbinder {
  private PersonDataAdapter.ChangeablePersonData target;

  public PersonDataAdapter$ChangeablePersonData_ViewBinding(
      PersonDataAdapter.ChangeablePersonData target, View source) {
    this.target = target;

    // Each lookup searches under source by id and casts to the given class; the quoted field name
    // is used in the error if the view is missing or of another type. The spinner comes from
    // personMultipleNames and the single name from personSingleName.
    target.personNameType = Utils.findRequiredViewAsType(source, R.id.personNameType, "field 'personNameType'", TextView.class);
    target.personNameSpinner = Utils.findRequiredViewAsType(source, R.id.personMultipleNames, "field 'personNameSpinner'", Spinner.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.personSingleName, "field 'personName'", TextView.class);
    target.nameContainer = Utils.findRequiredViewAsType(source, R.id.nameContainer, "field 'nameContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonDataAdapter.ChangeablePersonData target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so the instance holds no holder reference afterwards.
    this.target = null;

    target.personNameType = null;
    target.personNameSpinner = null;
    target.personName = null;
    target.nameContainer = null;
  }
}
