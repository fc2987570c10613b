/*
 * Shows a paged, pull-to-refresh list of movie invitations read from a content provider, and lets
 * the user open an invitation, the inviter's profile, the film, or a private-message screen, or
 * agree to an invitation. loadData either asks the provider to fetch a page from the server
 * (selection carries start, num, type, city and uid) or reads a page from the local table using
 * PROJECTIONS with LIMIT and OFFSET. ContentAdapter binds each cursor row into a ViewHolder, which
 * keeps the row's values on the view's tag so that the click listeners and onItemClick can rebuild
 * the invitation later. Agreeing goes through a dialog, then FilmInviteAPIInviteAgree, then
 * refreshList, which zeroes CreateTime in the local table. onAttach must run before any row is
 * bound, because bindView reads the screen width it stores.
 */
package com.calvotor.app.fragments.list;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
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
import com.mirero.app.cinema.model.list.StarMovInviteModel;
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
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.fragments.InvitingContent;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingRequestDialog;

/**
 * List fragment whose row type is StarMovInviteModel.Response; it also serves as the ListView's
 * item-click listener, so tapping a row goes to onItemClick.
 */
public class StarMovInviteList extends BaseListModelFragment<ListView, StarMovInviteModel.Response> implements
		AdapterView.OnItemClickListener {

	/**
	 * The ListView inside mPullToRefreshWidget; the adapter and the item-click listener are
	 * attached to it.
	 */
	private ListView mListView;
	/**
	 * Recomputed on each loadData call: the logged-in user's uid, or "" when nobody is logged in.
	 * It is sent as the last selection argument of a remote fetch.
	 */
	private String mUserId;
	/**
	 * Column order used by the local query; the index constants below depend on it, so adding or
	 * reordering a name here means renumbering them.
	 */
	private static final String[] PROJECTIONS = new String[] {
		"_id",	//0
		"InviteDobjRange",//1
		"Sex",//2
		"Declaration",//3
		"NickName",//4
		"FilmId",//5
		"State",//6
		"InviteDageGroup",//7
		"CinemaId",//8
		"Datingtime",//9
		"PhotoUrl",//10
		"FilmPhoto",//11
		"InviteId",//12
		"Level",//13
		"WeiXin",//14
		"Payer",//15
		"IssueDate",//16
		"FilmName",//17
		"CinemaName",//18
		"InvitorId",//19
		"QQ",//20
		"type",//21
		"rcnt",//22
		"Mobile",//23
		"AgreeState",//24
		"InvitedsName",//25
		"Totalrecordnum",//26
		"Birth",//27
		"InvitedsId",//28
		"ViewCount",//29
		"UnreadAgreeCount",//30
		"AgreeCount",//31
		"CreateTime"//32
	};
	/**
	 * Each constant is the position of its column name in PROJECTIONS, e.g. "Sex" is element 2;
	 * _id at position 0 has no constant.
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
	/**
	 * Read from the last row by changeTotalInviteCount to get the total invitation count.
	 */
	private final int mTotalRecordNumColumnIndex = 26;
	private final int mBirthColumnIndex = 27;
	private final int mInvitedsIdColumnIndex = 28;
	private final int mViewCountColumnIndex = 29;
	private final int mUnreadAgreeCountColumnIndex = 30;
	private final int mAgreeCountColumnIndex = 31;
	/**
	 * Handed to the base class through getCreateTimeColumnIndex; refreshList writes to this same
	 * CreateTime column.
	 */
	private final int mCreateTimeColumnIndex = 32;
	
	/**
	 * Set in onAttach; used for toasts and for the content resolver in refreshList.
	 */
	public Activity mContext;
	/**
	 * Default shared preferences, assigned in onCreateFragmentView before hideRefreshIcon reads
	 * the last refresh time from them.
	 */
	private SharedPreferences mSP = null;
	
	/**
	 * Inflates the list layout and sets a page size of 20 and Mode.BOTH, so the list can be
	 * refreshed at the top and extended at the bottom. The adapter starts with a null cursor, so
	 * the list stays empty until a cursor is supplied.
	 */
	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_fragment_list, null);
		mPullToRefreshWidget = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		mPageSize = 20;
		mRefreshMode = PullToRefreshBase.Mode.BOTH;
		mPullToRefreshWidget.setMode(mRefreshMode);
		mListView = mPullToRefreshWidget.getRefreshableView();
		mAdapter = new ContentAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
    	// Must be assigned before hideRefreshIcon below, which reads and writes this preference
    	// store.
    	mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());

    	hideRefreshIcon();
		return view;
	}
	
	/**
	 * Turns each PageCursor row into a cinema_invite_list_item view. Columns are read by the fixed
	 * index constants, so the cursor has to follow the PROJECTIONS order.
	 */
	class ContentAdapter extends PageCursorAdapter {
		private final LayoutInflater mInflater;
		private final DisplayImageOptions mImageDisplayOptions;
		private final DisplayImageOptions mPhotoImageDisplayOptions;

		private int mContentReadedColor;
		private int mContentUnReadedColor;

		/**
		 * Image options: the poster falls back to cinema_default_poster_icon, and the avatar uses
		 * circle options with a default photo.
		 */
		public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
			mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon);
			mPhotoImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo);

			mContentReadedColor = getResources().getColor(R.color.cinema_content_list_item_text_bg_color);
			mContentUnReadedColor = getResources().getColor(R.color.cinema_color2);
		}

		/**
		 * Inflates a row and creates its ViewHolder; findAndCacheView stores the holder as the
		 * view's tag, and bindView depends on that tag.
		 */
		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			View convertView = mInflater.inflate(R.layout.cinema_invite_list_item, null);
			ViewHolder.findAndCacheView(convertView);
			return convertView;
		}

		/**
		 * Copies the current row into the holder and the widgets. The values stored on the holder
		 * are later read by the click listeners and onItemClick, so any value a click needs must
		 * be saved here.
		 */
		@Override
		public void bindView(View view, Context context, final PageCursor cursor) {	
			final ViewHolder holder = (ViewHolder) view.getTag();
			// The counts are stored as ints for onItemClick, and the view and agree counts are
			// also read again below as strings for display.
			holder.mUnReadAgreeCount  = cursor.getInt(mUnreadAgreeCountColumnIndex);
			holder.mViewCount = cursor.getInt(mViewCountColumnIndex);
			holder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
			
			//浏览次数
			holder.mViewCountView.setVisibility(View.VISIBLE);
			holder.mViewCountView.setText(cursor.getString(mViewCountColumnIndex));
			
			//应约次数
			holder.mAgreeCountView.setVisibility(View.VISIBLE);
			// The agree count is shown with a fixed suffix, e.g. "3" becomes "3次应".
			holder.mAgreeCountView.setText(cursor.getString(mAgreeCountColumnIndex) + "次应");
			
			//头像
			holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mPhotoUrl,
							ImageModelUtil.PictureScale.NONE),
							holder.mHeaderPhoto, mPhotoImageDisplayOptions);

			//用户昵称
			holder.mNickNameStr = cursor.getString(mNikeNameColumnIndex);
			// An empty or null nickname shows the default nickname resource instead.
			if(!TextUtils.isEmpty(holder.mNickNameStr))
				holder.mNickName.setText(holder.mNickNameStr);
		 	else
		 		holder.mNickName.setText(R.string.cinema_member_my_nick);
			
			//根据性别设置昵称旁的图标
			holder.mSexStr = cursor.getString(mSexColumnIndex);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so each icon's
			// bounds are first set to its intrinsic size.
			Drawable male_drawble = getResources().getDrawable(
					R.drawable.cinema_icon_invite_male);
			Drawable female_drawble = getResources().getDrawable(
					R.drawable.cinema_icon_invite_female);
			Drawable sex_default_drawble = getResources().getDrawable(
					R.drawable.cinema_icon_sex_default);
			male_drawble.setBounds(0, 0, male_drawble.getIntrinsicWidth(),
					male_drawble.getIntrinsicHeight());
			female_drawble.setBounds(0, 0,
					female_drawble.getIntrinsicWidth(),
					female_drawble.getIntrinsicHeight());
			sex_default_drawble.setBounds(0, 0,
					sex_default_drawble.getIntrinsicWidth(),
					sex_default_drawble.getIntrinsicHeight());
			// Sex "1" puts cinema_icon_invite_male to the right of the nickname, "2" puts the
			// female icon, and any other value puts the default icon. Sex must not be null,
			// because equals is called on it.
			if(holder.mSexStr.equals("1"))
				holder.mNickName.setCompoundDrawables(null, null, male_drawble, null);
			else if(holder.mSexStr.equals("2"))
				holder.mNickName.setCompoundDrawables(null, null, female_drawble, null);
			else
				holder.mNickName.setCompoundDrawables(null, null, sex_default_drawble, null);
			
			//用户等级
			holder.mLevelStr = cursor.getString(mLevelColumnIndex);
			holder.mLevel.setText(holder.mLevelStr);

			//出生日期
			holder.mBirthStr = cursor.getString(mBirthColumnIndex);
			// When a birth value exists, "000" is appended before it is passed to TimeUtil, which
			// multiplies the decimal value by 1000, e.g. "700000000" becomes "700000000000". When
			// it is empty, the text is hidden and the age-group image is shown in its place.
			if(!TextUtils.isEmpty(holder.mBirthStr)) {
	            holder.mInviteAgeGroupImageView.setVisibility(View.GONE);
	            holder.mAgeGroup.setVisibility(View.VISIBLE);
	            holder.mAgeGroup.setText(TimeUtil.getYearAfter(holder.mBirthStr + "000"));
			} else {
	            holder.mAgeGroup.setVisibility(View.GONE);
	            holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
			}

			//匹配状态
			holder.mStateStr = cursor.getString(mStateColumnIndex);
			// State "2" shows the success badge and uses a smaller nickname width, leaving room
			// for it; any other state hides the badge.
			if (holder.mStateStr.equals("2")) {
				holder.mState.setVisibility(View.VISIBLE);
				holder.mState.setImageResource(R.drawable.cinema_icon_invite_success);
				
				//根据屏幕设置用户昵称过长后的省略号
				if(widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200) {
					holder.mNickName.setMaxEms(5);
				} else if(widthPixels == 320 || widthPixels == 480) {
					holder.mNickName.setMaxEms(4);
				}
			} else {
				holder.mState.setVisibility(View.GONE);
				
				//根据屏幕设置用户昵称过长后的省略号
				if(widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200) {
					holder.mNickName.setMaxEms(7);
				} else if(widthPixels == 320 || widthPixels == 480) {
					holder.mNickName.setMaxEms(5);
				}
				
			}

			//发帖时间
			holder.mIssueDateStr = cursor.getString(mIssueDateColumnIndex);
			// As with the birth value, "000" is appended to the issue date before formatting.
			holder.mIssueDate.setText(TimeUtil.getInviteSubmitTime(holder.mIssueDateStr + "000"));

			//约会费用支付方式
			holder.mPayerStr = cursor.getString(mPayerColumnIndex);
			// Payer "0", "1" and "2" pick the AA, "my" and "ta" payment strings; any other value
			// leaves the text unchanged.
			if (holder.mPayerStr.equals("0"))
				holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_aa));
			else if (holder.mPayerStr.equals("1"))
				holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_my));
			else if (holder.mPayerStr.equals("2"))
				holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_ta));

			//约会的电影名称
			holder.mFilmNameStr = cursor.getString(mFilmNameColumnIndex);
			// A non-empty film name is put into a format string resource; an empty one clears the
			// text.
			if (!TextUtils.isEmpty(holder.mFilmNameStr))
				holder.mFilmName.setText(getString(R.string.cinema_my_invite_film_name, holder.mFilmNameStr));
			else
				holder.mFilmName.setText("");

			//约会时间
			holder.mDatingTimeStr = cursor.getString(mDatingTimeColumnIndex) ;
			// Long.valueOf needs a numeric string; a null or non-numeric Datingtime throws. The
			// value is multiplied by 1000, e.g. 1400000000 becomes 1400000000000, before the month
			// and day are formatted.
			String monthaDayChiness = TimeUtil.getMonthAndDayChinese(((long) Long.valueOf(holder.mDatingTimeStr)) * 1000 );
			holder.mDatingTime.setText(monthaDayChiness);

			//约会对象
			holder.mObjRangeStr = cursor.getString(mInviteDobjRangeColumnIndex);
			// Range codes "0" to "4" pick fixed strings. Any other code shows the InvitedsName
			// text and stores the invited ids and names on the holder.
			if (holder.mObjRangeStr.equals("0"))
				holder.mObjRange.setText(getString(R.string.cinema_my_invite_all));
			else if (holder.mObjRangeStr.equals("1"))
				holder.mObjRange.setText(getString(R.string.cinema_my_invite_boy));
			else if (holder.mObjRangeStr.equals("2"))
				holder.mObjRange.setText(getString(R.string.cinema_my_invite_girl));
			else if (holder.mObjRangeStr.equals("3"))
				holder.mObjRange.setText(getString(R.string.cinema_my_invite_my_fans));
			else if (holder.mObjRangeStr.equals("4"))
				holder.mObjRange.setText(getString(R.string.cinema_my_invite_my_attentions));
			else {
				holder.mInvitedNamesStr = cursor.getString(mInvitedsNameColumnIndex);
				holder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);
				holder.mObjRange.setText(holder.mInvitedNamesStr);
			}

			//约会影院
			holder.mCinemaNameStr = cursor.getString(mCinemaNameColumnIndex);
			holder.mCinemaName.setText(holder.mCinemaNameStr);

			//宣言
			holder.mDeclaration.setText(cursor.getString(mDeclarationColumnIndex));

			//电影海报
			holder.mFilmPhotoStr = cursor.getString(mFilmPhotoColumnIndex);
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mFilmPhotoStr,
									ImageModelUtil.PictureScale.NONE),
									holder.mFilmPhoto, mImageDisplayOptions);
			
            // The film id and the age-group code are not displayed; they are stored for
            // onItemClick and for the poster listener.
            holder.mFilmIdStr = cursor.getString(mFilmIdColumnIndex);
            holder.mAgeRangeStr = cursor.getString(mInviteDageGroupColumnIndex);

            // New listeners are created on every bind, so a recycled view always carries the ids
            // of the row it currently shows.
            holder.mFilmPhoto.setOnClickListener(new MyGotoFilmDetailListener(holder.mFilmIdStr, holder.mFilmNameStr));
            holder.mInvitorIdStr = cursor.getString(mInvitorIdColumnIndex);
			holder.mInviteIdStr = cursor.getString(mInviteIdColumnIndex);
			holder.mHeaderPhoto.setOnClickListener(new MyOnClickListener(holder.mInvitorIdStr));
			holder.mNickName.setOnClickListener(new MyOnClickListener(holder.mInvitorIdStr));
			
			// Stored on the holder only; rcnt is not displayed.
			holder.mRntInt = cursor.getInt(mRcntColumnIndex);
			holder.mAgreeStateStr = cursor.getString(mAgreeStateColumnIndex);

			//根据约会状态和应约状态设置按钮样式
			//已成功匹配约会
			if (holder.mStateStr.equals("2")) {
				if (holder.mAgreeStateStr.equals("3") || holder.mAgreeStateStr.equals("4")) {
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				} else if (holder.mAgreeStateStr.equals("1") || holder.mAgreeStateStr.equals("2")) {
					holder.mSelectTa.setVisibility(View.VISIBLE);
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				} else if (holder.mAgreeStateStr.equals("0"))
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
			} else if (holder.mStateStr.equals("1")) {
				if (holder.mAgreeStateStr.equals("0")) {
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
				} else {
					holder.mSelectTa.setVisibility(View.VISIBLE);
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				}

			} else if (holder.mStateStr.equals("0")) {
				if (holder.mAgreeStateStr.equals("0")) {
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
				} else {
					holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				}
			} else {
				holder.mSelectTa.setVisibility(View.VISIBLE);
				holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
			}

			// The handler reads the holder's fields when it is clicked, so it acts on the values
			// from the most recent bind of this view.
			holder.mSelectTa.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// State "2" with AgreeState "3", "4" or "0" opens a private message to
							// the inviter; other AgreeState values do nothing.
							if (holder.mStateStr.equals("2")) {
								if (holder.mAgreeStateStr.equals("3") || holder.mAgreeStateStr.equals("4")) {
									String nickName = holder.mNickNameStr;
									//昵称为空或null 时使用默认昵称
									if(TextUtils.isEmpty(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									} else if("null".equals(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									}
									startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mInvitorIdStr, nickName));
								}
								if(holder.mAgreeStateStr.equals("0")) {
									String nickName = holder.mNickNameStr;
									//昵称为空或null 时使用默认昵称
									if(TextUtils.isEmpty(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									} else if("null".equals(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									}
									startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mInvitorIdStr, nickName));
								}
							} else if (holder.mStateStr.equals("1")) {
								if (holder.mAgreeStateStr.equals("0")) {
									String nickName = holder.mNickNameStr;
									//昵称为空或null 时使用默认昵称
									if(TextUtils.isEmpty(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									} else if("null".equals(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									}
									
									new InvitingRequestDialog.Builder(
											getActivity())
											.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
											.setTitle(nickName)
											.setPositiveBtn(
													R.string.dialog_ok,
													new BaseDialog.BaseDialogClickListener.OnActiconListener() {

														// The dialog hands the positive-button text back as
														// which, and it is sent as the agree declaration
														// together with the logged-in uid and this row's
														// invite id.
														@Override
														public void onClick(
																String obj,
																String which) {
															sendInviteToObj(
																	CinemaGlobal
																			.getInst().mLoginModel
																			.getUid(),
																	holder.mInviteIdStr,
																	which);
														}
													})
											.setNegativeBtn(
													R.string.dialog_cancel,
													new BaseDialog.BaseDialogClickListener.OnCancelListener() {

														// Cancel takes no action beyond closing the dialog.
														@Override
														public void onClick() {

														}
													}).build().show();
								}

							} else if (holder.mStateStr.equals("0")) {
								if(holder.mAgreeStateStr.equals("0")) {
									String nickName = holder.mNickNameStr;
									//昵称为空或null 时使用默认昵称
									if(TextUtils.isEmpty(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									} else if("null".equals(holder.mNickNameStr)) {
										nickName = getResources().getString(R.string.cinema_member_my_nick);
									}
									
									new InvitingRequestDialog.Builder(
											getActivity())
											.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
											.setTitle(nickName)
											.setPositiveBtn(
													R.string.dialog_ok,
													new BaseDialog.BaseDialogClickListener.OnActiconListener() {

														@Override
														public void onClick(
																String obj,
																String which) {
															sendInviteToObj(
																	CinemaGlobal.getInst().mLoginModel.getUid(),
																	holder.mInviteIdStr,
																	which);
														}
													})
											.setNegativeBtn(
													R.string.dialog_cancel,
													new BaseDialog.BaseDialogClickListener.OnCancelListener() {

														@Override
														public void onClick() {

														}
													}).build().show();
								}
								
							}
						}

					});
			// The "more" button row is hidden for every row in this list.
			holder.mLLMoreView.setVisibility(View.GONE);
		}
	}
	//查看影片详情监听
    class MyGotoFilmDetailListener implements View.OnClickListener {
    	String mFilmId = null;
    	String mFilmName = null;
    	public MyGotoFilmDetailListener(String filmId, String filmName) {
    		super();
    		mFilmId = filmId;
    		mFilmName = filmName;
		}
        @Override
        public void onClick(View v) {
            Intent intent = FilmDetail.buildIntent(getActivity(), StringUtils.getURLDecoder(mFilmName), mFilmId, 1);
            startActivity(intent);
        }
    }
    
   /**
    * Opens a user page from the avatar or nickname. When logged out it opens Login; for the user's
    * own uid it opens MyPagerActivity with 1; for anyone else it opens OtherPagerActivity with
    * that uid and 0.
    */
   class MyOnClickListener implements View.OnClickListener{
		/**
		 * Holds the inviter's uid and hides the fragment field of the same name.
		 */
		private String mUserId;

		public MyOnClickListener(String userId) {
			mUserId = userId;
		}
		
		@Override
		public void onClick(View v) {
			if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
				startActivity(new Intent(getActivity(), Login.class));
			} else {
				String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
				// The stored inviter id must not be null, because equals is called on it.
				if (!mUserId.equals(userId)) {
					startActivity(OtherPagerActivity.buildIntent(getActivity(), mUserId, 0));
				} else {
					startActivity(MyPagerActivity.buildIntent(getActivity(), 1));
				}
			}
		}
	   
   }
	/**
	 * Reads the display width in pixels once per attach, so that bindView can choose nickname
	 * limits.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
    	DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
	}
	
	//友盟事件统计开始
	@Override
	public void onResume() {
		// The page name is the simple class name; onPause ends the page with the same name, so the
		// two calls pair up.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}
	//友盟事件统计结束
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}
	
	
	/**
	 * Holds a row's widget references plus the raw column values from the last bind. onItemClick
	 * and the click listeners rebuild the invitation from it, with no new cursor query.
	 */
	private static class ViewHolder {
		private ImageView mHeaderPhoto;
		private TextView mNickName;
		private TextView mLevel;
		private TextView mAgeGroup;
		private ImageView mState;
		private TextView mIssueDate;
		private TextView mPlayer;
		private TextView mFilmName;
		private TextView mDatingTime;
		private TextView mObjRange;
		private TextView mCinemaName;
		private TextView mDeclaration;
		private ImageView mFilmPhoto;
		private Button mSelectTa;
		private ImageView mSex;
		private String mSexStr;
		private String mStateStr;
		private String mIssueDateStr;
		private String mPayerStr;
		private String mAgeRangeStr;
		private String mFilmNameStr;
		private String mDatingTimeStr;
		private String mObjRangeStr;
		private String mInvitedNamesStr;
		private String mInvitedsIds;
		private String mCinemaNameStr;
		private String mFilmPhotoStr;
		private String mFilmIdStr;
		private String mInviteIdStr;
		private String mInvitorIdStr;
		private String mAgreeStateStr;
		private String mPhotoUrl;
		private String mNickNameStr;
		private int mRntInt;
		private int mIsRead;
		private String mTypeName;
		private int mViewCount;
		private int mAgreeCount;
		private String mBirthStr;
		private String mLevelStr;
		private TextView mContentType;
		private TextView mTypeView;
		private ImageView mInviteAgeGroupImageView;
		private LinearLayout mLLMoreView;
		private Button mMoreBtn;
		private TextView mViewCountView;
		private int mUnReadAgreeCount;
		private TextView mAgreeCountView;
        /**
         * Looks up every widget and stores the holder as the view's tag, which is how bindView and
         * onItemClick find it again.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mHeaderPhoto = (ImageView) view.findViewById(R.id.iv_invite_header_photo);
            holder.mNickName = (TextView)view.findViewById(R.id.tv_invite_nick_name);
            holder.mLevel = (TextView)view.findViewById(R.id.tv_invite_level);
            holder.mAgeGroup = (TextView)view.findViewById(R.id.tv_inited_age_group);
            holder.mState = (ImageView) view.findViewById(R.id.img_invite_state);
            holder.mIssueDate = (TextView) view.findViewById(R.id.tv_invite_issue_date);
            holder.mPlayer = (TextView) view.findViewById(R.id.tv_invite_payer);
            holder.mFilmName = (TextView) view.findViewById(R.id.tv_invite_film_name);
            holder.mDatingTime = (TextView) view.findViewById(R.id.tv_invite_dating_time);
            holder.mObjRange = (TextView) view.findViewById(R.id.tv_invite_obj_range);
            holder.mCinemaName = (TextView) view.findViewById(R.id.tv_invite_cinema_name);
            holder.mDeclaration = (TextView) view.findViewById(R.id.tv_invite_declaration);
            holder.mFilmPhoto = (ImageView) view.findViewById(R.id.img_invite_film_photo);
            holder.mSelectTa = (Button) view.findViewById(R.id.btn_invite_select);
            holder.mTypeView = (TextView) view.findViewById(R.id.tv_invite_title_type);
            holder.mInviteAgeGroupImageView = (ImageView)view.findViewById(R.id.iv_invite_age_group);
            holder.mLLMoreView = (LinearLayout) view.findViewById(R.id.ll_button_more);
            holder.mMoreBtn = (Button)view.findViewById(R.id.btn_preview_more);
            //浏览次数
            holder.mViewCountView = (TextView) view.findViewById(R.id.tv_invite_view_count);
            //应约数量
            holder.mAgreeCountView = (TextView)view.findViewById(R.id.tv_invite_agree_count);
            view.setTag(holder);
            return holder;
        }
	}

	/**
	 * Age-group codes "0" to "7" as stored in the InviteDageGroup column.
	 */
	private final String INVITE_AGE_GROUP_0 = "0";
	private final String INVITE_AGE_GROUP_1 = "1";
	private final String INVITE_AGE_GROUP_2 = "2";
	private final String INVITE_AGE_GROUP_3 = "3";
	private final String INVITE_AGE_GROUP_4 = "4";
	private final String INVITE_AGE_GROUP_5 = "5";
	private final String INVITE_AGE_GROUP_6 = "6";
	private final String INVITE_AGE_GROUP_7 = "7";
	/**
	 * Maps an age-group code to its string resource. It returns null for an unknown code. Because
	 * equals is called on the constants, a null code also returns null instead of throwing.
	 */
	private String getAgeRangeDescribe(String agetype) {
		String ageTString = null;
		if(INVITE_AGE_GROUP_0.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_0);
		} else if(INVITE_AGE_GROUP_1.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_1);
		} else if(INVITE_AGE_GROUP_2.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_2);
		} else if(INVITE_AGE_GROUP_3.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_3);
		} else if(INVITE_AGE_GROUP_4.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_4);
		} else if(INVITE_AGE_GROUP_5.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_5);
		} else if(INVITE_AGE_GROUP_6.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_6);
		} else if(INVITE_AGE_GROUP_7.equals(agetype)) {
			ageTString = getString(R.string.cinema_invite_group_7);
		}
		return ageTString;
	}
	
    /**
     * Screen width in pixels, set in onAttach; it is 0 until then, and 0 matches none of the
     * widths bindView checks.
     */
    int widthPixels;
	/**
	 * Builds the empty view through the base class, passing null rather than the root view. A tap
	 * on the empty view starts a fresh remote load, and the view is attached to the list so that
	 * it shows when there are no rows.
	 */
	@Override
	protected void onCreateEmptyView(LayoutInflater inflater,
			View fragmentRootView) {
		super.onCreateEmptyView(inflater, null);
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// update true, every other flag false: fetch the first page from the server again.
				loadData(true, false, false, false);
			}
		});
		//设置EmptyView
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}
	
	@Override
	public int getNoDataImageResource() {
		return R.drawable.cinema_agree_inviting_list_no_data;
	}
	
	/**
	 * Tells the base class which projected column holds CreateTime.
	 */
	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}
	
	//后台数据刷新回调方法
	public void onEvent(StarMovInviteModel.Response resp) {
		handleProviderResponse(resp);
	}
	/**
	 * The offset is the number of rows already in the adapter when loading more, and 0 otherwise.
	 * For example, with 20 rows shown and loadMore true, the next request starts at 20 and asks
	 * for 20 more.
	 */
	@Override
	protected void loadData(boolean update, boolean loadMore, boolean reinitial,boolean fetchOnlyFromLocal) {
		int offset = 0;
		if (loadMore) {
			offset = mAdapter.getCount();
		}
		if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
			mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
		} else {
			mUserId = "";
		}
		// The update branch asks for a server fetch: the selection names start, num, type, cityid
		// and uid as placeholders, with no projection and no sort order.
		if(update) {
			StringBuffer selectionSb = new StringBuffer();
    		selectionSb.append("start");
    		selectionSb.append(" =? AND ");
    		selectionSb.append("num");
    		selectionSb.append(" =? AND ");
    		selectionSb.append("type");
    		selectionSb.append(" =? AND ");
    		selectionSb.append("cityid");
    		selectionSb.append(" =? AND ");
    		selectionSb.append("uid");
    		selectionSb.append(" =? ");
    		// The values follow the placeholder order: offset, page size, a fixed type of 1, the
    		// current city id, and the user id or "".
    		String[] selectionArgs = new String[] {
    		    Integer.toString(offset),
    		    Integer.toString(mPageSize),
    		    String.valueOf(1),
    		    CinemaGlobal.getInst().mRemoteModel.getCityId(),
    		    mUserId
    		};	
    		final Uri uri = CinemaProvider.getUri(StarMovInviteModel.class, loadMore);
    		query(update, loadMore, reinitial, uri, null, selectionSb.toString(), selectionArgs, null);
		} else {
			// The local branch has no selection. Paging is carried inside the sort-order string;
			// e.g. an offset of 20 gives "_id ASC  LIMIT 20 OFFSET 20".
			StringBuffer selectionSb = new StringBuffer();
    		String[] selectionArgs = null;
    		StringBuffer orderBySb = new StringBuffer();
    		orderBySb.append("_id");
    		orderBySb.append(" ASC ");
    		orderBySb.append(" LIMIT ");
    		orderBySb.append(Integer.toString(mPageSize));
    		orderBySb.append(" OFFSET ");
    		orderBySb.append(offset);
    		// Only this branch passes fetchOnlyFromLocal when building the URI.
    		final Uri uri = CinemaProvider.getUri(StarMovInviteModel.class, loadMore, fetchOnlyFromLocal);
    		query(update, loadMore, reinitial, uri, PROJECTIONS, selectionSb.toString(), selectionArgs, orderBySb.toString());
		}
	}
	
	/**
	 * Passes the cursor straight to the base class; this fragment does no extra work here.
	 */
	@Override
	protected void OnDataReady(Cursor cursor){
		super.OnDataReady(cursor);
	}

    /**
     * Rebuilds the tapped invitation from the row's holder and opens the detail screen. Sex, State
     * and Payer go through Integer.parseInt, so they must be numeric strings. The declaration
     * comes from the TextView, the type is fixed at "1", and an empty photo URL becomes "".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            InvitingMovieInformation invitingMovieInformation = new InvitingMovieInformation();
            invitingMovieInformation.setInviteId(holder.mInviteIdStr);
            invitingMovieInformation.setNickName(holder.mNickNameStr);
            invitingMovieInformation.setFilmId(holder.mFilmIdStr);
            invitingMovieInformation.setFilmName(holder.mFilmNameStr);
            invitingMovieInformation.setFilmPhoto(holder.mFilmPhotoStr);
            invitingMovieInformation.setInvitorId(holder.mInvitorIdStr);
            invitingMovieInformation.setSex(Integer.parseInt(holder.mSexStr));
            invitingMovieInformation.setInviteDageGroup(holder.mAgeRangeStr);
            invitingMovieInformation.setState(Integer.parseInt(holder.mStateStr));
            invitingMovieInformation.setIssueDate(holder.mIssueDateStr);
            invitingMovieInformation.setPayer(Integer.parseInt(holder.mPayerStr));
            invitingMovieInformation.setCinemaName(holder.mCinemaNameStr);
            invitingMovieInformation.setDatingtime(holder.mDatingTimeStr);
            invitingMovieInformation.setInviteDobjRange(holder.mObjRangeStr);
            invitingMovieInformation.setFilmName(holder.mFilmNameStr);
            invitingMovieInformation.setPhotoUrl(TextUtils.isEmpty(holder.mPhotoUrl)?"":holder.mPhotoUrl);
            invitingMovieInformation.setDeclaration(holder.mDeclaration.getText().toString());
            invitingMovieInformation.setInvitedNames(holder.mInvitedNamesStr);
            invitingMovieInformation.setLevel(holder.mLevelStr);
            invitingMovieInformation.setAgreeState(holder.mAgreeStateStr);
            invitingMovieInformation.setBirth(holder.mBirthStr);
            invitingMovieInformation.setType("1");
            invitingMovieInformation.setViewCount(holder.mViewCount);
            invitingMovieInformation.setAgreeCount(holder.mAgreeCount);
            invitingMovieInformation.setUnReadAgreeCount(holder.mUnReadAgreeCount);
            
            getActivity().startActivity(
                    InvitingDetailAcitivity.buildIntent(getActivity(),
                            invitingMovieInformation, InvitingDetailGroupFragment.INVITE_DETAIL_INTENT_INDEX));
        }
    }

	/**
	 * Sends the agree request. The handler is built with the callback before execute is called, so
	 * that the result reaches OnRemoteApiFinish.
	 */
	private void sendInviteToObj(String uid, String mInviteIdStr,
			String agreeDeclaration) {
		FilmInviteAPIInviteAgree api = new FilmInviteAPIInviteAgree(uid,
				mInviteIdStr, agreeDeclaration);
		new WandaHttpResponseHandler(api,
				new BasicResponse.APIFinishCallback() {

					@Override
					public void OnRemoteApiFinish(BasicResponse resObj) {
						// The list is refreshed before the status is checked, so it reloads on
						// failure as well. Status 0 shows the success string; any other status
						// shows the server's msg.
						refreshList();
						if (resObj.status == 0) {
							Toast.makeText(mContext, getString(R.string.cinema_invite_agree_success), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, resObj.msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
		WandaRestClient.execute(api);
	}
	
	/**
	 * Reads Totalrecordnum from the last row, or uses "0" when the cursor is null or empty. It
	 * posts it to the header fragment's handler as a message with what 1 and arg1 set to the
	 * count, but only when the parent fragment is an InvitingContent. A non-numeric value makes
	 * Integer.valueOf throw.
	 */
	private void changeTotalInviteCount(Cursor cursor){

		String totalRecordNum = "0";
		if(cursor != null && cursor.moveToLast()){
			totalRecordNum = cursor.getString(mTotalRecordNumColumnIndex);
		}
		
		if(getParentFragment() instanceof InvitingContent) {
			InvitingContent mInvitingContent = (InvitingContent) getParentFragment();
			Message msg = new Message(); 
			msg.what = 1; 
			msg.arg1 = Integer.valueOf(totalRecordNum); 
			if(mInvitingContent != null)
				mInvitingContent.mInvitingHeaderFragment.mMyHandler.sendMessage(msg);
		}
		
	}
	
	//刷新列表
	public void refreshList() {
		ContentValues values = new ContentValues();
		values.put("CreateTime", Integer.toString(0));
		mContext.getContentResolver().update(
			CinemaProvider.getLocalUri(StarMovInviteModel.class, false), values, null, null);
	}
	
	//距上次刷新不超过5秒时不显示刷新状态，否则显示并记录刷新时间
	private void hideRefreshIcon(){
		long durationTime = mSP.getLong("starmovinviterefreshtime", 0);
		if(System.currentTimeMillis() - durationTime <= 5000) {
			mPullToRefreshWidget.setRefreshing(false);
		} else {
			mPullToRefreshWidget.setRefreshing(true);
			mSP.edit().putLong("starmovinviterefreshtime", System.currentTimeMillis()).commit();
		}
	}
}
