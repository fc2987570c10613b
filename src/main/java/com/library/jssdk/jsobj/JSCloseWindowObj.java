/*
 * Passes the page's close-window request, with its CloseWindowBean, to the listener set
 * beforehand; without a listener the request does nothing.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.CloseWindowBean;
import com.library.jssdk.listener.JSCloseWindowListener;

public class JSCloseWindowObj {
	private JSCloseWindowListener listener;

	public void setCloseWindowListener(JSCloseWindowListener listener) {
		this.listener = listener;
	}

	public void closeWindow(CloseWindowBean bean) {
		if (listener != null) {
			listener.closeWindow(bean);
		}
	}
}
