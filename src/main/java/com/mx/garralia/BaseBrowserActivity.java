package com.mx.garralia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.library.jssdk.JSNativeSDK;
import com.mx.beldelix.BrowserConstants;
import com.pridevik.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-app web page. The page's data (url, title, image and the caller's own keys) comes as one
 * bundle under BrowserConstants.EXTRA_BUNDLE; the subclass sets the layout and names its web view
 * and progress bar, this class loads the url into it with the JS bridge attached.
 */
public abstract class BaseBrowserActivity extends BaseActivity {

    /** Broadcast that closes every open browser page. */
    public static final String ACTION_CLOSE_BROWSER = "action_close_browser";
    /** Whether the page starts with its bottom bar shown. */
    public static final String EXTRA_SHOW_BOTTOM_BAR = "extra_show_bottom_bar";

    protected WebView webView;
    protected ProgressBar progressBar;
    protected Bundle browserData;
    protected String url;
    protected String pageTitle;
    protected boolean showBottomBar;

    /** Finishes the page when ACTION_CLOSE_BROWSER is sent. */
    protected BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private final List<BroadcastReceiver> boundReceivers = new ArrayList<>();

    public abstract WebView getWebView();

    public abstract ProgressBar getProgressBar();

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        browserData = intent == null ? null : intent.getBundleExtra(BrowserConstants.EXTRA_BUNDLE);
        if (browserData != null) {
            url = browserData.getString(BrowserConstants.EXTRA_URL);
            pageTitle = browserData.getString(BrowserConstants.EXTRA_BROWSER_TITLE_TEXT);
            showBottomBar = browserData.getBoolean(EXTRA_SHOW_BOTTOM_BAR, false);
        }
    }

    /** Sets up the subclass's web view; a restored page comes back from its state, else url loads. */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        webView = getWebView();
        progressBar = getProgressBar();
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    BaseBrowserActivity.this.url = link;
                    view.loadUrl(link);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                showProgress(true);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                showProgress(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given by the caller stays; otherwise the page's own title is shown.
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        });
        new JSNativeSDK(this, webView);
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    protected void setTitleText(@NonNull String title) {
        setTitle(title);
    }

    /** Loads link and keeps it as the page's url, with the login cookies of the app. */
    protected void loadUrl(String link) {
        url = link;
        if (webView != null) {
            JSNativeSDK.synCookies(this, link);
            webView.loadUrl(link);
        }
    }

    /** Registers receiver for ACTION_CLOSE_BROWSER until the page is destroyed. */
    protected void bindReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_CLOSE_BROWSER));
        boundReceivers.add(receiver);
    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /** Back goes to the previous web page first, then leaves. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : boundReceivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        boundReceivers.clear();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
