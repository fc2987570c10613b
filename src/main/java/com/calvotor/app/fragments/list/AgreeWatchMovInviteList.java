/*
 * Shows a paged list of movie invitations of type "5" for the signed-in user, read through the
 * cinema content provider, and lets the user open an invitation, a film or a profile from each
 * row. loadData picks one of two queries: a remote one whose start, num, type, city and uid values
 * go in as selection arguments, or a local one that pages with LIMIT/OFFSET in the sort order.
 * Responses arrive through onEvent and go to the base class's handleProviderResponse.
 * ContentAdapter copies each cursor row into a ViewHolder stored as the row's tag, and both
 * onItemClick and the row button read their data from that holder. Accepting an invitation goes
 * through sendInviteToObj, which reloads the first page on success.
 */
package com.calvotor.app.fragments.list;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.list.AgreeWatchMovInviteModel;
import com.mirero.app.cinema.model.list.StarMovInviteModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmInviteAPIInviteAgree;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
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
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingRequestDialog;

/**
 * 被人邀约列表
 * 
 */
public class AgreeWatchMovInviteList extends BaseListModelFragment<ListView,  AgreeWatchMovInviteModel.Response> implements
      AdapterView.OnItemClickListener {
   /**
    * Assigned in onAttach; refreshList uses it for the content resolver, so it needs the fragment
    * to be attached.
    */
   public Activity mContext;
   /**
    * Only the local query in loadData passes this projection. Each name's position here must equal
    * the index constant below that reads it. Position 0 is "_id", which no constant reads.
    */
   private static final String[] PROJECTIONS = { "_id",
                                                "InviteDageGroup",
                                                "InviteId",
                                                "Level",
                                                "NickName",
                                                "Sex",
                                                "PhotoUrl",
                                                "Declaration",
                                                "State",
                                                "Agreetime",
                                                "DatingTime",
                                                "Issuedate",
                                                "Invitorid",
                                                "AgreeState",
                                                "FilmId",
                                                "CinemaId",
                                                "WeiXin",
                                                "FilmPhoto",
                                                "Payer",
                                                "FilmName",
                                                "CinemaName",
                                                "QQ",
                                                "Mobile",
                                                "InvitedsName", 
                                                "InviteDobjRange",
                                                "Birth",
                                                "InvitedsId",
                                                "ViewCount",
                                                "UnreadAgreeCount",
                                                "AgreeCount",
                                                "CreateTime"};
   /**
    * Every index below is the position of the matching name in PROJECTIONS, for example "State" is
    * entry 8. Inserting or moving a name means shifting every later index. The remote query passes
    * a null projection, so on that path the column order comes from the provider, not from
    * PROJECTIONS.
    */
   private final int COLUMN_INVITE_DAGE_GROUP_INDEX  = 1;
   private final int COLUMN_INVITE_ID_INDEX          = 2;
   private final int COLUMN_LEVEL_INDEX              = 3;
   private final int COLUMN_NIKENAME_INDEX           = 4;
   private final int COLUMN_SEX_INDEX                = 5;
   private final int COLUMN_PHOTO_URL_INDEX          = 6;
   private final int COLUMN_DECLARATION_INDEX        = 7;
   private final int COLUMN_STATE_INDEX              = 8;
   private final int COLUMN_AGREE_TIME_INDEX         = 9;
   private final int COLUMN_DATING_TIME_INDEX        = 10;
   private final int COLUMN_ISSUE_DATE_INDEX         = 11;
   private final int COLUMN_INVITOR_ID_INDEX         = 12;
   private final int COLUMN_AGREE_STATE_INDEX        = 13;
   private final int COLUMN_FILM_ID_INDEX            = 14;
   private final int COLUMN_CINEMA_ID_INDEX          = 15;
   private final int COLUMN_WEI_XIN_INDEX            = 16;
   private final int COLUMN_FILM_PHOTO_INDEX         = 17;
   private final int COLUMN_PAYER_INDEX              = 18;
   private final int COLUMN_FILM_NAME_INDEX          = 19;
   private final int COLUMN_CINEMA_NAME_INDEX        = 20;
   private final int COLUMN_QQ_INDEX                 = 21;
   private final int COLUMN_MOBILE_INDEX             = 22;
   private final int COLUMN_INVITEDS_NAME_INDEX      = 23;
   private final int COLUMN_INVITE_DOBJ_RANGE_INDEX      = 24;
   private final int COLUMN_INVITE_BIRTH_INDEX       = 25;
   /**
    * The last five indexes (26 to 30) work the same way as the constants above; only their naming
    * differs.
    */
   private final int mInvitedsIdColumnIndex          = 26;
   private final int mViewCountColumnIndex      = 27;
   private final int mUnreadAgreeCountColumnIndex      = 28;
   private final int mAgreeCountColumnIndex      = 29;
   /**
    * Handed to the base class through getCreateTimeColumnIndex.
    */
   private final int mCreateTimeColumnIndex      = 30;
   public String mOperate;
   /**
    * Re-read from the global user model on each loadData call and sent as the "uid" selection
    * argument.
    */
   private String mUserId;
   private ListView mListView;
   /**
    * Must be assigned before hideRefreshIcon runs, because that method reads it without a null
    * check.
    */
   private SharedPreferences mSP = null;
   @Override
   protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The adapter is attached before the first loadData call, and the preferences are fetched
      // before hideRefreshIcon, which needs them.
      View view = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
      mPullToRefreshWidget = (RefreshableListView) view.findViewById(R.id.refreshable_list);
      // Used both as the remote "num" argument and as the local LIMIT, so one page holds 20 rows
      // on either path.
      mPageSize = 20;
      // BOTH lets the list be pulled from the top and from the bottom.
      mRefreshMode = PullToRefreshBase.Mode.BOTH;
      mPullToRefreshWidget.setMode(mRefreshMode);
      mListView = mPullToRefreshWidget.getRefreshableView();
      mAdapter = new ContentAdapter(getActivity(), null, false);
      mListView.setAdapter(mAdapter);
      mListView.setOnItemClickListener(this);
      // First load: remote, not load-more, so the offset is 0.
      loadData(true, false, false, false);
      mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // Turns the refresh indicator on only if more than 5 seconds have passed since the last
      // stored refresh.
      hideRefreshIcon();
      return view;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      mContext = activity;
      // Reads the screen width once per attach; bindView compares it with a fixed set of widths to
      // pick the nickname's maximum ems.
      DisplayMetrics dm=new DisplayMetrics();
      mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
      widthPixels=dm.widthPixels;
   }
   /**
    * Stays 0 until onAttach runs. A 0 or unlisted width means bindView never changes max ems.
    */
   int widthPixels;
   @Override
   public void onResume() {
      // Page tracking starts here and ends in onPause, both keyed by the class's simple name.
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
   protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
      super.onCreateEmptyView(inflater, null);
      // Tapping the empty view retries the same first-page remote load as the initial one.
      mEmptyView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            loadData(true, false, false, false);
         }
      });
      // The list shows the empty view by itself whenever its adapter has no rows.
      mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
   }
   @Override
   public int getNoDataImageResource() {
      return R.drawable.cinema_agree_inviting_list_no_data;
   }

   @Override
   protected int getCreateTimeColumnIndex() {
      return mCreateTimeColumnIndex;
   }
  
   /**
    * Receives the response model for this list and hands it to the base class unchanged.
    */
   public void onEvent(AgreeWatchMovInviteModel.Response event) {
	   handleProviderResponse(event);
   }
   /**
    * The offset is the adapter's current row count when loading more, otherwise 0. For example,
    * with 40 rows loaded, a load-more asks for start 40 and num 20, or locally for LIMIT 20 OFFSET
    * 40.
    */
   @Override
   protected void loadData(boolean update, boolean loadMore, boolean reinitial, boolean fetchOnlyFromLocal) {
      int pageCount = 0;
      if (loadMore) {
         pageCount = mAdapter.getCount();
      } else {
         pageCount = 0;
      }
      mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();

      if (update == true) {
         // Builds "start =? AND num =? AND type =? AND cityid =? AND uid =? ". The five
         // placeholders pair by position with the five values in selectionArgs below, so the two
         // lists must stay in the same order.
         StringBuffer buf = new StringBuffer();
         buf.append("start");
         buf.append(" =? AND ");
         buf.append("num");
         buf.append(" =? AND ");
         buf.append("type");
         buf.append(" =? AND ");
         buf.append("cityid");
         buf.append(" =? AND ");
         buf.append("uid");
         buf.append(" =? ");
         // The same "5" is set as the type in onItemClick when the detail screen opens.
         String inviteType = String.valueOf(5);
         String cityid = CinemaGlobal.getInst().mRemoteModel.getCityId();
         String[] selectionArgs = { Integer.toString(pageCount), Integer.toString(mPageSize), inviteType, cityid ,mUserId};
         
         // The projection is null here, so the provider decides which columns the cursor returns.
         query(update, loadMore, reinitial, CinemaProvider.getUri(AgreeWatchMovInviteModel.class, loadMore), null, buf.toString(),
               selectionArgs, null);
      } else {
         // The local query has an empty where clause and null arguments, so it filters nothing.
         // Paging comes only from the sort string.
         StringBuffer where = new StringBuffer();
         String[] selectionArgs = null;
         // LIMIT and OFFSET ride inside the sort-order argument. With pageCount 0 it reads "_id
         // ASC  LIMIT 20 OFFSET 0", so rows come in insertion-id order.
         StringBuffer sortString = new StringBuffer();
         sortString.append("_id");
         sortString.append(" ASC ");
         sortString.append(" LIMIT ");
         sortString.append(Integer.toString(mPageSize));
         sortString.append(" OFFSET ");
         sortString.append(pageCount);
         
         // The third getUri argument tells the provider whether to answer from local data only.
         query(update, loadMore, reinitial, CinemaProvider.getUri(AgreeWatchMovInviteModel.class, loadMore, fetchOnlyFromLocal),
               PROJECTIONS, where.toString(), selectionArgs, sortString.toString());
      }
   }
   @Override
   protected void OnDataReady(Cursor data) {
      super.OnDataReady(data);
   }
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ViewHolder holder = (ViewHolder) view.getTag();
      if (holder != null) {
         InvitingMovieInformation invitingMovieInformation = new InvitingMovieInformation();
         invitingMovieInformation.setInviteId(holder.mInviteId);
         invitingMovieInformation.setNickName(holder.mNickName);
         invitingMovieInformation.setFilmPhoto(holder.mFilmPhotoUrl);
         invitingMovieInformation.setInvitorId(holder.mInvitorId);
         invitingMovieInformation.setSex(holder.mSex);
         invitingMovieInformation.setInviteDageGroup(String.valueOf(holder.mInviteDageGroup));
         invitingMovieInformation.setState(holder.mState);
         invitingMovieInformation.setIssueDate(holder.mIssueDate);
         invitingMovieInformation.setPayer(holder.mPayer);
         invitingMovieInformation.setCinemaName(holder.mCinemaName);
         invitingMovieInformation.setDatingtime(holder.mDatingTime);
         invitingMovieInformation.setInviteDobjRange(String.valueOf(holder.mInviteDobjRange));
         invitingMovieInformation.setFilmName(holder.mFileName);
         invitingMovieInformation.setFilmId(holder.mFilmId);
         // An empty or null avatar URL becomes "" before it is passed on.
         invitingMovieInformation.setPhotoUrl(TextUtils.isEmpty(holder.mUserPhotoUrl) ? "" : holder.mUserPhotoUrl);
         invitingMovieInformation.setDeclaration(holder.mDeclaration);
         invitingMovieInformation.setLevel(holder.mLevel);
         invitingMovieInformation.setBirth(holder.mBirth);
         invitingMovieInformation.setAgreeState(holder.mAgreeStateStr);
         invitingMovieInformation.setType("5");
         invitingMovieInformation.setViewCount(holder.mViewCount);
         invitingMovieInformation.setAgreeCount(holder.mAgreeCount);
         invitingMovieInformation.setUnReadAgreeCount(holder.mUnReadAgreeCount);
         getActivity().startActivity(InvitingDetailAcitivity.buildIntent(getActivity(), invitingMovieInformation,
               InvitingDetailGroupFragment.AGREE_WATCH_MOV_INVITE_DETAIL_INTENT_INDEX));
      }
   }

   /**
    * newView inflates a row and caches its children once. bindView then fills the holder's data
    * fields and views for each row shown.
    */
   class ContentAdapter extends PageCursorAdapter {
      private final LayoutInflater mInflater;

      public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
         super(context, c, autoRequery);
         mInflater = LayoutInflater.from(context);
      }

      @Override
      public View newView(Context context, PageCursor cursor, ViewGroup parent) {
         View convertView = mInflater.inflate(R.layout.cinema_listitem_item_agree_watch_mov_invite_item, null);
         // The returned holder is not kept here; bindView gets it back through view.getTag().
         ViewHolder.findAndCacheView(convertView);
         return convertView;
      }

      @Override
      public void bindView(View view, Context context, PageCursor cursor) {
         final ViewHolder holder = (ViewHolder) view.getTag();
         holder.mFileName = cursor.getString(COLUMN_FILM_NAME_INDEX);
         holder.mFilmPhotoUrl = cursor.getString(COLUMN_FILM_PHOTO_INDEX);
         holder.mUserPhotoUrl = cursor.getString(COLUMN_PHOTO_URL_INDEX);
         holder.mIssueDate = cursor.getString(COLUMN_ISSUE_DATE_INDEX);
         holder.mDeclaration = cursor.getString(COLUMN_DECLARATION_INDEX);
         holder.mDatingTime = cursor.getString(COLUMN_DATING_TIME_INDEX);
         holder.mState = cursor.getInt(COLUMN_STATE_INDEX);
         holder.mInviteDageGroup = cursor.getInt(COLUMN_INVITE_DAGE_GROUP_INDEX);
         holder.mPayer = cursor.getInt(COLUMN_PAYER_INDEX);
         holder.mCinemaName = cursor.getString(COLUMN_CINEMA_NAME_INDEX);
         holder.mNickName = cursor.getString(COLUMN_NIKENAME_INDEX);
         holder.mSex = cursor.getInt(COLUMN_SEX_INDEX);
         holder.mInvitorId = cursor.getString(COLUMN_INVITOR_ID_INDEX);
         holder.mInviteDobjRange = cursor.getInt(COLUMN_INVITE_DOBJ_RANGE_INDEX);
         holder.mLevel = cursor.getString(COLUMN_LEVEL_INDEX);
         holder.mInviteId = cursor.getString(COLUMN_INVITE_ID_INDEX);
         holder.mBirth = cursor.getString(COLUMN_INVITE_BIRTH_INDEX);
         holder.mAgreeStateStr = cursor.getString(COLUMN_AGREE_STATE_INDEX);
         holder.mFilmId = cursor.getString(COLUMN_FILM_ID_INDEX);
         holder.mUnReadAgreeCount = cursor.getInt(mUnreadAgreeCountColumnIndex);
         holder.mViewCount = cursor.getInt(mViewCountColumnIndex);
         holder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
         holder.mViewCountView.setVisibility(View.VISIBLE);
         // The view and agree counts are read as strings for display and as ints for the holder.
         // For example, an agree count of 3 shows as "3次应".
         holder.mViewCountView.setText(cursor.getString(mViewCountColumnIndex));
         holder.mAgreeCountView.setVisibility(View.VISIBLE);
         holder.mAgreeCountView.setText(cursor.getString(mAgreeCountColumnIndex)+"次应");
         //加载图片
         ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mUserPhotoUrl, ImageModelUtil.PictureScale.NONE), holder.mUserPhotoUrlImageView,
               CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
         // The poster uses the default poster placeholder; the avatar above uses circular display
         // options.
         ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mFilmPhotoUrl, ImageModelUtil.PictureScale.NONE), holder.mFilmPhotoUrlImageView,
               CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon));
         // A new listener is made on every bind, so a recycled row always opens the film it shows
         // now.
         holder.mFilmPhotoUrlImageView.setOnClickListener(new MyGotoFilmDetailListener(holder.mFilmId, holder.mFileName));
         //加载昵称
         if ((!TextUtils.isEmpty(holder.mNickName)) && (!"null".equals(holder.mNickName))) {
            // Reached only when the nickname is non-empty and not the literal text "null";
            // otherwise the default nickname resource is shown.
            holder.mNickNameTextView.setText(holder.mNickName);
         } else {
            holder.mNickNameTextView.setText(R.string.cinema_member_my_nick);
         }
         // Both the avatar and the nickname open the inviter's profile; MyOnClickListener decides
         // between the own page and another user's page.
         holder.mUserPhotoUrlImageView.setOnClickListener(new MyOnClickListener(holder.mInvitorId));
         holder.mNickNameTextView.setOnClickListener(new MyOnClickListener(holder.mInvitorId));
         //加载性别
         if (holder.mSex == 1) {
            // Values 1 and 2 pick the two sex icons; any other value, 0 included, gets the default
            // icon.
            holder.mSexImageView.setImageResource(R.drawable.cinema_icon_invite_male);
         } else if (holder.mSex == 2) {
            holder.mSexImageView.setImageResource(R.drawable.cinema_icon_invite_female);
         } else {
            holder.mSexImageView.setImageResource(R.drawable.cinema_icon_sex_default);
         }
         //加载等级
         if (!TextUtils.isEmpty(holder.mLevel)) {
            holder.mLevelTextView.setVisibility(View.VISIBLE);
            holder.mLevelTextView.setText(holder.mLevel);
         } else {
            // INVISIBLE keeps the level's space in the layout, unlike GONE.
            holder.mLevelTextView.setVisibility(View.INVISIBLE);
         }
         //加载年龄
         if (!TextUtils.isEmpty(holder.mBirth)) {
            // Appending "000" turns a seconds string into milliseconds for TimeUtil, for example
            // "1500000000" becomes "1500000000000". Without a birth value, the age-group image is
            // shown in place of the text.
            holder.mInviteAgeGroupImageView.setVisibility(View.GONE);
            holder.mInviteAgeGroupTextView.setVisibility(View.VISIBLE);
            holder.mInviteAgeGroupTextView.setText(TimeUtil.getYearAfter(holder.mBirth + "000"));
         } else {
            holder.mInviteAgeGroupTextView.setVisibility(View.GONE);
            holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
         }
         //加载状态
         if (holder.mState == 2) {
            // State 2 shows the status icon and narrows the nickname to leave room for it: 5 ems
            // at widths 720, 768, 1080 and 1200, and 4 ems at 320 and 480. Any other width keeps
            // the layout's own limit.
            holder.mStateImageView.setVisibility(View.VISIBLE);
            holder.mStateImageView.setImageResource(R.drawable.cinema_icon_invite_success);
            if(widthPixels == 1080||widthPixels == 720||widthPixels == 768||widthPixels == 1200){
               holder.mNickNameTextView.setMaxEms(5);
            }else if(widthPixels == 320||widthPixels == 480){
               holder.mNickNameTextView.setMaxEms(4);
            }
         } else {
            // Without the icon the nickname gets more room: 7 ems or 5 ems for the same two width
            // groups.
            holder.mStateImageView.setVisibility(View.GONE);
            if(widthPixels == 1080||widthPixels == 720||widthPixels == 768||widthPixels == 1200){
               holder.mNickNameTextView.setMaxEms(7);
            }else if(widthPixels == 320||widthPixels == 480){
               holder.mNickNameTextView.setMaxEms(5);
            }
         }
         //加载时间
         if (!TextUtils.isEmpty(holder.mIssueDate)) {
            // Issue dates are stored as seconds, so "000" is appended as for the birth value.
            holder.mIssueDateTextView.setText(TimeUtil.getInviteSubmitTime(holder.mIssueDate + "000"));
         } else {
            holder.mIssueDateTextView.setText("");
         }
         //加载付费方式
         if (holder.mPayer == 0) {
            holder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_aa));
         } else if (holder.mPayer == 1) {
            holder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_my));
         } else if (holder.mPayer == 2) {
            holder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_ta));
         }
         //加载电影名称
         if (!TextUtils.isEmpty(holder.mFileName)) {
            // The film name goes into a formatted string resource.
            holder.mFimeNameTextView.setText(getString(R.string.cinema_my_invite_film_name, holder.mFileName));
         } else {
            holder.mFimeNameTextView.setText("");
         }
         //加载时间
         if (!TextUtils.isEmpty(holder.mDatingTime)) {
            // A non-empty value must be numeric, or Long.parseLong throws. The seconds are
            // multiplied by 1000, formatted in full, then cut down to month and day.
            long during = Long.parseLong(holder.mDatingTime);
            String foamatTime = TimeUtil.getYearMonthDayHourMinute(during * 1000);
            holder.mDatingTimeTextView.setText(TimeUtil.getMonthDay(foamatTime));
         } else {
            holder.mDatingTimeTextView.setText("");
         }
         //加载宣言
         if (!TextUtils.isEmpty(holder.mDeclaration)) {
            holder.mDeclarationTextView.setText(holder.mDeclaration);
         } else {
            holder.mDeclarationTextView.setText("");
         }
         //加载影院
         if (!TextUtils.isEmpty(holder.mCinemaName)) {
            holder.mCinemaNameTextView.setText(holder.mCinemaName);
         } else {
            holder.mCinemaNameTextView.setText("");
         }
         //加载邀请的范围
         if (holder.mInvitorId.equals(CinemaGlobal.getInst().mUserModel.getUser().getUid())) {
            holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_invite_me));
         } else if (holder.mInviteDobjRange == 0) {
            holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_all));
         } else if (holder.mInviteDobjRange == 1) {
            holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_boy));
         } else if (holder.mInviteDobjRange == 2) {
            holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_girl));
         } else if (holder.mInviteDobjRange == 3) {
            holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_my_fans));
         } else if (holder.mInviteDobjRange == 4) {
            holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_my_attentions));
         } else {
            // These two columns are read only on this branch, and nothing else in this file reads
            // the two holder fields. With no invited ids it falls back to the "invite me" text;
            // otherwise it shows the invited names.
            holder.mInvitedsNickName = cursor.getString(COLUMN_INVITEDS_NAME_INDEX);
            holder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);
            if (TextUtils.isEmpty(holder.mInvitedsIds)) {
               holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_invite_me));
            } else {
               holder.mInviteDobjRangeTextView.setText(holder.mInvitedsNickName);
            }
         }
         //按邀约状态和应约状态设置按钮背景
         if (holder.mState == 2) {
            // The background follows the invitation state and the agree-state string: state 2 with
            // "3" or "4" gets the private-message look, state 1 with "0" gets the choose look, and
            // every other pair gets the grey one.
            if(holder.mAgreeStateStr.equals("3")||holder.mAgreeStateStr.equals("4")){
               holder.mSendMsgView.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
            }else if(holder.mAgreeStateStr.equals("1")||holder.mAgreeStateStr.equals("2")){
               holder.mSendMsgView.setVisibility(View.VISIBLE);
               holder.mSendMsgView.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
            }else if(holder.mAgreeStateStr.equals("0")){
               holder.mSendMsgView.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
            }
         } else if (holder.mState == 1) {
            if(holder.mAgreeStateStr.equals("0")){
               holder.mSendMsgView.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
            }else{
               holder.mSendMsgView.setVisibility(View.VISIBLE);
               holder.mSendMsgView.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
            }
         } else {
            holder.mSendMsgView.setVisibility(View.VISIBLE);
            holder.mSendMsgView.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
         }
         // Whatever visibility the branches above set, the button is left GONE after this line;
         // only its background and click listener depend on the state.
         holder.mSendMsgView.setVisibility(View.GONE);
         // The listener reads the holder when it is clicked, so it uses this row's bound values.
         // State 2 with agree state "3" or "4" opens a private message to the inviter. State 1
         // with "0" asks for confirmation before sending an acceptance.
         holder.mSendMsgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               if (holder.mState == 2) {
                  if(holder.mAgreeStateStr.equals("3")||holder.mAgreeStateStr.equals("4")){
                     String text = holder.mNickName;
                     if(TextUtils.isEmpty(holder.mNickName) || "null".equals(holder.mNickName))
                     {
                        text = getResources().getString(R.string.cinema_member_my_nick);
                     }
                     startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mInvitorId, text));
                  }
                  if(holder.mAgreeStateStr.equals("0")){
                  
                  }

               } else if (holder.mState == 1) {
                  if(holder.mAgreeStateStr.equals("0")){
                     String text = holder.mNickName;
                     if(TextUtils.isEmpty(holder.mNickName) || "null".equals(holder.mNickName))
                     {
                        text = getResources().getString(R.string.cinema_member_my_nick);
                     }
                     // The dialog title is the inviter's nickname, or the default nickname when it
                     // is empty or "null".
                     new InvitingRequestDialog.Builder(getActivity()).setContent(getString(R.string.cinema_my_invite_conform_dialog_tip)).setTitle(text).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                        @Override
                        public void onClick(String message, String invitorID) {
                       	 // The signed-in uid is the sender and the inviter is the target. The
                       	 // second value that the dialog's OK callback supplies is passed as the
                       	 // declaration argument.
                       	 sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(),holder.mInvitorId,invitorID);
                        }
                     }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                        @Override
                        public void onClick() {

                        }
                     }).build().show();
                  }
               }
            }
         });
      }
   }

   /**
    * Captures the film id and name at bind time. On click it URL-decodes the name through
    * StringUtils before building the FilmDetail intent.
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
         Intent intent = FilmDetail.buildIntent(getActivity(), StringUtils.getURLDecoder(mFilmName), mFilmId, 1);
         startActivity(intent);
      }
   }

   /**
    * Not signed in leads to the login screen. Signed in, it opens another user's page for a
    * different id, or the user's own page when the id matches.
    */
   class MyOnClickListener implements View.OnClickListener {
      /**
       * Shadows the fragment's mUserId; here it holds the clicked row's inviter id, not the
       * current user's id.
       */
      private String mUserId;

      public MyOnClickListener(String userid) {
         mUserId = userid;
      }

      @Override
      public void onClick(View v) {
         if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
            startActivity(new Intent(getActivity(), Login.class));
         } else {
            String loginId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
            if (!(mUserId.equals(loginId))) {
               startActivity(OtherPagerActivity.buildIntent(getActivity(), mUserId, 0));
            } else {
               startActivity(MyPagerActivity.buildIntent(getActivity(), 1));
            }
         }
      }
   }

   /**
    * Static, so a holder keeps no reference to the fragment. It carries both the row's child views
    * and the row data that the click handlers need.
    */
   private static class ViewHolder {
      private ImageView mFilmPhotoUrlImageView;
      private ImageView mUserPhotoUrlImageView;
      private TextView mFimeNameTextView;
      private TextView mIssueDateTextView;
      private TextView mPayerTextView;
      private TextView mInviteAgeGroupTextView;
      private ImageView mInviteAgeGroupImageView;
      private TextView mDeclarationTextView;
      private TextView mDatingTimeTextView;
      private ImageView mStateImageView;
      private TextView mCinemaNameTextView;
      private TextView mNickNameTextView;
      private ImageView mSexImageView;
      private TextView mLevelTextView;
      private TextView mInviteDobjRangeTextView;
      private Button mSendMsgView;
      private TextView mViewCountView;
      private TextView mAgreeCountView;
      
      private String mNickName;
      private int mSex;
      private String mUserPhotoUrl;
      private String mIssueDate;
      private String mDeclaration;
      private String mFilmPhotoUrl;
      private String mDatingTime;
      private String mFileName;
      private String mInvitorId;
      private String mInvitedsNickName;
      private String mInviteId;
      private String mInvitedsIds;
      private String mLevel;
      private int mInviteDobjRange;
      private String mAgreeStateStr;
      private String mFilmId;
      private int mState;
      private int mInviteDageGroup;
      private int mPayer;
      private String mCinemaName;
      private String mBirth;
      private int mViewCount;
      private int mAgreeCount;
      private int mUnReadAgreeCount;

      /**
       * Looks up each child once and stores the holder as the row's tag. bindView and onItemClick
       * both depend on that tag being present.
       */
      public static ViewHolder findAndCacheView(View view) {
         ViewHolder holder = new ViewHolder();
         holder.mFilmPhotoUrlImageView = (ImageView) view.findViewById(R.id.iv_film_poster);
         holder.mUserPhotoUrlImageView = (ImageView) view.findViewById(R.id.iv_photo);
         holder.mFimeNameTextView = (TextView) view.findViewById(R.id.tv_film_name);
         holder.mIssueDateTextView = (TextView) view.findViewById(R.id.tv_issue_date);
         holder.mPayerTextView = (TextView) view.findViewById(R.id.tv_payer);
         holder.mInviteAgeGroupTextView = (TextView) view.findViewById(R.id.tv_invite_age_group);
         holder.mInviteAgeGroupImageView = (ImageView) view.findViewById(R.id.iv_invite_age_group);
         holder.mDeclarationTextView = (TextView) view.findViewById(R.id.tv_declaration);
         holder.mDatingTimeTextView = (TextView) view.findViewById(R.id.tv_dating_time);
         holder.mStateImageView = (ImageView) view.findViewById(R.id.iv_state);
         holder.mCinemaNameTextView = (TextView) view.findViewById(R.id.tv_cinema_name);
         holder.mNickNameTextView = (TextView) view.findViewById(R.id.tv_name);
         holder.mSexImageView = (ImageView) view.findViewById(R.id.iv_sex);
         holder.mLevelTextView = (TextView) view.findViewById(R.id.tv_level);
         holder.mInviteDobjRangeTextView = (TextView) view.findViewById(R.id.tv_invite_range);
         holder.mSendMsgView = (Button) view.findViewById(R.id.btn_send_msg);
         holder.mViewCountView = (TextView)view.findViewById(R.id.tv_invite_view_count);
         holder.mAgreeCountView = (TextView)view.findViewById(R.id.tv_invite_agree_count);
         view.setTag(holder);
         return holder;
      }
   }
   /**
    * The response handler is built around the API object before WandaRestClient.execute submits
    * it. Status 0 reloads the first page from the server and shows a success toast; any other
    * status shows the server's message.
    */
   private void sendInviteToObj(final String userID, String invitedID, String declaration) {
      //发送应约请求接口
      FilmInviteAPIInviteAgree api = new FilmInviteAPIInviteAgree(userID, invitedID, declaration);
      new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

         @Override
         public void OnRemoteApiFinish(BasicResponse response) {
            if (response.status == 0) {
                loadData(true, false, false, false);
                Toast.makeText(getActivity(), getString(R.string.cinema_invite_agree_success), Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            }
         }
      });
      WandaRestClient.execute(api);
   }
   /**
    * Writes CreateTime "0" into every row behind the local StarMovInviteModel URI, because the
    * selection is null. It needs mContext, so it has to be called after onAttach.
    */
   public void refreshList(){
      ContentValues values = new ContentValues();
      values.put("CreateTime", Integer.toString(0));
      mContext.getContentResolver().update(CinemaProvider.getLocalUri(StarMovInviteModel.class, false), values, null, null);
   }
   /**
    * The last refresh time is kept in default shared preferences under a key specific to this
    * list. A missing key reads as 0, so the first run always shows the refresh indicator.
    */
   private void hideRefreshIcon(){
      long mUserSettingTime = mSP.getLong("agreemovinviterefreshtime", 0);
      long mCurrentTime = System.currentTimeMillis();
      // For example, a stored time 10,000 ms ago turns refreshing on and stores the current time,
      // while one 3,000 ms ago turns it off and keeps the old time.
      if((mCurrentTime - mUserSettingTime > 5000))
      {
         mPullToRefreshWidget.setRefreshing(true);
         // commit writes synchronously, so the new time is saved before this method returns.
         mSP.edit().putLong("agreemovinviterefreshtime", System.currentTimeMillis()).commit();
      }else{
         mPullToRefreshWidget.setRefreshing(false);
      }
   }
}
