/*
 * Builds a base screen that has a header showing the session's current transaction code and a
 * footer linking to help. A subclass must call bindHeaderAndFooter on its inflated root before
 * super.onViewCreated runs. The reason is that onViewCreated fills the header only if bindHeader
 * has already stored the header view. The footer colors its last five characters red and opens the
 * help screen through the router.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.presenter.FooterHeaderBasePresenter;
import com.elravex.pxlbeamapp.presentation.view.FooterHeaderBaseView;

/**
 * The base fragment with header that contains transaction ID of details in order to display and footer with link to help section
 */
public abstract class FooterHeaderBaseFragment extends BaseFragment implements FooterHeaderBaseView {
    public static final String TAG = "FooterHeaderBaseFragment";
    /**
     * Stays null until bindHeader runs; while it is null, onViewCreated leaves the header
     * untouched.
     */
    private TextView tvTransaction;

    @InjectPresenter
    FooterHeaderBasePresenter mFooterHeaderBasePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_footer_header_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tvTransaction != null) {
            // The code read from SessionDataWrapper is formatted into the header_txt string.
            // Unlike HeaderBaseFragment, an empty code is still written here and the view is never
            // hidden.
            tvTransaction.setText(String.format(getString(R.string.header_txt), SessionDataWrapper.getSessionData().getCurrentTransactionCode()));
        }
    }

    /**
     * Private, so it can only be reached through bindHeaderAndFooter. A null result means the
     * layout has no transactionText view.
     */
    private void bindHeader(View view) {
        tvTransaction = view.findViewById(R.id.transactionText);
    }

    private void bindFooter(View view) {
        TextView imgFooter = view.findViewById(R.id.img_footer);
        Spannable spannable = new SpannableString(imgFooter.getText());
        // The text must have at least five characters. For a text of length 12, characters 7 to 12
        // are colored red in the foreground.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), imgFooter.getText().length() - 5, imgFooter.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        imgFooter.setText(spannable);
        imgFooter.setOnClickListener(v -> {
            getRouter().startHelpScreen(true);
        });
    }

    /**
     * The only hook open to subclasses. Calling it from onCreateView, as IntroFragment does,
     * ensures tvTransaction is set before onViewCreated reads it.
     */
    protected void bindHeaderAndFooter(View view) {
        bindHeader(view);
        bindFooter(view);
    }
}
