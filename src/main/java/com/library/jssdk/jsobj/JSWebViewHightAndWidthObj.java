/*
 * Forwards webViewHightAndWidth and its bean to the listener set through setListener. The bean is
 * passed on as received, even when null, and nothing happens while no listener is set.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.WebViewHightAndWidthBean;
import com.library.jssdk.listener.JSWebViewHightAndWidthListener;

public class JSWebViewHightAndWidthObj {
	private JSWebViewHightAndWidthListener listener;

	public JSWebViewHightAndWidthListener getListener() {
		return listener;
	}

	public void setListener(JSWebViewHightAndWidthListener listener) {
		this.listener = listener;
	}
	
	public void webViewHightAndWidth(WebViewHightAndWidthBean bean){
		if(listener != null){
			listener.webViewHightAndWidth(bean);
		}
	}
}
