/*
 * Forwards the page's go-back request and its GoBackBean to the listener given through
 * setGoBackListener, and ignores the request while that listener is null.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.GoBackBean;
import com.library.jssdk.listener.JSGoBackListener;

public class JSGoBackObj {
	private JSGoBackListener goBackListener;

	public void setGoBackListener(JSGoBackListener goBackListener) {
		this.goBackListener = goBackListener;
	}

	public JSGoBackListener getGoBackListener() {
		return goBackListener;
	}

	public void goBack(GoBackBean bean) {
		if (goBackListener != null) {
			goBackListener.goBack(bean);
		}
	}
}
