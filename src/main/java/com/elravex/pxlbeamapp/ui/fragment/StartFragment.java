/*
 * Runs the start screen: two buttons and two texts that the presenter switches between a deep-link
 * layout and a normal layout by calling showViewsFromDeepLink or showViewsNotFromDeepLink. The
 * presenter is injected from the app component in onCreate and handed to the MVP library through
 * providePresenter. Views are bound in onCreateView and released in onDestroyView, so view methods
 * only work between those two calls. All navigation goes through getRouter(). The presenter's
 * deep-link flag also decides whether the screen counts as home and whether the drawer is locked.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.presenter.StartPresenter;
import com.elravex.pxlbeamapp.presentation.view.StartView;
import com.elravex.pxlbeamapp.util.IOSAlertDialog;

import javax.inject.Inject;

public class StartFragment extends BaseFragment implements StartView {
    public static final String TAG = "ProgressFragment";

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    /**
     * Two paths write this field: Dagger sets it in onCreate, and the presenter binder later
     * assigns the instance the MVP library keeps. That instance is the one providePresenter
     * returned.
     */
    @InjectPresenter
    @Inject
    StartPresenter mStartPresenter;

    @ProvidePresenter
    StartPresenter providePresenter() {
        return mStartPresenter;
    }

    @BindView(R.id.btn_top)
    Button btnTop;

    @BindView(R.id.btn_bottom)
    Button btnBottom;

    @BindView(R.id.main_text)
    TextView mainText;

    @BindView(R.id.secondary_text)
    TextView secondaryText;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so the field is set when the presenter is
        // requested. With a saved state nothing is injected here, and the field relies on the
        // binder assigning the retained presenter.
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);
        // The returned Unbinder is kept for onDestroyView. The four view fields are non-null only
        // until it is used.
        unbinder = ButterKnife.bind(this, rootView);

        btnTop.setOnClickListener(v -> {
            getRouter().startQrScanningScreen(true);
        });

        ApplicationInfo applicationInfo =
                getContext().getApplicationInfo();
        PackageManager packageManager = getContext().getPackageManager();

        // The label is appended after a space, giving "<main text> <application label>".
        mainText.setText(getText(R.string.start_fragment_main_text) + " " + applicationInfo.loadLabel(packageManager));

        return rootView;
    }

    /**
     * Home is the opposite of the deep-link flag, so a deep-link launch is not treated as home and
     * locks the drawer.
     */
    @Override
    protected boolean isHome() {
        return !mStartPresenter.isFromDeepLink();
    }

    @Override
    protected boolean isNeedLockDrawer() {
        return mStartPresenter.isFromDeepLink();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields and throws if it has already run.
        unbinder.unbind();
    }

    /**
     * Deep-link layout: it hides the top QR button and points the bottom button at the intro
     * screen.
     */
    @Override
    public void showViewsFromDeepLink() {
        btnBottom.setText(R.string.starten_button_title);

        btnBottom.setOnClickListener(view -> getRouter().startIntroScreen(true));

        secondaryText.setText(R.string.start_from_deep_link_secondary_text);

        btnTop.setVisibility(View.GONE);

        btnBottom.setOnClickListener(view -> getRouter().startIntroScreen(true));
    }

    /**
     * Normal layout: the top button becomes visible again and the bottom button leads to
     * authorization. The bottom button's text is left as the layout sets it.
     */
    @Override
    public void showViewsNotFromDeepLink() {
        btnBottom.setOnClickListener(view -> getRouter().startAuthorization(true));

        btnTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTryAgainDialog(int messageResId) {
        // When the fragment is not attached to an activity, no dialog is shown.
        if (getActivity() != null) {
            // The transaction code and flag are cleared before the dialog appears, so later checks
            // treat the session as not from a deep link. This branch uses fixed strings, and
            // messageResId only feeds the other branch.
            if (SessionDataWrapper.getSessionData().isFromDeepLink()) {
                SessionDataWrapper.getSessionData().setCurrentTransactionCode(null);
                SessionDataWrapper.getSessionData().setFromDeepLink(false);

                IOSAlertDialog.newBuilder(getActivity())
                        .addTitle(getActivity().getString(R.string.not_valid_transaction_code_deep_link_error))
                        .addMessage(getActivity().getString(R.string.manual_enter_transaction_code_deep_link_error))
                        .addLeftButtonText(getActivity().getString(R.string.authorization_try_again_button))
                        .addLeftButtonListener(() -> getRouter().startAuthorization(true))
                        .build()
                        .show();
            } else {
                IOSAlertDialog.newBuilder(getActivity())
                        .addTitle(getActivity().getString(R.string.authorization_dialog_title))
                        .addMessage(getActivity().getString(messageResId))
                        .addLeftButtonText(getActivity().getString(R.string.authorization_try_again_button))
                        .addLeftButtonListener(() -> getRouter().startAuthorization(true))
                        .build()
                        .show();
            }
        }
    }

    /**
     * Both buttons are always toggled together. Views must still be bound.
     */
    @Override
    public void setButtonsEnabled(boolean enabled) {
        btnTop.setEnabled(enabled);
        btnBottom.setEnabled(enabled);
    }

    /**
     * An empty title and no up arrow leave the toolbar bare on this screen.
     */
    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return false;
    }
}
