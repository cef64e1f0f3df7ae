/*
 * Links ContactFragment's web-site text view to its click handler and removes that link on unbind;
 * an instance is what ButterKnife.bind returns to the fragment as its Unbinder.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class ContactFragment_ViewBinding implements Unbinder {
    private ContactFragment target;
    private View view7f0a0285;

    public ContactFragment_ViewBinding(final ContactFragment target, View source) {
        this.target = target;
        View view;
        // Throws if the layout has no webSiteTextView, so the contact layout must contain that id.
        view = Utils.findRequiredView(source, R.id.webSiteTextView, "method 'webSiteTextViewClicked'");
        this.view7f0a0285 = view;
        // The debouncing listener ignores further taps until the one in progress has been handled,
        // so a quick double tap opens the site only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.webSiteTextViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds the target already cleared and throws; after clearing it, the
        // listener is removed so the view no longer reaches the fragment.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view7f0a0285.setOnClickListener(null);
        view7f0a0285 = null;
    }
}
