/*
 * Shows a paged list of type-3 movie invitations, 20 rows at a time, with pull-to-refresh at both
 * ends, and lets the user open an invitation, a user page or a film page, or answer an invitation.
 * loadData asks the provider in one of two ways: a pull-to-refresh sends the request parameters as
 * the selection arguments, and any other load reads cached rows with PROJECTIONS and puts the
 * paging into the sort order. ContentAdapter copies each cursor row into a ViewHolder through
 * fixed column indices. onItemClick and the button listeners later read the values kept there.
 * Agreeing to an invitation goes through sendInviteToObj, which calls refreshList once the server
 * answers, and refreshList sets CreateTime to 0 on every cached row.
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
import com.mirero.app.cinema.model.list.WideNetMovInviteModel;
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

public class WideNetMovInviteList extends
        BaseListModelFragment<ListView, WideNetMovInviteModel.Response> implements
        AdapterView.OnItemClickListener {

    /**
     * Column order for the local query. Each index field below holds the position of its name in
     * this array, so inserting or removing a name shifts every later index, and those fields must
     * be changed to match. Only the non-pull branch of loadData passes this array.
     */
    private static final String[] PROJECTIONS = new String[] { "_id", // 0
            "InviteDobjRange", // 1
            "Sex",// 2
            "Declaration",// 3
            "NickName",// 4
            "FilmId",// 5
            "State",// 6
            "InviteDageGroup",// 7
            "CinemaId",// 8
            "Datingtime",// 9
            "PhotoUrl",// 10
            "FilmPhoto",// 11
            "InviteId",// 12
            "Level",// 13
            "WeiXin",// 14
            "Payer",// 15
            "IssueDate",// 16
            "FilmName",// 17
            "CinemaName",// 18
            "InvitorId",// 19
            "QQ",// 20
            "type",// 21
            "rcnt",// 22
            "Mobile",// 23
            "AgreeState",// 24
            "InvitedsName",// 25
            "Totalrecordnum",// 26
            "Birth",// 27
            "InvitedsId",// 28
            "ViewCount",// 29
            "UnreadAgreeCount",// 30
            "AgreeCount",// 31
            "CreateTime", };// 32

    /**
     * Index 1 selects "InviteDobjRange" from PROJECTIONS. The index fields that follow follow the
     * same scheme, one field per array position.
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
     * Read only by changeTotalInviteCount, from the cursor's last row.
     */
    private final int mTotalRecordNumColumnIndex = 26;

    private final int mBirthColumnIndex = 27;

    private final int mInvitedsIdColumnIndex = 28;

    private final int mViewCountColumnIndex = 29;

    /**
     * Points at "UnreadAgreeCount", position 30 in PROJECTIONS.
     */
    private final int mUnAgreeCountColumnIndex = 30;

    private final int mAgreeCountColumnIndex = 31;

    /**
     * Returned to the base class by getCreateTimeColumnIndex, and matches the "CreateTime" column
     * that refreshList overwrites.
     */
    private final int mCreateTimeColumnIndex = 32;

    /**
     * Set in onAttach. Used for toasts and for the content resolver in refreshList, so both need
     * the fragment to be attached.
     */
    public Activity mContext;

    private ListView mListView;

    /**
     * Filled on every loadData call and sent as the uid argument. It is empty when nobody is
     * logged in.
     */
    private String mUserId;

    /**
     * Screen width in pixels, captured once in onAttach. bindView compares it against exact widths
     * to pick the nickname's maximum ems.
     */
    int widthPixels;

    /**
     * Default preferences. They hold the time of the last automatic refresh for hideRefreshIcon.
     */
    private SharedPreferences mSP = null;

    /**
     * Builds the list view and wires the adapter and the click listener. The adapter starts with
     * no cursor until the base class delivers data.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_list, null);
        mPullToRefreshWidget = (RefreshableListView) view
                .findViewById(R.id.refreshable_list);
        // Page size of 20 sets both the num argument of a remote request and the LIMIT of a local
        // read.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = mPullToRefreshWidget.getRefreshableView();
        // The adapter gets a null cursor here. Rows appear only after the base class swaps a
        // cursor in.
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Must run after mSP and mPullToRefreshWidget are assigned, because hideRefreshIcon reads
        // both.
        hideRefreshIcon();
        return view;
    }

    @Override
    public void onResume() {
        // Starts page tracking under the simple class name. onPause ends it with the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    /**
     * Stores the host activity and the screen width before any row is bound, since bindView reads
     * widthPixels.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's metrics. Only widthPixels is kept.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * Makes a tap on the empty view trigger refreshList, and registers the view so the ListView
     * shows it while the adapter has no rows.
     */
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater,
            View fragmentRootView) {
        // Passes null as the root view instead of fragmentRootView.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_agree_inviting_list_no_data;
    }

    /**
     * Lets the base class find the CreateTime value at position 32 of PROJECTIONS.
     */
    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Hands a model response to the base class's handleProviderResponse.
     */
    public void onEvent(WideNetMovInviteModel.Response resp) {
        handleProviderResponse(resp);
    }

    /**
     * Picks the page start and then queries the provider. For example, with 40 rows already shown
     * and loadMore true, start is 40. Otherwise start is 0, so the first page is requested.
     */
    protected void loadData(boolean pullToRefresh, boolean loadMore,
            boolean forceSync, boolean asyncRequest) {
        int start = 0;
        if (loadMore) {
            start = mAdapter.getCount();
        }
        // The uid comes from the user model when logged in. Otherwise it is an empty string, so
        // the request still has five arguments.
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        } else {
            mUserId = "";
        }
        // The pull branch sends the request parameters as a selection with placeholders. The five
        // "?" marks must stay in the same order as the five whereArgs.
        if (pullToRefresh) {
            StringBuffer whereClause = new StringBuffer();
            whereClause.append("start").append(" =? AND ")
                    .append("num").append(" =? AND ")
                    .append("type").append(" =? AND ")
                    .append("cityid").append(" =? AND ")
                    .append("uid").append(" =? ");
            // For example, with start 0 the args are "0", "20", "3", the current city id and the
            // uid. The type is fixed to 3, and onItemClick also sets type "3".
            String[] whereArgs = {
                    Integer.toString(start),
                    Integer.toString(mPageSize),
                    String.valueOf(3),
                    CinemaGlobal.getInst().mRemoteModel.getCityId(), mUserId };
            // No projection is passed on this path. Only the local path passes asyncRequest to
            // getUri.
            query(pullToRefresh, loadMore, forceSync,
                    CinemaProvider.getUri(WideNetMovInviteModel.class,
                            loadMore), null, whereClause.toString(), whereArgs,
                    null);
        } else {
            // Empty selection, so the local read is limited only by the LIMIT and OFFSET in the
            // sort order.
            StringBuffer selection = new StringBuffer();

            StringBuffer sortOrder = new StringBuffer();
            // Puts paging into the sort order string. With page size 20 and start 40 this gives
            // "_id ASC  LIMIT 20 OFFSET 40", which reads rows 41 to 60 by _id.
            sortOrder.append("_id").append(" ASC ")
                    .append(" LIMIT ").append(Integer.toString(mPageSize))
                    .append(" OFFSET ").append(start);
            query(pullToRefresh,
                    loadMore,
                    forceSync,
                    CinemaProvider.getUri(WideNetMovInviteModel.class,
                            loadMore, asyncRequest), PROJECTIONS,
                    selection.toString(), null, sortOrder.toString());
        }
    }

    protected void OnDataReady(Cursor cursor) {
        super.OnDataReady(cursor);
    }

    /**
     * Opens the detail screen for the tapped row. It uses the values bindView stored in the row's
     * ViewHolder, not the cursor, and does nothing if the view has no holder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            InvitingMovieInformation invitingMovieInformation = new InvitingMovieInformation();
            invitingMovieInformation.setInviteId(holder.mInviteIdStr);
            invitingMovieInformation.setNickName(holder.mNickNameStr);
            invitingMovieInformation.setFilmId(holder.mFilmIdStr);
            invitingMovieInformation.setFilmName(holder.mFilmNameStr);
            invitingMovieInformation.setFilmPhoto(holder.mFilmPhotoStr);
            invitingMovieInformation.setInvitorId(holder.mInvitorIdStr);
            // Sex, state and payer must hold integer text. Integer.parseInt throws
            // NumberFormatException on null or non-numeric values.
            invitingMovieInformation.setSex(Integer.parseInt(holder.mSexStr));
            invitingMovieInformation
                    .setInviteDageGroup(holder.mAgeRangeStr);
            invitingMovieInformation.setState(Integer.parseInt(holder.mStateStr));
            invitingMovieInformation.setIssueDate(holder.mIssueDateStr);
            invitingMovieInformation.setPayer(Integer.parseInt(holder.mPayerStr));
            invitingMovieInformation.setCinemaName(holder.mCinemaNameStr);
            invitingMovieInformation.setDatingtime(holder.mDatingTimeStr);
            invitingMovieInformation
                    .setInviteDobjRange(holder.mObjRangeStr);
            invitingMovieInformation.setFilmName(holder.mFilmNameStr);
            // TextUtils.isEmpty is true for both null and "", so either one becomes "".
            invitingMovieInformation
                    .setPhotoUrl(TextUtils.isEmpty(holder.mPhotoUrl) ? ""
                            : holder.mPhotoUrl);
            // The declaration is taken from the TextView's current text, not from a stored string.
            invitingMovieInformation.setDeclaration(holder.mDeclaration.getText().toString());
            invitingMovieInformation.setInvitedNames(holder.mInvitedNamesStr);
            invitingMovieInformation.setLevel(holder.mLevelStr);
            invitingMovieInformation.setAgreeState(holder.mAgreeStateStr);
            invitingMovieInformation.setBirth(holder.mBirthStr);
            // Matches the fixed type 3 that loadData requests.
            invitingMovieInformation.setType("3");
            invitingMovieInformation.setViewCount(holder.mViewCount);
            invitingMovieInformation.setAgreeCount(holder.mAgreeCount);
            invitingMovieInformation.setUnReadAgreeCount(holder.mUnReadAgreeCount);
            // Starts the detail activity through the host activity and passes
            // InvitingDetailGroupFragment.INVITE_DETAIL_INTENT_INDEX.
            getActivity().startActivity(
                    InvitingDetailAcitivity.buildIntent(getActivity(),
                            invitingMovieInformation, InvitingDetailGroupFragment.INVITE_DETAIL_INTENT_INDEX));
        }
    }

    /**
     * Sends an agree request for one invitation with the text typed in the confirmation dialog.
     * The response handler and its callback are created before WandaRestClient.execute runs the
     * request.
     */
    private void sendInviteToObj(String uid, String inviteid,
            String agreeDeclaration) {
        FilmInviteAPIInviteAgree api = new FilmInviteAPIInviteAgree(uid,
                inviteid, agreeDeclaration);
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback() {

                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        // Called before the status check, so the list refreshes on success and on
                        // failure.
                        refreshList();
                        // Status 0 shows the fixed success string. Any other status shows the
                        // server's msg text.
                        if (response.status == 0) {
                            Toast.makeText(mContext,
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
     * Binds cursor rows to the invitation item layout. The image options are built once in the
     * constructor and reused for every row.
     */
    class ContentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;

        private final DisplayImageOptions mImageDisplayOptions;
        private final DisplayImageOptions mPhotoImageDisplayOptions;

        private int mContentReadedColor;

        private int mContentUnReadedColor;

        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            // Poster options with a default poster drawable. The avatar options on the next
            // statement use a circular display with a default photo.
            mImageDisplayOptions = CinemaGlobal.getInst()
                    .getDisplayImageOptions(R.drawable.cinema_default_poster_icon);
            mPhotoImageDisplayOptions = CinemaGlobal
                    .getInst()
                    .getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo);
            mContentReadedColor = getResources().getColor(
                    R.color.cinema_content_list_item_text_bg_color);
            mContentUnReadedColor = getResources().getColor(
                    R.color.cinema_color2);
        }

        /**
         * Inflates one row. findAndCacheView stores the holder as the view's tag, and bindView
         * depends on that tag being there.
         */
        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View convertView = mInflater.inflate(
                    R.layout.cinema_invite_list_item, null);

            ViewHolder.findAndCacheView(convertView);
            return convertView;
        }

        /**
         * Runs for every row shown in a view, new or recycled. Each call overwrites the holder's
         * values and replaces its listeners, so the holder always reflects the last row bound to
         * that view.
         */
        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            // The three counts are kept as ints for onItemClick. The two count TextViews show the
            // string forms of the same columns.
            holder.mUnReadAgreeCount = cursor.getInt(mUnAgreeCountColumnIndex);
            holder.mViewCount = cursor.getInt(mViewCountColumnIndex);
            holder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
            holder.mViewCountView.setVisibility(View.VISIBLE);
            holder.mViewCountView.setText(cursor
                    .getString(mViewCountColumnIndex));
            holder.mAgreeCountView.setVisibility(View.VISIBLE);
            // The agree count is shown with a fixed Chinese suffix appended.
            holder.mAgreeCountView.setText(cursor
                    .getString(mAgreeCountColumnIndex) + "次应");
            holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
            // The avatar URL goes through ImageModelUtil with scale NONE and uses the circular
            // photo options.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPhotoUrl,
                            ImageModelUtil.PictureScale.NONE),
                    holder.mHeaderPhoto, mPhotoImageDisplayOptions);

            holder.mNickNameStr = cursor.getString(mNikeNameColumnIndex);
            // An empty or null nickname shows the fallback nickname string instead.
            if (!TextUtils.isEmpty(holder.mNickNameStr)) {
                holder.mNickName.setText(holder.mNickNameStr);
            } else {
                holder.mNickName.setText(R.string.cinema_member_my_nick);
            }
            // Sex must not be null, because equals is called on it below.
            holder.mSexStr = cursor.getString(mSexColumnIndex);
            Drawable male = getResources().getDrawable(
                    R.drawable.cinema_icon_invite_male);
            Drawable female = getResources().getDrawable(
                    R.drawable.cinema_icon_invite_female);
            Drawable sexDefault = getResources().getDrawable(
                    R.drawable.cinema_icon_sex_default);

            // setCompoundDrawables draws using each drawable's bounds, so the bounds are set to
            // the intrinsic size first.
            male.setBounds(0, 0, male.getIntrinsicWidth(),
                    male.getIntrinsicHeight());
            female.setBounds(0, 0, female.getIntrinsicWidth(),
                    female.getIntrinsicHeight());
            sexDefault.setBounds(0, 0, sexDefault.getIntrinsicWidth(),
                    sexDefault.getIntrinsicHeight());
            // "1" shows the male icon and "2" the female icon to the right of the nickname. Any
            // other value shows the default icon.
            if (holder.mSexStr.equals("1")) {
                holder.mNickName.setCompoundDrawables(null, null, male, null);
            } else if (holder.mSexStr.equals("2")) {
                holder.mNickName.setCompoundDrawables(null, null, female, null);
            } else {
                holder.mNickName
                        .setCompoundDrawables(null, null, sexDefault, null);
            }
            /**
             * 魅力值设置
             */
            holder.mLevelStr = cursor.getString(mLevelColumnIndex);
            holder.mLevel.setText(holder.mLevelStr);
            holder.mBirthStr = cursor.getString(mBirthColumnIndex);
            holder.mAgeRangeStr = cursor.getString(mInviteDageGroupColumnIndex);
            // With a birth value, the age text replaces the age-group image. Appending "000"
            // scales seconds to milliseconds as text, the same scaling as the *1000 on the dating
            // time. For example, "631152000" becomes "631152000000".
            if (!TextUtils.isEmpty(holder.mBirthStr)) {
                holder.mInviteAgeGroupImageView.setVisibility(View.GONE);
                holder.mAgeGroup.setVisibility(View.VISIBLE);
                holder.mAgeGroup.setText(TimeUtil.getYearAfter(holder.mBirthStr
                        + "000"));
            } else {
                holder.mAgeGroup.setVisibility(View.GONE);
                holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
            }

            // State must not be null. State "2" shows the success icon and leaves less room for
            // the nickname.
            holder.mStateStr = cursor.getString(mStateColumnIndex);
            if (holder.mStateStr.equals("2")) {
                holder.mState.setVisibility(View.VISIBLE);
                holder.mState.setImageResource(R.drawable.cinema_icon_invite_success);
                // For example, at width 1080 the nickname gets 5 ems with state "2" and 7 ems
                // otherwise. At 320 or 480 it gets 4 or 5. Any other width leaves maxEms as it
                // was.
                if (widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200) {
                    holder.mNickName.setMaxEms(5);
                } else if (widthPixels == 320 || widthPixels == 480) {
                    holder.mNickName.setMaxEms(4);
                }
            } else {
                holder.mState.setVisibility(View.GONE);
                if (widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200) {
                    holder.mNickName.setMaxEms(7);
                } else if (widthPixels == 320 || widthPixels == 480) {
                    holder.mNickName.setMaxEms(5);
                }
            }
            holder.mIssueDateStr = cursor.getString(mIssueDateColumnIndex);
            // The issue date is also seconds text scaled with "000" before formatting.
            holder.mIssueDate.setText(TimeUtil
                    .getInviteSubmitTime(holder.mIssueDateStr + "000"));

            holder.mPayerStr = cursor.getString(mPayerColumnIndex);
            // "0", "1" and "2" choose one of three payment strings. Any other value leaves the
            // text from the previous row bound to this recycled view.
            if (holder.mPayerStr.equals("0")) {
                holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_aa));
            } else if (holder.mPayerStr.equals("1")) {
                holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_my));
            } else if (holder.mPayerStr.equals("2")) {
                holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_ta));
            }
            holder.mFilmNameStr = cursor.getString(mFilmNameColumnIndex);
            // An empty film name clears the film name text.
            if (!TextUtils.isEmpty(holder.mFilmNameStr)) {
                holder.mFilmName.setText(getString(
                        R.string.cinema_my_invite_film_name, holder.mFilmNameStr));
            } else {
                holder.mFilmName.setText("");
            }

            holder.mDatingTimeStr = cursor.getString(mDatingTimeColumnIndex);
            // Long.valueOf throws on a null or non-numeric dating time. For example, 1400000000
            // seconds becomes 1400000000000 ms before the month and day are formatted.
            String datingTime = TimeUtil
                    .getMonthAndDayChinese(Long.valueOf(holder.mDatingTimeStr) * 1000);
            holder.mDatingTime.setText(datingTime);

            holder.mObjRangeStr = cursor.getString(mInviteDobjRangeColumnIndex);
            holder.mInvitedNamesStr = cursor
                    .getString(mInvitedsNameColumnIndex);
            holder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);
            // "0" to "4" choose fixed audience strings. Any other value shows the "invite me"
            // string when InvitedsId is empty, or the invited names when it is not.
            if (holder.mObjRangeStr.equals("0")) {
                holder.mObjRange.setText(getString(R.string.cinema_my_invite_all));
            } else if (holder.mObjRangeStr.equals("1")) {
                holder.mObjRange.setText(getString(R.string.cinema_my_invite_boy));
            } else if (holder.mObjRangeStr.equals("2")) {
                holder.mObjRange.setText(getString(R.string.cinema_my_invite_girl));
            } else if (holder.mObjRangeStr.equals("3")) {
                holder.mObjRange.setText(getString(R.string.cinema_my_invite_my_fans));
            } else if (holder.mObjRangeStr.equals("4")) {
                holder.mObjRange.setText(getString(R.string.cinema_my_invite_my_attentions));
            } else {
                if (TextUtils.isEmpty(holder.mInvitedsIds)) {
                    holder.mObjRange
                            .setText(getString(R.string.cinema_invite_me));
                } else {
                    holder.mObjRange.setText(holder.mInvitedNamesStr);
                }
            }
            holder.mCinemaNameStr = cursor.getString(mCinemaNameColumnIndex);
            holder.mCinemaName.setText(holder.mCinemaNameStr);

            holder.mDeclaration.setText(cursor
                    .getString(mDeclarationColumnIndex));

            holder.mFilmPhotoStr = cursor.getString(mFilmPhotoColumnIndex);
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mFilmPhotoStr,
                            ImageModelUtil.PictureScale.NONE),
                    holder.mFilmPhoto, mImageDisplayOptions);
            holder.mFilmIdStr = cursor.getString(mFilmIdColumnIndex);
            // Tapping the poster opens the film's detail page with this row's film id and name.
            holder.mFilmPhoto.setOnClickListener(new MyGotoFilmDetailListener(
                    holder.mFilmIdStr, holder.mFilmNameStr));

            /**
             * 点击头像或昵称跳转到用户主页
             */
            holder.mInvitorIdStr = cursor.getString(mInvitorIdColumnIndex);
            holder.mInviteIdStr = cursor.getString(mInviteIdColumnIndex);
            // The avatar and the nickname both open the inviter's page through the same kind of
            // listener, built from the inviter id.
            holder.mHeaderPhoto
                    .setOnClickListener(new MyOnClickListener(
                            holder.mInvitorIdStr));
            holder.mNickName.setOnClickListener(new MyOnClickListener(
                    holder.mInvitorIdStr));

            holder.mRntInt = cursor.getInt(mRcntColumnIndex);

            holder.mAgreeStateStr = cursor.getString(mAgreeStateColumnIndex);
            // The button's look depends on state and agree state. For example, state "1" with
            // agree "0" gets the choose selector, and state "1" with agree "2" gets the grey icon.
            // The button is made VISIBLE in some branches and is never hidden here.
            if (holder.mStateStr.equals("2")) {
                if (holder.mAgreeStateStr.equals("3")
                        || holder.mAgreeStateStr.equals("4")) {
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
                } else if (holder.mAgreeStateStr.equals("1")
                        || holder.mAgreeStateStr.equals("2")) {
                    holder.mSelectTa.setVisibility(View.VISIBLE);
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
                } else if (holder.mAgreeStateStr.equals("0")) {
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
                }
            } else if (holder.mStateStr.equals("1")) {
                if (holder.mAgreeStateStr.equals("0")) {
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
                } else {
                    holder.mSelectTa.setVisibility(View.VISIBLE);
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
                }
            } else if (holder.mStateStr.equals("0")) {
                if (holder.mAgreeStateStr.equals("0")) {
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
                } else {
                    holder.mSelectTa
                            .setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
                }
            } else {
                holder.mSelectTa.setVisibility(View.VISIBLE);
                holder.mSelectTa
                        .setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
            }

            // Reads the holder at click time. State "2" always opens a private message to the
            // inviter. State "1" or "0" with agree state "0" opens the confirmation dialog. Every
            // other combination does nothing.
            holder.mSelectTa.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.mStateStr.equals("2")) {
                        if (holder.mAgreeStateStr.equals("3")
                                || holder.mAgreeStateStr.equals("4")) {
                            String nickName = holder.mNickNameStr;
                            // The literal text "null" is treated the same as an empty nickname.
                            if (TextUtils.isEmpty(holder.mNickNameStr)
                                    || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(
                                        R.string.cinema_member_my_nick);
                            }
                            startActivity(PrivateMessageActivity.buildIntent(
                                    getActivity(), holder.mInvitorIdStr,
                                    nickName));
                        } else {
                            String nickName = holder.mNickNameStr;
                            if (TextUtils.isEmpty(holder.mNickNameStr)
                                    || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(
                                        R.string.cinema_member_my_nick);
                            }
                            startActivity(PrivateMessageActivity.buildIntent(
                                    getActivity(), holder.mInvitorIdStr,
                                    nickName));
                        }
                    } else if (holder.mStateStr.equals("1")) {
                        if (holder.mAgreeStateStr.equals("0")) {
                            String nickName = holder.mNickNameStr;
                            if (TextUtils.isEmpty(holder.mNickNameStr)
                                    || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(
                                        R.string.cinema_member_my_nick);
                            }
                            // The dialog is titled with the inviter's nickname. Its positive
                            // button passes the entered text as "which" to sendInviteToObj, and
                            // its cancel button does nothing.
                            new InvitingRequestDialog.Builder(getActivity())
                                    .setContent(
                                            getString(R.string.cinema_my_invite_conform_dialog_tip))
                                    .setTitle(nickName)
                                    .setPositiveBtn(
                                            R.string.dialog_ok,
                                            new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                                                @Override
                                                public void onClick(
                                                        String obj, String which) {
                                                    // The uid comes from mLoginModel here. loadData
                                                    // reads it from mUserModel instead.
                                                    sendInviteToObj(
                                                            CinemaGlobal
                                                                    .getInst().mLoginModel
                                                                    .getUid(),
                                                            holder.mInviteIdStr,
                                                            which);
                                                }
                                            })
                                    .setNegativeBtn(R.string.dialog_cancel,
                                            new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                                                @Override
                                                public void onClick() {
                                                }
                                            }).build().show();
                        }
                    } else if (holder.mStateStr.equals("0")) {
                        if (holder.mAgreeStateStr.equals("0")) {
                            String nickName = holder.mNickNameStr;
                            if (TextUtils.isEmpty(holder.mNickNameStr)
                                    || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(
                                        R.string.cinema_member_my_nick);
                            }
                            new InvitingRequestDialog.Builder(getActivity())
                                    .setContent(
                                            getString(R.string.cinema_my_invite_conform_dialog_tip))
                                    .setTitle(nickName)
                                    .setPositiveBtn(
                                            R.string.dialog_ok,
                                            new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                                                @Override
                                                public void onClick(
                                                        String obj, String which) {
                                                    sendInviteToObj(
                                                            CinemaGlobal
                                                                    .getInst().mLoginModel
                                                                    .getUid(),
                                                            holder.mInviteIdStr,
                                                            which);
                                                }
                                            })
                                    .setNegativeBtn(R.string.dialog_cancel,
                                            new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                                                @Override
                                                public void onClick() {
                                                }
                                            }).build().show();
                        }
                    }
                }
            });

            // The "more" button row is hidden on every row of this list.
            holder.mLLMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a row's views together with the raw strings and counts read from its cursor row.
     * onItemClick and the click listeners reuse those values without going back to the cursor.
     */
    private static class ViewHolder {
        private ImageView mHeaderPhoto;

        private TextView mNickName;

        private TextView mLevel;

        private ImageView mSex;

        private TextView mAgeGroup;

        private ImageView mState;

        private TextView mIssueDate;

        private TextView mPlayer;

        private TextView mFilmName;

        private TextView mDatingTime;

        private TextView mObjRange;

        private TextView mCinemaName;

        private TextView mDeclaration;

        private Button mSelectTa;

        private ImageView mFilmPhoto;

        private TextView mTypeView;

        private TextView mContentType;

        private LinearLayout mLLMoreView;

        private Button mMoreBtn;

        private int mIsRead;

        private String mAgeRangeStr;

        private String mFilmNameStr;

        private String mNickNameStr;

        private String mFilmIdStr;

        private String mStateStr;

        private String mCinemaNameStr;

        private String mDatingTimeStr;

        private String mLevelStr;

        private String mInviteIdStr;

        private String mPayerStr;

        private String mIssueDateStr;

        private String mFilmPhotoStr;

        private String mObjRangeStr;

        private String mInvitorIdStr;

        private String mSexStr;

        private String mPhotoUrl;

        private String mAgreeStateStr;

        private String mTypeName;

        private String mInvitedsIds;

        private String mInvitedNamesStr;

        private int mRntInt;

        private String mBirthStr;

        private int mViewCount;

        private int mUnReadAgreeCount;

        private int mAgreeCount;

        private TextView mViewCountView;

        private TextView mAgreeCountView;

        private ImageView mInviteAgeGroupImageView;

        /**
         * Looks up each child view by id and sets the holder as the view's tag. bindView and
         * onItemClick read it back with getTag.
         */
        public static ViewHolder findAndCacheView(View view) {
            final ViewHolder holder = new ViewHolder();
            holder.mHeaderPhoto = (ImageView) view
                    .findViewById(R.id.iv_invite_header_photo);
            holder.mNickName = (TextView) view
                    .findViewById(R.id.tv_invite_nick_name);
            holder.mLevel = (TextView) view.findViewById(R.id.tv_invite_level);
            holder.mAgeGroup = (TextView) view
                    .findViewById(R.id.tv_inited_age_group);
            holder.mState = (ImageView) view.findViewById(R.id.img_invite_state);
            holder.mIssueDate = (TextView) view
                    .findViewById(R.id.tv_invite_issue_date);
            holder.mPlayer = (TextView) view.findViewById(R.id.tv_invite_payer);
            holder.mFilmName = (TextView) view
                    .findViewById(R.id.tv_invite_film_name);
            holder.mDatingTime = (TextView) view
                    .findViewById(R.id.tv_invite_dating_time);
            holder.mObjRange = (TextView) view
                    .findViewById(R.id.tv_invite_obj_range);
            holder.mCinemaName = (TextView) view
                    .findViewById(R.id.tv_invite_cinema_name);
            holder.mDeclaration = (TextView) view
                    .findViewById(R.id.tv_invite_declaration);
            holder.mFilmPhoto = (ImageView) view
                    .findViewById(R.id.img_invite_film_photo);
            holder.mSelectTa = (Button) view.findViewById(R.id.btn_invite_select);
            holder.mTypeView = (TextView) view
                    .findViewById(R.id.tv_invite_title_type);
            holder.mInviteAgeGroupImageView = (ImageView) view
                    .findViewById(R.id.iv_invite_age_group);
            holder.mLLMoreView = (LinearLayout) view.findViewById(R.id.ll_button_more);
            holder.mMoreBtn = (Button) view.findViewById(R.id.btn_preview_more);
            holder.mViewCountView = (TextView) view.findViewById(R.id.tv_invite_view_count);
            holder.mAgreeCountView = (TextView) view.findViewById(R.id.tv_invite_agree_count);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * Opens a user page from an avatar or nickname tap. It sends a logged-out user to Login, opens
     * the current user's own page with argument 1, and opens anyone else's page with argument 0.
     */
    class MyOnClickListener implements View.OnClickListener {

        /**
         * Holds the inviter id given to the constructor, not the fragment's mUserId field of the
         * same name.
         */
        private String mUserId;

        public MyOnClickListener(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
            } else {
                String uid = CinemaGlobal.getInst().mUserModel.getUser()
                        .getUid();
                // The stored id must not be null, because equals is called on it.
                if (!this.mUserId.equals(uid)) {
                    startActivity(OtherPagerActivity.buildIntent(
                            getActivity(), mUserId, 0));
                } else {
                    startActivity(MyPagerActivity.buildIntent(getActivity(),
                            1));
                }
            }
        }
    }

    /**
     * Opens the film detail page for one poster, using the id and name captured when the row was
     * bound.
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
            // The film name goes through StringUtils.getURLDecoder before it is passed on,
            // together with the id and the argument 1.
            Intent intent = FilmDetail.buildIntent(getActivity(),
                    StringUtils.getURLDecoder(mFilmName), mFilmId, 1);
            startActivity(intent);
        }
    }

    /**
     * Reads Totalrecordnum from the cursor's last row and posts it to the parent's header handler.
     * A null or empty cursor gives "0". For example, a page whose last row has "57" sends arg1 57.
     */
    private void changeTotalInviteCount(Cursor mCursor) {
        String count = "0";
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                count = mCursor.getString(mTotalRecordNumColumnIndex);
            }
        }
        // Only a parent of type InvitingContent gets the message, with what = 1.
        if (getParentFragment() instanceof InvitingContent) {
            InvitingContent mInvitingContent = (InvitingContent) getParentFragment();
            Message msg = new Message();
            msg.what = 1;
            // Integer.valueOf throws NumberFormatException if the column is null or not numeric.
            msg.arg1 = Integer.valueOf(count);
            if (mInvitingContent != null) {
                mInvitingContent.mInvitingHeaderFragment.mMyHandler
                        .sendMessage(msg);
            }
        }
    }

    /**
     * Sets CreateTime to "0" on every row behind the local URI, because the selection is null.
     * That column is the one the base class reads through getCreateTimeColumnIndex. mContext must
     * be attached before this runs.
     */
    public void refreshList() {
        ContentValues values = new ContentValues();
        values.put("CreateTime",
                Integer.toString(0));
        mContext.getContentResolver().update(
                CinemaProvider.getLocalUri(WideNetMovInviteModel.class, false),
                values, null, null);
    }

    /**
     * Shows the refreshing state at most once per 5000 ms. For example, with a stored time T, a
     * call at T+3000 shows nothing, while a call at T+6000 shows it and stores the new time. The
     * first run reads the default 0, so it always shows the refreshing state.
     */
    private void hideRefreshIcon() {
        long oldVersionCode = mSP.getLong("widenetmovinviterefreshtime", 0);
        if ((System.currentTimeMillis() - oldVersionCode) <= 5000) {
            mPullToRefreshWidget.setRefreshing(false);
        } else {
            mPullToRefreshWidget.setRefreshing(true);
            // commit writes the new timestamp synchronously before returning.
            mSP.edit()
                    .putLong("widenetmovinviterefreshtime",
                            System.currentTimeMillis()).commit();
        }
    }
}
