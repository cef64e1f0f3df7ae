/*
 * Explains the selfie video with a button that starts it: the presenter sends startVideo back and
 * the take selfie screen opens. The help footer comes from FooterBaseFragment.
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
import com.elravex.pxlbeamapp.presentation.presenter.ExplanationVideoPresenter;
import com.elravex.pxlbeamapp.presentation.view.ExplanationVideoView;

public class ExplanationVideoFragment extends FooterBaseFragment implements ExplanationVideoView {

    /**
     * Package-private so ExplanationVideoFragment$$PresentersBinder, in the same package, can
     * assign the ExplanationVideoPresenter that Moxy creates through its providePresenter.
     */
    @InjectPresenter
    ExplanationVideoPresenter presenter;

    /**
     * Set by ButterKnife in onCreateView and usable only until onDestroyView unbinds it.
     */
    @BindView(R.id.btnStartVideo)
    Button btnStartVideo;

    private Unbinder unbinder;

    public static ExplanationVideoFragment newInstance() {
        return new ExplanationVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explanation_video, container, false);
        // Must run before onViewCreated; otherwise btnStartVideo would still be null when the
        // click listener is set on it.
        unbinder = ButterKnife.bind(this, view);
        bindFooter(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click does not navigate here; the presenter decides and calls startVideo back on
        // this view.
        btnStartVideo.setOnClickListener(v -> presenter.startVideo());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings drops the fragment's references to the destroyed view hierarchy.
        unbinder.unbind();
    }

    @Override
    public void startVideo() {
        getRouter().startTakeSelfie(true);
    }
}
