package com.calvotor.app.customview;

import android.view.View;

/**
 * 切换EmptyView为Footer/Header
 * 
 */
public interface EmptyViewMethodAccessor {
	
	/**
	 * @param emptyView 要设置的EmptyView
	 */
	public void setEmptyViewInternal(View emptyView);
	
	/**
	 * @param emptyView 要设置的EmptyView
	 */ 
	public void setEmptyView(View emptyView);

}
