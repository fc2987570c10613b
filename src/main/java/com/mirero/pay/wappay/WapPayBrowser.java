package com.mirero.pay.wappay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirero.uicomp.activity.browser.BrowserTitleUpdate;

/**
 * Web page of a payment. The arguments give the page ("browser_url"), the cookies to send with it
 * ("cookie_bundle", name to value), the user agent, and the URL prefix the payment site goes to
 * when the payment is done ("override_scheme_prefix"); reaching that prefix ends the payment.
 */
public class WapPayBrowser extends Fragment {

    /** Told when the payment site reached the done URL. */
    public interface PayDoneHandler {
        void onSetPayDoneResult();
    }

    private WebView mWebView;
    private String mOverrideSchemePrefix;
    private PayDoneHandler mPayDoneHandler;
    private BrowserTitleUpdate mBrowserTitleUpdate;
    private boolean mPayDone;

    public void setPayDoneHandler(PayDoneHandler handler) {
        mPayDoneHandler = handler;
    }

    public void setBrowserTitleUpdate(BrowserTitleUpdate titleUpdate) {
        mBrowserTitleUpdate = titleUpdate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString("browser_url");
        mOverrideSchemePrefix = args.getString("override_scheme_prefix");

        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        String userAgent = args.getString("user_agent");
        if (!TextUtils.isEmpty(userAgent)) {
            mWebView.getSettings().setUserAgentString(userAgent);
        }
        Bundle cookies = args.getBundle("cookie_bundle");
        if (cookies != null && !TextUtils.isEmpty(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String name : cookies.keySet()) {
                cookieManager.setCookie(url, name + "=" + cookies.get(name));
            }
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                return isPayDone(target) || super.shouldOverrideUrlLoading(view, target);
            }

            @Override
            public void onPageStarted(WebView view, String target, Bitmap favicon) {
                if (isPayDone(target)) {
                    view.stopLoading();
                } else {
                    super.onPageStarted(view, target, favicon);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mBrowserTitleUpdate != null) {
                    mBrowserTitleUpdate.updateTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    /** True, after telling the handler, when target is the payment's done URL. */
    private boolean isPayDone(String target) {
        if (TextUtils.isEmpty(mOverrideSchemePrefix) || target == null
                || !target.startsWith(mOverrideSchemePrefix)) {
            return false;
        }
        // Both the redirect and the page start report the done URL; the handler hears it once.
        if (!mPayDone && mPayDoneHandler != null) {
            mPayDone = true;
            mPayDoneHandler.onSetPayDoneResult();
        }
        return true;
    }

    /** Goes back a page; false when there is none, so the activity may close. */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
