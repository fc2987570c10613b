/*
 * Lists the user's orders whose tickets have not been picked up, twenty per page, with
 * pull-to-refresh from both ends. loadData either requests a page from the server, keyed by
 * offset, page size, the logged-in uid and type "1", or reads a page of the local table. Results
 * reach the base class through onEvent. bindView records each row's order id in its ViewHolder,
 * and onItemClick reads it back to open the ticket detail screen.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.NoPickUpTicketOrderModel;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.assist.FilmTicketDetailActivity;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.TimeUtil;

public class NoPickUpTicketList
		extends
			BaseListModelFragment<ListView, NoPickUpTicketOrderModel.Response>
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener {

	/**
	 * Column positions here must match the index fields below. Column 0 is _id, which the rows
	 * never read.
	 */
	private static final String[] PROJECTIONS = new String[] {
			"_id", // 0
			"OrderId", // 1
			"FilmName", // 2
			"FilmStartTime", // 3
			"CreateTime", // 4
	};

	private ImageView mBackBtn;
	private TextView mTitleTV;
	private ListView mListView;

	private final int mOrderIdColumnIndex = 1;
	private final int mFilmNameColumnIndex = 2;
	private final int mFilmStartTimeColumnIndex = 3;
	private final int mCreateTimeColumnIndex = 4;

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.cinema_fragment_no_pick_up_ticket_list, null);
		mBackBtn = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mTitleTV = (TextView) view.findViewById(R.id.title_bar_title);
		mTitleTV.setText(R.string.cinema_member_not_collect_tickets);
		// Page size 20 feeds both the remote num and the local LIMIT. This method starts no load
		// itself.
		mPageSize = 20;
		mRefreshMode = PullToRefreshBase.Mode.BOTH;
		mPullToRefreshWidget = (RefreshableListView) view
				.findViewById(R.id.refreshable_list);
		mListView = mPullToRefreshWidget.getRefreshableView();
		mPullToRefreshWidget.setMode(mRefreshMode);
		mAdapter = new MyNoCollectTicketAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		return view;

	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}

	@Override
	protected void onCreateEmptyView(LayoutInflater inflater,
			View fragmentRootView) {
		// The root is passed as null. Tapping the empty view asks the server for the first page
		// again, with offset 0 and no appending.
		super.onCreateEmptyView(inflater, null);
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true, false, false, false);
			}
		});
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}

	@Override
	public int getNoDataImageResource() {
		return R.drawable.cinema_no_ticket_bg;
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}

	@SuppressWarnings("rawtypes")
	public void onEvent(NoPickUpTicketOrderModel.Response response) {
		handleProviderResponse(response);
	}

	@Override
	protected void loadData(boolean needRemoteloadMore, boolean needAppendData,
			boolean pullFromStart, boolean fetchOnlyFromLocal) {
		// Appending starts at the adapter's current row count. After one full page, start is 20
		// and the local OFFSET is 20.
		int offset = 0;
		if (needAppendData) {
			offset = mAdapter.getCount();
		}
		if (needRemoteloadMore) {
			StringBuffer where = new StringBuffer();
			where.append("start");
			where.append(" =? AND ");
			where.append("num");
			where.append(" =? AND ");
			where.append("UId");
			where.append(" =? AND ");
			where.append("type");
			where.append(" =? ");
			// Reading the uid needs getUser() to be non-null, so this branch assumes a signed-in
			// user. Unlike the local branch, it passes no projection and no ordering.
			String condition[] = new String[] {
					Integer.toString(offset),
					Integer.toString(mPageSize),
					CinemaGlobal.getInst().mUserModel.getUser().getUid(),
					"1"
			};
			query(needRemoteloadMore, needAppendData, pullFromStart, CinemaProvider.getUri(
					NoPickUpTicketOrderModel.class, needAppendData), null,
					where.toString(), condition, null);
		} else {
			// Local pages have no filter and are ordered by ascending _id. LIMIT and OFFSET are
			// appended to the string passed last to query.
			StringBuffer where = new StringBuffer();
			String condition[] = null;
			StringBuffer limit = new StringBuffer();
			limit.append("_id");
			limit.append(" ASC");
			limit.append(" LIMIT ");
			limit.append(Integer.toString(mPageSize));
			limit.append(" OFFSET ");
			limit.append(offset);

			query(needRemoteloadMore, needAppendData, pullFromStart, CinemaProvider.getUri(
					NoPickUpTicketOrderModel.class, needAppendData, fetchOnlyFromLocal),
					PROJECTIONS, where.toString(), condition, limit.toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes the host activity; any other view is ignored.
		switch (v.getId()) {
			case R.id.title_bar_left_iv :
				getActivity().finish();
				break;
			default :
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only rows tagged with a ViewHolder open details. mOrderId holds the id from that row's
		// latest bindView, so the detail screen gets the order shown on the tapped row.
		if (view.getTag() != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			getActivity().startActivity(FilmTicketDetailActivity.buildIntent(getActivity(), holder.mOrderId));
		}
	}

	/**
	 * Holds a row's views plus its order id and start time. findAndCacheView stores it as the
	 * view's tag, which both bindView and onItemClick read.
	 */
	private static class ViewHolder {
		long mFilmStartTime;

		String mOrderId;

		TextView mFilmName;

		TextView mShowTime;

		ImageView mTicketDetail;

		public static ViewHolder findAndCacheView(View view) {
			ViewHolder holder = new ViewHolder();
			holder.mFilmName = (TextView) view.findViewById(R.id.tv_film_name);
			holder.mShowTime = (TextView) view.findViewById(R.id.tv_show_time);
			holder.mTicketDetail = (ImageView) view
					.findViewById(R.id.tv_ticket_detail);

			view.setTag(holder);
			return holder;
		}
	}

	class MyNoCollectTicketAdapter extends PageCursorAdapter {

		private final LayoutInflater mInflater;

		public MyNoCollectTicketAdapter(Context context, Cursor c,
				boolean autoRequestQueryOnContentOberverNotifyChanged) {

			super(context, c, autoRequestQueryOnContentOberverNotifyChanged);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			View view = mInflater.inflate(
					R.layout.cinema_listitem_no_pick_up_ticket, null);
			ViewHolder.findAndCacheView(view);
			return view;
		}

		@Override
		public void bindView(View view, Context context, PageCursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
			// The start time is kept in the holder and formatted as yyyy-MM-dd HH:mm into the
			// start-time string resource. The order id is stored for onItemClick.
			holder.mFilmStartTime = cursor.getLong(mFilmStartTimeColumnIndex);
			holder.mOrderId = cursor.getString(mOrderIdColumnIndex);
			holder.mFilmName
					.setText(cursor.getString(mFilmNameColumnIndex));
			holder.mShowTime.setText(getString(
					R.string.cinema_my_ticket_start_time,
					TimeUtil.getFormatTime(holder.mFilmStartTime, "yyyy-MM-dd HH:mm")));
		}
	}
}
