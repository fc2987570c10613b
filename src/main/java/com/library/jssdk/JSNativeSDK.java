/*
 * Wraps a WebView with a bridge object whose annotated methods page scripts can call, registered
 * under a fixed JavaScript name. It also offers a static helper that rewrites the cookies stored
 * for a URL.
 */
package com.library.jssdk;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

public class JSNativeSDK {
	private SDKWarp sdkWarp;
	public SDKWarp getSDK() {
		if(sdkWarp != null) {
			return sdkWarp;
		}
		return null;
	}
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		String oldCookie = cookieManager.getCookie(url);
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		if (oldCookie != null) {
			// A stored cookie string such as "a=1; b=2" becomes two setCookie calls, one for "a=1"
			// and one for "b=2".
			for (String cookie : oldCookie.split(";")) {
				cookieManager.setCookie(url, cookie.trim());
			}
		}
	    CookieSyncManager.getInstance().sync();    
	}
	public  JSNativeSDK(Activity context,WebView webView) {
		sdkWarp = new SDKWarp(context, webView);
		webView.addJavascriptInterface(sdkWarp, "mtime");
	}


}
