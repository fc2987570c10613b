/*
 * Builds the inner ListView and asks for a refresh when scrolling stops with the last item
 * visible.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上拉加载更多的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		InternalListView listView = new InternalListView(context, attrs);
		// The inner list is built from the same attrs and would take the wrapper's XML id, so its
		// id is cleared.
		listView.setId(View.NO_ID);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean _atBottom = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Refresh fires only when scrolling comes to rest, not on every scroll event at
				// the bottom.
				if (scrollState == SCROLL_STATE_IDLE && _atBottom) {
					setRefreshing();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With 20 items, a first visible index of 15 and 5 visible, 15 + 5 >= 20 marks the
				// bottom; an empty list never does.
				_atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			}
		});
		return listView;
	}

	/** 内部的 ListView，可从外部设置空视图 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Calls ListView's own setEmptyView directly.
			super.setEmptyView(emptyView);
		}
	}
}
