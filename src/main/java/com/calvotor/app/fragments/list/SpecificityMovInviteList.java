/*
 * Shows a pageable, pull-to-refresh list of movie invitations of one type, fetched through
 * CinemaProvider and bound row by row from a cursor. loadData can ask the provider for a remote
 * page, filtered by offset, page size, type 2, city and user. It can also read a cached page
 * locally, ordered by _id with LIMIT and OFFSET. Responses arrive through onEvent and go to the
 * base class. ContentAdapter fills a ViewHolder for each row and keeps the row's raw column values
 * on it, so item clicks and button listeners can act on them later. Accepting an invitation goes
 * through a confirmation dialog and sendInviteToObj, whose callback zeroes CreateTime in the local
 * table through refreshList.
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
import com.mirero.app.cinema.model.list.SpecificityMovInviteModel;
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
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingRequestDialog;

/**
 * Fragment that gives BaseListModelFragment its ListView, adapter and queries, and listens for
 * item clicks to open the invitation detail screen.
 */
public class SpecificityMovInviteList extends
        BaseListModelFragment<ListView, SpecificityMovInviteModel.Response>
        implements AdapterView.OnItemClickListener {

    /**
     * The inner list taken from the pull-to-refresh widget; the adapter and the item-click
     * listener are attached to it.
     */
    private ListView mListView;
    /**
     * Screen width in pixels, read in onAttach; bindView uses it to choose the nickname's maximum
     * ems.
     */
    private int widthPixels;
    /**
     * The host activity, stored in onAttach; later callbacks use it for toasts and the content
     * resolver.
     */
    public Activity mContext;
    /**
     * Current user id, used as the uid selection argument of remote queries; it is the empty
     * string when nobody is logged in.
     */
    private String mUserId;

    /**
     * Column list for the local query. Each mXxxColumnIndex constant below is the position of its
     * column in this array, e.g. FilmName sits at position 17. Adding, removing or reordering a
     * name here means shifting every later index to match.
     */
    private static final String[] PROJECTIONS = { "_id",
        "InviteDobjRange", "Sex", "Declaration",
        "NickName", "FilmId", "State",
        "InviteDageGroup", "CinemaId", "Datingtime",
        "PhotoUrl", "FilmPhoto", "InviteId",
        "Level", "WeiXin", "Payer", "IssueDate",
        "FilmName", "CinemaName", "InvitorId", "QQ",
        "type", "rcnt", "Mobile", "AgreeState",
        "InvitedsName", "Totalrecordnum", "Birth",
        "InvitedsId", "ViewCount", "UnreadAgreeCount",
        "AgreeCount", "CreateTime" };

    /**
     * Column positions into PROJECTIONS. Position 0 is _id and no constant reads it. These
     * positions are only valid for cursors produced by the local query in loadData.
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
    private final int mInvitedsIdColumnIndex = 28;
    private final int mViewCountColumnIndex = 29;
    private final int mUnreadAgreeCountColumnIndex = 30;
    private final int mAgreeCountColumnIndex = 31;
    /**
     * Returned by getCreateTimeColumnIndex so the base class can find CreateTime, the same column
     * refreshList sets to zero.
     */
    private final int mCreateTimeColumnIndex = 32;


    private final String CONTENT_READED_COUNT = "content_readed_count";
    /**
     * Default shared preferences. It must be assigned before hideRefreshIcon runs, because that
     * method reads and writes the last refresh time here.
     */
    private SharedPreferences mSP = null;
    /**
     * Inflates the list layout and sets up paging: 20 rows per page, pulling from both ends. It
     * attaches an adapter with no cursor and decides whether the refresh indicator starts at once.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cinema_fragment_list, null);

        mPullToRefreshWidget = (RefreshableListView) view
                .findViewById(R.id.refreshable_list);

        // Page size, used both as the num argument of remote queries and as the LIMIT of local
        // ones.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = (ListView)mPullToRefreshWidget.getRefreshableView();
        // Created with a null cursor and autoRequery off, so the list has no rows at first.
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Fetched before hideRefreshIcon, which dereferences mSP.
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        hideRefreshIcon();
        return view;
    }

    /**
     * Caches the activity and the display width. A fragment is attached before its view is
     * created, so widthPixels is ready when rows are bound.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
    }

    /**
     * Reports page start and resume to MobclickAgent under this class's simple name; onPause
     * closes the same session.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    /**
     * Closes the page session opened in onResume, using the same simple name.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * Builds the empty view and makes a tap on it reload with update true and loadMore false,
     * which asks the remote side for the first page from offset 0. The view is then set as the
     * list's empty view, so it shows whenever the adapter has no rows.
     */
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater,
            View fragmentRootView) {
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
        return R.drawable.cinema_agree_inviting_list_no_data;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Entry point for SpecificityMovInviteModel responses; passes them to the base class's
     * handleProviderResponse.
     */
    public void onEvent(final SpecificityMovInviteModel.Response resp) {
        handleProviderResponse(resp);
    }

    /**
     * Issues either a remote or a local page query. The offset is 0 for a fresh load and the
     * adapter's current row count when loading more, so with 20 rows shown the next page starts at
     * 20.
     */
    @Override
    protected void loadData(boolean update, boolean loadMore,
            boolean reinitial, boolean fetchOnlyFromLocal) {
        int offset = 0;
        if (loadMore) {
            offset = mAdapter.getCount();
        }

        // The uid argument follows the login state at the moment of the call; a logged-out user
        // queries with an empty uid.
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        } else {
            mUserId ="";
        }
        if (update) {
            // query the item with update url
            // construct selection clause

            StringBuffer selection = new StringBuffer();
            // construct where args
            selection.append("start");
            // Together these appends build "start =? AND num =? AND type =? AND cityid =? AND uid
            // =? ", whose five placeholders are filled in order by selectionArgs below.
            selection.append(" =? AND ");
            selection.append("num");
            selection.append(" =? AND ");
            selection.append("type");
            selection.append(" =? AND ");
            selection.append("cityid");
            selection.append(" =? AND ");
            selection.append("uid");
            selection.append(" =? ");
            // Example: loading more with 20 rows shown and a page size of 20 gives start 20, num
            // 20, type 2, the current city id and the user id. The type value 2 matches the type
            // set on items opened from this list in onItemClick.
            String[] selectionArgs = { Integer.toString(offset),
                    Integer.toString(mPageSize), String.valueOf(2),
                    CinemaGlobal.getInst().mRemoteModel.getCityId(),mUserId };
            // The remote query passes a null projection and sort order, and the provider URI also
            // depends on loadMore.
            query(update, loadMore,	reinitial,
                    CinemaProvider.getUri(SpecificityMovInviteModel.class, loadMore), null,
                    selection.toString(), selectionArgs, null);

        } else {
            // query the item with local uri

            StringBuffer selection = new StringBuffer();
            // Local reads use an empty selection with no arguments, so every cached row is
            // eligible and paging comes only from the sort clause.
            String[] selectionArgs = null;

            // construct sort order with limit and offset
            StringBuffer sortOrder = new StringBuffer();
            // The sort order carries the paging. For the second page it becomes "_id ASC  LIMIT 20
            // OFFSET 20", with rows ordered by _id.
            sortOrder
            .append("_id")
            .append(" ASC ");
            sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ").append(offset);
            // The local URI also carries fetchOnlyFromLocal. PROJECTIONS fixes the column order
            // that the adapter's index constants depend on.
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(SpecificityMovInviteModel.class, loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, selection.toString(), selectionArgs,
                    sortOrder.toString());

        }
    }

    /**
     * Passes the cursor straight to the base class with no extra handling.
     */
    @Override
    protected void OnDataReady(Cursor data) {
        super.OnDataReady(data);
    }

    /**
     * Opens the invitation detail screen for the tapped row. It builds an InvitingMovieInformation
     * from the values bindView stored on the row's ViewHolder rather than reading the cursor
     * again. Rows without a holder are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder != null) {
            InvitingMovieInformation invitingMovieInformation = new InvitingMovieInformation();
            invitingMovieInformation.setInviteId(holder.mInviteIdStr);
            invitingMovieInformation.setNickName(holder.mNickNameStr);
            invitingMovieInformation.setFilmPhoto(holder.mFilmPhotoStr);
            invitingMovieInformation.setFilmId(holder.mFilmIdStr);
            invitingMovieInformation.setFilmName(holder.mFilmNameStr);
            invitingMovieInformation.setInvitorId(holder.mInvitorIdStr);
            // Sex, state and payer are parsed from the stored column text with Integer.parseInt,
            // so these columns must hold integer text; null or non-numeric text throws
            // NumberFormatException.
            invitingMovieInformation.setSex(Integer.parseInt(holder.mSexStr));
            invitingMovieInformation.setInviteDageGroup(holder.mAgeRangeStr);
            invitingMovieInformation.setState(Integer.parseInt(holder.mStateStr));
            invitingMovieInformation.setIssueDate(holder.mIssueDateStr);
            invitingMovieInformation.setPayer(Integer.parseInt(holder.mPayerStr));
            invitingMovieInformation.setCinemaName(holder.mCinemaNameStr);
            invitingMovieInformation.setDatingtime(holder.mDatingTimeStr);
            invitingMovieInformation.setInviteDobjRange(holder.mObjRangeStr);
            invitingMovieInformation.setFilmName(holder.mFilmNameStr);
            // A null or empty photo URL is passed on as the empty string.
            invitingMovieInformation.setPhotoUrl(TextUtils.isEmpty(holder.mPhotoUrl) ? "" : holder.mPhotoUrl);
            // The declaration is taken from the displayed TextView, not from a stored string
            // field.
            invitingMovieInformation.setDeclaration(holder.mDeclaration.getText().toString());
            invitingMovieInformation.setInvitedNames(holder.mInvitedNamesStr);
            invitingMovieInformation.setLevel(holder.mLevelStr);
            invitingMovieInformation.setAgreeState(holder.mAgreeStateStr);
            invitingMovieInformation.setBirth(holder.mBirthStr);
            // Fixed type 2, the same type this list requests in loadData.
            invitingMovieInformation.setType("2");
            invitingMovieInformation.setViewCount(holder.mViewCount);
            invitingMovieInformation.setAgreeCount(holder.mAgreeCount);
            invitingMovieInformation.setUnReadAgreeCount(holder.mUnReadAgreeCount);

            getActivity().startActivity(InvitingDetailAcitivity.buildIntent(getActivity(),
                    invitingMovieInformation, InvitingDetailGroupFragment.INVITE_DETAIL_INTENT_INDEX));
        }
    }

    /**
     * Cursor adapter that inflates one invitation row per item and fills it from the page cursor.
     * It turns coded columns such as sex, state, payer, audience range and agree state into icons,
     * strings and button backgrounds.
     */
    class ContentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;
        /**
         * Poster images fall back to the default poster icon; user photos use circular display
         * options with the default photo icon.
         */
        private final DisplayImageOptions mImageDisplayOptions;
        private final DisplayImageOptions mPhotoImageDisplayOptions;
        private int mContentReadedColor;
        private int mContentUnReadedColor;

        /**
         * Resolves the inflater, image options and colors once, so bindView does not repeat these
         * lookups for every row.
         */
        public ContentAdapter(final Context context, final Cursor c,
                final boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_default_poster_icon);
            mPhotoImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(
                    R.drawable.cinema_icon_film_detail_default_photo);
            mContentReadedColor = getResources().getColor(
                    R.color.cinema_content_list_item_text_bg_color);
            mContentUnReadedColor = getResources().getColor(R.color.cinema_color2);
        }

        /**
         * Inflates a row and attaches a new ViewHolder as its tag through findAndCacheView;
         * bindView depends on that tag being present.
         */
        @Override
        public View newView(final Context context, final PageCursor cursor,
                final ViewGroup parent) {
            final View root = mInflater.inflate(R.layout.cinema_invite_list_item, null);
            ViewHolder.findAndCacheView(root);
            return root;
        }

        /**
         * Fills a new or recycled row. Values go both to the views and to holder fields, because
         * listeners and onItemClick read the holder later. A branch that sets nothing for an
         * unexpected code leaves the previous row's value on a recycled view.
         */
        @Override
        public void bindView(final View view, final Context context, final PageCursor cursor) {

            // set title
            final ViewHolder holder = (ViewHolder)view.getTag();

            // The counts are kept as ints on the holder for the detail screen, while the view
            // texts below are read as strings from the same columns.
            holder.mUnReadAgreeCount = cursor.getInt(mUnreadAgreeCountColumnIndex);
            holder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
            holder.mViewCount = cursor.getInt(mViewCountColumnIndex);

            holder.mViewCountView.setVisibility(View.VISIBLE);
            holder.mViewCountView.setText(cursor.getString(mViewCountColumnIndex));

            holder.mAgreeCountView.setVisibility(View.VISIBLE);
            // The agree count text is the column value followed by a fixed suffix, e.g. a value of
            // 3 gives "3" plus that suffix.
            holder.mAgreeCountView.setText(cursor.getString(mAgreeCountColumnIndex) + "次应");

            holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
            // The photo URL is resolved unscaled through ImageModelUtil and loaded into the
            // circular header image.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPhotoUrl, ImageModelUtil.PictureScale.NONE),
                    holder.mHeaderPhoto, mPhotoImageDisplayOptions);

            
            
            holder.mNickNameStr = cursor.getString(mNikeNameColumnIndex);
            // An empty nickname shows the default nickname string instead.
            if (!TextUtils.isEmpty(holder.mNickNameStr)) {
                holder.mNickName.setText(holder.mNickNameStr);
            } else {
                holder.mNickName.setText(R.string.cinema_member_my_nick);
            }

            holder.mSexStr = cursor.getString(mSexColumnIndex);
            // The drawables are fetched on every bind. setCompoundDrawables uses each drawable's
            // existing bounds, so each one is first given bounds equal to its intrinsic size.
            Drawable maleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_male);
            Drawable femaleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_female);
            Drawable sexDefaultDrawable = getResources().getDrawable(R.drawable.cinema_icon_sex_default);

            maleDrawable.setBounds(0, 0, maleDrawable.getIntrinsicWidth(), maleDrawable.getIntrinsicHeight());
            femaleDrawable.setBounds(0, 0, femaleDrawable.getIntrinsicWidth(), femaleDrawable.getIntrinsicHeight());
            sexDefaultDrawable.setBounds(0, 0, sexDefaultDrawable.getIntrinsicWidth(), sexDefaultDrawable.getIntrinsicHeight());

            // Sex code "1" puts the male icon to the right of the nickname, "2" the female icon,
            // and any other code the default icon; the column must not be null here.
            if (holder.mSexStr.equals("1")) {
                holder.mNickName.setCompoundDrawables(null, null, maleDrawable, null);
            } else if( holder.mSexStr.equals("2")) {
                holder.mNickName.setCompoundDrawables(null, null, femaleDrawable, null);
            } else {
                holder.mNickName.setCompoundDrawables(null, null, sexDefaultDrawable, null);
            }


            holder.mLevelStr = cursor.getString(mLevelColumnIndex);
            holder.mLevel.setText(holder.mLevelStr);


            holder.mBirthStr = cursor.getString(mBirthColumnIndex);
            holder.mAgeRangeStr = cursor.getString(mInviteDageGroupColumnIndex);
            // When a birth value exists, the text from TimeUtil.getYearAfter replaces the
            // age-group icon. Appending "000" scales the stored value by 1000 in text form, e.g.
            // "1400000000" becomes "1400000000000". Without a birth value the icon shows and the
            // text is hidden.
            if (!TextUtils.isEmpty(holder.mBirthStr)) {
                holder.mInviteAgeGroupImageView.setVisibility(View.GONE);
                holder.mAgeGroup.setVisibility(View.VISIBLE);
                holder.mAgeGroup.setText(TimeUtil.getYearAfter(holder.mBirthStr + "000"));
            }  else {
                holder.mAgeGroup.setVisibility(View.GONE);
                holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
            }
            //设置邀请的状态
            holder.mStateStr = cursor.getString(mStateColumnIndex);

            // State "2" shows the success icon and narrows the nickname. The max ems depend on
            // exact screen widths: 1080, 720, 768 or 1200 pixels give 5 (7 for other states), and
            // 320 or 480 give 4 (5 for other states). Any other width, e.g. 540, sets nothing and
            // keeps whatever an earlier bind left.
            if (holder.mStateStr.equals("2")) {	
                holder.mState.setVisibility(View.VISIBLE);
                holder.mState.setImageResource(R.drawable.cinema_icon_invite_success);
                if (widthPixels != 1080 && widthPixels != 720 && widthPixels != 768 && widthPixels != 1200) {
                    if (widthPixels == 320 || widthPixels == 480) {
                        holder.mNickName.setMaxEms(4);
                    }  
                } else {
                    holder.mNickName.setMaxEms(5);
                }
            } else {
                // Other states hide the icon and use the larger limits.
                holder.mState.setVisibility(View.GONE);
                if (widthPixels != 1080 && widthPixels != 720 && widthPixels != 768 && widthPixels != 1200) {
                    if (widthPixels == 320 || widthPixels == 480) {
                        holder.mNickName.setMaxEms(5);
                    }
                }  else {
                    holder.mNickName.setMaxEms(7);
                }
            }

            //邀请提交时间
            holder.mIssueDateStr = cursor.getString(mIssueDateColumnIndex);
            // The issue date gets the same "000" suffix scaling as the birth value before
            // formatting.
            holder.mIssueDate.setText(TimeUtil.getInviteSubmitTime(holder.mIssueDateStr + "000"));
            //付费方式
            holder.mPayerStr = cursor.getString(mPayerColumnIndex);

            // Payer codes 0, 1 and 2 map to three payment strings; any other code leaves the old
            // text in place.
            if (holder.mPayerStr.equals("0")) {
                holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_aa));
            } else if (holder.mPayerStr.equals("1")) {
                holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_my));
            } else if (holder.mPayerStr.equals("2")) {
                holder.mPlayer.setText(getString(R.string.cinema_my_invite_payment_ta));
            }
            //电影名称
            holder.mFilmNameStr = cursor.getString(mFilmNameColumnIndex);

            // An empty film name clears the film-name text.
            if (! TextUtils.isEmpty(holder.mFilmNameStr)) {
                holder.mFilmName.setText(getString(R.string.cinema_my_invite_film_name, holder.mFilmNameStr));
            } else {
                holder.mFilmName.setText("");
            }
            //约会时间
            holder.mDatingTimeStr = cursor.getString(mDatingTimeColumnIndex);
            // The dating time is parsed as a long and multiplied by 1000, the same scale the
            // suffix gives the issue date, e.g. 1400000000 becomes 1400000000000. Null or
            // non-numeric text throws NumberFormatException.
            String time = TimeUtil. getMonthAndDayChinese(Long.valueOf(holder.mDatingTimeStr) * 1000);
            holder.mDatingTime.setText(time);


            //邀请对象
            holder.mObjRangeStr = cursor.getString(mInviteDobjRangeColumnIndex);
            // Invitee names and ids are kept for the audience fallback below and for the detail
            // screen.
            holder.mInvitedNamesStr = cursor.getString(mInvitedsNameColumnIndex);
            holder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);

            // Audience codes 0 to 4 each map to a fixed string. Any other code falls back on the
            // invitee ids: with none, the cinema_invite_me string shows; otherwise the stored
            // invitee names show.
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
                    holder.mObjRange.setText(getString(R.string.cinema_invite_me));
                } else {
                    holder.mObjRange.setText(holder.mInvitedNamesStr);
                }
            }
            // 影院
            holder.mCinemaNameStr = cursor.getString(mCinemaNameColumnIndex);
            holder.mCinemaName.setText(holder.mCinemaNameStr);

            // 宣言
            holder.mDeclaration.setText(cursor.getString(mDeclarationColumnIndex));
            // 影片
            holder.mFilmPhotoStr = cursor.getString(mFilmPhotoColumnIndex);
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(
                            holder.mFilmPhotoStr,
                            ImageModelUtil.PictureScale.NONE), holder.mFilmPhoto,
                            mImageDisplayOptions);
            //电影Id
            holder.mFilmIdStr = cursor.getString(mFilmIdColumnIndex);		
            // A new listener is attached on every bind and captures this row's film id and name,
            // so a recycled view never opens the previous row's film.
            holder.mFilmPhoto.setOnClickListener(new MyGotoFilmDetailListener(holder.mFilmIdStr, holder.mFilmNameStr));
            holder.mInvitorIdStr = cursor.getString(mInvitorIdColumnIndex);

            holder.mInviteIdStr = cursor.getString(mInviteIdColumnIndex);	

            holder.mRntInt = cursor.getInt(mRcntColumnIndex);		

            holder.mAgreeStateStr = cursor.getString(mAgreeStateColumnIndex);
            // Both the photo and the nickname open the inviter's profile through
            // MyOnClickListener, which captures the inviter id from this bind.
            holder.mHeaderPhoto.setOnClickListener(new MyOnClickListener(holder.mInvitorIdStr));
            holder.mNickName.setOnClickListener(new MyOnClickListener(holder.mInvitorIdStr));
            //根据当前类型和邀请状态设置“TA的表示”
            if (holder.mStateStr.equals("2")) //成功的
            {
                // For state 2, agree states 3, 4 and 0 get the private-message selector and agree
                // states 1 and 2 get the grey button. Any other agree state leaves the previous
                // background.
                if (holder.mAgreeStateStr.equals("3") || holder.mAgreeStateStr.equals("4"))
                {				
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);

                } else if (holder.mAgreeStateStr.equals("1") || holder.mAgreeStateStr.equals("2")) {
                    holder.mSelectTa.setVisibility( View.VISIBLE);
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
                } else if (holder.mAgreeStateStr.equals("0")) {
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
                }
            } else if (holder.mStateStr.equals("1")) {
                // For state 1, agree state 0 gets the selectable choice background and every other
                // agree state gets the grey one.
                if (holder.mAgreeStateStr.equals("0")) {
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
                } else {
                    holder.mSelectTa.setVisibility( View.VISIBLE);
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
                }
            } else if (holder.mStateStr.equals("0")) {
                // State 0 follows the same background rule as state 1 but does not touch
                // visibility.
                if (holder.mAgreeStateStr.equals("0")) {
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
                } else {
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
                }
            } else {// 其他状态都为灰色
                // Every other state gets the grey button and makes it visible.
                holder.mSelectTa.setVisibility( View.VISIBLE);
                holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
            }

            // The click action follows the same codes as the backgrounds. State 2 with agree state
            // 3, 4 or 0 opens a private message to the inviter. State 1 or 0 with agree state 0
            // asks for confirmation and then accepts. Any other combination does nothing. The
            // listener reads the holder at click time, so it sees the values of the latest bind.
            holder.mSelectTa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mStateStr.equals("2")) {
                        if (holder.mAgreeStateStr.equals("3") || holder.mAgreeStateStr.equals("4")) {
                            //转去私信
                            String nickName =  holder.mNickNameStr;
                            // A missing nickname, or the literal text "null", falls back to the
                            // default nickname string for the conversation title.
                            if (TextUtils.isEmpty(holder.mNickNameStr) || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(R.string.cinema_member_my_nick);
                            }
                            startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mInvitorIdStr, nickName));
                        }
                        if (holder.mAgreeStateStr.equals("0")) {
                            String nickName =  holder.mNickNameStr;
                            if (TextUtils.isEmpty(holder.mNickNameStr) || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(R.string.cinema_member_my_nick);
                            }
                            startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mInvitorIdStr, nickName));
                        }
                    } else if (holder.mStateStr.equals("1")) {
                        if (holder.mAgreeStateStr.equals("0")) {
                            String nickName =  holder.mNickNameStr;
                            if (TextUtils.isEmpty(holder.mNickNameStr) || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(R.string.cinema_member_my_nick);
                            }
                            // Confirmation dialog titled with the inviter's nickname. The positive
                            // button passes the dialog's which value to sendInviteToObj as the
                            // agree declaration, and cancel does nothing.
                            new InvitingRequestDialog.Builder(getActivity())
                                    .setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
                                    .setTitle(nickName)
                                    .setPositiveBtn(
                                            R.string.dialog_ok,
                                            new BaseDialog.BaseDialogClickListener.OnActiconListener(){
                                                @Override
                                                public void onClick(
                                                        String obj, String which) {
                                                    // Uses the logged-in uid from the login model at
                                                    // click time, not the mUserId captured during
                                                    // loadData.
                                                    sendInviteToObj(
                                                            CinemaGlobal
                                                            .getInst().mLoginModel
                                                            .getUid(),
                                                            holder.mInviteIdStr, which);
                                                }
                                            }

                                            )
                                            .setNegativeBtn(
                                                    R.string.dialog_cancel,
                                                    new BaseDialog.BaseDialogClickListener.OnCancelListener(){
                                                        @Override
                                                        public void onClick() {
                                                        }
                                                    }).build().show();
                        }
                    } else if (holder.mStateStr.equals("0")) {
                        if (holder.mAgreeStateStr.equals("0")) {
                            String nickName =  holder.mNickNameStr;
                            if (TextUtils.isEmpty(holder.mNickNameStr) || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(R.string.cinema_member_my_nick);
                            }
                            // Same confirmation flow as for state 1.
                            new InvitingRequestDialog.Builder(getActivity())
                                    .setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
                                    .setTitle(nickName)
                                    .setPositiveBtn(
                                            R.string.dialog_ok,
                                            new BaseDialog.BaseDialogClickListener.OnActiconListener(){
                                                @Override
                                                public void onClick(
                                                        String obj, String which) {
                                                    sendInviteToObj(
                                                            CinemaGlobal
                                                            .getInst().mLoginModel
                                                            .getUid(),
                                                            holder.mInviteIdStr, which);
                                                }
                                            }
                                            )
                                            .setNegativeBtn(
                                                    R.string.dialog_cancel,
                                                    new BaseDialog.BaseDialogClickListener.OnCancelListener(){
                                                        @Override
                                                        public void onClick() {
                                                        }
                                                    }).build().show();
                        }
                    }

                }
            });
            // The load-more area inside each row is always hidden; this list pages through the
            // pull-to-refresh widget set to both ends.
            holder.mLLMoreView.setVisibility(View.GONE);//加载更多的界面
        }
    }

    /**
     * Opens the film detail screen for the film captured at bind time; the stored name is
     * URL-decoded before it is passed on.
     */
    class MyGotoFilmDetailListener implements View.OnClickListener{
        String mFilmId;
        String mFilmName;
        public MyGotoFilmDetailListener(String filmId,String filmName){
            mFilmId = filmId;
            mFilmName = filmName;
        }
        @Override
        public void onClick(View v) {
            Intent intent = FilmDetail.buildIntent(getActivity(),StringUtils.getURLDecoder(mFilmName),mFilmId,1);
            startActivity(intent);
        }
    }

    /**
     * Profile click handler. Logged-out users go to Login. When logged in, a different user's id
     * opens OtherPagerActivity, and the user's own id or a null id opens MyPagerActivity.
     */
    class MyOnClickListener implements View.OnClickListener {
        /**
         * The captured inviter id, kept apart from the fragment's field of the same name.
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
                // Compared against the current user's uid read at click time, so it reflects the
                // login state when tapped.
                String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
                if (mUserId != null && !mUserId.equals(userId)) {
                    startActivity(OtherPagerActivity.buildIntent(
                            getActivity(), mUserId, 0));
                } else {
                    startActivity(MyPagerActivity.buildIntent(getActivity(),1));
                }
            }
        }
    }

    /**
     * Per-row cache of child views and raw column values. The views are looked up once in
     * findAndCacheView. The string and int fields are rewritten by each bindView and read by
     * onItemClick and the row's listeners.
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
        private ImageView mSex;//性别

        private TextView mTypeView;
        private ImageView mInviteAgeGroupImageView;
        private int mIsRead;
        private TextView mContentType;
        private String mNickNameStr;


        private String mAgeRangeStr;
        private String mDatingTimeStr;
        private String mInviteIdStr;
        private String mSexStr;
        private String mPhotoUrl;
        private String mFilmPhotoStr;
        private String mFilmNameStr;
        private String mLevelStr;
        private String mPayerStr;
        private String mIssueDateStr;
        private String mInvitorIdStr;
        private String mCinemaNameStr;
        private String mFilmIdStr;
        private String mStateStr;
        private int mRntInt;
        private String mTypeName;
        private LinearLayout mLLMoreView;
        private Button mMoreBtn;
        private String mAgreeStateStr;
        private String mInvitedNamesStr;
        private String mInvitedsIds;
        private String mBirthStr;
        private int mViewCount;
        private TextView mViewCountView;
        private TextView mAgreeCountView;
        private int mUnReadAgreeCount;
        private int mAgreeCount;
        private String mObjRangeStr;

        private String mShowMoreStr;

        /**
         * Looks up each child view of an inflated row by id, stores the holder as the row's tag
         * and returns it.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mHeaderPhoto = (ImageView)view.findViewById(R.id.iv_invite_header_photo);
            holder.mNickName = (TextView)view.findViewById(R.id.tv_invite_nick_name);
            holder.mLevel = (TextView)view.findViewById(R.id.tv_invite_level);
            holder.mAgeGroup = (TextView)view.findViewById(R.id.tv_inited_age_group);
            holder.mState = (ImageView)view.findViewById(R.id.img_invite_state);
            holder.mIssueDate = (TextView)view.findViewById(R.id.tv_invite_issue_date);
            holder.mPlayer = (TextView)view.findViewById(R.id.tv_invite_payer);
            holder.mFilmName = (TextView)view.findViewById(R.id.tv_invite_film_name);
            holder.mDatingTime = (TextView)view.findViewById(R.id.tv_invite_dating_time);
            holder.mObjRange = (TextView)view.findViewById(R.id.tv_invite_obj_range);
            holder.mCinemaName = (TextView)view.findViewById(R.id.tv_invite_cinema_name);
            holder.mDeclaration = (TextView)view.findViewById(R.id.tv_invite_declaration);
            holder.mFilmPhoto = (ImageView)view.findViewById(R.id.img_invite_film_photo);
            holder.mSelectTa = (Button)view.findViewById(R.id.btn_invite_select);
            holder.mTypeView = (TextView)view.findViewById(R.id.tv_invite_title_type);
            holder.mInviteAgeGroupImageView = (ImageView)view.findViewById(R.id.iv_invite_age_group);
            holder.mLLMoreView = (LinearLayout)view.findViewById(R.id.ll_button_more);
            holder.mMoreBtn = (Button)view.findViewById(R.id.btn_preview_more);
            holder.mViewCountView = (TextView)view.findViewById(R.id.tv_invite_view_count);
            holder.mAgreeCountView = (TextView)view.findViewById(R.id.tv_invite_agree_count);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * Sends an acceptance for one invitation. The callback calls refreshList before showing a
     * toast, so the local table is reset whether or not the server accepted. Status 0 shows the
     * success string; any other status shows the server's message.
     */
    private void sendInviteToObj(String uid, String inviteid, String agreeDeclaration){
        FilmInviteAPIInviteAgree api = new FilmInviteAPIInviteAgree(
                uid, inviteid, agreeDeclaration);
        WandaHttpResponseHandler handler = new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback() {
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        //刷新结果
                        refreshList();
                        if(response.status == 0){
                            Toast.makeText(
                                    mContext,
                                    getString(R.string.cinema_invite_agree_success),
                                    Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext, response.msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        WandaRestClient.execute(api);
    }

    /**
     * Sets CreateTime to "0" in the local table for this model. With a null selection and null
     * arguments, the update covers every row the local URI addresses. getCreateTimeColumnIndex
     * points the base class at this same column.
     */
    public void refreshList() {
        //设置一下CreateTime,重新拉取
        ContentValues cv = new ContentValues();
        cv.put( "CreateTime", Integer.toString(0));
        mContext.getContentResolver()
        .update(CinemaProvider.getLocalUri(SpecificityMovInviteModel.class, false), cv, null,
                null);
    }

    /**
     * Starts the refresh indicator at most once per 5 seconds, keeping the last start time in
     * preferences. With a stored time 3000 ms ago the widget stays idle; with 6000 ms ago it
     * starts refreshing and stores the current time. The default of 0 means the first call always
     * refreshes.
     */
    private void hideRefreshIcon() {
        // 距上次自动刷新不足5秒时不显示刷新
        long lastRefreshDurationTime = mSP.getLong("specifictymovinviterefreshtime", 0);
        if (System.currentTimeMillis() - lastRefreshDurationTime <= 5000) {
            mPullToRefreshWidget.setRefreshing(false);
        } else {
            mPullToRefreshWidget.setRefreshing(true);
            // commit writes synchronously, so the timestamp is saved before this method returns.
            mSP.edit().putLong("specifictymovinviterefreshtime", System.currentTimeMillis()).commit();
        }
    }
}
