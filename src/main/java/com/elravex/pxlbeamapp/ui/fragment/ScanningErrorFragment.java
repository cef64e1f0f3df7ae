/*
 * Shows one of four scanning-error screens, picked by an integer state that a factory method
 * stores in the fragment's arguments. After the views are bound, onViewCreated passes that state
 * to the presenter. The ScanningErrorView callbacks then fill in the subtitle, the counter, the
 * big text and the buttons for their state. Every setup path ends in initOtherViews, which shows
 * the error text as a BulletTextView and sends both button clicks to the presenter. The navigation
 * callbacks forward to the router or pop the back stack.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningErrorPresenter;
import com.elravex.pxlbeamapp.presentation.view.ScanningErrorView;
import com.elravex.pxlbeamapp.util.view.BulletTextView;

public class ScanningErrorFragment extends HeaderBaseFragment implements ScanningErrorView {
    /**
     * The factory methods write these argument keys and the view setup reads them. If one side
     * changes alone, Bundle reads fall back to defaults: 0 for getInt and null for getString.
     */
    private static final String ERROR_MESSAGES_KEY = "ERROR_MESSAGES_KEY";
    private static final String STATE_KEY = "STATE_KEY";
    private static final String ERROR_ATTEMPTS_COUNT_KEY = "ERROR_ATTEMPTS_COUNT_KEY";

    @InjectPresenter
    ScanningErrorPresenter presenter;

    @BindView(R.id.subtitleTextView)
    TextView subtitleTextView;
    @BindView(R.id.errorMessagesContainer)
    ViewGroup errorMessagesContainer;
    @BindView(R.id.counterHolderTextView)
    TextView counterHolderTextView;
    @BindView(R.id.counterTextView)
    TextView counterTextView;
    @BindView(R.id.bigTextView)
    TextView bigTextView;
    @BindView(R.id.topButton)
    Button topButton;
    @BindView(R.id.bottomButton)
    Button bottomButton;

    /**
     * State 0 is the only state that also stores attemptsCount. The other factories leave it out,
     * so reading it for them would give 0.
     */
    public static ScanningErrorFragment newCounterInstance(String errorMessages, int attemptsCount) {
        ScanningErrorFragment fragment = new ScanningErrorFragment();

        Bundle bundle = getErrorMessageBundle(errorMessages);
        bundle.putInt(STATE_KEY, 0);
        bundle.putInt(ERROR_ATTEMPTS_COUNT_KEY, attemptsCount);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The states are 0 counter, 1 security, 2 blocker and 3 QR blocker. The raw number goes to
     * presenter.setState, so these values must match what the presenter checks for.
     */
    public static ScanningErrorFragment newSecurityInstance(String errorMessages) {
        ScanningErrorFragment fragment = new ScanningErrorFragment();

        Bundle bundle = getErrorMessageBundle(errorMessages);
        bundle.putInt(STATE_KEY, 1);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ScanningErrorFragment newBlockerInstance(String errorMessages) {
        ScanningErrorFragment fragment = new ScanningErrorFragment();

        Bundle bundle = getErrorMessageBundle(errorMessages);
        bundle.putInt(STATE_KEY, 2);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ScanningErrorFragment newQrBlockerInstance(String errorMessages) {
        ScanningErrorFragment fragment = new ScanningErrorFragment();

        Bundle bundle = getErrorMessageBundle(errorMessages);
        bundle.putInt(STATE_KEY, 3);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The string is stored as is, and initOtherViews later shows it directly as text.
     */
    private static Bundle getErrorMessageBundle(String errorMessages) {
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_MESSAGES_KEY, errorMessages);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning_error, container, false);
        bindHeader(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before setState. Any view callback that comes from the presenter
        // therefore finds the fields already filled.
        ButterKnife.bind(this, view);

        // getArguments is null for a fragment made with the bare constructor, so this screen must
        // be created through one of the factory methods.
        presenter.setState(getArguments().getInt(STATE_KEY));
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
    public void setCounterStateViews() {
        subtitleTextView.setText(R.string.scanning_document_subtitle_error);
        counterHolderTextView.setVisibility(View.VISIBLE);
        counterTextView.setVisibility(View.VISIBLE);

        // For example, newCounterInstance(msg, 2) stores 2, and here it is formatted into the
        // counter string.
        int countNum = getArguments().getInt(ERROR_ATTEMPTS_COUNT_KEY);

        counterTextView.setText(getString(R.string.scanning_counter_error_txt_counter, countNum));
        bigTextView.setText(R.string.scanning_counter_error_txt4);
        topButton.setText(R.string.scanning_counter_error_btn_try_again);
        // The counter state shows only the top button.
        bottomButton.setVisibility(View.GONE);

        initOtherViews();
    }

    @Override
    public void setSecurityStateViews() {
        subtitleTextView.setText(R.string.scanning_error_security_txt1);

        counterHolderTextView.setVisibility(View.GONE);
        counterTextView.setVisibility(View.GONE);

        bigTextView.setText(R.string.scanning_error_security_txt3);

        topButton.setText(R.string.scanning_error_security_btn_more);
        // Security is the only state that shows the bottom button. Its click goes to
        // presenter.bottomButtonClicked.
        bottomButton.setVisibility(View.VISIBLE);

        initOtherViews();
    }

    @Override
    public void setBlockerStateViews() {
        subtitleTextView.setText(R.string.scanning_document_subtitle_error);
        initBlockerViews();
    }

    @Override
    public void setQrBlockerStateViews() {
        subtitleTextView.setText(R.string.scanning_qr_code_subtitle_error);
        initBlockerViews();
    }

    @Override
    public void startPersonalDataScreen() {
        getRouter().startPersonalDataScreen(true);
    }

    @Override
    public void startIntroScreen() {
        getRouter().startIntroScreen(true);
    }

    @Override
    public void popBackStack() {
        // When the fragment is detached, getActivity returns null and nothing is popped.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void startScanningSecondDocument() {
        getRouter().startPreScanSecondScreen(true);
    }

    private void initOtherViews() {
        // The container is cleared first, so setting the state again replaces the bullet text
        // instead of adding a second one.
        errorMessagesContainer.removeAllViews();

        final String errorMessages = getArguments().getString(ERROR_MESSAGES_KEY);
        BulletTextView root = new BulletTextView(getContext());
        root.setText(errorMessages);
        errorMessagesContainer.addView(root);

        // Listeners are set again on every call, which replaces the earlier ones. All states share
        // the same two presenter entry points.
        topButton.setOnClickListener(v -> presenter.topButtonClicked());
        bottomButton.setOnClickListener(v -> presenter.bottomButtonClicked());
    }

    private void initBlockerViews() {
        // Both blocker states hide the counter views and the bottom button, as the security state
        // does.
        counterHolderTextView.setVisibility(View.GONE);
        counterTextView.setVisibility(View.GONE);

        // The blocker states clear the big text so that no earlier text stays on screen.
        bigTextView.setText("");

        topButton.setText(R.string.scanning_error_security_btn_blocker_stop);
        bottomButton.setVisibility(View.GONE);

        initOtherViews();
    }
}
