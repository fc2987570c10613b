/*
 * Shows a pageable list of movie-date invitations and lets the signed-in user open an invitation,
 * message its sender or answer it. loadData queries CinemaProvider, and the base class hands the
 * resulting cursor to ContentAdapter, which copies each row into a ViewHolder by fixed column
 * number. The row click, the select button and the "more" button then act on those copied holder
 * fields instead of the cursor. Answering posts FilmInviteAPIInviteAgree, and on success it writes
 * to the local rows and asks the parent's header fragment to recount. Each new cursor clears
 * mShowViewCache and sends the row total to that header through its handler.
 */
package com.calvotor.app.fragments.list;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.list.InvitingModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmInviteAPIInviteAgree;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.InvitingDetailAcitivity;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.calvotor.app.WatchMovInviteActivity;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.fragments.InvitingContent;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingRequestDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class InvitingList extends BaseListModelFragment<ListView, InvitingModel.Response>
		implements AdapterView.OnItemClickListener {
	
	/**
	 * Set in onAttach and later used as the context for the toasts shown after an answer is
	 * posted.
	 */
	private Activity mContext;
	/**
	 * Preferences file named by CONTENT_READED_COUNT; here it is only read and cleared by
	 * clearContentReadedCount.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * The position of each name here must match the column-index constants below, because bindView
	 * reads columns by number, not by name. Inserting or removing a name shifts every later index.
	 */
	private static final String[] PROJECTIONS = { "_id",
			"InviteDobjRange",
			"Sex",
			"Declaration",
			"NickName", "FilmId",
			"State",
			"InviteDageGroup",
			"CinemaId",
			"Datingtime", "PhotoUrl",
			"FilmPhoto", "InviteId",
			"Level", "WeiXin",
			"Payer", "IssueDate",
			"FilmName",
			"CinemaName",
			"InvitorId", "QQ",
			"type", "rcnt",
			"Mobile",
			"AgreeState",
			"InvitedsName",
			"Totalrecordnum", "Birth",
			"ShowMore",
			"InvitedsId",
			"ViewCount",
			"UnreadAgreeCount",
			"AgreeCount", "CreateTime" };
	
	/**
	 * Numbering starts at 1 because "_id" holds position 0 in PROJECTIONS; the last entry,
	 * CreateTime, is position 33.
	 */
	private final int mInviteDobjRangeColumnIndex = 1;
	private final int mSexColumnIndex = 2;
	private final int mDeclarationColumnIndex = 3;
	private final int mNikeNameColumnIndex = 4;
	private final int mFilmIdColumnIndex = 5;
	private final int mStateColumnIndex = 6;
	private final int mInviteDageGroupColumnIndex = 7;
	private final int mCinemaIdColumnIndex = 8;
	private final int mDatingTimeColumnIndex = 9;
	private final int mPhotoUrlColumnIndex = 10;
	private final int mFilmPhotoColumnIndex = 11;
	private final int mInviteIdColumnIndex = 12;
	private final int mLevelColumnIndex = 13;
	private final int mWeiXinColumnIndex = 14;
	private final int mPayerColumnIndex = 15;
	private final int mIssueDateColumnIndex = 16;
	private final int mFilmNameColumnIndex = 17;
	private final int mCinemaNameColumnIndex = 18;
	private final int mInvitorIdColumnIndex = 19;
	private final int mQQColumnIndex = 20;
	private final int mTypeColumnIndex = 21;
	private final int mRcntColumnIndex = 22;
	private final int mMoboileColumnIndex = 23;
	private final int mAgreeStateColumnIndex = 24;
	private final int mInvitedsNameColumnIndex = 25;
	private final int mTotalRecordNumColumnIndex = 26;
	private final int mBirthColumnIndex = 27;
	private final int mShowMoreColumnIndex = 28;
	private final int mInvitedIdsColumnIndex = 29;
	private final int mViewCountColumnIndex = 30;
	private final int mUnreadAgreeCountColumnIndex = 31;
	private final int mAgreeCountColumnIndex = 32;
	private final int mCreateTimeColumnIndex = 33;
	/**
	 * Used as Message.what for the header fragment's handler, with arg1 carrying the invitation
	 * total (0 from getNoDataImageResource).
	 */
	private final int CONTENT_READED = 1;
	/**
	 * Number of stored preference entries allowed before clearContentReadedCount wipes the whole
	 * file; 10000 entries are kept, 10001 are cleared.
	 */
	private final int MAX_READED_COUNT = 10000;
	private final String CONTENT_READED_COUNT = "content_readed_count";

	/**
	 * Login uid read once when the view is created, or "" when empty; it is the second selection
	 * argument of the remote query.
	 */
	private String userId;
	private ListView mListView;
	/**
	 * Screen width in pixels, captured in onAttach; bindView compares it against exact values to
	 * choose the nickname's maximum ems.
	 */
	private int widthPixels;

	/**
	 * The preferences must be opened before clearContentReadedCount, which reads them. The list
	 * comes from the activity's decor view rather than an inflated layout, and the method returns
	 * null. A page size of 20 is used both as the "num" argument and as the LIMIT in loadData.
	 */
	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mSharedPreferences = getActivity().getSharedPreferences(CONTENT_READED_COUNT, Context.MODE_PRIVATE);
		clearContentReadedCount();
		mPageSize = 20;
		mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;

		mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow()
				.getDecorView().findViewById(R.id.refreshable_list);
		mPullToRefreshWidget.setRefreshing(false);
		mListView = mPullToRefreshWidget.getRefreshableView();

		// The adapter starts without a cursor; rows appear only once a cursor is delivered to it.
		mAdapter = new ContentAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		userId = CinemaGlobal.getInst().mLoginModel.getUid();
		// Replacing an empty uid with "" keeps the selectionArgs entry built from userId non-null.
		if (TextUtils.isEmpty(userId)) {
			userId = "";
		}
		
		// 列表点击事件监听
		mListView.setOnItemClickListener(this);

		return null;
	}

	@Override
	public void onResume() {
		// Page timing for analytics is started here and ended in onPause under the same simple
		// class name, so the two calls stay paired.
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

	/**
	 * Android attaches a fragment before creating its view, so mContext and widthPixels are set
	 * before any row is bound.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// Only the width is kept; the metrics come from the default display of the hosting
		// activity's window manager.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
	}

	@Override
	public int getNoDataImageResource() {
		// Besides giving the empty-list image, this tells the parent's header that the total is 0,
		// so the count shown there matches an empty list.
		if (getParentFragment() instanceof InvitingContent) {
			InvitingContent mInvitingContent = (InvitingContent) getParentFragment();
			Message msg = new Message();
			msg.what = CONTENT_READED;
			msg.arg1 = 0;
			if (mInvitingContent !=null) {
				mInvitingContent.mInvitingHeaderFragment.mMyHandler.sendMessage(msg);
			}
		}
		return R.drawable.cinema_main_inviting_list_no_data;
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		// Column 33 of PROJECTIONS, the CreateTime value that refreshList resets.
		return mCreateTimeColumnIndex;
	}

	public void onEvent(InvitingModel.Response event) {
		// Hands a provider response straight to the base class's handleProviderResponse.
		handleProviderResponse(event);
	}

	@Override
	protected void loadData(boolean fetchLatest, boolean loadMore,
			boolean emptyList, boolean fetchOnlyFromLocal) {

		// Loading more continues after the rows already in the adapter; any other load starts at
		// 0. Example: 40 rows shown and loadMore true give offset 40.
		final int offset = loadMore ? mAdapter.getCount()
				: 0;

		// Latest data goes through the URI built from loadMore alone, with the paging values
		// passed as selection arguments and no projection or sort order.
		if (fetchLatest) {
			final StringBuffer selection = new StringBuffer();
			selection.append("start");
			selection.append(" =? AND ");
			selection.append("uid");
			selection.append(" =? AND ");
			selection.append("cityid");
			selection.append(" =? AND ");
			selection.append("num");
			selection.append(" =? ");

			// Order must match the four "=?" placeholders: start, uid, cityid, num. With offset 40
			// this gives {"40", uid, cityId, "20"}.
			final String selectionArgs[] = {
					Integer.toString(offset),
					userId,
					CinemaGlobal.getInst().mRemoteModel.getCityId(),
					Integer.toString(mPageSize)
			};

			query(fetchLatest, loadMore, emptyList, CinemaProvider.getUri(
					InvitingModel.class, loadMore), null,
					selection.toString(), selectionArgs, null);
		} else {
			// Locally stored data is read with an empty selection and no arguments; paging is
			// carried inside the sort-order string instead.
			final StringBuffer selection = new StringBuffer();
			final String selectionArgs[] = null;

			// Builds "_id ASC LIMIT 20 OFFSET 40" for the example above, so rows come back in
			// insertion order a page at a time.
			final StringBuffer sortOrder = new StringBuffer();
			sortOrder.append("_id");
			sortOrder.append(" ASC");
			sortOrder.append(" LIMIT ");
			sortOrder.append(Integer.toString(mPageSize));
			sortOrder.append(" OFFSET ");
			sortOrder.append(offset);

			query(fetchLatest, loadMore, emptyList, CinemaProvider.getUri(
					InvitingModel.class, loadMore, fetchOnlyFromLocal),
					PROJECTIONS, selection.toString(), selectionArgs,
					sortOrder.toString());
		}
	}

	@Override
	protected void OnDataReady(Cursor data) {
		// The cache is cleared after the base class handles the new cursor, so the type titles are
		// worked out again as rows are rebound.
		super.OnDataReady(data);
		mShowViewCache.clear();
		// Sends the total from the new cursor to the header fragment.
		changeTotalInviteCount(data);
	}

	/**
	 * Opens the profile of the user whose id it was built with. Not logged in leads to Login. The
	 * id is compared with the uid from mUserModel at click time, not with the userId field; a
	 * match opens the user's own pager (index 1), any other id opens OtherPagerActivity.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private String mUserId;

		public MyOnClickListener(String userId) {
			mUserId = userId;
		}

		@Override
		public void onClick(View v) {
			// Checked on each click because login state can change after the row was bound.
			if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
				startActivity(new Intent(getActivity(), Login.class));
			} else {
				String userId = CinemaGlobal.getInst().mUserModel.getUser()
						.getUid();
				if (!mUserId.equals(userId)) {
					startActivity(OtherPagerActivity.buildIntent(getActivity(),
							mUserId, 0));
				} else {
					startActivity(MyPagerActivity.buildIntent(getActivity(),1));
				}
			}
		}
	}

	/**
	 * Opens the film detail page for one row's film, passing the URL-decoded film name, the film
	 * id and 1.
	 */
	class MyGotoFilmDetailListener implements View.OnClickListener {
		String mFilmId;
		String mFilmName;

		public MyGotoFilmDetailListener(String filmId, String filmName) {
			mFilmId = filmId;
			mFilmName = filmName;
		}

		@Override
		public void onClick(View v) {
			final Intent intent = FilmDetail.buildIntent(getActivity(),
					StringUtils.getURLDecoder(mFilmName), mFilmId,
					1);
			startActivity(intent);
		}

	}

	/**
	 * 查看详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail object is built from the holder strings that bindView stored, not from the
		// cursor, so it reflects the row this view was last bound to.
		if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
			startActivity(new Intent(getActivity(), Login.class));
		} else {
			// A view with no ViewHolder tag is ignored.
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (holder != null) {
				final InvitingMovieInformation invitingMovieInformation = new InvitingMovieInformation();
				invitingMovieInformation.setInviteId(holder.mInviteIdStr);
				invitingMovieInformation.setNickName(holder.mNickNameStr);
				invitingMovieInformation.setFilmPhoto(holder.mFilmPhotoStr);
				invitingMovieInformation.setType(holder.mTypeName);

				invitingMovieInformation.setFilmId(holder.mFilmIdStr);
				invitingMovieInformation.setFilmName(holder.mFilmNameStr);
				invitingMovieInformation.setInvitorId(holder.mInvitorIdStr);
				// Sex, state and payer are stored as strings in the holder and are turned into
				// ints here with Integer.parseInt.
				invitingMovieInformation.setSex(Integer
						.parseInt(holder.mSexStr));
				invitingMovieInformation.setInviteDageGroup(holder.mAgeRangeStr);

				invitingMovieInformation.setState(Integer
						.parseInt(holder.mStateStr));
				invitingMovieInformation.setIssueDate(holder.mIssueDateStr);
				invitingMovieInformation.setPayer(Integer
						.parseInt(holder.mPayerStr));
				invitingMovieInformation.setCinemaName(holder.mCinemaNameStr);
				invitingMovieInformation.setDatingtime(holder.mDatingTimeStr);
				invitingMovieInformation.setInviteDobjRange(holder.mObjRangeStr);
				invitingMovieInformation.setFilmName(holder.mFilmNameStr);
				invitingMovieInformation
						.setPhotoUrl(TextUtils.isEmpty(holder.mPhotoUrl) ? ""
								: holder.mPhotoUrl);
				// The declaration is taken from the displayed TextView text, since the holder
				// keeps no separate string for it.
				invitingMovieInformation.setDeclaration(holder.mDeclaration
						.getText().toString());
				invitingMovieInformation
						.setInvitedNames(holder.mInvitedNamesStr);
				invitingMovieInformation.setLevel(holder.mLevelStr);
				invitingMovieInformation.setAgreeState(holder.mAgreeStateStr);
				invitingMovieInformation.setBirth(holder.mBirthStr);
				invitingMovieInformation.setViewCount(holder.mViewCount);
				invitingMovieInformation.setAgreeCount(holder.mAgreeCount);
				invitingMovieInformation.setUnReadAgreeCount(holder.mUnReadAgreeCount);
				
				// The detail activity is opened with InvitingDetailGroupFragment's
				// INVITE_DETAIL_INTENT_INDEX.
				getActivity().startActivity(
					InvitingDetailAcitivity.buildIntent(
							getActivity(), invitingMovieInformation, InvitingDetailGroupFragment.INVITE_DETAIL_INTENT_INDEX));
			}
		}	
	}
	
	/**
	 * Binds invitation cursor rows to list items and decides the look and action of each item's
	 * buttons from the row's State and AgreeState values.
	 */
	class ContentAdapter extends PageCursorAdapter {
		private final LayoutInflater mInflater;
		private final DisplayImageOptions mImageDisplayOptions;// 电影头像异步抓取的配置
		private final DisplayImageOptions mPhotoImageDisplayOptions;// 头像异步抓取的配置
		
		public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
			// Film posters fall back to the default poster icon, while user photos use circular
			// options with the default profile photo.
			mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon);
			mPhotoImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo);

		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			// findAndCacheView stores the holder as the view's tag; bindView and onItemClick both
			// depend on that tag being present.
			final View view = mInflater.inflate(R.layout.cinema_invite_list_item, null);
			ViewHolder.findAndCacheView(view);
			return view;
		}

		/**
		 * Copies the row into the holder field by field as it goes. Later steps and click
		 * listeners read these fields, so mStateStr and mAgreeStateStr must be set before the
		 * select-button section below.
		 */
		@Override
		public void bindView(View view, final Context context, PageCursor cursor) {
			
			final ViewHolder holder = (ViewHolder) view.getTag();
			// 设置未读应答数
			holder.mUnReadAgreeCount = cursor.getInt(mUnreadAgreeCountColumnIndex);
			holder.mViewCount = cursor.getInt(mViewCountColumnIndex);
			holder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
			
			holder.mViewCountView.setVisibility(View.VISIBLE);
			holder.mViewCountView.setText(cursor.getString(mViewCountColumnIndex));
			
			holder.mAgreeCountView.setVisibility(View.VISIBLE);
			// The agree count is shown with a fixed "次应" suffix, e.g. "5次应".
			holder.mAgreeCountView.setText(cursor.getString(mAgreeCountColumnIndex) + "次应");
			
			holder.mInvitorIdStr = cursor
					.getString(mInvitorIdColumnIndex);
			// The photo URL is kept on the holder so onItemClick can pass it on; it goes through
			// ImageModelUtil with scale NONE before loading.
			holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mPhotoUrl,
							ImageModelUtil.PictureScale.NONE),
					holder.mHeaderPhoto, mPhotoImageDisplayOptions);
			holder.mNickNameStr = cursor
					.getString(mNikeNameColumnIndex);
			// An empty nickname or the literal text "null" shows the default nickname string
			// instead.
			if (TextUtils.isEmpty(holder.mNickNameStr) 
					|| "null".equals(holder.mNickNameStr)) {
				holder.mNickName
						.setText(R.string.cinema_member_my_nick);
			} else {
				holder.mNickName
						.setText(holder.mNickNameStr);
			}
			// New listeners are made on every bind so they carry the invitor id of the row now
			// shown in this recycled view.
			holder.mHeaderPhoto
					.setOnClickListener(new MyOnClickListener(
							holder.mInvitorIdStr));
			holder.mNickName
					.setOnClickListener(new MyOnClickListener(
							holder.mInvitorIdStr));

			holder.mAgreeStateStr = cursor
					.getString(mAgreeStateColumnIndex);

			/*
			 * 设置性别
			 */
			holder.mSexStr = cursor.getString(mSexColumnIndex);
			// setCompoundDrawables draws each drawable within its own bounds, so the bounds are
			// set to the intrinsic size first. Sex "1" shows the male icon and "2" the female icon
			// to the right of the name; anything else shows the default icon.
			final Drawable drawable_male = getResources()
					.getDrawable(
							R.drawable.cinema_icon_invite_male);
			final Drawable drawable_famale = getResources()
					.getDrawable(
							R.drawable.cinema_icon_invite_female);
			final Drawable drawable_default = getResources()
					.getDrawable(R.drawable.cinema_icon_sex_default);
			drawable_male.setBounds(0, 0,
					drawable_male.getIntrinsicWidth(),
					drawable_male.getIntrinsicHeight());
			drawable_famale.setBounds(0, 0,
					drawable_famale.getIntrinsicWidth(),
					drawable_famale.getIntrinsicHeight());
			drawable_default.setBounds(0, 0,
					drawable_default.getIntrinsicWidth(),
					drawable_default.getIntrinsicHeight());
			if ("1".equals(holder.mSexStr)) {
				holder.mNickName.setCompoundDrawables(null, null,
						drawable_male, null);
			} else if ("2".equals(holder.mSexStr)) {
				holder.mNickName.setCompoundDrawables(null, null,
						drawable_famale, null);
			} else {
				holder.mNickName.setCompoundDrawables(null, null,
						drawable_default, null);
			}

			/*
			 * 等级
			 */
			holder.mLevelStr = cursor
					.getString(mLevelColumnIndex);
			holder.mLevel
					.setText(holder.mLevelStr);

			/*
			 * 生日
			 */
			holder.mBirthStr = cursor
					.getString(mBirthColumnIndex);
			holder.mAgeRangeStr = cursor
					.getString(mInviteDageGroupColumnIndex);
			// With a birth value, the age text replaces the age-group image. The value gets "000"
			// appended, e.g. "700000000" becomes "700000000000", the same thousandfold scaling
			// used for Datingtime below. Without a birth value, only the image is shown.
			if (!TextUtils.isEmpty(holder.mBirthStr)) {
				holder.mInviteAgeGroupImageView
						.setVisibility(View.GONE);
				holder.mAgeGroup.setVisibility(View.VISIBLE);
				holder.mAgeGroup
						.setText(TimeUtil
								.getYearAfter(holder.mBirthStr
										+ "000"));
			
				
			} else {
				holder.mAgeGroup.setVisibility(View.GONE);
				holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
			}

			/*
			 * 邀请流程状态
			 */
			holder.mStateStr = cursor.getString(mStateColumnIndex);
			// State "2" shows the success icon, which takes room from the nickname. Example: at
			// 1080 px the name gets 5 ems with the icon and 7 without; at 480 px it gets 4 and 5.
			// Widths not listed leave the ems as they were.
			if (holder.mStateStr.equals("2")) {
				holder.mState.setVisibility(View.VISIBLE);
				holder.mState
						.setImageResource(R.drawable.cinema_icon_invite_success);

				if ((widthPixels == 1080 || widthPixels == 720
						|| widthPixels == 768 || widthPixels == 1200)) {
					holder.mNickName.setMaxEms(5);
				}else if (widthPixels == 320 || widthPixels == 480) {
					holder.mNickName.setMaxEms(4);
				}
			} else {
				holder.mState.setVisibility(View.GONE);
				if ((widthPixels == 1080 || widthPixels == 720
						|| widthPixels == 768 || widthPixels == 1200)) {
					holder.mNickName.setMaxEms(7);
				}else if (widthPixels == 320 || widthPixels == 480) {
					holder.mNickName.setMaxEms(5);
				}
			}
			
			/*
			 * 发布日期
			 */
			holder.mIssueDateStr = cursor
					.getString(mIssueDateColumnIndex);
			// The issue date also gets "000" appended before TimeUtil formats it.
			holder.mIssueDate.setText(TimeUtil
					.getInviteSubmitTime(holder.mIssueDateStr
							+ "000"));
			

			/*
			 * 付款方式
			 * 
			 * 0 AA支付；1我买单，2 Ta买单
			 */
			holder.mPayerStr = cursor
					.getString(mPayerColumnIndex);

			// Payer values outside 0 to 2 leave the text unchanged.
			if (holder.mPayerStr.equals("0")) {
				holder.mPlayer
						.setText(getString(R.string.cinema_my_invite_payment_aa));
			} else if (holder.mPayerStr.equals("1")) {
				holder.mPlayer
						.setText(getString(R.string.cinema_my_invite_payment_my));
			} else if (holder.mPayerStr.equals("2")) {
				holder.mPlayer
						.setText(getString(R.string.cinema_my_invite_payment_ta));
			}

			/*
			 * 电影名称
			 */
			holder.mFilmNameStr = cursor
					.getString(mFilmNameColumnIndex);
			// The film name is wrapped by the cinema_my_invite_film_name format string; an empty
			// name clears the text.
			if (!TextUtils.isEmpty(holder.mFilmNameStr)) {
				holder.mFilmName
						.setText(getString(
								R.string.cinema_my_invite_film_name,
								holder.mFilmNameStr));
			} else {
				holder.mFilmName.setText("");
			}

			/*
			 * 日期
			 */
			holder.mDatingTimeStr = cursor
					.getString(mDatingTimeColumnIndex);
			// Datingtime is parsed as a long and multiplied by 1000 before formatting, e.g.
			// "1400000000" becomes 1400000000000.
			String str = TimeUtil
					.getMonthAndDayChinese((Long.valueOf(holder.mDatingTimeStr)) * 1000);
			holder.mDatingTime.setText(str);

			/*
			 * 对象范围
			 */
			holder.mObjRangeStr = cursor
					.getString(mInviteDobjRangeColumnIndex);
			holder.mInvitedNamesStr = cursor
					.getString(mInvitedsNameColumnIndex);
			holder.mInvitedsIds = cursor
					.getString(mInvitedIdsColumnIndex);

			// Ranges "0" to "4" map to fixed strings for all, boys, girls, fans and followed
			// users.
			if (holder.mObjRangeStr.equals("0")) {
				holder.mObjRange
						.setText(getString(R.string.cinema_my_invite_all));
			} else if (holder.mObjRangeStr.equals("1")) {
				holder.mObjRange
						.setText(getString(R.string.cinema_my_invite_boy));
			} else if (holder.mObjRangeStr.equals("2")) {
				holder.mObjRange
						.setText(getString(R.string.cinema_my_invite_girl));
			} else if (holder.mObjRangeStr.equals("3")) {
				holder.mObjRange
						.setText(getString(R.string.cinema_my_invite_my_fans));
			} else if (holder.mObjRangeStr.equals("4")) {
				holder.mObjRange
						.setText(getString(R.string.cinema_my_invite_my_attentions));
			} else {
				// Any other range shows the invited names. If no invited ids are stored, it shows
				// the cinema_invite_me string instead.
				if (TextUtils.isEmpty(holder.mInvitedsIds)) {
					holder.mObjRange.setText(getString(R.string.cinema_invite_me));
				} else {
					holder.mObjRange.setText(holder.mInvitedNamesStr);
				}
			}

			/*
			 * 影院名称
			 */
			holder.mCinemaNameStr = cursor
					.getString(mCinemaNameColumnIndex);
			// The cinema name is kept on the holder for the detail page as well as shown.
			holder.mCinemaName
					.setText(holder.mCinemaNameStr);

			/*
			 * 宣言
			 */
			holder.mDeclaration.setText(cursor
					.getString(mDeclarationColumnIndex));

			/*
			 * 电影图片
			 */
			holder.mFilmPhotoStr = cursor
					.getString(mFilmPhotoColumnIndex);
			// The poster is loaded asynchronously with the default-poster options.
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mFilmPhotoStr,
							ImageModelUtil.PictureScale.NONE),
					holder.mFilmPhoto, mImageDisplayOptions);

			/*
			 * 电影ID
			 */
			holder.mFilmIdStr = cursor.getString(mFilmIdColumnIndex);
			// Film id and name must both be read before this listener is built, since it captures
			// them.
			holder.mFilmPhoto
					.setOnClickListener(new MyGotoFilmDetailListener(
							holder.mFilmIdStr, holder.mFilmNameStr));

			/*
			 * 邀请ID
			 */
			holder.mInviteIdStr = cursor
					.getString(mInviteIdColumnIndex);

			/*
			 * 类型
			 */
			String typeStr = getResources()
					.getString(
							R.string.cinema_my_star_watch_mov_invite_title);
			

			// The star-invitation title is the default, used for type "1" and any unknown type;
			// "2" and "3" switch to the specificity and wide-net titles. mTypeName is also the key
			// for the title cache and for the "more" button.
			holder.mTypeName = cursor.getString(mTypeColumnIndex);
			
			if (holder.mTypeName.equals("2")) {

				typeStr = getResources()
						.getString(
								R.string.cinema_my_specificity_watch_mov_invite_title);
			} else if (holder.mTypeName.equals("3")) {

				typeStr = getResources()
						.getString(
								R.string.cinema_my_wide_net_watch_mov_invite_title);
			}

			holder.mTypeView.setText(typeStr);
			/*
			 * rcnt
			 */
			holder.mRntInt = cursor
					.getInt(mRcntColumnIndex);

			/*
			 * 应答状态
			 */
			if (holder.mStateStr.equals("2")) {
				// Button look by state and agree state: state 2 with agree 3, 4 or 0 shows the
				// private-message selector and with 1 or 2 shows grey. States 1 and 0 show the
				// choose-Ta selector for agree 0 and grey otherwise. Any other state shows grey.
				if (holder.mAgreeStateStr.equals("3")
						|| holder.mAgreeStateStr.equals("4")) {
					holder.mSelectTa
							.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				} else if (holder.mAgreeStateStr.equals("1")
						|| holder.mAgreeStateStr.equals("2")) {
					holder.mSelectTa.setVisibility(View.VISIBLE);
					holder.mSelectTa
							.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				} else if (holder.mAgreeStateStr.equals("0")) {
					holder.mSelectTa
							.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				}
			}else if(holder.mStateStr.equals("1")){
				if(holder.mAgreeStateStr.equals("0")){
					
					holder.mSelectTa
					.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
				}else {
					holder.mSelectTa.setVisibility(View.VISIBLE);
					holder.mSelectTa
							.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				}
			} else if(holder.mStateStr.equals("0")){
				if(holder.mAgreeStateStr.equals("0")){
					holder.mSelectTa
					.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
				}else {
					holder.mSelectTa
							.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				}
			} else {
				holder.mSelectTa.setVisibility(View.VISIBLE);
				holder.mSelectTa
						.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
			}

			// At click time the same state and agree-state values pick the action. State 2 with
			// agree 3, 4 or 0 opens a private message to the invitor. State 1 or 0 with agree 0
			// opens a confirm dialog. The conditions do not overlap, so at most one branch runs,
			// and other combinations do nothing.
			holder.mSelectTa.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
						getActivity().startActivity(
								new Intent(getActivity(), Login.class));
					} else {
						if (holder.mStateStr.equals("2")
								&& (holder.mAgreeStateStr.equals("3") || holder.mAgreeStateStr
										.equals("4"))) {// 发起私信
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_messagebutton");
							String nickName = holder.mNickNameStr;
							if (TextUtils.isEmpty(holder.mNickNameStr) 
									|| "null".equals(holder.mNickNameStr)) {
								nickName = getResources().getString(
										R.string.cinema_member_my_nick);
							}
							startActivity(PrivateMessageActivity
									.buildIntent(
											getActivity(),
											holder.mInvitorIdStr,
											nickName));
						}
						if (holder.mStateStr.equals("2")&& holder.mAgreeStateStr.equals("0") ) {// 发起私信
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_messagebutton");
							String nickName = holder.mNickNameStr;
							if (TextUtils.isEmpty(holder.mNickNameStr)
									|| "null".equals(holder.mNickNameStr)) {
								nickName = getResources().getString(
										R.string.cinema_member_my_nick);
							}
							startActivity(PrivateMessageActivity
									.buildIntent(
											getActivity(),
											holder.mInvitorIdStr,
											nickName));
						}
						else if (holder.mStateStr.equals("1")
								&&(holder.mAgreeStateStr.equals("0"))) {
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_changeTabutton");
							String nickName = holder.mNickNameStr;
							if (TextUtils.isEmpty(holder.mNickNameStr)
									|| "null".equals(holder.mNickNameStr)) {
								nickName = getResources().getString(
										R.string.cinema_member_my_nick);
							}
							// The dialog's positive button passes its second string as the answer
							// declaration, with the current login uid and this row's invite id.
							// Only the state "1" dialog records analytics events.
							InvitingRequestDialog.Builder builder = new InvitingRequestDialog.Builder(getActivity());
							builder.setContent(
									getString(R.string.cinema_my_invite_conform_dialog_tip)).setTitle(nickName)
									.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
										
										@Override
										public void onClick(String obj, String which) {
											MobclickAgent.onEvent(getActivity(), "home_my_click_date_requeste_confirmbutton");
												sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(),
														holder.mInviteIdStr, which);
										}
									}).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
										
										@Override
										public void onClick() {
											MobclickAgent.onEvent(getActivity(), "home_my_click_date_requeste_canclebutton");
										}
									})
									.build().show();
						} else if (holder.mStateStr.equals("0")
								&&(holder.mAgreeStateStr.equals("0"))) {
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_changeTabutton");
							String nickName = holder.mNickNameStr;
							if (TextUtils.isEmpty(holder.mNickNameStr)
									|| "null".equals(holder.mNickNameStr)) {
								nickName = getResources().getString(
										R.string.cinema_member_my_nick);
							}
							InvitingRequestDialog.Builder builder = new InvitingRequestDialog.Builder(getActivity());
							builder.setContent(
									getString(R.string.cinema_my_invite_conform_dialog_tip)).setTitle(nickName)
									.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
										
										@Override
										public void onClick(String obj, String which) {
											
												sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(),
														holder.mInviteIdStr, which);
										}
									}).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
										
										@Override
										public void onClick() {
											
										}
									})
									.build().show();	
						}
					}
				}
			});

			/*
			 * 是否显示更多按钮
			 */
			holder.mShowMoreStr = cursor
					.getString(mShowMoreColumnIndex);
			// Only ShowMore "1" shows the more-button area; any other value hides it.
			if (holder.mShowMoreStr.equals("1")) {
				holder.mLLMoreView.setVisibility(View.VISIBLE);
			} else {
				holder.mLLMoreView.setVisibility(View.GONE);
			}

			/*
			 * 点击更多
			 */
			holder.mMoreBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/**
					 * 判断是否已经登陆，没有登陆进行登陆
					 */
					if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
						// Types "1", "2" and "3" open WatchMovInviteActivity with the matching
						// index and title, passing rcnt as text; other types do nothing.
						startActivity(Login.buildIntent(getActivity()));
					} else {
						if ("1".equals(holder.mTypeName)) {//明星
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_starmore");
							startActivity(WatchMovInviteActivity.buildIntent(
									getActivity(), WatchMovInviteActivity.STAR_MOV_INVITE_INENT_INDEX,
									getString(R.string.cinema_my_star_watch_mov_invite_title),
									String.valueOf(holder.mRntInt),
									getString(R.string.cinema_invite_inviting)));
						}else if("2".equals(holder.mTypeName)){//专属
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_onlymore");
							startActivity(WatchMovInviteActivity.buildIntent(
									getActivity(), WatchMovInviteActivity.SPECIFICITY_MOV_INVITE_INENT_INDEX,
									getString(R.string.cinema_my_specificity_watch_mov_invite_title),
									String.valueOf(holder.mRntInt),
									getString(R.string.cinema_invite_inviting)));
						}else if("3".equals(holder.mTypeName)){//广场
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_plazamore");
							startActivity(WatchMovInviteActivity.buildIntent(
									getActivity(), WatchMovInviteActivity.WIDE_NET_MOV_INVITE_INENT_INDEX,
									getString(R.string.cinema_my_wide_net_watch_mov_invite_title),
									String.valueOf(holder.mRntInt),
									getString(R.string.cinema_invite_inviting)));
						}
					}
				}
			});

			// Runs last, because it needs both mTypeName and mInviteIdStr of this row.
			isDisplayHeadView(holder);

		}

		/**
		 * mShowViewCache maps each type to the first invite id bound for it since the last cursor
		 * change, and only that invite shows the type title. Example: rows A and B of type 1, then
		 * C of type 2, give A shown, B hidden, C shown; rebinding A after scrolling shows it again
		 * because its id matches.
		 */
		private void isDisplayHeadView(final ViewHolder holder) {
			if (mShowViewCache.size() == 0
					|| !mShowViewCache.containsKey(holder.mTypeName)) {
				mShowViewCache.put(holder.mTypeName, holder.mInviteIdStr);
				holder.mTypeView.setVisibility(View.VISIBLE);
			} else {
				if (mShowViewCache.containsKey(holder.mTypeName)
						&& !mShowViewCache.get(holder.mTypeName).equals(
								holder.mInviteIdStr)) {
					holder.mTypeView.setVisibility(View.GONE);
				} else if (mShowViewCache.containsKey(holder.mTypeName)
						&& mShowViewCache.get(holder.mTypeName).equals(
								holder.mInviteIdStr)) {
					holder.mTypeView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Holds an item's views and a copy of its row values, which the click handlers read later.
	 */
	private static class ViewHolder {
		private ImageView mHeaderPhoto;
		private String mPhotoUrl;
		private TextView mNickName;
		private String mNickNameStr;
		private TextView mLevel;
		private String mLevelStr;
		private TextView mContentType;
		private TextView mAgeGroup;
		private String mAgeRangeStr;
		private String mStateStr;
		private ImageView mState;
		private TextView mIssueDate;
		private String mIssueDateStr;
		private String mPayerStr;
		private TextView mDatingTime;
		private TextView mPlayer;
		private TextView mFilmName;
		private TextView mObjRange;
		private TextView mCinemaName;
		private TextView mDeclaration;
		private ImageView mFilmPhoto;
		private String mFilmPhotoStr;
		private Button mSelectTa;
		private String mObjRangeStr;
		private TextView mTypeView;
		private ImageView mSex;
		private String mSexStr;
		private int mIsRead;
		private String mInviteIdStr;
		private String mFilmNameStr;
		private String mCinemaNameStr;
		private String mDatingTimeStr;
		private LinearLayout mLLMoreView;
		private Button mMoreBtn;
		private String mAgreeStateStr;
		private String mInvitedNamesStr;
		private String mFilmIdStr;
		private String mTypeName;
		private int mRntInt;
		private String mShowMoreStr;
		private String mInvitedsIds;
		private String mInvitorIdStr;
		private String mBirthStr;
		private ImageView mInviteAgeGroupImageView;
		private TextView mViewCountView;
		private TextView mAgreeCountView;
		private int mViewCount;
		private int mAgreeCount;
		private int mUnReadAgreeCount;

		/**
		 * Looks up every child view once and stores the holder as the layout's tag for reuse when
		 * the view is recycled.
		 */
		public static ViewHolder findAndCacheView(View layout) {
			ViewHolder holder = new ViewHolder();
			holder.mHeaderPhoto = (ImageView) layout
					.findViewById(R.id.iv_invite_header_photo);
			holder.mNickName = (TextView) layout
					.findViewById(R.id.tv_invite_nick_name);
			holder.mLevel = (TextView) layout.findViewById(R.id.tv_invite_level);
			holder.mAgeGroup = (TextView) layout
					.findViewById(R.id.tv_inited_age_group);
			holder.mState = (ImageView) layout
					.findViewById(R.id.img_invite_state);
			holder.mIssueDate = (TextView) layout
					.findViewById(R.id.tv_invite_issue_date);
			holder.mPlayer = (TextView) layout
					.findViewById(R.id.tv_invite_payer);
			holder.mFilmName = (TextView) layout
					.findViewById(R.id.tv_invite_film_name);
			holder.mDatingTime = (TextView) layout
					.findViewById(R.id.tv_invite_dating_time);
			holder.mObjRange = (TextView) layout
					.findViewById(R.id.tv_invite_obj_range);
			holder.mCinemaName = (TextView) layout
					.findViewById(R.id.tv_invite_cinema_name);
			holder.mDeclaration = (TextView) layout
					.findViewById(R.id.tv_invite_declaration);
			holder.mFilmPhoto = (ImageView) layout
					.findViewById(R.id.img_invite_film_photo);
			holder.mSelectTa = (Button) layout.findViewById(R.id.btn_invite_select);
			holder.mTypeView = (TextView) layout
					.findViewById(R.id.tv_invite_title_type);
			holder.mInviteAgeGroupImageView = (ImageView) layout
					.findViewById(R.id.iv_invite_age_group);
			holder.mLLMoreView = (LinearLayout) layout
					.findViewById(R.id.ll_button_more);
			holder.mMoreBtn = (Button) layout.findViewById(R.id.btn_preview_more);
			holder.mViewCountView = (TextView)layout.findViewById(R.id.tv_invite_view_count);
			holder.mAgreeCountView = (TextView)layout.findViewById(R.id.tv_invite_agree_count);
			layout.setTag(holder);
			return holder;
		}
	}

	/**
	 * Wipes the whole preferences file only when it holds more than MAX_READED_COUNT entries;
	 * commit writes the change before returning.
	 */
	private void clearContentReadedCount(){
		final Map<String, ?> contentCount = mSharedPreferences.getAll();
		if (contentCount.size() > MAX_READED_COUNT) {
			mSharedPreferences.edit().clear().commit();
		}
	}
	
	/**
	 * Keyed by type with invite ids as values; OnDataReady clears it and isDisplayHeadView fills
	 * it as rows are bound.
	 */
	private LinkedHashMap<String, String> mShowViewCache = new LinkedHashMap<String, String>();

	/**
	 * 表示要应答了
	 */
	private void sendInviteToObj(String uid, String inviteid, String agreeDeclaration) {
		// The handler is created with its callback before WandaRestClient.execute runs the
		// request. Status 0 resets the local rows, asks the header to recount and shows the
		// success toast; any other status shows the server's msg text.
		FilmInviteAPIInviteAgree api = new FilmInviteAPIInviteAgree(uid,
				inviteid, agreeDeclaration);
		new WandaHttpResponseHandler(api,
				new BasicResponse.APIFinishCallback() {

					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						if (response.status == 0) {
							refreshList();
							refreshHeaderPage();
							Toast.makeText(
									mContext,
									getString(R.string.cinema_invite_agree_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, response.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		WandaRestClient.execute(api);
	}
	
	/**
	 * 更改邀约数量
	 * @param cursor
	 */
	private void changeTotalInviteCount(Cursor cursor){
		// Stays "0" for a null or empty cursor; otherwise the total comes from the last row's
		// Totalrecordnum, e.g. "35" becomes arg1 35.
		String totalRecordNum = "0";
		if (cursor != null && cursor.moveToLast()) {
			totalRecordNum = cursor.getString(mTotalRecordNumColumnIndex);
		}
		// Only sent when the parent is InvitingContent, through its header fragment's handler with
		// the CONTENT_READED code.
		if (getParentFragment() instanceof InvitingContent) {
			InvitingContent mInvitingContent = (InvitingContent) getParentFragment();
			Message msg = new Message();
			msg.what = CONTENT_READED;
			msg.arg1 = Integer.valueOf(totalRecordNum);
			if (mInvitingContent !=null) {
				mInvitingContent.mInvitingHeaderFragment.mMyHandler.sendMessage(msg);
			}
		}
	}
	
	public void refreshList() {
		// Writes "0" into CreateTime of every local InvitingModel row, since the selection is
		// null.
		final ContentValues contentValues = new ContentValues();
		contentValues.put("CreateTime", Integer.toString(0));
		getActivity().getContentResolver().update(
				CinemaProvider.getLocalUri(InvitingModel.class, false),
				contentValues, null, null);
    }
	
	public void refreshHeaderPage() {
		// Asks the header fragment to query its counts again, provided the parent is
		// InvitingContent and its header fragment exists.
		if (getParentFragment() instanceof InvitingContent) {
			InvitingContent invitingContent = (InvitingContent) getParentFragment();
			if (invitingContent.mInvitingHeaderFragment != null) {
				invitingContent.mInvitingHeaderFragment.queryStaticCount();
			}
		}
	}	
}
