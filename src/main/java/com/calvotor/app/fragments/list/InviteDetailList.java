/*
 * Shows a paged list of invitations read from CinemaProvider, 20 rows at a time, inside a
 * pull-to-refresh list that lives in the hosting activity's layout. loadData builds one of two
 * queries. An update passes the paging as selection arguments. A local read passes PROJECTIONS and
 * puts LIMIT/OFFSET into the sort order. Responses come back through onEvent to the base class,
 * and each new cursor resets the per-type header cache. A private SharedPreferences file keeps
 * per-item read flags and is wiped at view creation once it holds too many entries.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.InvitingModel;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;

import java.util.LinkedHashMap;
import java.util.Map;

public class InviteDetailList extends BaseListModelFragment<ListView,InvitingModel.Response> implements AdapterView.OnItemClickListener {
	
	/**
	 * Order matters: the index constants below are positions in this array, for example InviteId
	 * at 12, FilmId at 5, type at 21 and CreateTime at 24, the last of its 25 columns.
	 */
	private static final String[] PROJECTIONS = new String[] {
		"_id",
		"InviteDobjRange",
		
		"Sex",
		"Declaration",
		"NickName",
		
		"FilmId",
		"State",
		"InviteDageGroup",
		"CinemaId",
		"Datingtime",
		
		"PhotoUrl",
		"FilmPhoto",
		
		"InviteId",
		"Level",
		
		"WeiXin",
		"Payer",
		"IssueDate",
		"FilmName",
		
		"CinemaName",
		"InvitorId",
		
		"QQ",
		"type",
		"rcnt",
		
		"Mobile",
		"CreateTime",
		
	};

	private final int mInviteIdIndex = 12;
	private final int mInviteDobjRangeIndex = 1;
	private final int mFilmIdIndex = 5;
	private final int mTypeIndex = 21;
	
	private final int mTypeColumnIndex = 1;
	private final int mInfoIdColumnIndex = 2;
	private final int mPhotoColumnIndex = 3;
	private final int mTitleColumnIndex = 4;
	private final int mSummaryColumnIndex = 5;
	private final int mCommentCountColumnIndex = 6;
	private final int mUrlColumnIndex = 7;
	private final int mIsLikedColumnIndex = 8;
	private final int mLikedCountColumnIndex = 9;
	private final int mContentCreateTime = 10;
	private final int mPVIndex = 11;
	/**
	 * Returned by getCreateTimeColumnIndex; 24 is the CreateTime column in PROJECTIONS.
	 */
	private final int mCreateTimeColumnIndex = 24;

	/**
	 * Value stored as the string "1" to mark an item as read; a missing entry counts as "0".
	 */
	private final int CONTENT_READED = 1;
	/**
	 * Entry limit for the read-flag file; clearContentReadedCount wipes it only when the size is
	 * strictly above this.
	 */
	private final int MAX_READED_COUNT = 10000;
	/**
	 * Name of the private SharedPreferences file that holds the read flags.
	 */
	private final String CONTENT_READED_COUNT = "content_readed_count";

	private ListView mListView;
	
	private SharedPreferences mSharedPreferences;

    /**
     * Maps a type name to the invite id of the row that owns that type's header; it is emptied on
     * every new cursor, so the first row of each type bound after a load claims the header.
     */
    private LinkedHashMap <String, String> mShowViewCache = new LinkedHashMap <String, String>();

    @Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
	
		// Must be assigned before clearContentReadedCount, which uses mSharedPreferences without a
		// null check.
		mSharedPreferences = getActivity().getSharedPreferences(CONTENT_READED_COUNT,
				Context.MODE_PRIVATE);
		clearContentReadedCount();
		// Used both as the "num" argument of update queries and as the LIMIT of local queries.
		mPageSize = 20;
		
		// The list is looked up in the activity's decor view rather than in a fragment layout, so
		// the host activity must contain R.id.refreshable_list or the next line throws a
		// NullPointerException.
		mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow().getDecorView()
				.findViewById(R.id.refreshable_list);
		mListView = mPullToRefreshWidget.getRefreshableView();
		// The adapter starts with no cursor; rows appear only after a query result is delivered.
		mAdapter = new ContentAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		return null;
	}
	
	@Override
	public void onResume() {
	    MobclickAgent.onPageStart(getClass().getSimpleName()); 
	    MobclickAgent.onResume(getActivity()); 
	    super.onResume();
	}

	@Override
	public void onPause() {
	    MobclickAgent.onPageEnd(getClass().getSimpleName()); 
	    MobclickAgent.onPause(getActivity()); 
	    super.onPause();
	}
	
	@Override
	protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
		// Passes null instead of fragmentRootView as the root.
		super.onCreateEmptyView(inflater, null);
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty view runs a fresh update from offset 0 (update true, loadMore
				// false).
				loadData(true, false, false, false);
			}
		});
		// Attached to the list so that it shows whenever the adapter has no rows.
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}

	@Override
	public int getNoDataImageResource() {
		return R.drawable.cinema_content_no_data;
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}
	
	public void onEvent(InvitingModel.Response response) {
		handleProviderResponse(response);
	}

	/**
	 * The start offset is 0 unless loading more, in which case it is the current row count. For
	 * example, 20 rows already shown gives start 20, which fetches rows 20 to 39.
	 */
	@Override
	protected void loadData(boolean update, boolean loadMore,
			boolean reinitial, boolean fetchOnlyFromLocal) {
		int start = 0;
		if (loadMore) {
			start = mAdapter.getCount();
		}

		if (update) {
			// The update path sends the selection "start =? AND num =? " with arguments such as
			// {"20", "20"}, and no projection or sort order.
			StringBuffer selection = new StringBuffer();
			selection.append("start").append(" =? AND ")
					.append("num").append(" =? ");

			String[]selectionArgs = {
					Integer.toString(start),
					Integer.toString(mPageSize)
			};
			
			query(update, loadMore, reinitial, 
					CinemaProvider.getUri(InvitingModel.class, loadMore),
					null, selection.toString(), selectionArgs, null);
		} else {
			// The local path has no filter; paging is appended to the sort order, giving for
			// example "_id ASC LIMIT 20 OFFSET 20".
			StringBuffer selection = new StringBuffer();
			String []selectionArgs = null;

			StringBuffer sortOrder = new StringBuffer();
			sortOrder.append("_id").append(" ASC");
			sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
			sortOrder.append(" OFFSET ").append(start);

			query(update, loadMore, reinitial, 
					CinemaProvider.getUri(InvitingModel.class, loadMore, fetchOnlyFromLocal), 
					PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());
		}
	}

	@Override
	protected void OnDataReady(Cursor cursor) {
		super.OnDataReady(cursor);
		// The header cache is cleared after the base class takes the new cursor, so header
		// visibility is worked out again for the new rows.
		mShowViewCache.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewHolder holder = (ViewHolder) view.getTag();
	}
	
	/**
	 * Writes "1" only when the stored value is "0" or missing, so a read flag is never rewritten.
	 */
	private void updateContentStatus(String contentId) {
		if (mSharedPreferences != null) {
			String isRead = mSharedPreferences.getString(contentId, Integer.toString(0));
			if (isRead.equals(Integer.toString(0))) {
				mSharedPreferences.edit().putString(contentId, Integer.toString(CONTENT_READED)).commit();
			}
		}
	}
	
	/**
	 * Returns 0 when the preferences are null or the key is missing; Integer.parseInt throws
	 * NumberFormatException if a stored value is not numeric.
	 */
	private int getContentIsRead(String contentId) {
		int isRead = 0;
		if (mSharedPreferences != null) {
			String is_read = mSharedPreferences.getString(contentId, Integer.toString(0));
			isRead = Integer.parseInt(is_read);
		}
		return isRead;
	}
	
	/**
	 * Counts every key in the file; with 10001 or more entries the whole file is cleared, so all
	 * read flags are lost together.
	 */
	private void clearContentReadedCount() {
		Map<String, ?> contentCount = mSharedPreferences.getAll();
		if (contentCount.size() > MAX_READED_COUNT) {
			mSharedPreferences.edit().clear().commit();
		}
	}
	
	/**
	 * Per-row holder kept as the row view's tag so binding can reach its views and values.
	 */
	private static class ViewHolder {

		private ImageView mFilmPoster;
		private String typeName;

		private TextView mContentTitle;
		private TextView mContentSummary;
		private TextView mContentType;
		private TextView mCommentCountView;
		private TextView mReadCountTextView;
		private TextView typeView;
		private Button test;

		private String mPoster;
		private String mTitle;
		private String mContentId;
		private String mInviteId;
		private String mSummary;
		private String mContentUrl;

		private String mType;
		
		private boolean mIsLiked;
		private int mUpCount;
		private int mPVCount;
		private int mCommentCount;
		private int mIsRead;

		/**
		 * Creates an empty holder and attaches it as the view's tag; no view or value fields are
		 * filled here.
		 */
		public static ViewHolder findAndCacheView(View view) {
			ViewHolder holder = new ViewHolder();
			view.setTag(holder);
			return holder;
		}
	}

	class ContentAdapter extends PageCursorAdapter {

		private final LayoutInflater mInflater;
		private final DisplayImageOptions mImageDisplayOptions;
		private int mContentReadedColor;
		private int mContentUnReadedColor;

		public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
			// Image options that use the default content icon as the drawable.
			mImageDisplayOptions = CinemaGlobal.getInst()
					.getDisplayImageOptions(R.drawable.cinema_default_content_icon);
			// The read and unread text colours are resolved once per adapter.
			mContentReadedColor = getResources().getColor(
					R.color.cinema_content_list_item_text_bg_color);
			mContentUnReadedColor = getResources().getColor(R.color.cinema_color2);
		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			// Inflated with a null parent, so layout parameters come from the ListView.
			final View convertView = mInflater.inflate(R.layout.cinema_invite_detail_list_item, null);
			ViewHolder.findAndCacheView(convertView);
			return convertView;
		}

		@Override
		public void bindView(View view, Context context, PageCursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
		}

		/**
		 * If the cache is empty or this type has not been seen, this row's invite id is recorded
		 * and its header is shown. Otherwise the header shows only when the stored id equals this
		 * row's id. For example, rows A and B of the same type: A stores its id and shows, B is
		 * hidden, and rebinding A shows it again.
		 */
		private void isDisplayHeadView(ViewHolder holder) {
			if (0 != mShowViewCache.size()&& mShowViewCache.containsKey(holder.typeName)) {
				if (mShowViewCache.containsKey(holder.typeName)
						&& !mShowViewCache.get(holder.typeName).equals(holder.mInviteId)) {
					holder.typeView.setVisibility(View.GONE);
				} else if (mShowViewCache.containsKey(holder.typeName)
						&& mShowViewCache.get(holder.typeName).equals(holder.mInviteId)) {
					holder.typeView.setVisibility(View.VISIBLE);
				}

			} else {
				mShowViewCache.put(holder.typeName, holder.mInviteId);
				holder.typeView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Codes "2" to "5" get a label, a background colour and visibility, and "1" hides the
		 * view. Any other non-empty code hides it and clears its text and background. An empty or
		 * null type leaves a recycled view's earlier state as it was.
		 */
		private void setContentType(ViewHolder holder, String type) {
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("2")) {
					holder.mContentType.setText(R.string.cinema_content_image);
					holder.mContentType.setBackgroundColor(getResources()
							.getColor(R.color.cinema_content_image_text_bg_color));
					holder.mContentType.setVisibility(View.VISIBLE);
				} else if (type.equals("1")) {
					holder.mContentType.setVisibility(View.GONE);
				} else if (type.equals("3")) {
					holder.mContentType.setText(R.string.cinema_content_vote);
					holder.mContentType.setBackgroundColor(getResources()
							.getColor(R.color.cinema_content_vote_text_bg_color));
					holder.mContentType.setVisibility(View.VISIBLE);
				} else if (type.equals("4")) {
					holder.mContentType.setText(R.string.cinema_content_discuss);
					holder.mContentType
							.setBackgroundColor(getResources()
									.getColor(R.color.cinema_content_discuss_text_bg_color));
					holder.mContentType.setVisibility(View.VISIBLE);
				} else if (type.equals("5")) {
					holder.mContentType.setText(R.string.cinema_content_album);
					holder.mContentType
							.setBackgroundColor(getResources()
									.getColor(R.color.cinema_content_album_text_bg_color));
					holder.mContentType.setVisibility(View.VISIBLE);
				} else {
					holder.mContentType.setVisibility(View.GONE);
					holder.mContentType.setBackgroundColor(0);
					holder.mContentType.setText("");
				}

			}
		}

	}

}
