/*
 * Introduces the selfie video with a next button that leads, through the presenter, to the
 * explanation video screen. The help footer comes from FooterBaseFragment.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.IntroVideoPresenter;
import com.elravex.pxlbeamapp.presentation.view.IntroVideoView;

public class IntroVideoFragment extends FooterBaseFragment implements IntroVideoView {

    @InjectPresenter
    IntroVideoPresenter presenter;

    @BindView(R.id.btn_next)
    Button btnNext;

    private Unbinder unbinder;

    public static IntroVideoFragment newInstance() {
        return new IntroVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        bindFooter(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnNext.setOnClickListener(v -> presenter.openExplanationVideoScreen());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void openExplanationVideoScreen() {
        getRouter().startExplanationVideoScreen(true);
    }
}
