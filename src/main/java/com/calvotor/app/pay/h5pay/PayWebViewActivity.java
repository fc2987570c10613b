/*
 * Hosts a PayWebView under a title bar with a progress bar, taking the url, title and wap flag
 * from the starting intent. The base class's hooks drive it: initViews reads the extras,
 * restoreState inflates the layout and wires the listeners, and onActivityResume loads pageUrl.
 * restoreState reads pageTitle, so it relies on initViews having run first. The back key, the
 * title-bar action and the view's finish-URL callback all go through goBackOrFinish. That method
 * either steps back in WebView history or sets a result and finishes.
 */
package com.calvotor.app.pay.h5pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mx.obrora.BaseTitleView;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.calvotor.app.pay.R;

public class PayWebViewActivity extends BaseActivity implements ProgressListener {
	private String pageUrl;
	private PayWebView webView;
	private ProgressBar progressBar;
	private String pageTitle;
	private boolean isWapPay;


	/**
	 * PayWebView calls this when a page whose URL contains the finish path starts loading.
	 */
	interface PayDoneHandler {
		void onPayDone();
	}

	@Override
	protected void initViews() {

		pageUrl = getIntent().getStringExtra("url");
		pageTitle = getIntent().getStringExtra("activity_title");
		// When the extra is absent the flag is false, so back actions walk the WebView history.
		isWapPay = getIntent().getBooleanExtra("is_wap_pay", false);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		setContentView(R.layout.act_pay_webview);
		View nav = findViewById(R.id.nav);
		new TitleBarBinder(this, nav, BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.OnTitleActionListener() {
			@Override
			public void onTitleAction(BaseTitleView.ActionType actionType) {
				goBackOrFinish();
			}
		}).setTitle(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);

		webView = (PayWebView) findViewById(R.id.webView);
		webView.setProgressListener(this);
		webView.setPayDoneHandler(new PayDoneHandler() {
			@Override
			public void onPayDone() {
				goBackOrFinish();
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	protected void onActivityResume() {
		// Every resume loads pageUrl again, so returning to this screen restarts at that URL, not
		// at the current history entry.
		webView.loadPageUrl(pageUrl);
	}

	@Override
	protected void onActivityPause() {

	}

	@Override
	protected void refreshData() {
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Handled on key-up. Returning true here keeps the default back handling from also
		// finishing the activity.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBackOrFinish();
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}


	private void goBackOrFinish() {
		// 如果为 wap 支付，则直接 finish 掉
		if (isWapPay) {
			// The wap flow skips history and returns result code 2010 instead of RESULT_OK.
			setResult(2010);
			finish();
		} else {
			// The activity finishes with RESULT_OK only once there is no earlier page to go back
			// to.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		if (progressBar != null) {
			// Values above 80 are shown as full: 85 shows 100, while 50 shows 50. The bar is
			// hidden only when newProgress is exactly 100.
			int currentProgress = newProgress >80? 100 : newProgress;
			// Fades in only from GONE, so repeated progress updates do not restart the fade-in
			// animation.
			if (progressBar.getVisibility() == View.GONE) {
				showProgressBar();
			}
			progressBar.setProgress(currentProgress);
			if (newProgress == 100) {
				hideProgressBar();
			}
		}
	}

	@Override
	public void onPageLoaded() {
		hideProgressBar();
	}

	protected void showProgressBar() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		progressBar.startAnimation(alphaAnimation);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The bar stays visible while it fades out and is set to GONE only in onAnimationEnd. That
	 * GONE state is what lets the next progress update fade it in again.
	 */
	protected void hideProgressBar() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 执行结束时隐藏 ProgressBar
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		progressBar.startAnimation(alphaAnimation);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 当窗口已经存在的时候，再次启动该 Activity
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the url extra is read here; the title and the wap flag keep their values from the
		// first intent.
		String newUrl = intent.getStringExtra("url");
		// The new url is loaded here and kept in pageUrl, which is what onActivityResume loads.
		pageUrl = newUrl;
		webView.loadPageUrl(newUrl);
	}
}
