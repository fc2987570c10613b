/*
 * Wraps a scrollable view made by the subclass and guards the refresh callback with a flag.
 * setRefreshing calls the listener once and sets the flag. Only onRefreshComplete clears it.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可刷新控件的基类：内含一个实际的可滚动视图，滚到底部后继续上拉即触发刷新（加载下一页），
 * 刷新中不再重复触发，直到 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 刷新监听 */
	public static interface OnRefreshListener {
		public void onRefresh();
	}

	private T _refreshableView;

	private OnRefreshListener _onRefreshListener;

	private boolean _isRefreshing = false;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Called from the constructor, before a subclass's own fields are set, so implementations
		// must not rely on them.
		_refreshableView = createRefreshableView(context, attrs);
		addView(_refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 创建实际的可滚动视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return _refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		_onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return _isRefreshing;
	}

	/** 触发刷新 */
	protected final void setRefreshing() {
		// With no listener set, the call does nothing and the flag stays false, so a later call
		// can still refresh.
		if (!_isRefreshing && _onRefreshListener != null) {
			_isRefreshing = true;
			_onRefreshListener.onRefresh();
		}
	}

	/** 刷新完成 */
	public final void onRefreshComplete() {
		// Callers must call this after loading; until then every later refresh request is ignored.
		_isRefreshing = false;
	}
}
