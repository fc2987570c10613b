/*
 * Relays the page's login notification, with its LoginNotifyBean, to the listener registered
 * through setLoginNotifyListener. The bean is passed on even when null, and a missing listener
 * turns the call into a no-op.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.LoginNotifyBean;
import com.library.jssdk.listener.JSLoginNotifyListener;

public class JSLoginNotifyObj {
	private JSLoginNotifyListener loginNotifyListener;

	public void setLoginNotifyListener(
			JSLoginNotifyListener loginNotifyListener) {
		this.loginNotifyListener = loginNotifyListener;
	}

	public JSLoginNotifyListener getLoginNotifyListener() {
		return loginNotifyListener;
	}
	
	public void loginNotify(LoginNotifyBean bean){
		if(loginNotifyListener != null){
			loginNotifyListener.loginNotify(bean);
		}
	}
}
