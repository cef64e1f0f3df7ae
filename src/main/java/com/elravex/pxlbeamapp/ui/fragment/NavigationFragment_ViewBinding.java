/*
 * Connects NavigationFragment's menu list to its RecyclerView view, and nulls the field again on
 * unbind. Calling unbind a second time throws.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class NavigationFragment_ViewBinding implements Unbinder {
    private NavigationFragment target;

    public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
        this.target = target;

        // Requires menuRecycler to exist in the layout as a RecyclerView, otherwise binding
        // throws.
        target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.menuRecycler, "field 'menuRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NavigationFragment target = this.target;
        // Reports repeated unbind calls instead of silently nulling the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuRecycler = null;
    }
}
