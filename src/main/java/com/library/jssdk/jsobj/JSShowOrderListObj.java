/*
 * Relays the page's showOrderList call and its ShowOrderListBean to the listener registered with
 * setShowOrderListListener. The bean is passed on without a null check, and the call is a no-op
 * until a listener is registered.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.ShowOrderListBean;
import com.library.jssdk.listener.JSShowOrderListListener;

public class JSShowOrderListObj {
	private JSShowOrderListListener showOrderListListener;

	public void setShowOrderListListener(
			JSShowOrderListListener showOrderListListener) {
		this.showOrderListListener = showOrderListListener;
	}

	public JSShowOrderListListener getShowOrderListListener() {
		return showOrderListListener;
	}
	
	public void showOrderList(ShowOrderListBean bean){
		if(showOrderListListener != null){
			showOrderListListener.showOrderList(bean);
		}
	}
}
