/*
 * Shows a web page in a WebView, taking its title, URL and pay flag from intent extras, and covers
 * the page with a loading view while it loads. In pay mode, a finished load of exactly PAY_SUCCESS
 * marks the payment as successful and closes the screen. The back button, the back key with no
 * page history and the success page all close the screen through back(), which broadcasts the
 * result in pay mode before finishing.
 */
package com.calvotor.app.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class BrowserActivity extends Activity implements View.OnClickListener, OnLightClickListener {

	/**
	 * Compared by exact string equality, so a final URL with any query string, fragment or other
	 * variation does not count as success.
	 */
	private static final String PAY_SUCCESS = "http://pay.cinema.example/film/notifyPayResult.action";
	public static final String CLASSNAME = BrowserActivity.class.getName();
	private String _titleVal = null;
	private String _url = null;
	private boolean _isPay = false;

	private HighlightButton _back = null;
	private TextView _title = null;
	private WebView _browser = null;
	private CustomBgView _customBgView = null;
	/**
	 * Stays false unless the success URL finishes loading, so leaving by the back button or back
	 * key reports false.
	 */
	private boolean _payResult = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_activity);

		_titleVal = getIntent().getStringExtra("titleVal");
		_url = getIntent().getStringExtra("url");
		// Defaults to false, so without this extra the screen acts as a plain browser and
		// broadcasts no result.
		_isPay = getIntent().getBooleanExtra("isPay", false);
		LogUtil.log(CLASSNAME + "---onCreate()---_titleVal:" + _titleVal);
		LogUtil.log(CLASSNAME + "---onCreate()---_url:" + _url);
		LogUtil.log(CLASSNAME + "---onCreate()---_isPay:" + _isPay);
		initUI();
	}

	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_title = (TextView) findViewById(R.id.title);
		_title.setText(_titleVal);
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_browser = (WebView) findViewById(R.id.browser);
		// Clears the cache, including disk files, before the first load, so that pages are fetched
		// fresh.
		_browser.clearCache(true);
		_browser.getSettings().setJavaScriptEnabled(true);

		_browser.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.log(CLASSNAME + "---setWebViewClient()---onPageFinished()---webpage loaded ---url:" + url);
				_customBgView.setVisibility(View.GONE);
				if (_isPay) {
					if (validatePaySuccess(url)) {
						_payResult = true;
						back();
					}
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.log(CLASSNAME + "---setWebViewClient()---onPageFinished()---webpage loading ---url:" + url);
				_customBgView.setVisibility(View.VISIBLE);
				_customBgView.showBgLoadingView();
			}
		});
		_browser.loadUrl(_url);
	}

	private boolean validatePaySuccess(String url) {
		LogUtil.log(CLASSNAME + "---validatePaySuccess()---url:" + url);
		return url.equals(PAY_SUCCESS);
	}

	/**
	 * Broadcasts _payResult only in pay mode, then finishes in every case.
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()---_isPay:" + _isPay);
		LogUtil.log(CLASSNAME + "---back()---_payResult:" + _payResult);
		if (_isPay) {
			SendBroadcastUtil.sendBroadcast(this, "payResult", "payResult", _payResult);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back.equals(v)) {
			back();
		}
	}

	@Override
	public void OnLightClick(int id, boolean isImg) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// Both the click listener and the highlight listener route the back button to back().
		if (id == R.id.back) {
			back();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first back-key press with page history goes back one page. With no history, or for
			// repeated events from a held key, the screen closes through back(). The key is
			// consumed either way, and all other keys get default handling.
			if (_browser.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				_browser.goBack();
			} else {
				back();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Pauses and resumes the analytics session together with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}
