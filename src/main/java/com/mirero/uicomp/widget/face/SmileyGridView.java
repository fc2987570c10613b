/*
 * Shows one page of smileys as a grid. The adapter draws up to mPageSize icons starting at
 * mStartPosition in SmileyResource's list, fewer on the last page, and a tap reports
 * mStartPosition plus the tapped position to the registered listener. setSmileyStartPosition
 * chooses the page and refreshes the existing adapter when the start actually changes.
 */
package com.mirero.uicomp.widget.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.mirero.uicomp.R;

public class SmileyGridView extends GridView implements AdapterView.OnItemClickListener {

	/**
	 * 表情的开始位置
	 */
	private int mStartPosition = -1;
	/**
	 * 页面的表情数量
	 */
	private int mPageSize = 18;

	private SmileyGridViewListener mSmileyGridViewListener;
	/**
	 * 从xml中获取资源
	 */
	private TypedArray mTypedArray;

	/**
	 * Page size and column count come from the caller; setSmileyStartPosition installs the adapter
	 * later.
	 */
	public SmileyGridView(Context context, int mPageSize, int mColumn) {
		super(context);
		this.mPageSize = mPageSize;
		setNumColumns(mColumn);
		setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		setOnItemClickListener(this);
		setGravity(Gravity.CENTER);
		setSelector(R.drawable.face_smiley_click_selector);
	}

	public SmileyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setAdapter(new SmileyGridViewAdapter());
		setOnItemClickListener(this);
	}

	public void registerSmileyGridViewListener(
			SmileyGridViewListener smileyGridViewListener) {
		this.mSmileyGridViewListener = smileyGridViewListener;
	}

	public void setSmileyStartPosition(int startPosition) {
		// The first call (start still -1), or a call with the same start, installs a fresh
		// adapter; only a change from an already set start refreshes the existing one. Example: -1
		// then 18 sets an adapter, then 36 calls reload.
		boolean mTemp = ((startPosition != mStartPosition) && (mStartPosition != -1)) ? true
				: false;
		this.mStartPosition = startPosition;

		if (getAdapter() != null && mTemp) {
			reload();
		} else {
			setAdapter(new SmileyGridViewAdapter());

		}
	}

	// 判断是否正在显示
	public boolean isShowing() {
		return (getVisibility() == View.VISIBLE);
	}

	public void reload() {
		if (getAdapter() != null) {
			SmileyGridViewAdapter mSmileyGridViewAdapter = (SmileyGridViewAdapter) getAdapter();
			mSmileyGridViewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * GridView的adapter
	 */
	private class SmileyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// An unset start counts as 0, so an adapter created by the XML constructor shows the
			// first page.
			if (mStartPosition == -1) {
				mStartPosition = 0;
			}

			// 如果是最后一页也加载18个表情，那么会出现越界的现象
			int mSmileyPageSize = (mStartPosition + mPageSize) > SmileyResource
					.getInstance().getSmileySize() ? (SmileyResource
					.getInstance().getSmileySize() - mStartPosition)
					: mPageSize;

			// The last page is trimmed to the remaining smileys. Example: 40 smileys, page size 18
			// and start 36 give 36+18 > 40, so 4 items.
			return mSmileyPageSize;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			ImageView mSmileyItemImageView;

			// A recycled view is reused as is; only a missing one is inflated.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.face_icon_item_view, null);
			}

			mSmileyItemImageView = (ImageView) view
					.findViewById(R.id.iv_smileyItemImageView);
			if (mStartPosition == -1) {
				mStartPosition = 0;
			}

			mSmileyItemImageView.setBackgroundResource(SmileyResource
					.getInstance().getSmileyResourceIdByPosition(
							mStartPosition + index));

			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mSmileyGridViewListener != null) {
			// Reports the index in the whole smiley list, not the index on this page.
			mSmileyGridViewListener.onClickItem(mStartPosition + position);
		}
	}

	public interface SmileyGridViewListener {
		void onClickItem(int smileyPosition);
	}

}
