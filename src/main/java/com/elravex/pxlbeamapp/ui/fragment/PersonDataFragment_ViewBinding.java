/*
 * ButterKnife binding for PersonDataFragment. The constructor looks up the six annotated views in
 * the inflated layout and stores them in the fragment's fields, and unbind sets them back to null.
 * The fragment keeps this Unbinder from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class PersonDataFragment_ViewBinding implements Unbinder {
    private PersonDataFragment target;

    public PersonDataFragment_ViewBinding(PersonDataFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so the layout must
        // contain all six ids with matching types.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
        target.namePersonalDataItemView = Utils.findRequiredViewAsType(source, R.id.namePersonalDataItemView, "field 'namePersonalDataItemView'", ViewGroup.class);
        target.multipleDocumentsContainer = Utils.findRequiredViewAsType(source, R.id.multipleDocumentsContainer, "field 'multipleDocumentsContainer'", ViewGroup.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.correctBottom = Utils.findRequiredViewAsType(source, R.id.correctBottom, "field 'correctBottom'", ViewGroup.class);
        target.nestedCorrectBottom = Utils.findRequiredViewAsType(source, R.id.nestedCorrectBottom, "field 'nestedCorrectBottom'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PersonDataFragment target = this.target;
        // A second unbind throws. target is cleared before the fields, so the cleared state is
        // recorded first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.namePersonalDataItemView = null;
        target.multipleDocumentsContainer = null;
        target.nestedScrollView = null;
        target.correctBottom = null;
        target.nestedCorrectBottom = null;
    }
}
