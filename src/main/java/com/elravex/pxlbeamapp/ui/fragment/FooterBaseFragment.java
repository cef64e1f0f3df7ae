/*
 * Builds a base screen whose footer text opens the help screen when tapped. A subclass inflates
 * either its own layout or this layout, then calls bindFooter on the root view. bindFooter
 * restyles the last five characters of the footer text and sends clicks through getRouter(). The
 * presenter field is filled from outside by the presenter binder.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.FooterBasePresenter;
import com.elravex.pxlbeamapp.presentation.view.FooterBaseView;

/**
 * The base fragment with help section in footer
 */
public abstract class FooterBaseFragment extends BaseFragment implements FooterBaseView {
    public static final String TAG = "FooterBaseFragment";

    @InjectPresenter
    FooterBasePresenter mFooterBasePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_footer_base, container, false);
    }

    /**
     * Requires the root view to contain img_footer, and its text must be at least five characters
     * long because the span starts at length minus five.
     */
    protected void bindFooter(View view) {
        TextView imgFooter = view.findViewById(R.id.img_footer);
        // The current text is copied into a SpannableString because getText may return a plain
        // CharSequence, which cannot hold spans.
        Spannable spannable = new SpannableString(imgFooter.getText());
        // For a 16-character text such as "Need help? Click", the span covers indexes 11 to 16, so
        // only "Click" gets the background. With exclusive-exclusive flags, text later inserted at
        // either edge stays unstyled.
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#99757E88")), imgFooter.getText().length() - 5, imgFooter.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        imgFooter.setText(spannable);
        imgFooter.setOnClickListener(v -> getRouter().startHelpScreen(true));
    }
}
