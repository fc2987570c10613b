/*
 * Forwards showTabbar to the listener from setShowTabbarListener only when both the bean and the
 * listener are non-null; any other call is ignored.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.ShowTabbarArgBean;
import com.library.jssdk.listener.JSShowTabbarListener;

public class JSShowTabbarObj {
	private JSShowTabbarListener listener;

	public void setShowTabbarListener(JSShowTabbarListener listener) {
		this.listener = listener;
	}
	
	public void showTabbar(ShowTabbarArgBean bean){
		if(listener != null && bean != null){
			listener.showTabbar(bean);
		}
	}
}
