/*
 * Shows a static about screen whose only action is a tap on the web site text. ButterKnife routes
 * that tap to webSiteTextViewClicked and on to the base class. onCreateView stores the Unbinder
 * that onDestroyView releases, so the two must run in that order. The toolbar overrides give
 * BaseFragment an empty title, with the toolbar, home state and up arrow all on.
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
import com.elravex.pxlbeamapp.presentation.presenter.AboutPresenter;
import com.elravex.pxlbeamapp.presentation.view.AboutView;

public class AboutFragment
        extends BaseFragment
        implements AboutView {

    /**
     * Filled by Moxy through AboutFragment$$PresentersBinder; nothing in this class reads it.
     */
    @InjectPresenter
    AboutPresenter mAboutPresenter;

    //region Lifecycle Hooks

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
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
        // The unbinder comes from onCreateView, and a second unbind throws, so this must run once
        // per created view.
        unbinder.unbind();
    }

    //endregion

    //region Abstract Methods


    @Override
    protected String getToolbarTitle() {
        return "";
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

    //endregion
}
