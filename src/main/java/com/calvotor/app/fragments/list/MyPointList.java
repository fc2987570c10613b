/*
 * Shows the signed-in user's points: a header with nickname and balance, and a paged,
 * pull-to-refresh list of point records read through CinemaProvider. onCreateFragmentView builds
 * the title bar, the column header, the footer and PointAdapter, then fills the header from
 * CinemaGlobal. onResume asks the member API for a fresh balance. loadData builds either a remote
 * page request or a local SQL page and hands it to the base class's query. Results return through
 * onEvent, and OnDataReady shows or hides the history label. Rows are read by column index into
 * PROJECTIONS, so the index fields and that array must change together.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.Member;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.list.PointRecordModel;
import com.mirero.app.cinema.net.UserAPIMember;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TimeUtil;

public class MyPointList extends BaseListModelFragment<ListView, PointRecordModel.Response>
		implements View.OnClickListener {
	private ListView mListView;
	/**
	 * The order of these columns fixes the index fields below. bindView reads columns by position,
	 * so inserting a column shifts every later index. Only the local query passes this projection.
	 */
	private static final String[] PROJECTIONS = new String[] { "_id", // 0
			"PointId", // 1
			"Amount", // 2
			"Source", // 3
			"ProductName", // 4
			"EffectiveTime", // 5
			"ExpireTime", // 6
			"CreateTime", // 7
	};
	/**
	 * Each index equals its column's position in PROJECTIONS. getCreateTimeColumnIndex hands index
	 * 7 to the base class.
	 */
	private final int mIdColumnIndex = 0;
	private final int mPointIdColumnIndex = 1;
	private final int mAmountColumnIndex = 2;
	private final int mSourceColumnIndex = 3;
	private final int mProductNameColumnIndex = 4;
	private final int mEffectiveTimeColumnIndex = 5;
	private final int mExpireTimeColumnIndex = 6;
	private final int mCreateTimeColumnIndex = 7;

	private ImageView mBackBtn;
	private Button mPointButton;

	private TextView mTitleTV;
	private TextView mNick;
	private TextView mLeftPoint;
	private TextView mPointHistory;
	private ImageView mIVSpitStub;
	private TextView mTitle;
	private TextView mTitleDescription;

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cinema_fragment_my_point_list,
				null);
		mBackBtn = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mPointButton = (Button) view.findViewById(R.id.title_bar_right_btn);
		mPointButton.setBackgroundResource(R.drawable.cinema_point_right);
		mPointButton.setVisibility(View.VISIBLE);
		mPointButton.setOnClickListener(this);
		mTitleTV = (TextView) view.findViewById(R.id.title_bar_title);
		mTitleTV.setText(R.string.cinema_member_my_point);
		mNick = (TextView) view.findViewById(R.id.tv_nick);
		mLeftPoint = (TextView) view.findViewById(R.id.tv_left_point);
		mPointHistory = (TextView) view.findViewById(R.id.tv_point_history);
		mIVSpitStub = (ImageView) view.findViewById(R.id.iv_spit_stub);
		view.findViewById(R.id.btn_point_exchange).setOnClickListener(this);

		// Twenty rows per page: loadData uses this value both as the remote num and as the local
		// LIMIT.
		mPageSize = 20;
		mRefreshMode = PullToRefreshBase.Mode.BOTH;
		mPullToRefreshWidget = (RefreshableListView) view
				.findViewById(R.id.refreshable_list);
		mPullToRefreshWidget.setMode(mRefreshMode);
		mListView = mPullToRefreshWidget.getRefreshableView();
		mListView.addHeaderView(getHeadView());
		mListView.addFooterView(LayoutInflater.from(getActivity()).inflate(
				R.layout.cinema_footer_my_point, null));
		// The adapter starts with a null cursor. Rows appear only once the base class supplies
		// data.
		mAdapter = new PointAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);

		initData();
		return view;
	}

	/**
	 * Reuses the row ViewHolder on the header layout, so the column titles sit in the same views
	 * the rows use. findAndCacheView also tags this header view with its holder.
	 */
	private View getHeadView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.cinema_header_my_point, null);
		ViewHolder holer = ViewHolder.findAndCacheView(view);
		holer.mCreateTimeView.setText(R.string.cinema_my_point_create_time);
		holer.mPointNumberView.setText(R.string.cinema_my_point_number);
		holer.mPointFromView.setText(R.string.cinema_my_point_from);
		holer.mPointProductNameView
				.setText(R.string.cinema_my_point_product_name);
		return view;
	}

	/**
	 * Fills the header only when logged in; otherwise the nickname and balance keep their layout
	 * text. A missing or empty nick falls back to the default nickname string, and a missing
	 * member shows 0 points.
	 */
	private void initData() {
		if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
			User user = CinemaGlobal.getInst().mUserModel.getUser();
			Member member = CinemaGlobal.getInst().mMemberModel.getMember();
			if (user != null && !TextUtils.isEmpty(user.getNick())) {
				mNick.setText(getString(R.string.cinema_my_point_nick,
						CinemaGlobal.getInst().mUserModel.getUser().getNick()));
			} else {
				mNick.setText(getString(R.string.cinema_my_point_nick,
						getString(R.string.cinema_member_my_nick)));
			}

			if (member != null) {
				mLeftPoint.setText(Integer.toString(member.mPoint));
			} else {
				mLeftPoint.setText(Integer.toString(0));
			}
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		// Asks the server for the balance on every resume. A successful answer overwrites the
		// value that initData set.
		requestPoint();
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
		// The root is passed as null rather than fragmentRootView. Tapping the empty view reloads
		// from the server at offset 0, without appending.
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
		return R.drawable.cinema_no_point_bg;
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}

	@SuppressWarnings("rawtypes")
	public void onEvent(PointRecordModel.Response response) {
		handleProviderResponse(response);
	}

	@Override
	protected void OnDataReady(Cursor cursor) {
		// A null cursor and an empty one are treated alike: the history label and its divider
		// image both hide.
		if (cursor != null && cursor.getCount() > 0) {
			mPointHistory.setVisibility(View.VISIBLE);
			mIVSpitStub.setVisibility(View.VISIBLE);
		} else {
			mIVSpitStub.setVisibility(View.GONE);
			mPointHistory.setVisibility(View.GONE);
		}

	}

	@Override
	protected void loadData(boolean needRemoteloadMore, boolean needAppendData,
			boolean pullFromStart, boolean fetchOnlyFromLocal) {
		// When appending, the next page starts after the rows already in the adapter. For example,
		// with 20 rows loaded the remote request sends start=20, num=20, and the local query ends
		// in LIMIT 20 OFFSET 20.
		int offset = 0;
		if (needAppendData) {
			offset = mAdapter.getCount();
		}
		if (needRemoteloadMore) {
			// The remote branch passes start and num as selection arguments, with no projection or
			// ordering. Its URI does not take fetchOnlyFromLocal.
			StringBuffer where = new StringBuffer();
			where.append("start");
			where.append(" =? AND ");
			where.append("num");
			where.append(" =? ");
			String condition[] = new String[] { Integer.toString(offset),
					Integer.toString(mPageSize) };
			query(needRemoteloadMore, needAppendData, pullFromStart, CinemaProvider.getUri(
					PointRecordModel.class, needAppendData),
					null, where.toString(), condition, null);
		} else {
			// The local branch has no filter. Ordering and paging travel in the last argument to
			// query, so pages come back in ascending _id order.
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
					PointRecordModel.class, needAppendData, fetchOnlyFromLocal),
					PROJECTIONS, where.toString(), condition, limit.toString());
		}
	}

	/**
	 * The callback updates the balance only when status is 0 and the response carries a member;
	 * otherwise the header keeps its current value. onResume ignores the returned handle.
	 */
	private RequestHandle requestPoint() {
		UserAPIMember apiMember = new UserAPIMember();
		new WandaHttpResponseHandler(apiMember,
				new BasicResponse.APIFinishCallback() {
					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						if (response.status == 0) {
							UserAPIMember.UserAPIMemberResponse thisResponse = (UserAPIMember.UserAPIMemberResponse) response;
							Member member = thisResponse.mMember;
							if (member != null) {
								mLeftPoint.setText(Integer
										.toString(member.mPoint));
							}
						}
					}
				});
		return WandaRestClient.execute(apiMember);
	}

	/**
	 * Caches a row's views in the view's tag so bindView can reuse them. mPointFromDefaultParams
	 * records the source column's inflated layout params, which bindView restores before it
	 * decides whether to widen that column.
	 */
	private static class ViewHolder {

		int mRowId;

		String mPointFrom;

		ViewGroup.LayoutParams mPointFromDefaultParams;

		LinearLayout mItemInnerView;

		TextView mCreateTimeView;

		TextView mPointNumberView;

		TextView mPointFromView;

		TextView mPointProductNameView;

		public static ViewHolder findAndCacheView(View view) {
			ViewHolder holder = new ViewHolder();
			holder.mCreateTimeView = (TextView) view
					.findViewById(R.id.tv_create_time);
			holder.mPointNumberView = (TextView) view
					.findViewById(R.id.tv_point_number);
			holder.mPointFromView = (TextView) view
					.findViewById(R.id.tv_point_from);
			holder.mPointFromDefaultParams = holder.mPointFromView.getLayoutParams();
			holder.mPointProductNameView = (TextView) view
					.findViewById(R.id.tv_point_product_name);

			holder.mItemInnerView = (LinearLayout) view
					.findViewById(R.id.ll_list_item_inner);
			view.setTag(holder);
			return holder;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			if (getActivity() != null && !getActivity().isFinishing()) {
				getActivity().finish();
			}
			break;
		case R.id.btn_point_exchange:
			break;
		// The right title button opens the explanation dialog. The dialog's close icon is wired
		// back to this listener, which is why iv_close is handled here.
		case R.id.title_bar_right_btn:
			showDialog();
			break;
		case R.id.iv_close:
			DialogUtils.getInstance().dismissDialog();
			break;
		}
		
	}

	/**
	 * Inflates a new dialog layout on each call and points mTitle and mTitleDescription at that
	 * layout's views. DialogUtils shows it centered vertically.
	 */
	private void showDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.cinema_view_dialog_point_layout, null);
		mTitle = (TextView) view.findViewById(R.id.iv_title);
		mTitleDescription = (TextView) view
				.findViewById(R.id.tv_title_description);
		View close = view.findViewById(R.id.iv_close);

		close.setOnClickListener(this);
		DialogUtils.getInstance().displayDialog(getActivity(), view,
				Gravity.CENTER_VERTICAL);

	}

	/**
	 * Colors are read through the fragment's getResources in the constructor, so the adapter must
	 * be created while the fragment is attached.
	 */
	class PointAdapter extends PageCursorAdapter {

		private boolean mIsDisplay = false;

		private int mSingleLineColor;

		private int mDoubleLineColor;

		private final LayoutInflater mInflater;

		public PointAdapter(Context context, Cursor c,
				boolean autoRequestQueryOnContentOberverNotifyChanged) {

			super(context, c, autoRequestQueryOnContentOberverNotifyChanged);
			mInflater = LayoutInflater.from(context);
			mSingleLineColor = getResources().getColor(R.color.cinema_color1);
			mDoubleLineColor = getResources().getColor(
					R.color.cinema_point_record_list_item_bg_color);
		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.cinema_listitem_my_point,
					null);
			ViewHolder.findAndCacheView(view);
			return view;
		}

		@Override
		public void bindView(View view, Context context, PageCursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.mRowId = cursor.getInt(mIdColumnIndex);
			// Rows are striped by _id parity, not by list position: _id 4 takes mDoubleLineColor
			// and _id 5 takes mSingleLineColor. The transparent reset covers a negative odd _id,
			// where % 2 gives -1 and neither branch runs.
			holder.mItemInnerView.setBackgroundColor(Color.TRANSPARENT);
			if (holder.mRowId % 2 == 0) {
				holder.mItemInnerView.setBackgroundColor(mDoubleLineColor);
			} else if (holder.mRowId % 2 == 1) {
				holder.mItemInnerView.setBackgroundColor(mSingleLineColor);
			}
			// The time column is filled from EffectiveTime (index 5), formatted as yyyy/MM/dd
			// HH:mm.
			long time = cursor.getLong(mEffectiveTimeColumnIndex);
			holder.mCreateTimeView.setText(TimeUtil.getFormatTime(time,
					"yyyy/MM/dd HH:mm"));
			holder.mPointNumberView.setText(Integer.toString(cursor
					.getInt(mAmountColumnIndex)));
			// New zero-width params with weight 0.5 are applied on every bind, so the amount
			// column always takes half a share of the row's free width.
			LinearLayout.LayoutParams layoutparames = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
			holder.mPointNumberView.setLayoutParams(layoutparames);

			holder.mPointFromView.setText(cursor
					.getString(mSourceColumnIndex));

			holder.mPointFrom = cursor
					.getString(mSourceColumnIndex);
			// A source longer than two characters widens its column to weight 1.0. A shorter or
			// empty source gets back the layout params the column was inflated with.
			holder.mPointFromView.setLayoutParams(holder.mPointFromDefaultParams);
			if(!TextUtils.isEmpty(holder.mPointFrom) && holder.mPointFrom.length() > 2){
				holder.mPointFromView.setText(holder.mPointFrom);
				LinearLayout.LayoutParams layoutparamspointfram = new  LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				holder.mPointFromView.setLayoutParams(layoutparamspointfram);
			}else if(!TextUtils.isEmpty(holder.mPointFrom) && holder.mPointFrom.length() <= 2){
				holder.mPointFromView.setText(holder.mPointFrom);
			}

			holder.mPointProductNameView.setText(cursor
					.getString(mProductNameColumnIndex));

		}

		/**
		 * Stores the flag and asks the list to rebind its rows. isDisplay reports the last value
		 * stored.
		 */
		public void changeOperationView(boolean isDisplay) {
			this.mIsDisplay = isDisplay;
			notifyDataSetChanged();
		}

		public boolean isDisplay() {
			return this.mIsDisplay;

		}
	}
}
