/*
 * Forwards startLive and its LiveBean to the listener set through setListener. The bean is not
 * checked, and the call is dropped when no listener is set.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.LiveBean;
import com.library.jssdk.listener.JSLiveListener;

public class JSLiveObj {
	private JSLiveListener listener;

	public JSLiveListener getListener() {
		return listener;
	}

	public void setListener(JSLiveListener listener) {
		this.listener = listener;
	}
	
	public void startLive(LiveBean bean){
		if(listener != null){
			listener.startLive(bean);
		}
	}
}
