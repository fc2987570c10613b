/*
 * Relays searchPersonAndCompany and its SearchPersonAndCompanyBean to the listener given through
 * setListener. The bean goes through unchecked, and the call does nothing when no listener has
 * been set.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.SearchPersonAndCompanyBean;
import com.library.jssdk.listener.JSSearchPersonAndCompanyListener;

public class JSSearchPersonAndCompanyObj {
	private JSSearchPersonAndCompanyListener listener;

	public JSSearchPersonAndCompanyListener getListener() {
		return listener;
	}

	public void setListener(JSSearchPersonAndCompanyListener listener) {
		this.listener = listener;
	}
	
	public void searchPersonAndCompany(SearchPersonAndCompanyBean bean){
		if(listener != null){
			listener.searchPersonAndCompany(bean);
		}
	}
	
}
