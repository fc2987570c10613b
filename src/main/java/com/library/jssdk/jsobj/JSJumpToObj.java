/*
 * Forwards jumpTo calls and their JumpToBean to the set listener without checking the bean, so a
 * null bean reaches the listener as is.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.JumpToBean;
import com.library.jssdk.listener.JSJumpToListener;

public class JSJumpToObj {
	private JSJumpToListener listener;

	public JSJumpToListener getListener() {
		return listener;
	}

	public void setListener(JSJumpToListener listener) {
		this.listener = listener;
	}
	
	public void jumpTo(JumpToBean bean){
		if(listener != null){
			listener.jumpTo(bean);
		}
	}
}
