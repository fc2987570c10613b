/*
 * Forwards showNavbar and its ShowNavbarArgBean, which may be null, to the listener set through
 * setListener; without a listener the call does nothing.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.ShowNavbarArgBean;
import com.library.jssdk.listener.JSShowNavbarListener;

public class JSShowNavbarObj {
	private JSShowNavbarListener listener;

	public void setListener(JSShowNavbarListener listener) {
		this.listener = listener;
	}

	public JSShowNavbarListener getListener() {
		return listener;
	}

	public void showNavbar(ShowNavbarArgBean bean) {
		if (listener != null) {
			listener.showNavbar(bean);
		}
	}
}
