/*
 * Screen that shows a data upload in one of three states: progress with a percentage, success, or
 * failure. Each state is drawn by a view method that DataTransferPresenter calls. The presenter
 * comes from dependency injection and is handed to the MVP library through providePresenter. Both
 * buttons only forward clicks to the presenter, which drives navigation through
 * popToIntroVideoScreen, popToIntroScreen and exit. All states share one layout, and each show
 * method sets the text, color, visibility and images of those views itself rather than relying on
 * the previous state.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.DataTransferPresenter;
import com.elravex.pxlbeamapp.presentation.view.DataTransferView;

import javax.inject.Inject;

public class DataTransferFragment extends HeaderBaseFragment implements DataTransferView {

    public static final String TAG = "DataTransferFragment";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.player_view)
    CircularProgressBar progressBar;
    @BindView(R.id.txt_progress)
    TextView txtProgress;
    @BindView(R.id.img_circle)
    ImageView imgCircle;
    @BindView(R.id.img_check_mark)
    ImageView imgCheckMark;
    @BindView(R.id.topButton)
    Button topButton;
    @BindView(R.id.bottomButton)
    Button bottomButton;
    @BindView(R.id.txtText)
    TextView txtText;

    /**
     * Filled by Dagger in onCreate, then returned to the MVP library by providePresenter, which
     * writes it back into this same field.
     */
    @InjectPresenter
    @Inject
    DataTransferPresenter presenter;

    @ProvidePresenter
    DataTransferPresenter providePresenter() {
        // Returns the instance Dagger injected in onCreate rather than creating one.
        return presenter;
    }

    public static DataTransferFragment newInstance() {
        return new DataTransferFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate because the MVP delegate started there asks
        // providePresenter for the presenter; it runs only on a fresh start, not when state is
        // restored.
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data_transfer, container, false);
        // Header views are bound here; the remaining views are bound in onViewCreated.
        bindHeader(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must precede the listener setup below, which dereferences the two buttons.
        ButterKnife.bind(this, rootView);
        // The buttons' labels change with the state (stop, exit, try again), but a click only
        // notifies the presenter, which decides what it means.
        topButton.setOnClickListener(v -> presenter.onTopButtonClicked());
        bottomButton.setOnClickListener(v -> presenter.onBottomButtonClicked());
    }

    @Override
    public void showDataTransferredProgressScreen(final float uploadProgress) {
        txtTitle.setText(requireActivity().getResources().getString(R.string.data_transfer_txt_title));
        txtText.setText(requireActivity().getResources().getString(R.string.data_transfer_txt_text));
        txtTitle.setTextColor(requireActivity().getResources().getColor(R.color.black));
        progressBar.setVisibility(View.VISIBLE);
        txtProgress.setVisibility(View.VISIBLE);
        imgCircle.setVisibility(View.GONE);
        imgCheckMark.setVisibility(View.GONE);
        topButton.setText(getString(R.string.data_transfer_btn_stop));
        // During the transfer only the top stop button is offered.
        bottomButton.setVisibility(View.GONE);
        progressBar.setProgress(uploadProgress);
        // The bar receives the raw float while the label gets it cast to int, so 42.7 shows as 42
        // in the text.
        txtProgress.setText(String.format(getString(R.string.data_transfer_percent),(int) uploadProgress));
        setBackButtonVisibility(true);
    }

    @Override
    public void showDataTransferredSuccessfulScreen() {
        txtTitle.setText(requireActivity().getResources().getString(R.string.transfer_success_txt_title));
        txtText.setText(requireActivity().getResources().getString(R.string.transfer_success_txt1));
        txtTitle.setTextColor(requireActivity().getResources().getColor(R.color.dark_green));
        progressBar.setVisibility(View.GONE);
        txtProgress.setVisibility(View.GONE);
        imgCircle.setVisibility(View.VISIBLE);
        imgCheckMark.setVisibility(View.VISIBLE);
        imgCheckMark.setImageResource(R.drawable.checkmark_green_img);
        imgCircle.setImageResource(R.drawable.circle_green_img);
        topButton.setText(getString(R.string.data_transfer_btn_exit));
        bottomButton.setVisibility(View.GONE);
        // In the success state, back returns to the start fragment instead of the previous screen,
        // and the back button is hidden. This replaces the callback set from
        // getBackButtonSpecialCallback in onActivityCreated.
        toolbarListener.setBackButtonSpecialCallback(
                () -> getRouter().popToStartFragment());
        setBackButtonVisibility(false);
    }

    @Override
    public void showDataTransferredWithErrorScreen() {
        txtTitle.setText(requireActivity().getResources().getString(R.string.transfer_fail_txt_title));
        txtText.setText(requireActivity().getResources().getString(R.string.transfer_fail_txt1));
        txtTitle.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
        progressBar.setVisibility(View.GONE);
        txtProgress.setVisibility(View.GONE);
        imgCircle.setVisibility(View.VISIBLE);
        imgCheckMark.setVisibility(View.VISIBLE);
        imgCircle.setImageResource(R.drawable.circle_red_img);
        imgCheckMark.setImageResource(R.drawable.cross_red_img);
        topButton.setText(getString(R.string.data_transfer_btn_try_again));
        // Only the failure state shows the bottom button; the other two hide it, leaving the top
        // button alone.
        bottomButton.setVisibility(View.VISIBLE);
        setBackButtonVisibility(true);
    }

    @Override
    public void popToIntroVideoScreen() {
        getRouter().popToIntroVideoScreen();
    }

    @Override
    public void popToIntroScreen() {
        getRouter().popToIntroScreen();
    }

    @Override
    public void exit() {
        // Reloads the start page and then pops back to the start fragment, unlike the success back
        // callback, which only pops.
        getRouter().reloadStartPage();
        getRouter().popToStartFragment();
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
