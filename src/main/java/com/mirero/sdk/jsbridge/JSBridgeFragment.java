/*
 * Fragment base that links a subclass's WebView to native code. In onActivityCreated it takes the
 * WebView and processor from the subclass and, depending on mJSMode, receives JS messages either
 * through an object registered as _wdJSObject or through prompt() calls. Each message is parsed by
 * the processor and handed to onJSCallNative. nativeCallJavaScript goes the other way: it marshals
 * data and runs the page's _wdNativeCallJS function. onDestroy tears the WebView down.
 */
package com.mirero.sdk.jsbridge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class JSBridgeFragment extends Fragment {

	public static final int JS_MODE_REGISTER_INTERFACE = 1;
	public static final int JS_MODE_WEBCHROME_CLIENT = 2;

	public static final String JS_INVOKE_NATIVE_NAME = "_wdJSObject";

	protected WebView mWebView;

	protected BaseJSBridgeDataProcessor mProcessor;
	/**
	 * Read only in onActivityCreated, so a subclass must change it before then; any other value
	 * wires up neither channel.
	 */
	protected int mJSMode = JS_MODE_REGISTER_INTERFACE;

	protected class WandaJSInterfaceObject {
		@JavascriptInterface
		public void _wdJSMethod(String jsonMessage) {
			// The parsed message may be null if the JSON is invalid, and it is passed on as is.
			BaseJSBridgeData jsCallNativeData = nativeProcessMessage(jsonMessage);
			onJSCallNative(jsCallNativeData);
		}
	}

	protected class CustomWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			BaseJSBridgeData jsCallNativeData = nativeProcessMessage(message);
			onJSCallNative(jsCallNativeData);
			// confirm() completes the prompt so the page's prompt call returns, and returning true
			// marks it handled so no dialog appears.
			result.confirm();
			return true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mWebView = getWebView();
		mProcessor = getJSBridgeDataProcessor();
		// Both hooks must return non-null values, or the fragment fails here.
		if (null == mWebView || null == mProcessor) {
			throw new IllegalArgumentException();
		}

		if (mJSMode == JS_MODE_REGISTER_INTERFACE) {
			mWebView.addJavascriptInterface(new WandaJSInterfaceObject(),
					JS_INVOKE_NATIVE_NAME);
		} else if (mJSMode == JS_MODE_WEBCHROME_CLIENT) {
			mWebView.setWebChromeClient(new CustomWebChromeClient());
		}
	}

	protected abstract BaseJSBridgeDataProcessor getJSBridgeDataProcessor();

	protected abstract WebView getWebView();

	protected abstract void onJSCallNative(final BaseJSBridgeData jsMessage);

	protected void nativeCallJavaScript() {
		nativeCallJavaScript(null);
	}

	protected void nativeCallJavaScript(BaseJSBridgeData data) {
		JSONObject jsonObject ;
		if (data == null) {
			// With no data, the fields collected through put and addParam are sent.
			jsonObject = mProcessor.marshall();
		} else {
			jsonObject = mProcessor.marshall(data);
		}

		if (null != jsonObject) {
			// 转义反斜杠和单引号，保证 JSON 文本完整地作为 JS 单引号字符串传入
			String escaped = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
			mWebView.loadUrl("javascript:_wdNativeCallJS('" + escaped + "')");
		}
	}

	protected BaseJSBridgeData nativeProcessMessage(String jsonMessage) {
		return mProcessor.unmarshall(jsonMessage);
	}

	/**
	 * 销毁 Fragment 时同时释放 WebView 控件
	 */
	@Override
	public void onDestroy() {
		// This relies on mWebView having been set in onActivityCreated.
		mWebView.stopLoading();
		mWebView.loadData("<a></a>", "text/html", "utf-8");
		mWebView.clearCache(false);
		mWebView.clearHistory();
		mWebView.destroyDrawingCache();
		mWebView.removeAllViews();
		mWebView.clearView();
		mWebView.clearDisappearingChildren();
		mWebView.freeMemory();
		mWebView.clearFocus();
		mWebView.clearMatches();
		mWebView.clearSslPreferences();
		mWebView.destroy();
		
		super.onDestroy();
	}
}
