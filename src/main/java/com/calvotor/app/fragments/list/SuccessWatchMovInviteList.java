/*
 * Shows the signed-in user's type-6 cinema invitations in a pull-to-refresh list, one page at a
 * time, with rows read from CinemaProvider through PageCursorAdapter. loadData either asks the
 * provider for a fresh page, passing the request parameters as selection arguments, or reads
 * cached rows with LIMIT/OFFSET paging. bindView copies each row's columns into the ViewHolder
 * stored as the row view's tag and fills the widgets from it. onItemClick later reads the same
 * holder, not the cursor, to build an InvitingMovieInformation for the detail screen, so a row
 * must be bound before it can be opened. Taps on the poster, avatar or nickname, and on the
 * message button, start film, profile, login or private-message screens.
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
import com.mirero.app.cinema.model.list.StarMovInviteModel;
import com.mirero.app.cinema.model.list.SuccessWatchMovInviteModel;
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

/**
 * Uses mPullToRefreshWidget, mAdapter, mPageSize, mRefreshMode, mEmptyView, query and
 * handleProviderResponse from BaseListModelFragment. Registers itself as the list's item click
 * listener, so row taps arrive in onItemClick.
 */
public class SuccessWatchMovInviteList extends BaseListModelFragment<ListView, SuccessWatchMovInviteModel.Response> implements AdapterView.OnItemClickListener {

    /**
     * Only the cached-read branch of loadData passes this projection; the server-update branch
     * passes null. Each entry's position is the cursor column index that the constants below rely
     * on, so inserting or reordering an entry shifts every index after it.
     */
    private static final String[] PROJECTIONS = {
            "_id", // 0
            "InviteDageGroup", // 1
            "InviteId", // 2
            "Level", // 3
            "NickName",// 4
            "Sex", // 5
            "PhotoUrl", // 6
            "Declaration", // 7
            "State", // 8
            "Agreetime", // 9
            "DatingTime",// 10
            "Issuedate", // 11
            "Invitorid", // 12
            "AgreeState",// 13
            "FilmId", // 14
            "CinemaId", // 15
            "WeiXin", // 16
            "FilmPhoto", // 17
            "Payer", // 18
            "FilmName",// 19
            "CinemaName", // 20
            "QQ", // 21
            "Mobile",// 22
            "InvitedsName", // 23
            "InviteDobjRange", // 24
            "Birth", // 25
            "InvitedsId", // 26
            "ViewCount", // 27
            "UnreadAgreeCount", // 28
            "AgreeCount", // 29
            "CreateTime", //30
    };
    /**
     * Each constant must equal its column's position in PROJECTIONS: FilmName is entry 19, so
     * COLUMN_FILM_NAME_INDEX is 19. Entry 0, _id, has no constant.
     */
    private final int COLUMN_INVITE_DAGE_GROUP_INDEX = 1;
    private final int COLUMN_INVITE_ID_INDEX = 2;
    private final int COLUMN_LEVEL_INDEX = 3;
    private final int COLUMN_NIKENAME_INDEX = 4;
    private final int COLUMN_SEX_INDEX = 5;
    private final int COLUMN_PHOTO_URL_INDEX = 6;
    private final int COLUMN_DECLARATION_INDEX = 7;
    private final int COLUMN_STATE_INDEX = 8;
    private final int COLUMN_AGREE_TIME_INDEX = 9;
    private final int COLUMN_DATING_TIME_INDEX = 10;
    private final int COLUMN_ISSUE_DATE_INDEX = 11;
    private final int COLUMN_INVITOR_ID_INDEX = 12;
    private final int COLUMN_AGREE_STATE_INDEX = 13;
    private final int COLUMN_FILM_ID_INDEX = 14;
    private final int COLUMN_CINEMA_ID_INDEX = 15;
    private final int COLUMN_WEI_XIN_INDEX = 16;
    private final int COLUMN_FILM_PHOTO_INDEX = 17;
    private final int COLUMN_PAYER_INDEX = 18;
    private final int COLUMN_FILM_NAME_INDEX = 19;
    private final int COLUMN_CINEMA_NAME_INDEX = 20;
    private final int COLUMN_QQ_INDEX = 21;
    private final int COLUMN_MOBILE_INDEX = 22;
    private final int COLUMN_INVITEDS_NAME_INDEX = 23;
    private final int COLUMN_INVITE_DOBJ_RANGE_INDEX = 24;
    private final int COLUMN_BIRTH_INDEX = 25;
    /**
     * These five use another naming style but follow the same rule. mCreateTimeColumnIndex (30)
     * reaches the base class through getCreateTimeColumnIndex.
     */
    private final int mInvitedsIdColumnIndex = 26;
    private final int mViewCountColumnIndex = 27;
    private final int mUnreadAgreeCountColumnIndex = 28;
    private final int mAgreeCountColumnIndex = 29;
    private final int mCreateTimeColumnIndex = 30;

    /**
     * Reset from the current user's uid on every loadData call and sent as the uid selection
     * argument.
     */
    private String mUserId;
    private ListView mListView;
    /**
     * Set in onAttach. refreshList uses it to reach the content resolver.
     */
    public Activity mContext;
    /**
     * Assigned in onCreateFragmentView right before hideRefreshIcon, which reads and writes the
     * stored refresh timestamp through it.
     */
    private SharedPreferences mSP = null;

    /**
     * Screen width in pixels, captured in onAttach. bindView compares it for exact equality with
     * fixed widths to pick the nickname's max ems. Any other width keeps the layout's own setting.
     */
    int widthPixels;

    /**
     * Wires the refreshable list, which pulls in both directions with 20 rows per page, to an
     * adapter that starts with no cursor, then requests the first page. mSP must be assigned
     * before hideRefreshIcon runs, because that method dereferences it.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
        mPullToRefreshWidget = (RefreshableListView) root.findViewById(R.id.refreshable_list);
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = mPullToRefreshWidget.getRefreshableView();
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // update=true with loadMore=false asks for a fresh page starting at offset 0.
        loadData(true, false, false, false);

        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());

        hideRefreshIcon();
        return root;
    }

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics. Only the width is kept, for
     * the ems choice in bindView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // 取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
    }

    @Override
    public void onResume() {

        // Page start and end are reported under the same simple class name in onResume and
        // onPause, so the two calls stay paired.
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

    /**
     * newView inflates a row and attaches its ViewHolder. bindView overwrites every holder field
     * on each call, because recycled views keep the holder from their previous row.
     */
    class ContentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;

        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // findAndCacheView stores the holder as the view's tag. bindView and onItemClick both
            // fetch it back with getTag.
            View view = mInflater.inflate(R.layout.cinema_listitem_item_success_watch_mov_invite_item, null);
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(final View view, Context context, final PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.mFileName = cursor.getString(COLUMN_FILM_NAME_INDEX);
            holder.mFileId = cursor.getString(COLUMN_FILM_ID_INDEX);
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
            holder.mBirth = cursor.getString(COLUMN_BIRTH_INDEX);
            holder.mInviteId = cursor.getString(COLUMN_INVITE_ID_INDEX);

            holder.mAgreeStateStr = cursor.getString(COLUMN_AGREE_STATE_INDEX);
            holder.mUnReadAgreeCount = cursor.getInt(mUnreadAgreeCountColumnIndex);
            holder.mViewCount = cursor.getInt(mViewCountColumnIndex);
            holder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);

            // The counts are read twice: as ints kept for the detail screen, and as strings for
            // display. The agree count gets a suffix, so 3 shows as "3次应".
            holder.mViewCountView.setVisibility(View.VISIBLE);
            holder.mViewCountView.setText(cursor.getString(mViewCountColumnIndex));
            holder.mAgreeCountView.setVisibility(View.VISIBLE);
            holder.mAgreeCountView.setText(cursor.getString(mAgreeCountColumnIndex) + "次应");

            // The avatar is loaded with circular display options and a default photo placeholder.
            // The poster uses plain options with a default poster placeholder.
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mUserPhotoUrl, ImageModelUtil.PictureScale.NONE), holder.mUserPhotoUrlImageView, CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mFilmPhotoUrl, ImageModelUtil.PictureScale.NONE), holder.mFilmPhotoUrlImageView, CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon));

            // Fresh listeners on each bind capture this row's film and inviter ids, so a recycled
            // view never opens the previous row's film or profile.
            holder.mFilmPhotoUrlImageView.setOnClickListener(new MyGotoFilmDetailListener(holder.mFileId, holder.mFileName));
            // The literal text "null" is handled like an empty nickname and replaced by the
            // default nickname string.
            if (!TextUtils.isEmpty(holder.mNickName) && !"null".equals(holder.mNickName)) {
                holder.mNickNameTextView.setText(holder.mNickName);
            } else {
                holder.mNickNameTextView.setText(R.string.cinema_member_my_nick);
            }
            holder.mUserPhotoUrlImageView.setOnClickListener(new MyOnClickListener(holder.mInvitorId));
            holder.mNickNameTextView.setOnClickListener(new MyOnClickListener(holder.mInvitorId));
            // Sex 1 shows the male icon, 2 the female icon, and any other value, including 0, the
            // default icon.
            if (holder.mSex == 1) {
                holder.mSexImageView.setImageResource(R.drawable.cinema_icon_invite_male);
            } else if (holder.mSex == 2) {
                holder.mSexImageView.setImageResource(R.drawable.cinema_icon_invite_female);
            } else {
                holder.mSexImageView.setImageResource(R.drawable.cinema_icon_sex_default);
            }

            // INVISIBLE rather than GONE keeps the level view's space in the layout when there is
            // no level.
            if (!TextUtils.isEmpty(holder.mLevel)) {
                holder.mLevelTextView.setVisibility(View.VISIBLE);
                holder.mLevelTextView.setText(holder.mLevel);
            } else {
                holder.mLevelTextView.setVisibility(View.INVISIBLE);
            }

            // Appending "000" to the digit string multiplies the value by 1000, as the dating time
            // below does with *1000. For example, "1400000000" becomes "1400000000000". Without a
            // birth value the age-group image shows instead of the text.
            if (!TextUtils.isEmpty(holder.mBirth)) {
                holder.mInviteAgeGroupImageView.setVisibility(View.GONE);
                holder.mInviteAgeGroupTextView.setVisibility(View.VISIBLE);
                holder.mInviteAgeGroupTextView.setText(TimeUtil.getYearAfter(holder.mBirth + "000"));
            } else {
                holder.mInviteAgeGroupTextView.setVisibility(View.GONE);
                holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
            }

            // The success icon takes row space, so the nickname is narrowed. On 720, 768, 1080 or
            // 1200 px screens it gets 5 ems instead of 7; on 320 or 480 px screens, 4 instead of
            // 5.
            if (holder.mState == 2) {// 邀约成功
                holder.mStateImageView.setVisibility(View.VISIBLE);
                holder.mStateImageView.setImageResource(R.drawable.cinema_icon_invite_success);

                if (widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200) {
                    holder.mNickNameTextView.setMaxEms(5);
                } else if (widthPixels == 320 || widthPixels == 480) {
                    holder.mNickNameTextView.setMaxEms(4);
                }

            } else {
                holder.mStateImageView.setVisibility(View.GONE);

                if (widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200) {
                    holder.mNickNameTextView.setMaxEms(7);
                } else if (widthPixels == 320 || widthPixels == 480) {
                    holder.mNickNameTextView.setMaxEms(5);
                }
            }

            // Same "000" scaling as the birth value before formatting. An empty issue date clears
            // the text.
            if (!TextUtils.isEmpty(holder.mIssueDate)) {
                holder.mIssueDateTextView.setText(TimeUtil.getInviteSubmitTime(holder.mIssueDate + "000"));
            } else {
                holder.mIssueDateTextView.setText("");
            }

            // Payer 0 shows the AA label, 1 the "my" label and 2 the invitee label.
            if (holder.mPayer == 0) {// AA
                holder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_aa));
            } else if (holder.mPayer == 1) {
                holder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_my));
            } else if (holder.mPayer == 2) {// 被邀请人
                holder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_ta));
            }

            if (!TextUtils.isEmpty(holder.mFileName)) {
                holder.mFimeNameTextView.setText(getString(R.string.cinema_my_invite_film_name, holder.mFileName));
            } else {
                holder.mFimeNameTextView.setText("");
            }

            // Only emptiness is checked, so non-numeric text makes Long.parseLong throw while
            // binding. The seconds value is scaled to milliseconds, formatted as a full date-time
            // string, and then reduced by getMonthDay for display.
            if (!TextUtils.isEmpty(holder.mDatingTime)) {
                long longTime = Long.parseLong(holder.mDatingTime);
                String timeString = TimeUtil.getYearMonthDayHourMinute(longTime * 1000);
                holder.mDatingTimeTextView.setText(TimeUtil.getMonthDay(timeString));

            } else {
                holder.mDatingTimeTextView.setText("");
            }

            if (!TextUtils.isEmpty(holder.mDeclaration)) {
                holder.mDeclarationTextView.setText(holder.mDeclaration);
            } else {
                holder.mDeclarationTextView.setText("");
            }

            if (!TextUtils.isEmpty(holder.mCinemaName)) {
                holder.mCinemaNameTextView.setText(holder.mCinemaName);
            } else {
                holder.mCinemaNameTextView.setText("");
            }

            // Range values 0 to 4 map to fixed labels: all, boys, girls, my fans, my attentions.
            // Any other value shows the invited names, or the invite-me string when the invited-id
            // column is empty.
            if (holder.mInviteDobjRange == 0) {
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
                holder.mInvitedsNickName = cursor.getString(COLUMN_INVITE_DOBJ_RANGE_INDEX);
                holder.mInvitedsNames = cursor.getString(COLUMN_INVITEDS_NAME_INDEX);
                holder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);

                if (TextUtils.isEmpty(holder.mInvitedsIds)) {
                    holder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_invite_me));
                } else {
                    holder.mInviteDobjRangeTextView.setText(holder.mInvitedsNames);
                }
            }

            // Hides the message button when the logged-in uid equals the inviter, that is, on the
            // user's own invitation. The background is still set so the view state is defined
            // either way.
            if (CinemaGlobal.getInst().mLoginModel.getUid().equals(holder.mInvitorId)) {
                holder.mPrivateMsgButton.setVisibility(View.GONE);
                holder.mPrivateMsgButton.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
            } else {
                holder.mPrivateMsgButton.setVisibility(View.VISIBLE);
                holder.mPrivateMsgButton.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
            }

            // Every tap is logged to analytics, but a private message opens only for state 2. The
            // nickname falls back the same way it does for display.
            holder.mPrivateMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "home_my_click_date_sucdate_messagebutton");
                    if (holder.mState == 2) {
                        String nickname = holder.mNickName;
                        if (TextUtils.isEmpty(holder.mNickName) || "null".equals(holder.mNickName)) {
                            nickname = SuccessWatchMovInviteList.this.getResources().getString(R.string.cinema_member_my_nick);
                        }
                        startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mInvitorId, nickname));
                    }
                }
            });
        }
    }

    /**
     * Holds the row's data and its widget references together. bindView fills the data fields, and
     * onItemClick reads them back to build the detail object.
     */
    private static class ViewHolder {
        private int mViewCount;
        private int mAgreeCount;
        private int mUnReadAgreeCount;
        private String mLevel;
        private String mNickName;
        private int mSex;
        private TextView mLevelTextView;
        int mState;
        String mInviteId;
        String mIssueDate;
        String mDatingTime;
        String mDeclaration;
        String mFileId;
        String mFileName;
        String mFilmPhotoUrl;
        String mUserPhotoUrl;
        int mPayer;
        String mCinemaName;
        String mInvitorId;
        String mInvitedsIds;
        String mInvitedsNames;
        String mInvitedsNickName;
        String mBirth;
        String mAgreeStateStr;
        int mInviteDageGroup;
        int mInviteDobjRange;
        private TextView mViewCountView;
        private TextView mAgreeCountView;
        private ImageView mInviteAgeGroupImageView;
        private TextView mInviteAgeGroupTextView;
        private ImageView mFilmPhotoUrlImageView;
        private ImageView mUserPhotoUrlImageView;
        private ImageView mSexImageView;
        private ImageView mStateImageView;
        private TextView mNickNameTextView;
        private TextView mFimeNameTextView;
        private TextView mIssueDateTextView;
        private TextView mPayerTextView;
        private TextView mDeclarationTextView;
        private TextView mDatingTimeTextView;
        private TextView mCinemaNameTextView;
        private TextView mInviteDobjRangeTextView;
        private Button mPrivateMsgButton;

        public ViewHolder() {

        }

        /**
         * Looks up each child view once per inflated row and stores the holder as the tag, so
         * later binds of the same view skip findViewById.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mFilmPhotoUrlImageView = (ImageView) view.findViewById(R.id.iv_film_poster);
            viewHolder.mUserPhotoUrlImageView = (ImageView) view.findViewById(R.id.iv_photo);
            viewHolder.mFimeNameTextView = (TextView) view.findViewById(R.id.tv_film_name);
            viewHolder.mIssueDateTextView = (TextView) view.findViewById(R.id.tv_issue_date);
            viewHolder.mPayerTextView = (TextView) view.findViewById(R.id.tv_payer);
            viewHolder.mInviteAgeGroupTextView = (TextView) view.findViewById(R.id.tv_invite_age_group);
            viewHolder.mInviteAgeGroupImageView = (ImageView) view.findViewById(R.id.iv_invite_age_group);
            viewHolder.mDeclarationTextView = (TextView) view.findViewById(R.id.tv_declaration);
            viewHolder.mDatingTimeTextView = (TextView) view.findViewById(R.id.tv_dating_time);
            viewHolder.mStateImageView = (ImageView) view.findViewById(R.id.iv_state);
            viewHolder.mCinemaNameTextView = (TextView) view.findViewById(R.id.tv_cinema_name);
            viewHolder.mNickNameTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.mSexImageView = (ImageView) view.findViewById(R.id.iv_sex);
            viewHolder.mLevelTextView = (TextView) view.findViewById(R.id.tv_level);
            viewHolder.mInviteDobjRangeTextView = (TextView) view.findViewById(R.id.tv_invite_range);
            viewHolder.mPrivateMsgButton = (Button) view.findViewById(R.id.btn_private_msg);
            viewHolder.mViewCountView = (TextView) view.findViewById(R.id.tv_invite_view_count);
            viewHolder.mAgreeCountView = (TextView) view.findViewById(R.id.tv_invite_agree_count);
            view.setTag(viewHolder);
            return viewHolder;
        }
    }

    /**
     * Holds the film id and name captured at bind time. The name is URL-decoded with
     * StringUtils.getURLDecoder before FilmDetail.buildIntent receives it.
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
     * Sends a user who is not logged in to Login. A logged-in user whose uid matches the row's
     * inviter goes to MyPagerActivity; any other user's page opens in OtherPagerActivity.
     */
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Shadows the fragment's mUserId; this one holds the tapped row's inviter id.
         */
        private String mUserId;

        public MyOnClickListener(String userId) {
            mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            // 判断用户是否登录,如果未登录,跳转到登录页面
            if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
            } else {
                // This compares against the uid from mUserModel, while the message-button check in
                // bindView uses the mLoginModel uid.
                String uid = CinemaGlobal.getInst().mUserModel.getUser().getUid();
                if (!mUserId.equals(uid)) {
                    startActivity(OtherPagerActivity.buildIntent(getActivity(), mUserId, 0));
                } else {
                    startActivity(MyPagerActivity.buildIntent(getActivity(), 1));
                }
            }

        }
    }

    /**
     * The superclass builds the empty view. Tapping it repeats the initial server load of the
     * first page. setEmptyView makes the list show it whenever the adapter has no rows.
     */
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuccessWatchMovInviteList.this.loadData(true, false, false, false);
            }
        });

        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);// 设置空view
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_success_inviting_list_no_data;
    }

    /**
     * Tells the base class which cursor column holds CreateTime, column 30 in PROJECTIONS.
     */
    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Passes a SuccessWatchMovInviteModel response straight to the base class's
     * handleProviderResponse.
     */
    public void onEvent(SuccessWatchMovInviteModel.Response response) {
        handleProviderResponse(response);
    }

    /**
     * The offset is the adapter's row count when loading more, else 0: with 40 rows shown and a
     * page size of 20, the next page starts at 40. The update branch sends "start =? AND num =?
     * AND type =? AND cityid =? AND uid =? " with arguments [start, 20, "6", city id, uid], with
     * no projection or sort. The cached branch has no selection and puts its paging in the sort
     * order, for example "_id ASC  LIMIT 20 OFFSET 40".
     */
    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reInitial, boolean contentIsEmpty) {

        int start = loadMore ? mAdapter.getCount() : 0;

        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        if (update) {
            StringBuffer sbSelection = new StringBuffer();
            sbSelection.append("start");
            sbSelection.append(" =? AND ");
            sbSelection.append("num");
            sbSelection.append(" =? AND ");
            sbSelection.append("type");
            sbSelection.append(" =? AND ");
            sbSelection.append("cityid");
            sbSelection.append(" =? AND ");
            sbSelection.append("uid");
            sbSelection.append(" =? ");

            // Type 6 matches the setType("6") given to the detail object in onItemClick.
            String[] selectionArgs = {Integer.toString(start), Integer.toString(mPageSize),
                    String.valueOf(6), CinemaGlobal.getInst().mRemoteModel.getCityId(), mUserId};

            String updateSelection = sbSelection.toString();
            query(update, loadMore, reInitial, CinemaProvider.getUri(SuccessWatchMovInviteModel.class, loadMore), null, updateSelection, selectionArgs, null);
        } else {
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC ");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(start);

            // contentIsEmpty is passed only to the cached-read URI; the update URI ignores it.
            query(update, loadMore, reInitial, CinemaProvider.getUri(SuccessWatchMovInviteModel.class, loadMore, contentIsEmpty), PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    protected void OnDataReady(Cursor c) {
        super.OnDataReady(c);
    }

    /**
     * Views not created by newView carry no holder tag and are ignored. The detail screen gets a
     * snapshot of the tapped row built from the holder, not from the cursor.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            InvitingMovieInformation inviting = new InvitingMovieInformation();
            inviting.setInviteId(holder.mInviteId);
            inviting.setNickName(holder.mNickName);
            inviting.setFilmPhoto(holder.mFilmPhotoUrl);
            inviting.setInvitorId(holder.mInvitorId);
            inviting.setSex(holder.mSex);
            inviting.setInviteDageGroup(String.valueOf(holder.mInviteDageGroup));
            inviting.setState(holder.mState);
            inviting.setIssueDate(holder.mIssueDate);
            inviting.setPayer(holder.mPayer);
            inviting.setCinemaName(holder.mCinemaName);
            inviting.setDatingtime(holder.mDatingTime);
            inviting.setInvitedNames(holder.mInvitedsNames);
            inviting.setInviteDobjRange(String.valueOf(holder.mInviteDobjRange));
            inviting.setFilmName(holder.mFileName);
            inviting.setFilmId(holder.mFileId);
            // TextUtils.isEmpty treats null as empty, so a missing photo URL is passed on as "".
            inviting.setPhotoUrl(TextUtils.isEmpty(holder.mUserPhotoUrl) ? "" : holder.mUserPhotoUrl);
            inviting.setDeclaration(holder.mDeclaration);
            inviting.setLevel(holder.mLevel);
            inviting.setBirth(holder.mBirth);
            inviting.setAgreeState(holder.mAgreeStateStr);
            inviting.setType("6");
            inviting.setViewCount(holder.mViewCount);
            inviting.setAgreeCount(holder.mAgreeCount);
            inviting.setUnReadAgreeCount(holder.mUnReadAgreeCount);

            // The detail activity is started through getActivity() with the success-detail index
            // from InvitingDetailGroupFragment.
            getActivity().startActivity(InvitingDetailAcitivity.buildIntent(getActivity(), inviting,
                    InvitingDetailGroupFragment.SUCCESS_WATCH_MOV_DETAIL_INVITE_INDEX));
        }

    }


    /**
     * 给TA打招呼.
     *
     * @param invitor 邀请人的Id.
     * @param invite  邀约ID.
     * @param str     声明的内容(应约声明，打招呼).
     */

    private void sendInviteToObj(String invitor, String invite, String str) {
        // Sends an agree request carrying the inviter id, the invite id and the text. On status 0
        // the callback reloads the first page from the server and shows the success toast; on any
        // other status it toasts the server's msg. The handler is built around api before
        // WandaRestClient.execute runs it.
        FilmInviteAPIInviteAgree api = new FilmInviteAPIInviteAgree(invitor, invite, str);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    SuccessWatchMovInviteList.this.loadData(true, false, false, false);
                    Toast.makeText(getActivity(), getString(R.string.cinema_invite_agree_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
        WandaRestClient.execute(api);
    }

    /**
     * Writes CreateTime "0" through the local StarMovInviteModel URI. With no selection, the
     * update is not limited to particular rows.
     */
    public void refreshList() {
        // 刷新数据库
        ContentValues values = new ContentValues();
        values.put("CreateTime", Integer.toString(0));
        mContext.getContentResolver().update(CinemaProvider.getLocalUri(StarMovInviteModel.class, false), values, null, null);
        // 刷新数据库结束
    }

    /**
     * Reads the last stored refresh time, defaulting to 0, so the first run always refreshes.
     * Within 5000 ms of that time the refreshing indicator stays off; for example, stored 10000
     * and now 13000 gives 3000, which is off. Otherwise the indicator is turned on and the current
     * time is stored.
     */
    private void hideRefreshIcon() {
        long sucessmovinviterefreshtime = mSP.getLong("sucessmovinviterefreshtime", 0);
        if (System.currentTimeMillis() - sucessmovinviterefreshtime <= 5000) {
            mPullToRefreshWidget.setRefreshing(false);
        } else {
            mPullToRefreshWidget.setRefreshing(true);
            // commit() writes the new timestamp synchronously; its boolean result is ignored.
            mSP.edit().putLong("sucessmovinviterefreshtime", System.currentTimeMillis()).commit();
        }
    }
}
