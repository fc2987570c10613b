/*
 * Shows a popup list of three fixed vote choices and reports which row was tapped. The constructor
 * inflates the layout, makes the window focusable with a transparent background, and fills the
 * adapter through refreshData. A tap dismisses the popup, then passes the row position to the
 * listener. getVoteIndex maps that position back to its Vote, whose mIndex differs from the
 * position.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @category 列表PopWindow
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private Context mContext;
	private ListView mListView;
	private SpinerAdapter mAdapter;
	private OnItemSelectListener mOnItemSelectListener;

	public interface OnItemSelectListener {
		public void onItemClick(int position);
	}

	/**
	 * mIndex holds the vote code given in getVoteList and stays 0 if never set.
	 */
	public static class Vote {
		public int mIndex = 0;
		public String mName;
	}

	public static class ViewHolder {
		public TextView mTextView;
	}

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void setItemListener(OnItemSelectListener listener) {
		mOnItemSelectListener = listener;
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.cinema_view_spinner_window, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A colour of 0 is fully transparent, so the popup draws no background of its own.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.lv_listView);
		mAdapter = new SpinerAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		refreshData();
	}

	public void refreshData() {
		mAdapter.refreshData(getVoteList(), 0);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Row order is support (1), neutral (3), oppose (2), so positions 0, 1, 2 map to codes 1, 3,
	 * 2; callers need getVoteIndex to get the code.
	 */
	protected List<Vote> getVoteList() {
		List<Vote> list = new ArrayList<Vote>();
		Vote itemData = new Vote();
		itemData.mIndex = 1;
		itemData.mName = mContext
				.getString(R.string.cinema_content_comment_support);
		list.add(itemData);
		itemData = new Vote();
		itemData.mIndex = 3;
		itemData.mName = mContext
				.getString(R.string.cinema_content_comment_neutral);
		list.add(itemData);
		itemData = new Vote();
		itemData.mIndex = 2;
		itemData.mName = mContext
				.getString(R.string.cinema_content_comment_oppose);
		list.add(itemData);
		return list;
	}

	class SpinerAdapter extends BaseAdapter {

		private Context mContext;
		private List<Vote> mList = new ArrayList<Vote>();
		private LayoutInflater mInflater;
		private int mSelectItem = 0;

		public SpinerAdapter(Context context) {
			init(context);
		}

		/**
		 * Clamps the selection into the list; with 3 items a selIndex of 5 becomes 2, while an
		 * empty list ends at -1. getView never reads mSelectItem.
		 */
		public void refreshData(List<Vote> list, int selIndex) {
			mList = list;
			if (selIndex < 0) {
				selIndex = 0;
			}
			if (selIndex >= mList.size()) {
				selIndex = mList.size() - 1;
			}
			mSelectItem = selIndex;
		}

		private void init(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row and its holder, so findViewById runs only when a row is first
			// inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.cinema_view_listview_spinner_window, null);
				viewHolder = new ViewHolder();
				viewHolder.mTextView = (TextView) convertView
						.findViewById(R.id.tv_vote_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Vote Vote = (Vote) getItem(position);
			viewHolder.mTextView.setText(Vote.mName);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup closes before the listener runs, even when no listener is set.
		dismiss();
		if (mOnItemSelectListener != null) {
			mOnItemSelectListener.onItemClick(position);
		}
	}

	/**
	 * Position must be within the list; List.get throws IndexOutOfBoundsException otherwise.
	 */
	public Vote getVoteIndex(int position) {
		return (Vote) mAdapter.getItem(position);
	}
}
