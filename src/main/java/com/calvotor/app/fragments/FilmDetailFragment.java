/*
 * Shows a film's detail screen. It queries one film row from the content provider by film id, then
 * fills the labels, poster, banner ads, stills strip and trailer menu from that row's columns. Its
 * views are looked up in the host activity's window rather than in an inflated layout, so
 * onCreateFragmentView only finds them and wires their listeners. Like, dislike and want-to-see
 * taps pass a login check and a network check before a remote API request is sent. The request's
 * callback updates the icons and counts, and a confirmed follow dialog writes the new state back
 * to the local provider. A local login/logout broadcast reloads the data, and mFilmType (1 for
 * films now showing) decides the labels, the icons and which operation each button sends.
 */
package com.calvotor.app.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Advertise;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.detail.FilmDetailModel;
import com.mirero.app.cinema.model.util.FilmDetailModelUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIOperateFilm;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.IntentUtils;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.listview.horizontal.AdapterView;
import com.mirero.uicomp.widget.listview.horizontal.HorizontalListView;
import com.mirero.uicomp.widget.pageindicator.CirclePageIndicator;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.FilmShow;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.PublishCommentAcitivty;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.util.DimenSetViewUtil;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.util.VideoUtils;
import com.calvotor.app.util.WantSeeSetLevelUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.CollapsibleTextView;
import com.calvotor.app.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail fragment backed by FilmDetailModel.Response. It is its own click, page-change and
 * item-click listener. It implements both the horizontal list's AdapterView listener, used for the
 * stills strip, and the platform one, used for the trailer grid, and tells their callbacks apart
 * by the parent's id.
 */
public class FilmDetailFragment extends
		BaseDetailModelFragment<FilmDetailModel.Response> implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * MIME type set on the trailer intent so the system offers an app that can play MP4 video.
	 */
	private static final String VIDEO_TYPE = "video/mp4";
	/**
	 * Current banner page. It starts at 1, is handed to the indicator as its initial page, and
	 * then follows onPageSelected.
	 */
	private int mCurrPos = 1;
	private ArrayList<Advertise> mAdvertises;
	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private AdvertiseAdapter mAdvertiseAdapter;
	private TextView mShowDateView, mTypeView, mAreaView, mDimenView,
			mDurtionView, mDirectorView, mStarringView, mCountView, titleTV;
	private CollapsibleTextView mDescriptionView;
	private ImageView mPosterView, mDislikeIV, mLikeIV, mPlayIV,
			mCountShowView;
	private HorizontalListView mStillistView;
	private StillAdapter mStillAdapter;
	private RelativeLayout mLayout, mBuyTicketLayout;
	private LinearLayout mLikeLayout;
	private TextView mWriteCommentView, mDialogTitleTV;
	private Button mBuyTicketBtn, mMenuCancelBtn;
	private LoginBroadcastReceiver mLoginBroadcastReceiver;
	/**
	 * Gate for sending like/want requests: a request goes out only while this is below
	 * HAS_WANT_SEE_COUNT, and at exactly 1 the shown want count is bumped before sending. It is
	 * reset to 0 whenever an upcoming film's data is bound.
	 */
	private int iWanneSeeCount = 0;
	/**
	 * True while the user follows the upcoming film; it decides whether the notify button sends
	 * operation 4 (follow) or 5 (unfollow).
	 */
	private boolean hasNotified = false;
	/**
	 * Want-to-see count as shown on screen. It is loaded from FollowCount, changed by successful
	 * follow and unfollow responses, and written back to the provider by updateWantSeeNumCount.
	 */
	private int wantSeeNum = 0;
	/**
	 * Read from the IsPresale column, where any non-zero value counts as true. It picks the buy
	 * button's label and which analytics event a buy tap records.
	 */
	boolean mIsPreSale;

	/**
	 * 登录/退出 广播接收器
	 */
	private class LoginBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts can arrive after the host activity is gone or finishing, so they are
			// ignored then. Login and logout are handled the same way, with a full reload through
			// loadData(true, false).
			if(getActivity() != null && !getActivity().isFinishing()){
			String action = intent.getAction();
			if (action.equals("com.calvotor.app.LOGIN")) {

				loadData(true, false);

			} else if (action.equals("com.calvotor.app.LOGOUT")) {
				loadData(true, false);
			}
			}
		}

	}

	/**
	 * 电影类型（1：正在上映）
	 */
	private int mFilmType;

	/**
	 * Taken from the activity in onCreateFragmentView; the follow and unfollow dialogs use it to
	 * write FollowCount and IsFollowed back to the local provider.
	 */
	protected ContentResolver mContentResolver;
	public final static int BANNER_START_POSITION = 1;

	/**
	 * Columns requested by the incremental query in loadData. Each m...ColumnIndex constant below
	 * is a position in this array, so inserting or reordering a name shifts every index that comes
	 * after it.
	 */
	private final static String[] PROJECTIONS = { "_id",
			"FilmId", "Name",
			"ShowDate", "Description",
			"MainPoster", "Starring",
			"Director", "Type",
			"Area", "Duration",
			"Status", "Dimen",
			"StillList", "FilmActivity",
			"LikeCount", "VoteCount",
			"VideoList", "FollowCount",
			"IsFollowed", "IsPresale",
			"HitCount", "CreateTime", };

	/**
	 * Fixed cursor positions matching PROJECTIONS: for example, 2 is Name, 11 is Status and 20 is
	 * IsPresale. _id (0), FilmId (1), HitCount and CreateTime are never read by index here.
	 */
	private final int mNameColumnIndex = 2;
	private final int mShowDateColumnIndex = 3;
	private final int mDescriptionColumnIndex = 4;
	private final int mMainPosterColumnIndex = 5;
	private final int mStarringTakeoutColumnIndex = 6;
	private final int mDirectorColumnIndex = 7;
	private final int mTypeColumnIndex = 8;
	private final int mAreaColumnIndex = 9;
	private final int mDurationColumnIndex = 10;
	private final int mStatusColunmIndex = 11;
	private final int mDimensColumnIndex = 12;
	private final int mStillListColumnIndex = 13;
	private final int mFilmActivityColumnIndex = 14;
	private final int mLikeCountColumnIndex = 15;
	private final int mVoteCountColumnIndex = 16;
	private final int mVideoListColumnIndex = 17;
	private final int mFollowCountColumnIndex = 18;
	private final int mIsFollowedColumnIndex = 19;
	private final int mIsPresaleColumnIndex = 20;

	/**
	 * Static so that the static StillViewHolder can read the still count. setStills assigns it
	 * before the still adapter receives the list, and findAndCacheView relies on that order.
	 */
	public static ArrayList<String> mStills;
	private String mFilmId;
	private String mFilmName;
	private String mUserid;

	/**
	 * Exclusive upper bound for iWanneSeeCount in the request gate in onClick.
	 */
	private static final int HAS_WANT_SEE_COUNT = 2;
	private int mOperationType;// 电影相关操作
	/**
	 * Banner page click. The page view's tag holds its ViewHolder: a non-empty link opens through
	 * ActivityUtil with the ad's title and id, otherwise the ad's photo opens in the photo viewer.
	 */
	private View.OnClickListener mOnAdClickedListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (!TextUtils.isEmpty(holder.mUrl)) {
				ActivityUtil.startActivity(getActivity(), holder.mUrl,
						holder.mTitle, holder.mAdvertiseId);
			} else {// 跳转到查看大图界面
				getActivity().startActivity(
						FilmDetailPhotoActivity.buildIntent(getActivity(),
								holder.mAdvertiseId, holder.mPhotoUrl));
			}

		}
	};
	/**
	 * Trailers unpacked from the VideoList column by setVideoes. The list's size decides whether a
	 * poster tap opens the menu, plays a trailer directly or shows a toast.
	 */
	private ArrayList<FilmDetailModelUtil.Video> mVideos;
	/**
	 * Bottom-sheet style dialog holding the trailer grid. It is built once in initMenu and shown
	 * only when a film has more than one trailer.
	 */
	private Dialog mAlertDialogMenu;
	private GridView mGridView;
	private String mFilmPoster;
	/**
	 * Static width for still tiles, computed by initStillLayoutParams and applied only when there
	 * are more than five stills.
	 */
	private static LinearLayout.LayoutParams mstillLayoutParams;

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// film_id keys every query and API call, film_type 1 marks a showing film, and film_poster
		// is only passed on to the comment list.
		mFilmId = getArguments().getString("film_id");
		mFilmType = getArguments().getInt("film_type");
		mFilmPoster = getArguments().getString("film_poster");

		// Every view is looked up in the activity's decor view, so the host layout must already
		// contain all these ids. The method returns null instead of a root view of its own.
		View v = getActivity().getWindow().getDecorView();
		mBuyTicketLayout = (RelativeLayout) v.findViewById(R.id.rl_film_detail_buy_ticket);
		mBuyTicketBtn = (Button) v.findViewById(R.id.btn_film_detail_buy_ticket);
		mBuyTicketBtn.setOnClickListener(this);
		mDescriptionView = (CollapsibleTextView) v.findViewById(R.id.tv_film_detail_description_valuse);
		mShowDateView = (TextView) v.findViewById(R.id.tv_film_detail_left_show);
		mTypeView = (TextView) v.findViewById(R.id.tv_film_detail_type_value);
		mAreaView = (TextView) v.findViewById(R.id.tv_film_detail_area_value);
		mDimenView = (TextView) v.findViewById(R.id.tv_film_detail_dimens_value);
		mDurtionView = (TextView) v.findViewById(R.id.tv_film_detail_duration_value);
		mDirectorView = (TextView) v.findViewById(R.id.tv_film_detail_director_value);
		mStarringView = (TextView) v.findViewById(R.id.tv_film_detail_starring_value);
		mPosterView = (ImageView) v.findViewById(R.id.iv_film_detial_main_poster);
		mCountShowView = (ImageView) v.findViewById(R.id.iv_film_detail_like_or_wanne_count);
		mCountView = (TextView) v.findViewById(R.id.tv_film_detail_count);
		mDislikeIV = (ImageView) v.findViewById(R.id.iv_film_detail_dislike_or_notify);
		mLikeLayout = (LinearLayout) v.findViewById(R.id.layout_film_detail_like_or_want);
		mLikeIV = (ImageView) v.findViewById(R.id.iv_film_detail_like_or_want);
		mPlayIV = (ImageView) v.findViewById(R.id.iv_film_detial_main_play);
		mLayout = (RelativeLayout) v.findViewById(R.id.rl_film_detail_write_comment);
		titleTV = (TextView) v.findViewById(R.id.title_bar_title);
		// Showing films get a write-comment entry and the plain buy label; other films hide the
		// comment bar and start with the presale label.
		if (mFilmType == 1) {
			mWriteCommentView = (TextView) v.findViewById(R.id.tv_write_comment);
			mWriteCommentView.setOnClickListener(this);
			mBuyTicketBtn.setText(R.string.cinema_film_buy_ticket);
		} else {
			mLayout.setVisibility(View.GONE);
			mBuyTicketBtn.setText(R.string.cinema_coming_soon_list_pre_sale_buy_ticket);
		}
		mDislikeIV.setOnClickListener(this);
		mLikeIV.setOnClickListener(this);
		
		mStillistView = (HorizontalListView) v.findViewById(R.id.hlv_film_detail_still);
		mStillAdapter = new StillAdapter(getActivity());
		mStillistView.setAdapter(mStillAdapter);
		// A transparent selector means pressing a still draws no highlight. Taps go to the
		// horizontal-list onItemClick.
		mStillistView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mStillistView.setOnItemClickListener(this);
		
		v.findViewById(R.id.tv_more_comment).setOnClickListener(this);
		// Must run before any still view is created, because StillViewHolder applies
		// mstillLayoutParams when there are many stills.
		initStillLayoutParams();

		mViewPager = (ViewPager) v.findViewById(R.id.banner_film_detail);
		mAdvertiseAdapter = new AdvertiseAdapter(getActivity());
		mViewPager.setAdapter(mAdvertiseAdapter);
		mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator_film_detail);
		// The indicator binds to the pager at mCurrPos and takes the page-change listener, so this
		// fragment gets page callbacks through the indicator rather than from the pager directly.
		mIndicator.setViewPager(mViewPager, mCurrPos);
		mIndicator.setSnap(false);
		mIndicator.setOnPageChangeListener(this);
		mContentResolver = getActivity().getContentResolver();
		// The receiver registered here is unregistered in onDestroyView, so its lifetime follows
		// the view's.
		initBroadcastReciver();
		initMenu();
		return null;
	}
	
	/**
	 * 初始化横向ListView 里的控件宽度
	 */
	private void initStillLayoutParams() {
		WindowManager wManager = (WindowManager) this.getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int screanWidth = wManager.getDefaultDisplay().getWidth();
		int stillMarginLeft = (int) getActivity().getResources().getDimension(R.dimen.cinema_film_detail_padding);
		int stillPaddingRight = (int) getActivity().getResources().getDimension(R.dimen.cinema_film_detail_still_item_padding_right);
		// Tile width is (screen width - 2 side margins - 4 right paddings) * 2 / 9, which leaves
		// room for four and a half tiles. For a 1080 px screen with a 30 px margin and 10 px
		// padding: (1080 - 60 - 40) * 2 / 9 = 1960 / 9 = 217 px after integer division.
		int itemWidth =  (screanWidth - 2*stillMarginLeft- 4*stillPaddingRight) * 2 / 9;
		mstillLayoutParams = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);		
	}

	private void initBroadcastReciver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.calvotor.app.LOGIN");
		intentFilter.addAction("com.calvotor.app.LOGOUT");
		mLoginBroadcastReceiver = new LoginBroadcastReceiver();
		// Uses the application context's LocalBroadcastManager, so only broadcasts sent in this
		// process through that same manager reach the receiver.
		LocalBroadcastManager.getInstance(
				MainApp.getInst().getApplicationContext()).registerReceiver(
				mLoginBroadcastReceiver, intentFilter);

	}

	private void initMenu() {
		// The dialog is themed by CinemaMenuDialog. Its grid gets an adapter later, in setVideoes,
		// once the trailer list is known.
		mAlertDialogMenu = new Dialog(getActivity(), R.style.CinemaMenuDialog);
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.cinema_dialog_menu_film_detail, null);
		mGridView = (GridView) v.findViewById(R.id.gv_film_menu);
		mDialogTitleTV = (TextView) v.findViewById(R.id.tv_dialog_menu_title);
		mDialogTitleTV.setText(getString(R.string.cinema_film_video));
		mMenuCancelBtn = (Button) v.findViewById(R.id.btn_dialog_menu_cancel);
		
		mAlertDialogMenu.setContentView(v);
		mMenuCancelBtn.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	protected void onCreateEmptyView(LayoutInflater inflater,
			View fragmentRootView) {
		// The empty/error view also lives in the activity's window. Tapping it asks the activity
		// to refresh its content and header, and to re-run the guide for showing films.
		mEmptyView = getActivity().getWindow().getDecorView()
				.findViewById(R.id.ll_empty_view);
		mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_error_text);
		mEmptyImageView = (ImageView) mEmptyView
				.findViewById(R.id.iv_error_icon);
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((FilmDetail) getActivity()).refresh();
				((FilmDetail) getActivity()).refreshHeader();
				if (mFilmType == 1) {
					((FilmDetail) getActivity()).initGuide();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start/end and session resume/pause are paired here and in onPause so the analytics
		// library can time this screen.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
	}

	@Override
	protected void OnDataReady(Cursor c) {
		// Fills every section from the same cursor row, with each setter reading columns by the
		// fixed indices that follow PROJECTIONS. Afterwards the activity switches its secondary
		// fragment to index 0. The guide is started only when the cursor has rows and the film is
		// showing.
		setFilmInfo(c);
		setBuyTicketStatus(c);
		setFilmActivities(c);
		setStills(c);
		setVideoes(c);
		((FilmDetail) getActivity())
				.switchSecondaryFragment(0);
		if (c != null && c.getCount() > 0) {
			if (mFilmType == 1) {
				((FilmDetail) getActivity()).initGuide();
			}
		}

	}

	private void setBuyTicketStatus(Cursor c) {
		// Status 1 shows the buy bar with the label set in onCreateFragmentView. Otherwise, a
		// presale film shows the bar with the presale label, and any other film hides it.
		int filmStatus = c.getInt(mStatusColunmIndex);
		mIsPreSale = c.getInt(mIsPresaleColumnIndex) == 0 ? false : true;
		if (filmStatus == 1) {
			mBuyTicketLayout.setVisibility(View.VISIBLE);
		} else if (mIsPreSale) {
			mBuyTicketLayout.setVisibility(View.VISIBLE);
			mBuyTicketBtn.setText(R.string.cinema_coming_soon_list_pre_sale_buy_ticket);
		} else {
			mBuyTicketLayout.setVisibility(View.GONE);
		}
	}

	private void setFilmInfo(Cursor c) {
		// For showing films the five info rows are filled in a shifted order. The show-date view
		// gets the type, the type view gets the area, the area view gets the dimension, the
		// dimension view gets the duration and the duration view gets the release date.
		if (mFilmType == 1) {
			mShowDateView.setText(formatTextView(
					getString(R.string.cinema_film_type),
					c.getString(mTypeColumnIndex)));
			mTypeView.setText(formatTextView(
					getString(R.string.cinema_film_area),
					c.getString(mAreaColumnIndex)));
			mAreaView
					.setText(formatTextView(
							getString(R.string.cinema_film_dimen),
							DimenSetViewUtil.getFilmDimenString(c
									.getInt(mDimensColumnIndex), 3)));
			mDimenView
					.setText(formatTextView(
							getString(R.string.cinema_film_duration),
							new StringBuilder(String.valueOf(c.getString(mDurationColumnIndex)))
									.append(getString(R.string.cinema_min))
									.toString()));
			// ShowDate is stored in seconds and multiplied by 1000 before being formatted as a
			// year-month-day date.
			mDurtionView.setText(formatTextView(
					getString(R.string.cinema_film_show_date),
					TimeUtil.getYearMonthAndDay(
							c.getLong(mShowDateColumnIndex) * 1000,
							1)));

			// Like percentage is LikeCount * 100 / VoteCount in integer math, and it stays 0 when
			// there are no votes, so there is no division by zero. For example, 37 likes out of 50
			// votes gives 74, shown as "74%" and used as the level of the like level-list icon.
			int proportion = 0;
			int iVoteCount = c.getInt(mVoteCountColumnIndex);
			if (iVoteCount > 0) {
				proportion = c.getInt(mLikeCountColumnIndex) * 100
						/ iVoteCount;
			}
			mCountView.setText(formatStyleTextView(
					new StringBuilder(proportion + "")
							.append(getString(R.string.cinema_percent_sign))
							.toString(),
					getString(R.string.cinema_hot_list_like)));
			mCountShowView.setImageResource(R.drawable.cinema_icon_like_level_list);
			mCountShowView.setImageLevel(proportion);
			// Showing films put the dislike and like icons on the two buttons.
			mDislikeIV
					.setImageResource(R.drawable.cinema_icon_film_detail_dislike);
			mLikeIV.setImageResource(R.drawable.cinema_icon_film_detail_like);
		} else {
			mShowDateView.setText(formatTextView(
					getString(R.string.cinema_film_show_date),
					TimeUtil.getYearMonthAndDay(
							c.getLong(mShowDateColumnIndex) * 1000,
							1)));
			mTypeView.setText(formatTextView(
					getString(R.string.cinema_film_type),
					c.getString(mTypeColumnIndex)));
			mAreaView.setText(formatTextView(
					getString(R.string.cinema_film_area),
					c.getString(mAreaColumnIndex)));
			mDimenView
					.setText(formatTextView(
							getString(R.string.cinema_film_dimen),
							DimenSetViewUtil.getFilmDimenString(c
									.getInt(mDimensColumnIndex), 1)));
			mDurtionView
					.setText(formatTextView(
							getString(R.string.cinema_film_duration),
							new StringBuilder(String.valueOf(c.getString(mDurationColumnIndex)))
									.append(getString(R.string.cinema_min))
									.toString()));

			// Upcoming films show the follower count instead of a like percentage, and
			// WantSeeSetLevelUtil maps that count to the icon's level.
			wantSeeNum = c.getInt(mFollowCountColumnIndex);
			mCountView
					.setText(formatStyleTextView(Integer.toString(wantSeeNum),
							getString(R.string.cinema_coming_soon_list_wanne_see)));

			mCountShowView
					.setImageResource(R.drawable.cinema_icon_want_level_list);
			mCountShowView.setImageLevel(WantSeeSetLevelUtil
					.getImageLevel(wantSeeNum));
			// Follow state is read only when the user is logged in. IsFollowed 1 shows the
			// "notified" icon and sets hasNotified, 0 shows the plain icon and clears it, and any
			// other value shows the plain icon without touching hasNotified. Logged-out users
			// always see the plain icon.
			if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
				if (1 == c.getInt(mIsFollowedColumnIndex)) {
					mDislikeIV
							.setImageResource(R.drawable.cinema_icon_film_detail_has_notified);
					hasNotified = true;
				} else if (0 == c.getInt(mIsFollowedColumnIndex)) {
					mDislikeIV
							.setImageResource(R.drawable.cinema_icon_film_detail_notify_n);
					hasNotified = false;
				} else {
					mDislikeIV
							.setImageResource(R.drawable.cinema_icon_film_detail_notify_n);
				}
			} else {
				mDislikeIV
						.setImageResource(R.drawable.cinema_icon_film_detail_notify_n);
			}

			// The like/want area is hidden for upcoming films, and the request gate is reset to 0.
			mLikeLayout.setVisibility(View.INVISIBLE);
			iWanneSeeCount = 0;

		}
		// The description is HTML; it is converted to plain text and trimmed before going into the
		// collapsible view.
		mDescriptionView.setDesc(Html.fromHtml(c.getString(
				mDescriptionColumnIndex)).toString().trim(),
				TextView.BufferType.NORMAL);
		mDirectorView.setText(c.getString(mDirectorColumnIndex));
		mStarringView.setText(spliteStarring(c
				.getString(mStarringTakeoutColumnIndex)));
		mFilmName = c.getString(mNameColumnIndex);
		// Falls back to a generic title when the film name is empty or null.
		titleTV.setText(!TextUtils.isEmpty(mFilmName) ? mFilmName
				: getString(R.string.cinema_film_title));

		// The poster loads at full scale (PictureScale.NONE) with a default icon as its
		// placeholder. The play badge is then shown, and poster taps are routed to onClick.
		ImageLoader.getInstance().displayImage(
				ImageModelUtil.getImageUrl(c.getString(mMainPosterColumnIndex),
						ImageModelUtil.PictureScale.NONE), mPosterView,
				CinemaGlobal.getInst().getDisplayImageOptions(
						R.drawable.cinema_default_poster_icon));
		mPosterView.setOnClickListener(this);
		mPlayIV.setVisibility(View.VISIBLE);
	}

	private void setFilmActivities(Cursor c) {
		// The FilmActivity column is unpacked into banner ads. With no ads, the pager and
		// indicator are hidden and the adapter keeps whatever list it had before.
		mAdvertises = (ArrayList<Advertise>) FilmDetailModelUtil.filmActivityUnboxing(c
				.getString(mFilmActivityColumnIndex));
		if (mAdvertises == null || mAdvertises.size() == 0) {
			mViewPager.setVisibility(View.GONE);
			mIndicator.setVisibility(View.GONE);
			return;
		}
		mViewPager.setVisibility(View.VISIBLE);
		mIndicator.setVisibility(View.VISIBLE);
		mAdvertiseAdapter.setData(mAdvertises);
	}

	private void setStills(Cursor c) {
		// The still list goes into the static mStills before the adapter receives it, so
		// StillViewHolder sees the new count.
		mStills = (ArrayList<String>) FilmDetailModelUtil.stillUnboxing(c
				.getString(mStillListColumnIndex));
		if (mStills == null || mStills.size() == 0) {
			mStillistView.setVisibility(View.GONE);
		} else {
			mStillistView.setVisibility(View.VISIBLE);
			mStillAdapter.setStillList(mStills);
		}
	}

	private void setVideoes(Cursor c) {
		mVideos = (ArrayList<FilmDetailModelUtil.Video>) FilmDetailModelUtil.videoUnboxing(c
				.getString(mVideoListColumnIndex));
		// A new VideoAdapter is built on each load and replaces the grid's previous one.
		mGridView.setAdapter(new VideoAdapter(getActivity(), mVideos));
	}

	@Override
	protected void loadData(boolean cleanData, boolean fetchOnlyFromLocal) {
		// There are two query forms. The cleanData form passes no projection and no sort order.
		// The incremental form asks for PROJECTIONS and appends "LIMIT 1" to the sort order, so it
		// returns at most the lowest-_id row. fetchOnlyFromLocal only affects the URI of the
		// incremental form.
		if (cleanData) {
			StringBuffer selection = new StringBuffer();
			selection.append("filmid");
			selection.append(" =?");
			String[] selectionArgs = { mFilmId };
			super.query(cleanData, false,
					CinemaProvider.getUri(FilmDetailModel.class, false), null,
					selection.toString(), selectionArgs, null);
		} else {
			StringBuffer selection = new StringBuffer();
			selection.append("FilmId");
			selection.append(" =?");
			String[] selectionArgs = { mFilmId };

			StringBuffer sortOrder = new StringBuffer();
			sortOrder.append("_id");
			sortOrder.append(" ASC");
			sortOrder.append(" LIMIT 1");

			super.query(cleanData, false,
					CinemaProvider.getUri(FilmDetailModel.class, false,
							fetchOnlyFromLocal), PROJECTIONS,
					selection.toString(), selectionArgs, sortOrder.toString());
		}
	}

	@Override
	public void onDestroyView() {
		// Unregisters from the same application-context manager used at registration. Setting the
		// field to null keeps a later call from unregistering twice.
		super.onDestroyView();
		if (mLoginBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(
					MainApp.getInst().getApplicationContext())
					.unregisterReceiver(mLoginBroadcastReceiver);
		}
		mLoginBroadcastReceiver = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_film_detial_main_poster:
		case R.id.iv_film_detial_main_play:
			
			
			// Trailer entry point: more than one video opens the bottom menu, exactly one plays at
			// once, and none shows a toast.
			MobclickAgent
			.onEvent(
					getActivity(),
					StatConstants.FILM_DETAIL_CLICK_TRAILER);
			if (mVideos.size() > 1) {
				// Gravity and animation are set before show(), and the width afterwards,
				// stretching the dialog to the full display width (factor 1.0).
				Window window = mAlertDialogMenu.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.CinemaMenuAnimation);
				mAlertDialogMenu.show();
				// 全屏显示
				WindowManager.LayoutParams mParams = mAlertDialogMenu
						.getWindow().getAttributes();
				WindowManager wm = (WindowManager) getActivity()
						.getWindowManager();
				Display display = wm.getDefaultDisplay();
				mParams.width = (int) (1.0 * display.getWidth());
				mAlertDialogMenu.getWindow().setAttributes(mParams);
			} else if (mVideos.size() == 1) {
				playVideo(0);
			} else {
				Toast.makeText(getActivity(), R.string.cinema_film_no_still_video, Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_dialog_menu_cancel:
			mAlertDialogMenu.dismiss();
			break;

		case R.id.btn_film_detail_buy_ticket:
			// Presale and normal purchases log different analytics events but open the same
			// showtime screen with the film's name and id.
			if(mIsPreSale){
				MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_CLICK_PRESALE);
			} else {
				MobclickAgent.onEvent(getActivity(), "film_detail_click_select_show");
			}
				startActivity(FilmShow.buildIntent(getActivity(), mFilmName,
						mFilmId));
			break;

		case R.id.tv_more_comment:
			// Started from the activity, so the result for request code 9999 is delivered to the
			// activity's onActivityResult, not this fragment's.
			getActivity().startActivityForResult(
					FilmCommentActivity.buildIntent(getActivity(),
							FilmCommentActivity.COMMENT_FILM_COMMENT_LIST_INDEX, mFilmId, mFilmName, mFilmPoster, mFilmType),
					9999);
			break;
		default:
			// Every other id is a rating, follow or comment action that needs a logged-in user;
			// without one, the login screen opens instead.
			if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
				mUserid = CinemaGlobal.getInst().mUserModel.getUser().getUid();
				// 操作类型：1 喜欢，2 不喜欢，4 想看，5 取消想看
				if (R.id.iv_film_detail_like_or_want == v.getId()) {
					// The like/want button sends 1 for showing films and 4 for upcoming ones.
					if (mFilmType == 1) {
						mOperationType = 1;
					} else {
						mOperationType = 4;
					}

				} else if (R.id.iv_film_detail_dislike_or_notify == v.getId()) {
					// The dislike/notify button sends 2 for showing films; for upcoming ones it
					// toggles between follow (4) and unfollow (5) based on hasNotified.
					if (mFilmType == 1) {
						mOperationType = 2;
					} else {
						if (!hasNotified) {
							mOperationType = 4;
						} else {
							mOperationType = 5;
						}
					}
				} else if (R.id.tv_write_comment == v.getId()) {
					MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_CLICK_PUBLISH_COMMENT);
					// Opens the publish screen for a result on this fragment, with request code 0,
					// and returns before any API request is made.
					startActivityForResult(
							PublishCommentAcitivty.buildIntent(getActivity(),
									mFilmId, mFilmName),
							0);
					return;

				}
				
				
				// The operation sent is whatever mOperationType holds. The callback reads that
				// same field when the response arrives, so a later tap made before the response
				// changes how the response is handled.
				if (iWanneSeeCount < HAS_WANT_SEE_COUNT) {
					
					if (iWanneSeeCount == 1) {
						mCountView.setText(formatStyleTextView(Integer
								.toString(++wantSeeNum),
								getString(R.string.cinema_coming_soon_list_wanne_see)));
					}
					// Without a network connection a toast is shown and no request is made. With
					// one, the handler pairs the request with UserOperationCallback, which runs
					// when the call finishes.
					if (NetworkUtils.isNetworkAvaliable(getActivity())) {
						UserAPIOperateFilm mUserAPIOperateFilm = new UserAPIOperateFilm(
								mFilmId, mOperationType, CinemaGlobal.getInst().mRemoteModel
										.getCityId(), mUserid);
						new WandaHttpResponseHandler(mUserAPIOperateFilm,
								new UserOperationCallback());
						WandaRestClient.execute(mUserAPIOperateFilm);
					} else {	
						Toast.makeText(getActivity(),
								R.string.errcode_network_unavailable,
								Toast.LENGTH_SHORT).show();
					}

				}

			} else {
				startActivity(Login.buildIntent(getActivity()));
			}
		}
	}

	/**
	 * Handles an operation's result; status 0 means success. Like and dislike swap both icons and
	 * make both buttons unclickable, so only one rating is sent per bind. Follow and unfollow
	 * update the count and icon, then show a confirmation dialog and return without the generic
	 * toast.
	 */
	class UserOperationCallback implements BasicResponse.APIFinishCallback {

		@Override
		public void OnRemoteApiFinish(BasicResponse basicResponse) {
			// The response can arrive after the user has left the screen, so nothing runs once the
			// activity is gone or finishing.
			if(getActivity() != null && !getActivity().isFinishing()){
			String mMessage = "";
			if (basicResponse.status == 0) {
				switch (mOperationType) {
				case 1:
					MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_CLICK_LIKE);
					mMessage = getString(R.string.cinema_film_operation_like);
					mLikeIV.setImageResource(R.drawable.cinema_icon_film_detail_has_liked);
					mDislikeIV.setImageResource(R.drawable.cinema_icon_film_detail_dislike_p);
					mDislikeIV.setClickable(false);
					mLikeIV.setClickable(false);
					break;
				case 2:
					MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_CLICK_DISLIKE);
					mMessage = getString(R.string.cinema_film_operation_dislike);
					mLikeIV.setImageResource(R.drawable.cinema_icon_film_detail_like_p);
					mDislikeIV.setImageResource(R.drawable.cinema_icon_film_detail_has_disliked);
					mLikeIV.setClickable(false);
					mDislikeIV.setClickable(false);
					break;

				case 4: {
					MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_CLICK_REMINDER);
					// On follow success the count goes up by one and the icon level is recomputed.
					// Confirming the dialog writes the new count and IsFollowed 1 to the local
					// provider.
					++wantSeeNum;
					mDislikeIV
							.setImageResource(R.drawable.cinema_icon_film_detail_has_notified);
					hasNotified = true;
					mCountView.setText(formatStyleTextView(Integer
							.toString(wantSeeNum),
							getString(R.string.cinema_coming_soon_list_wanne_see)));
					mCountShowView
							.setImageResource(R.drawable.cinema_icon_want_level_list);
					mCountShowView.setImageLevel(WantSeeSetLevelUtil
							.getImageLevel(wantSeeNum));
					// The mobile number is empty when there is no user or no number; it is
					// formatted into the dialog text.
					String mobile = "";
					if (CinemaGlobal.getInst().mUserModel.getUser() != null
							&& !TextUtils.isEmpty(CinemaGlobal.getInst().mUserModel.getUser()
									.getMobile())) {
						mobile = CinemaGlobal.getInst().mUserModel.getUser().getMobile();
					}
					TipDialog mTipDialog = new TipDialog.Builder(
							getActivity())

							.setContent(
									getString(
											R.string.cinema_film_notification_dialog_content,
											mobile))
							.setTitle(
									R.string.cinema_film_notification_dialog_title)
							.setPositiveBtn(R.string.dialog_good,
									new BaseDialog.BaseDialogClickListener.OnActiconListener() {

										@Override
										public void onClick(String accountNum,
												String passWord) {
											updateWantSeeNumCount(mFilmId,
													mContentResolver,
													4,
													1);

										}

									}).build();
					mTipDialog.show();
					return;
				}
				case 5: {
					// Unfollow success mirrors the follow case: the count goes down by one, the
					// plain icon returns, and confirming writes IsFollowed 0.
					--wantSeeNum;
					mDislikeIV
							.setImageResource(R.drawable.cinema_icon_film_detail_notify_n);
					hasNotified = false;
					mCountView.setText(formatStyleTextView(Integer
							.toString(wantSeeNum),
							getString(R.string.cinema_coming_soon_list_wanne_see)));
					mCountShowView
							.setImageResource(R.drawable.cinema_icon_want_level_list);
					mCountShowView.setImageLevel(WantSeeSetLevelUtil
							.getImageLevel(wantSeeNum));
					String mobile = "";
					if (CinemaGlobal.getInst().mUserModel.getUser() != null
							&& !TextUtils.isEmpty(CinemaGlobal.getInst().mUserModel.getUser()
									.getMobile())) {
						mobile = CinemaGlobal.getInst().mUserModel.getUser().getMobile();
					}
					TipDialog mTipDialog = new TipDialog.Builder(
							getActivity())

							.setContent(
									getString(R.string.cinema_film_cancel_notification_dialog_content))
							.setTitle(
									R.string.cinema_film_cancel_notification_dialog_title)
							.setPositiveBtn(R.string.dialog_good,
									new BaseDialog.BaseDialogClickListener.OnActiconListener() {

										@Override
										public void onClick(String accountNum,
												String passWord) {
											updateWantSeeNumCount(mFilmId,
													mContentResolver,
													5,
													0);

										}

									}).build();
					mTipDialog.show();
					return;
				}
				default:
					break;
				}
				Toast.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();

			} else {
				
				// A non-zero status shows the server's message as a toast.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), basicResponse.msg,
							Toast.LENGTH_SHORT).show();
				}
			}
			}
		}
	}

	/**
	 * Receives provider responses of this fragment's model type and hands them to the base class's
	 * handleProviderResponse.
	 */
	public void onEvent(FilmDetailModel.Response response) {
		handleProviderResponse(response);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		mCurrPos = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Logs a poster-view event for any list, but only the stills strip opens the photo viewer.
		// Each still name is turned into a full-scale URL, and the viewer starts at the tapped
		// position.
		int temp = parent.getId();
		MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_VIEW_POSTER);
		if (temp == R.id.hlv_film_detail_still) {
			ArrayList<String> array = new ArrayList<String>();
			for (String str : mStillAdapter.mList) {
				array.add(ImageModelUtil.getImageUrl(str, ImageModelUtil.PictureScale.NONE));
			}
			getActivity().startActivity(
					FilmDetailPhotoActivity.buildIntent(getActivity(),
							mFilmId, array, position));
		}
	}

	/**
	 * Builds the label in cinema_color4 followed by the value in the default color; the span
	 * covers exactly the label's characters. A NullPointerException raised while building is
	 * swallowed, and the builder is returned with whatever text it holds at that point.
	 */
	private SpannableStringBuilder formatTextView(String fristStr,
			String secondStr) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		try {
			style.append(fristStr);
			style.append(secondStr);
			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.cinema_color4)), 0, fristStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (NullPointerException e) {
		}
		return style;

	}

	/**
	 * The first part is italic and the second plain; for example, "74%" in italics followed by the
	 * like label.
	 */
	private SpannableStringBuilder formatStyleTextView(String fristStr,
			String secondStr) {
		SpannableStringBuilder style = new SpannableStringBuilder();

		style.append(fristStr);
		style.append(secondStr);
		style.setSpan(new StyleSpan(Typeface.ITALIC), 0, fristStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return style;

	}

	/**
	 * Holder for one banner page, stored as the page view's tag. Besides the image view, it keeps
	 * the ad id, photo, title and link that the banner click listener needs.
	 */
	static class ViewHolder {

		ImageView mPhotoView;
		String mPhotoUrl;
		String mAdvertiseId;
		String mUrl;
		String mTitle;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHolder = new ViewHolder();

			viewHolder.mPhotoView = (ImageView) view
					.findViewById(R.id.iv_advertise);
			view.setTag(viewHolder);
			return viewHolder;
		}
	}

	// 电影广告适配器
	class AdvertiseAdapter extends PagerAdapter {

		private DisplayImageOptions mOptions;
		private List<Advertise> mList;
		private LayoutInflater mInflater;

		public AdvertiseAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
			mOptions = CinemaGlobal.getInst().getDisplayImageOptions(
					R.drawable.cinema_default_banner_icon);
		}

		@Override
		public int getCount() {
			// An adapter without data yet reports zero pages.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, as returned by instantiateItem.
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position >= getCount()) {
				throw new IllegalArgumentException();
			}
			// Each page is inflated fresh with no recycling; destroyItem removes it from the
			// container when the pager lets it go.
			View v = mInflater.inflate(R.layout.cinema_listitem_advertise,
					null);
			Advertise advertise = mList.get(position);
			ViewHolder holder = ViewHolder.findAndCacheViews(v);

			holder.mAdvertiseId = advertise.getAdvertiseId();
			holder.mPhotoUrl = advertise.getPhoto();
			holder.mTitle = advertise.getTitle();
			holder.mUrl = advertise.getUrl();

			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(advertise.getPhoto(), ImageModelUtil.PictureScale.NONE),
					holder.mPhotoView, mOptions);
			container.addView(v);
			v.setOnClickListener(mOnAdClickedListener);
			return v;
		}

		/**
		 * Replaces the list reference and notifies the pager to rebuild its pages.
		 */
		public void setData(List<Advertise> list) {
			mList = list;
			notifyDataSetChanged();
		}
	}

	private static class VideoViewHolder {
		ImageView mIvVideo;

		/**
		 * Caches the thumbnail view in the cell's tag so VideoAdapter.getView can reuse it on
		 * recycled cells.
		 */
		public static VideoViewHolder findAndCacheView(View view) {
			VideoViewHolder viewHolder = new VideoViewHolder();
			viewHolder.mIvVideo = (ImageView) view
					.findViewById(R.id.iv_listitem_video);
			view.setTag(viewHolder);
			return viewHolder;

		}
	}

	private static class StillViewHolder {

		View mView;
		ImageView mIvIcon;

		/**
		 * Reads the static mStills, so it must run after setStills. With more than five stills,
		 * each tile gets the fixed width from initStillLayoutParams; otherwise the layout's own
		 * size is kept.
		 */
		public static StillViewHolder findAndCacheView(View view) {
			StillViewHolder viewHolder = new StillViewHolder();
			viewHolder.mView = view.findViewById(R.id.view_listitem_driver);
			viewHolder.mIvIcon = (ImageView) view
					.findViewById(R.id.iv_listitem_film_detail_still);
			
			if (mStills.size() > 5) {
				viewHolder.mIvIcon
						.setLayoutParams(mstillLayoutParams);
			}
			view.setTag(viewHolder);
			return viewHolder;
		}
	}

	class VideoAdapter extends BaseAdapter {
		private DisplayImageOptions mOptions;
		private ArrayList<FilmDetailModelUtil.Video> mList;
		private LayoutInflater mInflater;
		private Context mContext;

		public VideoAdapter(Context mContext,
				ArrayList<FilmDetailModelUtil.Video> mList) {
			this.mContext = mContext;
			this.mList = mList;
			mInflater = LayoutInflater.from(mContext);
			mOptions = CinemaGlobal.getInst().getDisplayImageOptions(
					R.drawable.cinema_default_video_icon);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new cell is inflated and tagged only when there is no view to recycle; a recycled
			// cell reuses its tagged holder.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.cinema_listitem_film_detail_menu, null);
				VideoViewHolder.findAndCacheView(convertView);
			}
			VideoViewHolder viewHolder = (VideoViewHolder) convertView.getTag();
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(mList.get(position).videoImage, ImageModelUtil.PictureScale.NONE),
					viewHolder.mIvVideo, mOptions);
			return convertView;
		}

	}

	class StillAdapter extends BaseAdapter {

		private DisplayImageOptions mOptions;
		private List<String> mList;
		private LayoutInflater mInflater;
		private Context mContext;
		

		public StillAdapter(Context mContext) {
			this.mContext = mContext;
			// Starts with an empty list so the strip shows nothing until setStillList is called.
			mList = new ArrayList<String>();
			mInflater = LayoutInflater.from(mContext);
			mOptions = CinemaGlobal.getInst().getDisplayImageOptions(
					R.drawable.cinema_default_still_icon);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.cinema_listitem_film_detail_still, null);
				StillViewHolder.findAndCacheView(convertView);
			}
			StillViewHolder viewHolder = (StillViewHolder) convertView.getTag();
			// The divider is hidden on the last still and shown on every other one, because a
			// recycled view may carry a hidden divider.
			if(position == mList.size() - 1){
				viewHolder.mView.setVisibility(View.GONE);
			}else{
				viewHolder.mView.setVisibility(View.VISIBLE);
			}
			// Stills load at MIDDLE scale here, while the photo viewer is given full-scale URLs.
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(mList.get(position), ImageModelUtil.PictureScale.MIDDLE),
					viewHolder.mIvIcon, mOptions);
			return convertView;
		}

		public void setStillList(List<String> mStills) {
			// Keeps the caller's list reference; in this fragment it is the same list object as
			// mStills.
			mList = mStills;
			notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		int temp = parent.getId();
		// Only the trailer grid is handled, and position indexes mVideos because the grid's
		// adapter wraps that list.
		if (temp == R.id.gv_film_menu) {
			playVideo(position);
		}
	}

	public void playVideo(int position) {
		// On a mobile connection the user must confirm first; otherwise the trailer intent starts
		// right away.
		if (NetworkUtils.getNetworkType(getActivity()) == ConnectivityManager.TYPE_MOBILE) {
			showMobileNetDialog(position);
		} else {
			MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_PLAY_TRAILER);
			IntentUtils.startIntentSafe(getActivity(),
					getPlayVideoIntent(mVideos.get(position).videoUrl), 0);
		}

	}

	private Intent getPlayVideoIntent(String videoId) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Turns the video id into a playable URL through VideoUtils and opens it with ACTION_VIEW.
		Uri uri = Uri.parse(VideoUtils.getVideoUrl(videoId));
		intent.setDataAndType(uri, VIDEO_TYPE);
		return intent;
	}

	/**
	 * Replaces each slash separator with a space and leaves a trailing space, so "A/B/C" becomes
	 * "A B C ". Null or empty input gives an empty string.
	 */
	private String spliteStarring(String str) {
		String starring = "";
		if(TextUtils.isEmpty(str)){
			return starring;
		}
		String pattern = "/";
		String black = " ";
		String[] strs = str.split(pattern);
		for (String s : strs) {
			starring += s;
			starring += black;
		}

		return starring;
	}

	public void refresh() {
		// A full reload, the same one a login or logout broadcast triggers.
		loadData(true, false);
	}

	public void updateWantSeeNumCount(String mFilmId, ContentResolver cr,
			int followed, int followedValue) {
		// Writes the current wantSeeNum and the given IsFollowed value to the local provider row
		// whose filmid matches.
		ContentValues contentValues = new ContentValues();

		contentValues.put("FollowCount", wantSeeNum);// 想看人数

		contentValues.put("IsFollowed", followedValue);
		StringBuffer selection = new StringBuffer();
		selection.append("filmid");
		selection.append(" =? ");
		String[] selectionArgs = { mFilmId };
		cr.update(CinemaProvider.getLocalUri(FilmDetailModel.class, false),
				contentValues, selection.toString(), selectionArgs);
	}

	private void showMobileNetDialog(final int position) {
		// "No" only dismisses the dialog. "OK" logs the non-Wi-Fi play event and starts the
		// trailer at the captured position.
		new ChooseDialog.Builder(getActivity())
				.setTitle(R.string.dialog_title_warm_prompt)
				.setContent(R.string.cinema_dialog_2g_or_3g_tip)
				.setNegativeBtn(R.string.dialog_no, null)
				.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
					@Override
					public void onClick(String accountNum, String passWord) {
						MobclickAgent.onEvent(getActivity(), StatConstants.FILM_DETAIL_PLAY_TRAILER_WITHOUT_WIFI);
						IntentUtils
								.startIntentSafe(
										getActivity(),
										getPlayVideoIntent(mVideos
												.get(position).videoUrl), 0);
					}
				}).build().show();
	}
}
