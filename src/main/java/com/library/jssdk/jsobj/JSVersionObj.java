/*
 * Forwards the page's no-argument checkVer call to the listener's checkVersion method; the call is
 * skipped until setCheckVerListener has supplied a listener.
 */
package com.library.jssdk.jsobj;

import android.content.Context;

import com.library.jssdk.listener.JSCheckVerListener;

public class JSVersionObj {
	private JSCheckVerListener listener;
	private Context context;
	
	public void setCheckVerListener(JSCheckVerListener listener) {
		this.listener = listener;
	}
	
	public JSVersionObj(Context context) {
		this.context = context;
	}
	/**
	 * 检查客户端版本更新
	 */
	public void checkVer() {
		if(listener != null){
			listener.checkVersion();
		}
	}
}
