/*
 * Shows a short, paged list of comments for one film inside a refreshable list that belongs to the
 * host activity's layout. When the host is FilmDetail, initCommentData reads the film arguments
 * and fixes the comment type, the order, a page size of 2 and pull-down refresh before
 * onCreateFragmentView attaches the adapter. loadData builds either a remote query or a local
 * paged query, and responses passed to onEvent go to handleProviderResponse. The adapter reads
 * each cursor row by fixed column positions into a ViewHolder, and helper methods then fill that
 * row's views. A static context, set in onResume and cleared in onPause, lets row click listeners
 * start the photo activity.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.dao.Profile;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.list.HotCommentsModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.ProfileUtil;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.FloorView;
import com.calvotor.app.widget.SpinerPopWindow;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A list fragment whose rows come from a PageCursor over HotCommentsModel data.
 */
public class FilmDetailHotCommentList extends
		BaseListModelFragment<ListView, HotCommentsModel.Response> {

	private View mMenuView;
	private MyCommentActivity mCommentActivity;
	private FilmCommentActivity mFilmCommentActivity;
	/**
	 * 影片id
	 */
	private String mFilmId;
	private String mFilmName;
	private String mFilmPoster;
	private int mFilmType;
	protected TextView mVoteTypeNameView;
	/**
	 * 来源id / 评论id
	 */
	private String mCommentId;
	/**
	 * Filled from the "film_id" argument and sent as the source id in both query forms of
	 * loadData.
	 */
	private String mSourceId;
	/**
	 * 设置评论显示 (0：按时间 , 1：按点赞)
	 */
	private int mOrderType;
	/**
	 * 评论类型
	 */
	private int mCommentType;
	private ListView mListView;
	private ViewHolder mViewHolder;
	/**
	 * Static so the static ViewHolder's click listener can reach it. onResume sets it, and onPause
	 * clears it only when it still points to this fragment's activity.
	 */
	private static Context mContext;
	protected LayoutInflater mLayoutInflater;

	/**
	 * The position of each name here must equal its column index constant below. For example,
	 * "LikeCount" is at 22, which is mLikeCountColumnIndex. Only the local query in loadData
	 * passes this projection.
	 */
	private static final String[] PROJECTIONS = new String[] {
			"_id", "jxType",
			"CommentId", "SourceId",
			"Content", "jxPoint",
			"Profile", "MaxFloorCount",
			"FloorNumber", "Location",
			"FloorList", "SubmitTime",
			"SourceTitle", "SourceUrl",
			"SourceType", "Title",
			"FilmName", "FilmCityId",
			"FilmChannel", "FilmShareCount",
			"FilmDownCount", "FilmIsOperated",
			"LikeCount", "IsUped",
			"ImageUrl", "CreateTime"

	};

	/**
	 * Each index is a fixed position in PROJECTIONS. Changing the array's order without changing
	 * these makes bindView read the wrong columns.
	 */
	private final int mTdColumnIndex = 0;
	private final int mJXTypeColumnIndex = 1;
	private final int mCommentIdColumnIndex = 2;
	private final int mSourceIdColumnIndex = 3;
	private final int mContentColumnIndex = 4;
	private final int mPonitColumnIndex = 5;
	private final int mProfileColumnIndex = 6;
	private final int mMaxFloorCountColumnIndex = 7;
	private final int mFloorNumberColumnIndex = 8;
	private final int mCinemaLocationColumnIndex = 9;
	private final int mFloorListColumnIndex = 10;
	private final int mPublishTimeColumnIndex = 11;
	private final int mContentTitleIndex = 12;
	private final int mContentUrlIndex = 13;
	private final int mContentTypeIndex = 14;
	private final int mFilmTitleColumnIndex = 15;
	private final int mFilmNameColumnIndex = 16;
	private final int mFilmCityIdColumnIndex = 17;
	private final int mFilmChannelColumnIndex = 18;
	private final int mFilmShareCountColumnIndex = 19;
	private final int mFilmDownCountColumnIndex = 20;
	private final int mFilmIsOperatedColumnIndex = 21;
	private final int mLikeCountColumnIndex = 22;
	private final int mIsUpedColumnIndex = 23;
	private final int mFilmImageUrlIndex = 24;
	private final int mCreateTimeColumnIndex = 25;

	/**
	 * Each request asks for two comments. A load-more offset is the adapter's current row count.
	 */
	private final int FILM_HOT_COMMENZT_PAGE_SIZE = 2;
	/**
	 * Keyed by comment id. Once it holds an entry, only the ids it contains show the order badge.
	 * onDestroy resets it.
	 */
	private LinkedHashMap<String, Boolean> mShowView = null;
	/**
	 * A nick stored as the literal text "null" is treated like a missing nick.
	 */
	private final String EMPTY_NULL = "null";
	/**
	 * Compared with mContentType in setContentView to enable the vote-icon rendering.
	 */
	public static final int FILM_CONTENT_DISCUSS_STEP_INDEX = 4;
	private boolean mIsDisplay = false;
	protected EditText mCommentContent;
	protected LinearLayout mContentVoteType;
	protected SpinerPopWindow mSpinerPopWindow;
	private PopupWindow mPopWindow;
	private static FilmDetailHotCommentList mFragment;
	private Handler mHandler = new Handler();
	private FilmContentDetail mFilmContentDetail;
	protected ImageView mVoteTypeArrowView;
	private int mContentType;
	private String mContentTitle;
	private String mContentUrl;

	private boolean mIsRefresh;


	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Must run first because it sets mRefreshMode and mPageSize, which the widget setup and
		// later queries use.
		initCommentData();
		mLayoutInflater = LayoutInflater.from(getActivity());
		// the list lives in the host activity's layout, so no own view is returned
		mPullToRefreshWidget = (RefreshableListView) (getActivity()
				.getWindow().findViewById(R.id.refreshable_list));
		mListView = mPullToRefreshWidget.getRefreshableView();
		mPullToRefreshWidget.setMode(mRefreshMode);
		// The adapter starts with no cursor. Query results supply one later.
		mAdapter = new FilmDetailHotCommentAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mIsRefresh = false;

		return null;
	}

	private void initCommentData() {
		// Without a FilmDetail host or non-empty arguments, every field keeps its default, so
		// mSourceId stays null.
		if (getActivity() == null || !(getActivity() instanceof FilmDetail)) {
			return;
		}
		if (getArguments() == null || getArguments().size() == 0) {
			return;
		}

		mSourceId = getArguments().getString("film_id");
		mFilmType = getArguments().getInt("film_type");
		mFilmName = getArguments().getString("film_name");
		mFilmPoster = getArguments().getString("film_poster");

		// These are the only assignments of the type and the order in this class. With type 1,
		// setContentView always takes its plain-text branch, and order 1 selects the hot badge.
		mCommentType = 1;
		mOrderType = 1;
		mPageSize = FILM_HOT_COMMENZT_PAGE_SIZE;
		mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;

	}


	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		// Published for the row click listeners while this fragment is in the foreground.
		mContext = getActivity();
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		// The check keeps a context that another instance set after this one resumed from being
		// cleared.
		if (mContext == getActivity()) {
			mContext = null;
		}
		super.onPause();
	}

	@Override
	protected void onCreateEmptyView(LayoutInflater inflater,
			View fragmentRootView) {
		// The base view is created without a root view.
		super.onCreateEmptyView(inflater, null);
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the empty view reloads the first page.
				loadData(true, false, false, false);

			}
		});

		// The list shows the empty view whenever the adapter has no rows.
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		// 25 is the position of "CreateTime" in PROJECTIONS.
		return mCreateTimeColumnIndex;
	}

	/**
	 * Receives a provider response and hands it to the shared response handling.
	 */
	public void onEvent(HotCommentsModel.Response response) {
		handleProviderResponse(response);
	}

	/**
	 * Static so it can be built from a view alone. It caches the row's views together with the
	 * values bindView last read for that row.
	 */
	public static class ViewHolder {
		ImageView mPhotoView;
		TextView mNameView;
		TextView mTimeView;
		TextView mContentView;
		ImageView mIsLikeView;
		TextView mUpCountView;
		TextView mLoactionView;
		ImageView mPublishTypeView;
		ImageView mUpLoadImageView;
		FloorView mFloorView;
		long mPublishTime;
		int mPublishType;
		int mUpCount;
		String mSourceId;
		String mCommentId;
		String mProfileJson;
		List<Profile> mProfileList;
		List<Comments> mCommentsList;
		String mUserPhoto;
		String mUserNick;
		String mId;
		String mContent;
		Profile mProfile;
		String mFilmTitle;
		String mFilmName;
		String mContentTitle;
		String mContentUrl;
		int mContentType;
		String mImageUrl;
		String mFloorNumber;
		String mFloorList;
		String mLocation;
		int mMaxFloorCount;
		int mJXType;
		int mCommentCount;
		int mVoteType;
		boolean mIsUped;
		ColorStateList mNameColors;

		/**
		 * Finds each view once per inflated row, saves the name view's original colors and stores
		 * the holder as the row's tag for bindView.
		 */
		public static ViewHolder findAndCacheView(View view) {
			final ViewHolder holder = new ViewHolder();

			holder.mPhotoView = (ImageView) view
					.findViewById(R.id.iv_comment_photo);

			holder.mUpLoadImageView = (ImageView) view
					.findViewById(R.id.iv_photo_url);
			holder.mUpLoadImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener reads holder.mImageUrl when tapped, so it always opens the
					// image of whichever row the view shows at that moment.
					if (!TextUtils.isEmpty(holder.mImageUrl)) {
						mContext.startActivity(FilmDetailPhotoActivity
								.buildIntent(mContext, "", holder.mImageUrl));
					}
				}
			});
			holder.mNameView = (TextView) view
					.findViewById(R.id.tv_comment_name);
			// Kept so bindView can restore the normal color after a recycled row was highlighted.
			holder.mNameColors = holder.mNameView.getTextColors();
			holder.mTimeView = (TextView) view
					.findViewById(R.id.tv_comment_submit_time);
			holder.mContentView = (TextView) view
					.findViewById(R.id.tv_comment_content);
			holder.mPublishTypeView = (ImageView) view
					.findViewById(R.id.iv_comment_publish_type);
			holder.mLoactionView = (TextView) view
					.findViewById(R.id.tv_cinema_loaction);
			holder.mFloorView = (FloorView) view
					.findViewById(R.id.fl_sub_floors);
			holder.mIsLikeView = (ImageView) view
					.findViewById(R.id.iv_comment_like);
			holder.mUpCountView = (TextView) view
					.findViewById(R.id.tv_comment_up_count);

			view.setTag(holder);
			return holder;

		}
	}

	@Override
	protected void loadData(boolean setToPageHead, boolean loadMore,
			boolean keepOldData, boolean fetchOnlyFromLocal) {
		// No query is started for a detached or finishing host.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// For example, a load-more with 4 rows already shown gives offset 4. Any other load starts
		// at 0.
		final int offset = loadMore ? mAdapter.getCount() : 0;
		// The page-head form sends start, num, sourceid, type and order as selection arguments to
		// the remote URI, with no projection or sort. For the first page with order 1, the
		// arguments are "0", "2", the film id, "1", "1".
		if (setToPageHead) {
			final StringBuffer where = new StringBuffer();
			where.append("start" + " =? AND ");
			where.append("num" + " =? AND ");
			where.append("sourceid" + " =? AND ");
			where.append("type" + " =? AND ");
			where.append("order" + " =? ");
			final String[] whereArgs = new String[] { Integer.toString(offset),
					Integer.toString(mPageSize), mSourceId,
					Integer.toString(mCommentType), Integer.toString(mOrderType)

			};
			query(setToPageHead, loadMore, keepOldData,

			CinemaProvider.getUri(HotCommentsModel.class, loadMore), null,
					where.toString(), whereArgs, null);

		} else {
			// The local form filters stored rows by SourceId, CommentType and OrderType and pages
			// through the sort clause.
			final StringBuffer where = new StringBuffer();
			where.append("SourceId" + " =?  AND ");
			where.append("CommentType" + " =? AND ");
			where.append("OrderType" + " =?  ");
			final String[] whereArgs = new String[] { mSourceId,
					Integer.toString(mCommentType), Integer.toString(mOrderType)

			};

			// For page size 2 and offset 4, this builds "_id ASC LIMIT 2 OFFSET 4".
			final StringBuffer orderBy = new StringBuffer();
			orderBy.append("_id");
			orderBy.append(" ASC");
			orderBy.append(" LIMIT ");
			orderBy.append(Integer.toString(mPageSize));
			orderBy.append(" OFFSET ");
			orderBy.append(offset);
			query(setToPageHead, loadMore,
					keepOldData,
					CinemaProvider.getUri(HotCommentsModel.class, loadMore,
							fetchOnlyFromLocal), PROJECTIONS, where.toString(),
					whereArgs, orderBy.toString());
		}
	}

	/**
	 * The first row bound while the map is empty records its comment id. From then on, only that
	 * id gets the badge, and every other row hides it until onDestroy resets the map.
	 */
	private void setPublishTypeView(ViewHolder holder) {

		if (mShowView == null || mShowView.size() == 0) {

			mShowView = new LinkedHashMap<String, Boolean>();
			mShowView.put(holder.mCommentId, true);
			setCommentType(holder);
			holder.mPublishTypeView.setVisibility(View.VISIBLE);
		} else if (mShowView.containsKey(holder.mCommentId)) {

			setCommentType(holder);
			holder.mPublishTypeView.setVisibility(View.VISIBLE);
		} else {
			// Clearing the image keeps a recycled row from holding on to an earlier badge
			// drawable.
			holder.mPublishTypeView.setImageResource(0);
			holder.mPublishTypeView.setVisibility(View.GONE);
		}
	}

	private void setCommentType(ViewHolder holder) {
		// Order 0 shows the "new" badge and order 1 the "hot" badge. Any other value leaves the
		// current image as it is.
		if (mOrderType == 0) {
			holder.mPublishTypeView
					.setImageResource(R.drawable.cineman_comment_new_bg);
		} else if (mOrderType == 1) {
			holder.mPublishTypeView
					.setImageResource(R.drawable.cineman_comment_hot_bg);
		}

	}

	/**
	 * Vote icons are used only when the comment type is 2, the order is 0 and the content type
	 * equals FILM_CONTENT_DISCUSS_STEP_INDEX. Otherwise the raw content text is shown.
	 */
	private void setContentView(ViewHolder holder) {

		if (mCommentType == 2 && mOrderType == 0
				&& mContentType == FILM_CONTENT_DISCUSS_STEP_INDEX) {
			// A vote type of 0 with JX type 1 shows plain text, and hides the view when the
			// content is empty.
			if (holder.mVoteType == 0 && holder.mJXType == 1) {
				if (!TextUtils.isEmpty(holder.mContent)) {
					holder.mContentView.setVisibility(View.VISIBLE);
					holder.mContentView.setText(holder.mContent);
				} else {
					holder.mContentView.setVisibility(View.GONE);
				}
			} else if (holder.mVoteType == 1) {
				// Vote types 1, 3 and 2 wrap the content in a formatted string. toImageText then
				// renders it with the support, neutral or oppose icon.
				String content = getString(
						R.string.cinema_comment_point_content, holder.mContent);
				holder.mContentView.setText(FilmContentDetail.toImageText(
						content, R.drawable.cineman_icon_comment_support,
						BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
			} else if (holder.mVoteType == 3) {
				String content = getString(
						R.string.cinema_comment_point_content, holder.mContent);
				holder.mContentView.setText(FilmContentDetail
								.toImageText(content,
										R.drawable.cineman_icon_comment_neutral_bg,
										BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
			} else if (holder.mVoteType == 2) {
				String content = getString(
						R.string.cinema_comment_point_content, holder.mContent);
				holder.mContentView.setText(FilmContentDetail.toImageText(
						content, R.drawable.cineman_icon_comment_oppose,
						BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
			}
		}

		else {
			holder.mContentView.setText(holder.mContent);
		}

	}

	/**
	 * Hides the submit time and shows the like count formatted by StringUtils.getContentCount,
	 * along with a like icon.
	 */
	private void setUpView(ViewHolder holder) {
		holder.mTimeView.setVisibility(View.GONE);
		String mLikeNum = null;
		mLikeNum = StringUtils.getContentCount(holder.mUpCount, getActivity());
		holder.mUpCountView.setText(mLikeNum);
		holder.mUpCountView.setVisibility(View.VISIBLE);
		holder.mIsLikeView.setVisibility(View.VISIBLE);
		// Clearing the image before the drawable is chosen resets a recycled row.
		holder.mIsLikeView.setImageResource(0);
		// A row the user has already liked gets the fixed "liked" icon. Other rows get the
		// selector drawable.
		if (holder.mIsUped) {
			holder.mIsLikeView.setImageDrawable(getResources().getDrawable(
					R.drawable.cinema_icon_content_liked));
		} else {
			holder.mIsLikeView
					.setImageDrawable(getResources().getDrawable(
							R.drawable.cinema_icon_content_like_selector));
		}
	}

	/**
	 * Builds the location text with a location icon but leaves the view hidden. bindView hides it
	 * again after all the helpers have run.
	 */
	private void setLocationView(ViewHolder holder) {

		String location = getString(R.string.cinema_comment_publish_time,
				holder.mLocation);
		holder.mLoactionView.setVisibility(View.GONE);
		holder.mLoactionView.setText(FilmContentDetail.toImageText(location,
				R.drawable.cineman_icon_location, BaseFilmContent.DisplayType.IMAGE_TEXT,
				getActivity()));
	}

	class FilmDetailHotCommentAdapter extends PageCursorAdapter {
		private final LayoutInflater mInflater;
		private final DisplayImageOptions mImageDisplayOptions;

		public FilmDetailHotCommentAdapter(Context context, Cursor c,
				boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
			// The display options are built once per adapter.
			mImageDisplayOptions = CinemaGlobal.getInst()
					.getDisplayImageOptions(
							R.drawable.cinema_icon_film_detail_default_photo);
		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			// Inflated without a parent. The holder is attached as the view's tag.
			final View contentView = mInflater.inflate(
					R.layout.cinema_listitem_content_comment, null);
			ViewHolder.findAndCacheView(contentView);
			return contentView;
		}

		@Override
		public void bindView(View view, Context context, PageCursor cursor) {
			// The tag is the holder that newView stored through findAndCacheView.
			final ViewHolder holder = (ViewHolder) view.getTag();

			holder.mMaxFloorCount = cursor.getInt(mMaxFloorCountColumnIndex);
			holder.mFloorNumber = cursor.getString(mFloorNumberColumnIndex);
			holder.mFloorList = cursor.getString(mFloorListColumnIndex);
			holder.mId = Integer.toString(cursor.getInt(mTdColumnIndex));
			holder.mCommentId = cursor.getString(mCommentIdColumnIndex);
			holder.mSourceId = cursor.getString(mSourceIdColumnIndex);

			holder.mProfileJson = cursor.getString(mProfileColumnIndex);
			// The profile JSON column is parsed into a list by ProfileUtil.unBoxing.
			holder.mProfileList = ProfileUtil.unBoxing(holder.mProfileJson);

			holder.mImageUrl = cursor.getString(mFilmImageUrlIndex);
			// The first profile in the list supplies the nick and photo. An empty or missing list
			// clears both fields.
			if (null != holder.mProfileList && holder.mProfileList.size() > 0) {
				holder.mProfile = holder.mProfileList.get(0);
				holder.mUserPhoto = holder.mProfile.getUserPhoto();
				holder.mUserNick = holder.mProfile.getUserNicKName();
			} else {
				holder.mProfile = null;
				holder.mUserPhoto = null;
				holder.mUserNick = null;
			}

			// The uploaded image view appears only when the row has an image URL, which prevents a
			// recycled row from showing an earlier image.
			if (!TextUtils.isEmpty(holder.mImageUrl)) {
				holder.mUpLoadImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						ImageModelUtil.getImageUrl(holder.mImageUrl,
								ImageModelUtil.PictureScale.NONE),
						holder.mUpLoadImageView,
						CinemaGlobal.getInst()
								.getDisplayImageOptions(
										R.drawable.cinema_default_content_icon));
			} else {
				holder.mUpLoadImageView.setVisibility(View.GONE);
			}

			// The avatar request runs even when no photo is known, and the circle options supply
			// the default photo drawable.
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mUserPhoto,
							ImageModelUtil.PictureScale.NONE),
					holder.mPhotoView,
					CinemaGlobal.getInst().getDisplayCircleImageOptions(
							R.drawable.cinema_icon_film_detail_default_photo));

			// An empty nick or the literal "null" falls back to the default name string.
			if (!TextUtils.isEmpty(holder.mUserNick)
					&& !holder.mUserNick.equals(EMPTY_NULL)) {
				holder.mNameView.setText(holder.mUserNick);
			} else {
				holder.mNameView.setText(R.string.cinema_film_comment_default_name);
			}

			// Restoring the default color first matters for recycled rows. The name is then
			// highlighted only when a logged-in user's non-empty nick equals this row's nick.
			holder.mNameView.setTextColor(holder.mNameColors);
			if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
				User user = CinemaGlobal.getInst().mUserModel.getUser();
				if (!TextUtils.isEmpty(user.getNick())
						&& user.getNick().equals(holder.mUserNick)) {
					holder.mNameView
							.setTextColor(getResources()
									.getColor(
											R.color.cinema_comment_floor_repeat_name_color));
				}
			}

			holder.mPublishTime = cursor.getLong(mPublishTimeColumnIndex);
			// Only positive timestamps are formatted, and setUpView hides the time view
			// afterwards.
			if (holder.mPublishTime > 0) {
				holder.mTimeView.setText(TimeUtil
						.getCommentSubmitTime(holder.mPublishTime));
			}
			holder.mContent = cursor.getString(mContentColumnIndex);

			holder.mFilmTitle = cursor.getString(mFilmTitleColumnIndex);
			holder.mFilmName = cursor.getString(mFilmNameColumnIndex);

			holder.mContentTitle = cursor.getString(mContentTitleIndex);
			holder.mContentUrl = cursor.getString(mContentUrlIndex);
			holder.mContentType = cursor.getInt(mContentTypeIndex);

			holder.mLocation = cursor.getString(mCinemaLocationColumnIndex);
			// The vote type comes from the "jxPoint" column and drives the icon choice in
			// setContentView.
			holder.mVoteType = cursor.getInt(mPonitColumnIndex);
			holder.mJXType = cursor.getInt(mJXTypeColumnIndex);

			holder.mUpCount = cursor.getInt(mLikeCountColumnIndex);
			// A stored value of 1 means liked. Any other value means not liked.
			holder.mIsUped = cursor.getInt(mIsUpedColumnIndex) == 1;

			// The helpers read only holder fields, so they must run after every cursor value above
			// has been copied in.
			setPublishTypeView(holder);
			setContentView(holder);
			setLocationView(holder);
			setUpView(holder);

			holder.mLoactionView.setVisibility(View.GONE);

		}

	}

	/**
	 * A public entry point that reloads the first page.
	 */
	public void OnRefresh() {
		loadData(true, false, false, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting the map means the next instance's first bound row again receives the badge.
		mShowView=null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mFragment != null) {
			mFragment = null;
		}

		if (mHandler != null) {
			// Pending callbacks are dropped before the handler is released so that none run after
			// the view is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		mViewHolder = null;

	}

}
