/*
 * Hands a cookie bean from the page to the registered JSCookieListener. The bean is passed along
 * unchecked, and nothing happens while no listener is set.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.CookieBean;
import com.library.jssdk.listener.JSCookieListener;

public class JSCookieObj {
	private JSCookieListener cookieListener;

	public void setCookieListener(JSCookieListener cookieListener) {
		this.cookieListener = cookieListener;
	}

	public JSCookieListener getCookieListener() {
		return cookieListener;
	}
	
	public void setCookie(CookieBean bean){
		if (cookieListener != null) {
			cookieListener.setCookie(bean);
		}
	}
}
