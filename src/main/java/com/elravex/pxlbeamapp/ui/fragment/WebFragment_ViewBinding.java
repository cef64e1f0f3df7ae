/*
 * Fills WebFragment's webView and progressBar fields from the inflated layout, and throws if
 * either id is missing or has the wrong type. unbind nulls both fields and may be called only
 * once.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class WebFragment_ViewBinding implements Unbinder
{
    private WebFragment target;

    public WebFragment_ViewBinding(WebFragment target, View source)
    {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind()
    {
        WebFragment target = this.target;
        if (target == null)
        {
            // Clearing target before nulling the fields makes any repeated unbind fail here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.progressBar = null;
    }
}
