package com.calvotor.app.pay.h5pay;

import android.webkit.WebView;

/**
 * What PayWebView tells its page about loading: the progress of the page, and that it loaded.
 */
public interface ProgressListener {

	void onProgressChanged(WebView webView, int newProgress);

	void onPageLoaded();
}
