/*
 * Shows a web page whose URL and toolbar title string id are stored in the fragment arguments by
 * newInstance. loadUrl turns on cookies and JavaScript, links page-load progress to the bar and
 * loads the URL. The toolbar title and subtitle are read from the same arguments, and the
 * remaining overrides set toolbar and drawer behaviour for the base class.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.WebPresenter;
import com.elravex.pxlbeamapp.presentation.view.WebMvpView;

public class WebFragment extends BaseFragment implements WebMvpView
{

    private static final String TITLE_STRING_ID_KEY = "TITLE_STRING_ID_KEY";

    private static final String URL_KEY = "URL_KEY";

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectPresenter
    WebPresenter presenter;

    /**
     * titleStringId must be a string resource id, because getToolbarTitle passes it to getString.
     */
    public static WebFragment newInstance(int titleStringId, String url)
    {
        WebFragment webFragment = new WebFragment();

        Bundle args = new Bundle();
        args.putInt(TITLE_STRING_ID_KEY, titleStringId);
        args.putString(URL_KEY, url);

        webFragment.setArguments(args);

        return webFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

    @Override
    public void loadUrl()
    {
        if (getArguments() != null)
        {
            // A missing key gives an empty string rather than null.
            final String url = getArguments().getString(URL_KEY, "");
            if(url != null)
            {
                CookieManager.getInstance().setAcceptCookie(true);
                webView.getSettings().setJavaScriptEnabled(true);

                webView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // A value of 100 or more resets the bar to 0, so a finished load leaves an
                        // empty bar: 45 shows 45, and 100 shows 0.
                        progressBar.setProgress(newProgress >= 100 ? 0 : newProgress);
                    }
                });

                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected String getToolbarTitle()
    {
        // Falls back to R.string.screen_title when there are no arguments or no title key.
        return getString(getArguments() != null ? getArguments().getInt(TITLE_STRING_ID_KEY, R.string.screen_title) : R.string.screen_title);
    }

    @Override
    protected String getToolbarSubtitle()
    {
        // The subtitle is the URL: null without arguments, and empty when the key is missing.
        return getArguments() != null ? getArguments().getString(URL_KEY, "") : null;
    }

    @Override
    protected boolean isCloseButtonInsteadOfBackButton()
    {
        return true;
    }

    @Override
    protected boolean isNeedShowToolbar()
    {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp()
    {
        return true;
    }

    @Override
    protected boolean isNeedLockDrawer()
    {
        return true;
    }
}
