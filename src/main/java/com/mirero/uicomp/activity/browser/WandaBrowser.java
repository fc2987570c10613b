package com.mirero.uicomp.activity.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A web page in a fragment. The arguments give the page ("browser_url") and a URL scheme prefix
 * ("override_scheme_prefix") whose links leave the browser: they are opened as a VIEW intent and
 * the host activity closes. tel: and mailto: links open the dialer and the mail app. The page's
 * title goes to a host activity that is a BrowserTitleUpdate; a bar shows the loading progress.
 */
public class WandaBrowser extends Fragment {

    protected WebView mWebView;

    /** The page and the loading bar over it. */
    protected FrameLayout mWebviewContainer;

    /** Shown while a page loads. */
    protected ProgressBar mProgressBar;

    protected WebChromeClient mWebChromeClient;

    /** Told the page's title: the host activity, when it is a BrowserTitleUpdate. */
    protected BrowserTitleUpdate mBrowserTitleUpdate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BrowserTitleUpdate) {
            mBrowserTitleUpdate = (BrowserTitleUpdate) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mWebviewContainer = new FrameLayout(getActivity());
        mWebView = new WebView(getActivity());
        mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setVisibility(View.GONE);
        mWebviewContainer.addView(mWebView);
        mWebviewContainer.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        createWeb(null, null);
        String url = getArguments() == null ? null : getArguments().getString("browser_url");
        if (!TextUtils.isEmpty(url)) {
            loadPage(url);
        }
        return mWebviewContainer;
    }

    protected void showProgressView() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void dismissProgressView() {
        mProgressBar.setVisibility(View.GONE);
    }

    /** Shows the page once it has loaded. */
    protected void changeStatus() {
        mWebView.setVisibility(View.VISIBLE);
    }

    /** Sets the page's clients; null takes the browser's own. */
    @SuppressLint("SetJavaScriptEnabled")
    protected void createWeb(WebViewClient webViewClient, WebChromeClient chromeClient) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(webViewClient != null ? webViewClient
                : new WandaBrowserWebViewClient());
        mWebChromeClient = chromeClient != null ? chromeClient : new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mBrowserTitleUpdate != null) {
                    mBrowserTitleUpdate.updateTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar == null) {
                    return;
                }
                showProgressView();
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    dismissProgressView();
                    changeStatus();
                }
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    /** Shows the page at url. */
    protected void loadPage(String url) {
        loadUrl(url);
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** Goes back a page; false when there is none, so the activity may close. */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /** Takes the links that leave the browser; returns false for a page to load here. */
    public class WandaBrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String prefix = getArguments() == null ? null
                    : getArguments().getString("override_scheme_prefix");
            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(prefix) && uri.getScheme() != null
                    && uri.getScheme().startsWith(prefix)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (start(intent) && getActivity() != null) {
                    getActivity().finish();
                }
                return true;
            }
            if (url.startsWith("tel:")) {
                start(new Intent(Intent.ACTION_DIAL, uri));
                return true;
            }
            if (MailTo.isMailTo(url)) {
                start(new Intent(Intent.ACTION_SENDTO, uri));
                return true;
            }
            return false;
        }

        private boolean start(Intent intent) {
            try {
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            } catch (SecurityException e) {
                return false;
            }
        }
    }
}
