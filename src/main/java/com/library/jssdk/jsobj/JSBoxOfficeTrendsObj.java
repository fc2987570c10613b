/*
 * Forwards the page's no-argument box office trends call to the listener set through setListener;
 * with no listener set, the call is silently ignored.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.listener.JSBoxOfficeTrendsListener;

public class JSBoxOfficeTrendsObj {
	private JSBoxOfficeTrendsListener listener;

	public JSBoxOfficeTrendsListener getListener() {
		return listener;
	}

	public void setListener(JSBoxOfficeTrendsListener listener) {
		this.listener = listener;
	}
	
	public void goToBoxOfficeTrends(){
		if(listener != null){
			listener.goToBoxOfficeTrends();
		}
	}
}
