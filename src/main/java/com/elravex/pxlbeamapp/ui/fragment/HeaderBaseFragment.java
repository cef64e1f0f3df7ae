/*
 * Builds a base screen whose header shows the session's current transaction code, or hides the
 * header when there is no code. A subclass calls bindHeader on its root view before
 * super.onViewCreated. onViewCreated then reads the code from SessionDataWrapper and sets the
 * header's text and visibility.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.presenter.HeaderBasePresenter;
import com.elravex.pxlbeamapp.presentation.view.HeaderBaseView;

/**
 * The base fragment with header that contains transaction ID of details in order to display
 */
public abstract class HeaderBaseFragment extends BaseFragment implements HeaderBaseView {
    public static final String TAG = "HeaderBaseFragment";
    /**
     * Filled only by bindHeader; if it is still null at onViewCreated, the header step is skipped
     * entirely.
     */
    private TextView tvTransaction;

    Unbinder unbinder;

    @InjectPresenter
    HeaderBasePresenter mHeaderBasePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_header_base, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check guards both a subclass that never called bindHeader and a layout that lacks
        // transactionText.
        if (tvTransaction != null) {
            String transactionId = SessionDataWrapper.getSessionData().getCurrentTransactionCode();
            // TextUtils.isEmpty treats both null and "" as empty, so either value results in GONE.
            // A code such as "A12" is formatted into header_txt, and the view is made visible
            // again.
            if (TextUtils.isEmpty(transactionId)) {
                tvTransaction.setVisibility(View.GONE);
            } else {
                tvTransaction.setText(String.format(getString(R.string.header_txt), transactionId));
                tvTransaction.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before super.onViewCreated, for example from onCreateView, or the header stays at
     * its layout default.
     */
    protected void bindHeader(View view) {
        tvTransaction = view.findViewById(R.id.transactionText);
    }
}
