/*
 * Shows the contact layout and opens the main web site through the base helper when its web-site
 * text is tapped.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.ContactPresenter;
import com.elravex.pxlbeamapp.presentation.view.ContactView;

public class ContactFragment extends BaseFragment implements ContactView {

    private Unbinder unbinder;

    @InjectPresenter
    ContactPresenter mContactPresenter;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // The Unbinder returned here wires webSiteTextViewClicked to its view and is kept so
        // onDestroyView can release that click binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.webSiteTextView)
    void webSiteTextViewClicked() {
        super.goToTheMainWebSite();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base cleanup has emptied the handler; unbind throws IllegalStateException
        // on a second call, so this must stay the only unbind for this binding.
        unbinder.unbind();
    }

    @Override
    protected String getToolbarTitle() {
        return EMPTY_TITLE;
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected boolean isNeedShowToolbar() {
        return true;
    }
}
