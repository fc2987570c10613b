/*
 * Forwards the no-argument goBackToRoot call to the listener from setListener, and does nothing
 * when no listener is registered.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.listener.JSGoBackToRootListener;

public class JSGoBackToRootObj {
	private JSGoBackToRootListener listener;

	public void setListener(JSGoBackToRootListener listener) {
		this.listener = listener;
	}

	public JSGoBackToRootListener getListener() {
		return listener;
	}

	public void goBackToRoot() {
		if (listener != null) {
			listener.goBackToRoot();
		}
	}
}
