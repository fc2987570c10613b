/*
 * Forwards a request to open a new web view to the listener from setOpenNewWebviewListener. The
 * call is skipped when the bean or the listener is null, so the listener always gets a bean.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.OpenNewWebviewBean;
import com.library.jssdk.listener.JSOpenNewWebviewListener;

public class JSOpenNewWebviewObj {
	private JSOpenNewWebviewListener listener;

	public JSOpenNewWebviewListener getOpenNewWebviewListener() {
		return listener;
	}

	public void setOpenNewWebviewListener(JSOpenNewWebviewListener listener) {
		this.listener = listener;
	}
	
	public void openNewWebView(OpenNewWebviewBean bean){
		if(bean != null && listener != null){
			listener.openNewWebView(bean);
		}
	}
}
