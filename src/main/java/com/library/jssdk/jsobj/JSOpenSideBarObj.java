/*
 * Forwards openSideBar and its OpenSideBarBean, unchecked, to the listener set through
 * setListener; calls are dropped while no listener is set.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.OpenSideBarBean;
import com.library.jssdk.listener.JSOpenSideBarListener;

public class JSOpenSideBarObj {
	private JSOpenSideBarListener listener;

	public JSOpenSideBarListener getListener() {
		return listener;
	}

	public void setListener(JSOpenSideBarListener listener) {
		this.listener = listener;
	}
	
	public void openSideBar(OpenSideBarBean bean){
		if(listener != null){
			listener.openSideBar(bean);
		}
	}
}
