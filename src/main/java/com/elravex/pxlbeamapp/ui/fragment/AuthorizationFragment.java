/*
 * Collects a fixed-length PIN from ten digit buttons, mirrors it in IndicatorDots and sends it to
 * AuthorizationPresenter, which replies through onCodeSuccessful or showTryAgainDialog. The pin
 * list is the shared state: digit and clear taps grow or shrink it up to
 * indicatorDots.getPinLength(). Every change ends in setViewsEnabled, which decides which buttons
 * work from whether the pin is full, empty or being sent. Both replies empty the pin through
 * setRequestingServer(false).
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.IndicatorDots;
import com.elravex.pxlbeamapp.custom.LoaderButton;
import com.elravex.pxlbeamapp.presentation.presenter.AuthorizationPresenter;
import com.elravex.pxlbeamapp.presentation.view.AuthorizationView;
import com.elravex.pxlbeamapp.util.IOSAlertDialog;
import com.elravex.pxlbeamapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationFragment
        extends BaseFragment
        implements AuthorizationView {

    //region Fields

    public static final String TAG = "AuthorizationFragment";

    //region Binding Annotations


    @BindView(R.id.pin_lock_indicator)
    IndicatorDots indicatorDots;
    @BindView(R.id.clear)
    ImageButton clear;
    @BindViews({R.id.zero,
            R.id.one,
            R.id.two,
            R.id.three,
            R.id.four,
            R.id.five,
            R.id.six,
            R.id.seven,
            R.id.eight,
            R.id.nine})
    List<Button> digits;
    @BindView(R.id.submitButton)
    LoaderButton submitButton;

    //endregion Binding Annotations

    @InjectPresenter
    AuthorizationPresenter mAuthorizationPresenter;

    /**
     * Digits entered so far, in order. The list is created in onCreateView after binding, because
     * its capacity comes from indicatorDots.
     */
    private ArrayList<Integer> pin;

    private static final float DISABLED_ALPHA = 0.3f;

    private static final long ONLINE_TOAST_DELAY_MS = 600L;

    private Toast toast;
    private boolean isRequesting = false;

    //endregion Fields

    //region Lifecycle Hooks

    public static AuthorizationFragment newInstance() {
        AuthorizationFragment fragment = new AuthorizationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authorization, container, false);
        unbinder = ButterKnife.bind(this, view);
        pin = new ArrayList<>(indicatorDots.getPinLength());
        setViewsEnabled(false, false, pin.isEmpty());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (toast != null) {
            toast.cancel();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.zero,
            R.id.one,
            R.id.two,
            R.id.three,
            R.id.four,
            R.id.five,
            R.id.six,
            R.id.seven,
            R.id.eight,
            R.id.nine})
    public void onDigitClicked(Button button) {
        // Taps are ignored once the pin is full or a request is pending, and each button label
        // must parse as an integer. Example: with a pin length of 4 and three digits entered,
        // tapping 7 gives size 4 and updateDot(4, 7). setViewsEnabled(true, ...) then disables the
        // digits and enables submit and clear.
        if (pin.size() < indicatorDots.getPinLength() && !isRequesting) {
            pin.add(Integer.parseInt(button.getText().toString()));
            indicatorDots.updateDot(pin.size(), Integer.parseInt(button.getText().toString()));
            setViewsEnabled(pin.size() == indicatorDots.getPinLength(), false, pin.isEmpty());
        }
    }

    @OnClick(R.id.clear)
    public void onClearClicked() {
        // On an empty pin nothing is removed, but the views are still refreshed. updateDot gets
        // the new count and -1, as in setRequestingServer.
        if (!pin.isEmpty()) {
            pin.remove(pin.size() - 1);
            indicatorDots.updateDot(pin.size(), -1);
        }
        setViewsEnabled(pin.size() == indicatorDots.getPinLength(), false, pin.isEmpty());
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (pin.size() == indicatorDots.getPinLength()) {
            submitCode();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.screen_title);
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }

    //endregion

    //region Authorization View

    @Override
    public void onCodeSuccessful(String response) {
        setRequestingServer(false);
        getRouter().startIntroScreen(true);
    }

    @Override
    public void showTryAgainDialog(int resId) {
        setRequestingServer(false);
        if (getActivity() != null) {
            IOSAlertDialog.newBuilder(getActivity())
                    .addTitle(getActivity().getString(R.string.authorization_dialog_title))
                    .addMessage(getActivity().getString(resId))
                    .addLeftButtonText(getActivity().getString(R.string.authorization_try_again_button))
                    .build()
                    .show();
        }
        // setRequestingServer left every view disabled, so this re-enables the digits for a fresh
        // attempt.
        setViewsEnabled(false, false, pin.isEmpty());
    }

    /**
     * Always refreshes views as if a request were running, so every button ends up disabled
     * whatever the flag. Callers that finish a request must re-enable input themselves. Ending a
     * request also empties the pin and resets the dots.
     */
    private void setRequestingServer(boolean isRequesting) {
        this.isRequesting = isRequesting;
        setViewsEnabled(false, true, pin.isEmpty());
        if (!isRequesting) {
            pin.clear();
            indicatorDots.updateDot(pin.size(), -1);
        }
    }

    private void submitCode() {
        setRequestingServer(true);
        // Offline: the request ends at once, and any earlier toast is replaced. The new toast is
        // cancelled after ONLINE_TOAST_DELAY_MS through the base handler, and input comes back
        // with an empty pin.
        if (!isOnline()) {
            if (toast != null) {
                toast.cancel();
            }
            setRequestingServer(false);
            toast = Toast.makeText(getContext(), getString(R.string.problems_with_internet_message), Toast.LENGTH_SHORT);
            toast.show();
            handler.postDelayed(() -> toast.cancel(), ONLINE_TOAST_DELAY_MS);
            pin.clear();
            setViewsEnabled(false, false, true);
        } else {
            // Online: the pin goes to the presenter as a string, and the outcome returns through
            // the AuthorizationView methods above.
            String pinStr = StringUtils.getStringFromArrayList(pin);
            mAuthorizationPresenter.verifyAuthorizationCode(pinStr);
        }
    }

    /**
     * Digits work only while the pin is not full and no request runs. Submit works only when the
     * pin is full. Clear works whenever a digit is entered and no request runs.
     */
    private void setViewsEnabled(boolean isFull, boolean isRequesting, boolean isEmpty) {
        for (Button digit : digits) {
            setViewEnabled(digit, !isFull && !isRequesting, true);
        }
        submitButton.setGreyedWhenDisabled(!isRequesting);
        setViewEnabled(submitButton, isFull, true);
        setViewEnabled(clear, (isFull || !isEmpty) && !isRequesting, true);
    }

    /**
     * With applyAlpha, which every caller sets, disabled views fade to DISABLED_ALPHA and enabled
     * ones return to full opacity.
     */
    private void setViewEnabled(View view, boolean isEnabled, boolean applyAlpha) {
        view.setEnabled(isEnabled);
        if (applyAlpha) {
            view.setAlpha(isEnabled ? 1f : DISABLED_ALPHA);
        }
    }

    //endregion Authorization View
}
