/*
 * A WebView for payment pages that configures itself and reports to two optional listeners. Each
 * constructor runs initWebView, which turns on JavaScript, DOM storage, zoom and wide-viewport
 * layout, then installs a WebViewClient and a WebChromeClient. The client watches each page start
 * for a finish URL; when a PayDoneHandler is set, it stops loading and calls that handler. The
 * client cancels loads on SSL errors. Page-finished and progress events go to the ProgressListener
 * when one is set. loadPageUrl posts the load to the view's message queue instead of loading
 * directly.
 */
package com.calvotor.app.pay.h5pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevik.managers.LogUtils;

public class PayWebView extends WebView {

	/**
	 * Read only in onPageStarted; while it is null, the finish URL loads like any other page.
	 */
	private PayWebViewActivity.PayDoneHandler payDoneHandler;
	/**
	 * Both callbacks check it for null, so the view works without a listener.
	 */
	private ProgressListener progressListener;


	public void setPayDoneHandler(PayWebViewActivity.PayDoneHandler payDoneHandler) {
		this.payDoneHandler = payDoneHandler;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public PayWebView(Context context) {
		super(context);
		initWebView();
	}

	public PayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();
	}

	public PayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initWebView();
	}


	/**
	 * Shared by all three constructors, so the settings and clients are in place before any caller
	 * can load a URL.
	 */
	private void initWebView() {
		requestFocus();
		WebSettings webSettings = this.getSettings();
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDefaultTextEncodingName("utf-8");



		// enableSlowWholeDocumentDraw exists only from API 21, so the guard keeps older devices
		// from calling a missing method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			enableSlowWholeDocumentDraw();
		}

		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A plain substring test: for example, a redirect to a URL whose path contains
				// calvotor/pay/finished, followed by a query string, still matches.
				if (url.contains("calvotor/pay/finished")) {
					if (payDoneHandler != null) {
						// Stops the finish page before handing control back, so the handler never
						// has to wait for it to render.
						stopLoading();
						payDoneHandler.onPayDone();
					}
				}
			}
			@Override
			@SuppressLint("NewApi")
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error)
			{
				LogUtils.log("onReceivedSslError");
				// 证书无效时不继续加载
				handler.cancel();
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.log("onPageFinished : " + url);
				if (progressListener != null) {
					progressListener.onPageLoaded();
				}

			}
		});


		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressListener != null) {
					progressListener.onProgressChanged(view, newProgress);
				}
			}
		});
	}


	/**
	 * 加载页面
	 *
	 * @param url
	 */
	public void loadPageUrl(final String url) {
		// Queued with post, so the load runs on the UI thread after any pending view work,
		// whichever thread calls this.
		this.post(new Runnable() {
			@Override
			public void run() {
				loadUrl(url);
			}
		});
	}

}
