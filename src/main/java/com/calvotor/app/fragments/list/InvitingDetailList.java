/*
 * Shows the list of people who answered one cinema invitation and lets the inviter confirm one of
 * them. The invitation comes from the host activity's intent extra. loadData pages rows through
 * CinemaProvider, either as a remote request keyed by user id, invite id, start and count, or as a
 * local read with LIMIT/OFFSET. ContentAdapter binds each row and, while binding, sends Handler
 * messages to the parent group fragment's header: code 0 carries the total count, 1 a selected
 * nickname, 5 shows success and 6 hides it. A confirmation goes out through
 * FilmInviteAPIConfirmInvite. On success, refreshList rewrites CreateTime to "0" for every local
 * row, and the header is told of the success.
 */
package com.calvotor.app.fragments.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.mirero.app.cinema.model.list.InvitingDetailModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmInviteAPIConfirmInvite;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingConfirmDialog;

import java.util.Map;

/**
 * Paged list fragment whose rows are InvitingDetailModel records. It also listens for item clicks
 * on its list.
 */
public class InvitingDetailList extends
        BaseListModelFragment<ListView, InvitingDetailModel.Response>
        implements AdapterView.OnItemClickListener {

    /**
     * Columns read on the local path, in cursor order. The int index fields below and
     * getCreateTimeColumnIndex hard-code these positions, so inserting or reordering a name here
     * shifts every cursor read in bindView and changeTotalInviteCount.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id",// 0
            "InviteId",// 1
            "UserId",// 2
            "Level",// 3
            "NickName",// 4
            "Sex",// 5
            "Photo",// 6
            "Declaration",// 7
            "State",// 8
            "Totalrecordnum",// 9
            "Agreetime",// 10
            "Birth",// 11
            "HaveSuccessInvite",// 12
            "CreateTime", };// 13

    /**
     * Set from the intent in onCreateFragmentView. loadData reads it for the invite id, and the
     * select dialog reads it for payer, dating time, film and cinema, so those need the view to
     * have been created first.
     */
    private InvitingMovieInformation mInvitingMovieInformation;

    /**
     * Bundle key under which changeSelectedInvited hands a nickname to the header's handler with
     * message code 1.
     */
    public static String SELECT_INVITED_NIKE_NAME = "select_invited_nike_name";

    /**
     * Each of these index fields equals the position of its column name in PROJECTIONS (InviteId
     * is 1, UserId is 2, and so on up to CreateTime at 13).
     */
    private final int mInviteIdColumnIndex = 1;

    private final int mUserIdColumnIndex = 2;

    private final int mLevelColumnIndex = 3;

    private final int mNikeNameColumnIndex = 4;

    private final int mSexColumnIndex = 5;

    private final int mPhotoColumnIndex = 6;

    private final int mDeclarationColumnIndex = 7;

    private final int mStateColumnIndex = 8;

    private final int mTotalRecordColumnIndex = 9;

    private final int mAgreeTimeColumnIndex = 10;

    private final int mBirthColumnIndex = 11;

    private final int mHaveSuccessInviteColumnIndex = 12;

    private final int mCreateTimeColumnIndex = 13;

    /**
     * Returns 13, the slot of "CreateTime" in PROJECTIONS, the same value as
     * mCreateTimeColumnIndex.
     */
    @Override
    protected int getCreateTimeColumnIndex() {
        return 13;
    }

    /**
     * Preferences file named by CONTENT_READED_COUNT, opened in private mode (0) in
     * onCreateFragmentView. clearContentReadedCount uses it without a null check, so it has to be
     * assigned before that call.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Read marker; the unread value is written and compared as CONTENT_READED - 1, which is "0"
     * once turned into a string.
     */
    private final int CONTENT_READED = 1; // 信息已读

    /**
     * clearContentReadedCount wipes the whole preferences file once it holds more entries than
     * this.
     */
    private final int MAX_READED_COUNT = 10000;

    private final String CONTENT_READED_COUNT = "content_readed_count"; // 信息存储

    /**
     * The ListView inside the pull-to-refresh widget; it owns the adapter and the item-click
     * listener.
     */
    private ListView mListView;

    /**
     * eventbus callback.
     * 
     * @param response
     */
    @SuppressWarnings("unused")
    public void onEvent(InvitingDetailModel.Response response) {
        // Event-bus delivery of a provider response, passed unchanged to the base class's
        // handling.
        handleProviderResponse(response);
    }

    /**
     * Setup order matters here. The invitation and preferences are loaded first, the preferences
     * are pruned, the page size is fixed, and only then is the adapter attached. The refreshable
     * list is looked up in the activity's decor view rather than inflated here, so a view with id
     * refreshable_list must already be in the activity window when this runs.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        mInvitingMovieInformation = (InvitingMovieInformation) getActivity()
                .getIntent().getSerializableExtra("invitingmovieinformation");

        mSharedPreferences = this.getActivity().getSharedPreferences(
                CONTENT_READED_COUNT, 0);

        // Needs mSharedPreferences from the line above, because the method calls getAll on it
        // directly.
        clearContentReadedCount();

        // Page size used both as the remote "num" argument and as the local LIMIT.
        mPageSize = 20;

        mPullToRefreshWidget = (RefreshableListView) this.getActivity()
                .getWindow().getDecorView()
                .findViewById(R.id.refreshable_list);

        mListView = mPullToRefreshWidget.getRefreshableView();

        // BOTH lets the user pull down to refresh and pull up to load the next page.
        mPullToRefreshWidget.setMode(PullToRefreshBase.Mode.BOTH);

        // Starts with no cursor; rows appear once the base class hands one over.
        mAdapter = new ContentAdapter(this.getActivity(), null, false);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

        return null;

    }
    /**
     * Starts analytics page tracking under the class's simple name. onPause ends it under the same
     * name, so the two stay paired.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart( getClass( ).getSimpleName( ) );
        MobclickAgent.onResume( getActivity( ) );
        super.onResume( );
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd( getClass( ).getSimpleName( ) );
        MobclickAgent.onPause( getActivity( ) );
        super.onPause( );
    }

    /**
     * Offset logic: a load-more call continues after the rows the adapter already holds, and any
     * other call starts again at 0. For example, with 40 rows shown, load-more sends start "40"
     * and num "20" remotely, or sorts by "_id ASC LIMIT 20 OFFSET 40" locally.
     */
    @Override
    protected void loadData(boolean update, boolean loadMore,
            boolean reinitial, boolean fetchOnlyFromLocal) {
        int currentCount = loadMore ? mAdapter.getCount() : 0;

        if (update) {
            // Builds "uid =? AND inviteid =? AND start =? AND num =? ". selectionArgs below must
            // keep the same four-value order: login uid, invite id, offset, page size.
            StringBuffer selection = new StringBuffer();
            selection.append("uid").append(" =? AND ")
                    .append("inviteid")
                    .append(" =? AND ")
                    .append("start").append(" =? AND ")
                    .append("num").append(" =? ");
            String[] selectionArgs = new String[] { CinemaGlobal.getInst().mLoginModel.getUid(),
                     mInvitingMovieInformation.getInviteId(),
                    Integer.toString(currentCount),
                    Integer.toString(mPageSize) };
            // Remote variant of the URI, with no projection and no sort order; the paging values
            // travel only in the selection arguments.
            query(update, loadMore, reinitial, CinemaProvider.getUri(
                    InvitingDetailModel.class, loadMore), null,
                    selection.toString(), selectionArgs, null);
        } else {
            // Local path: no selection and no arguments. Paging is appended to the sort-order
            // text, so the query reads rows by ascending _id in windows of mPageSize.
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;
            StringBuffer sortOrder = new StringBuffer(128);
            sortOrder.append("_id").append(" ASC");
            sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize))
                    .append(" OFFSET ").append(currentCount);

            // Local read with PROJECTIONS, so cursor columns line up with the index fields;
            // fetchOnlyFromLocal is passed into the URI here.
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(InvitingDetailModel.class, loadMore,
                            fetchOnlyFromLocal), PROJECTIONS,
                    selection.toString(), selectionArgs, sortOrder.toString());

        }

    }

    // http reqeust to setSelectObj
    private void confirmInvite(String uid, String createInviteId,
            String agreeInviteId) {
        // Request body: the current user's uid, this invitation's id (createInviteId) and the
        // chosen respondent's invite id taken from the row (agreeInviteId).
        FilmInviteAPIConfirmInvite api = new FilmInviteAPIConfirmInvite(uid,
                createInviteId, agreeInviteId);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // The reply can arrive after the screen has been left; nothing is shown then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Status 0 is the only success path. The list is refreshed before the header is
                // told of the success. Both toasts use the parent fragment's activity.
                if (0 == response.status) {
                    refreshList();
                    changeSuccessStatus();
                    
                    Toast.makeText(
                            getParentFragment()
                                    .getActivity(),
                            getString(R.string.cinema_invite_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            getParentFragment()
                                    .getActivity(),
                            response.msg, Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Runs after the handler above has been built around the same api object, so the
        // completion callback is wired before the call starts.
        WandaRestClient.execute(api);
    }

    /**
     * Cursor adapter for the rows. newView inflates an item and stores a ViewHolder as its tag;
     * bindView reads that holder back, fills it from the cursor and, depending on each row's
     * state, sends status messages to the parent header.
     */
    class ContentAdapter extends PageCursorAdapter {
        private final LayoutInflater mInflater;

        private final DisplayImageOptions mImageDisplayOptions;

        private int mContentReadedColor;

        private int mContentUnReadedColor;

        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);

            mInflater = LayoutInflater.from(context);
            // Circle-cropped avatar options with the default film-detail photo as the placeholder
            // image.
            mImageDisplayOptions = CinemaGlobal.getInst()
                    .getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo);

            mContentReadedColor = getResources().getColor(
                    R.color.cinema_content_list_item_text_bg_color);
            mContentUnReadedColor = getResources().getColor(
                    R.color.cinema_color2);
        }

        /**
         * Inflated with a null parent; findAndCacheView stores the holder as the view's tag, which
         * is what bindView casts back.
         */
        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View convertView = mInflater.inflate(
                    R.layout.cinema_invite_detail_list_item, null);

            ViewHolder.findAndCacheView(convertView);
            return convertView;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            // The holder set by newView; its string fields are overwritten on every bind, so
            // listeners that read them later see the latest bound row.
            ViewHolder holder = (ViewHolder) view.getTag();

            /********************************
             * 根据不同的邀约状态显示不同的选中状态
             ********************************************************/

            holder.mUserIdStr = cursor.getString(mUserIdColumnIndex);
            // The invite id of this respondent's row; the select dialog later passes it as
            // agreeInviteId.
            holder.mInviteIdStr = cursor
                    .getString(mInviteIdColumnIndex);
            holder.mPhotoUrlStr = cursor
                    .getString(mPhotoColumnIndex);
            holder.mNickNameStr = cursor
                    .getString(mNikeNameColumnIndex);

            holder.mSexStr = cursor.getString(mSexColumnIndex);
            holder.mLevelStr = cursor
                    .getString(mLevelColumnIndex);
            // mIssueDateStr and mAgreeTime both come from the Agreetime column (index 10). The
            // first decides whether a time is shown, and the second is the one formatted.
            holder.mIssueDateStr = cursor
                    .getString(mAgreeTimeColumnIndex);
            holder.mDeclarationStr = cursor
                    .getString(mDeclarationColumnIndex);

            holder.mSucessStateStr = cursor
                    .getString(mStateColumnIndex);

            holder.mBirthStr = cursor.getString(mBirthColumnIndex); // 出生时间

            holder.mAgreeTime = cursor.getString(mAgreeTimeColumnIndex);

            holder.mHaveSuccessInviteStr = cursor
                    .getString(mHaveSuccessInviteColumnIndex);

            // Turns true once any bound row's user id matches the logged-in uid; nothing in this
            // class sets it back to false.
            if (holder.mUserIdStr
                    .equals(CinemaGlobal.getInst().mLoginModel.getUid())) {
                mMasterAgreeInvite = true;
            }

            // 头像处理
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPhotoUrlStr,
                            ImageModelUtil.PictureScale.NONE), holder.mHeaderPhoto,
                    mImageDisplayOptions);

             // An empty or null nickname falls back to the default comment-name string resource.
             if ( TextUtils.isEmpty(holder.mNickNameStr) ) {
             holder.mNickName.setText(
             R.string.cinema_film_comment_default_name );
             } else {
             holder.mNickName.setText(holder.mNickNameStr);
             }                               

            // 处理昵称和性别
            Drawable male = getResources().getDrawable(
                    R.drawable.cinema_icon_invite_male);
            Drawable female = getResources().getDrawable(
                    R.drawable.cinema_icon_invite_female);
            Drawable sexDefault = getResources().getDrawable(
                    R.drawable.cinema_icon_sex_default);
            
            // setCompoundDrawables draws each drawable at its current bounds, so every icon is
            // given its intrinsic size here before it is attached.
            male.setBounds(0, 0, male.getIntrinsicWidth(),
                    male.getIntrinsicHeight());
            female.setBounds(0, 0, female.getIntrinsicWidth(),
                    female.getIntrinsicHeight());
            sexDefault.setBounds(0, 0, sexDefault.getIntrinsicWidth(),
                    sexDefault.getIntrinsicHeight());
            // Sex "1" shows the male icon and "2" the female icon. Any other value, null included,
            // falls back to the default icon.
            if ("1".equals(holder.mSexStr)) {
                holder.mNickName.setCompoundDrawables(null, null, male, null);
            } else if ("2".equals(holder.mSexStr)) {
                holder.mNickName
                        .setCompoundDrawables(null, null, female, null);
            } else {
                holder.mNickName.setCompoundDrawables(null, null, sexDefault, null);
            }

            // New listeners are created on each bind so a recycled view opens the profile of the
            // row it now shows.
            holder.mHeaderPhoto.setOnClickListener(new MyOnClickListener(
                    holder.mUserIdStr));
            holder.mNickName.setOnClickListener(new MyOnClickListener(
                    holder.mUserIdStr));

            // 处理等级
            if (!TextUtils.isEmpty(holder.mLevelStr)) {
                // Level text is only replaced when the column is non-empty.
                holder.mLevel.setText(holder.mLevelStr);
            }

            // 处理提交时间
            TimeUtil.getInviteSubmitTime(holder.mIssueDateStr
                    + "000");
            // The column is treated as seconds and "000" is appended to make milliseconds, e.g.
            // "1400000000" becomes "1400000000000" before TimeUtil formats it; an empty value
            // clears the text.
            if (!TextUtils.isEmpty(holder.mIssueDateStr)) {
                holder.mAgreeTimeTextView.setText( TimeUtil.getInviteSubmitTime(holder.mAgreeTime
                        + "000") );
            } else {
                holder.mAgreeTimeTextView.setText("");
            }

            // 处理描述
            holder.mDeclaration.setText(holder.mDeclarationStr);

            // HaveSuccessInvite "0" first resets the header, sending a fixed placeholder name
            // (code 1) and hide-success (code 6), and then applies the same per-state styling as
            // the other branch. Because every bound row sends its own messages, the header ends up
            // reflecting the last row bound, so a "3"/"4" row bound later replaces the placeholder
            // with its nickname.
            if (holder.mHaveSuccessInviteStr.equals("0")) {
                // 更新已选择对象的昵称,并且修改全跳过的状态
                changeSelectedInvited("\u65e0");
                changeHideSuccessStatus();

                // Rows of the logged-in user: states "1" and "2" get grey styling with the select
                // button and its selector background; "3" and "4" get the success marker, color1
                // backgrounds and header messages 5 and 1.
                if (CinemaGlobal.getInst().mLoginModel.getUid()
                        .equals(holder.mUserIdStr)) {

                    if (holder.mSucessStateStr.equals("1")
                            || holder.mSucessStateStr.equals("2")) {
                        holder.mSucessView.setVisibility(View.GONE);
                        holder.mSelectTa.setVisibility(View.VISIBLE);
                        /** 灰色效果 */
                        holder.mSelectTa
                                .setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
                        /** 可选择 */
                        holder.mLLGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                    }

                    if (holder.mSucessStateStr.equals("3")
                            || holder.mSucessStateStr.equals("4")) {
                        changeSuccessStatus();
                        // 更新已选择对象的昵称,并且修改全跳过的状态
                        changeSelectedInvited(holder.mNickNameStr);
                        holder.mSucessView.setVisibility(View.VISIBLE);
                        holder.mSelectTa.setVisibility(View.GONE);
                        /** 表示选择成功 **/
                        holder.mLLGroupView.setBackgroundColor(getResources()
                                .getColor(R.color.cinema_color1));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources().getColor(
                                        R.color.cinema_color1));
                    }

                    if (holder.mSucessStateStr.equals("5")) {
                    }

                    if (holder.mSucessStateStr.equals("6")) {
                    }

                } else {
                    // 修改两个白边的颜色
                    if (holder.mSucessStateStr.equals("3")
                            || holder.mSucessStateStr.equals("4")) {
                        changeSuccessStatus();
                        // 更新已选择对象的昵称,并且修改全跳过的状态
                        changeSelectedInvited(holder.mNickNameStr);
                        holder.mSucessView.setVisibility(View.VISIBLE);
                        holder.mSelectTa.setVisibility(View.GONE);
                        /** 表示选择成功 **/
                        holder.mLLGroupView.setBackgroundColor(getResources()
                                .getColor(R.color.cinema_color1));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources().getColor(
                                        R.color.cinema_color1));
                        holder.mSucessView
                                .setImageResource(R.drawable.cinema_icon_inviting_pink_love);
                    } else {
                        holder.mLLGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                        holder.mSucessView.setVisibility(View.GONE);
                        holder.mSelectTa.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // Same state rules as the "0" branch above, but without the header reset first.
                if (CinemaGlobal.getInst().mLoginModel.getUid()
                        .equals(holder.mUserIdStr)) {

                    if (holder.mSucessStateStr.equals("1")
                            || holder.mSucessStateStr.equals("2")) {
                        holder.mSucessView.setVisibility(View.GONE);
                        holder.mSelectTa.setVisibility(View.VISIBLE);
                        /** 灰色效果 */
                        holder.mSelectTa
                                .setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
                        /** 可选择 */
                        holder.mLLGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                    }

                    if (holder.mSucessStateStr.equals("3")
                            || holder.mSucessStateStr.equals("4")) {
                        changeSuccessStatus();
                        // 更新已选择对象的昵称,并且修改全跳过的状态
                        changeSelectedInvited(holder.mNickNameStr);
                        holder.mSucessView.setVisibility(View.VISIBLE);
                        holder.mSelectTa.setVisibility(View.GONE);
                        /** 表示选择成功 **/
                        holder.mLLGroupView.setBackgroundColor(getResources()
                                .getColor(R.color.cinema_color1));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources().getColor(
                                        R.color.cinema_color1));
                    }

                    if (holder.mSucessStateStr.equals("5")) {
                    }

                    if (holder.mSucessStateStr.equals("6")) {
                    }

                } else {
                    // 修改两个白边的颜色
                    if (holder.mSucessStateStr.equals("3")
                            || holder.mSucessStateStr.equals("4")) {
                        changeSuccessStatus();
                        // 更新已选择对象的昵称,并且修改全跳过的状态
                        changeSelectedInvited(holder.mNickNameStr);
                        holder.mSucessView.setVisibility(View.VISIBLE);
                        holder.mSelectTa.setVisibility(View.GONE);
                        /** 表示选择成功 **/
                        holder.mLLGroupView.setBackgroundColor(getResources()
                                .getColor(R.color.cinema_color1));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources().getColor(
                                        R.color.cinema_color1));
                        holder.mSucessView
                                .setImageResource(R.drawable.cinema_icon_inviting_pink_love);
                    } else {
                        holder.mLLGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                        holder.mLLBGroupView
                                .setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.cinema_invite_list_item_divide_grey_color));
                        holder.mSucessView.setVisibility(View.GONE);
                        holder.mSelectTa.setVisibility(View.VISIBLE);
                    }
                }                
            }

            // 年龄设置
            if ( TextUtils.isEmpty(holder.mBirthStr) || holder.mBirthStr.equals("0")) {
                // 显示的灰色的图标
                holder.mAgeGroup.setVisibility(View.GONE);
                holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mInviteAgeGroupImageView.setVisibility(View.GONE);
                holder.mAgeGroup.setVisibility(View.VISIBLE);
                // Birth is taken as seconds and widened to milliseconds with "000"; an empty or
                // "0" value shows the grey age image instead of the text.
                holder.mAgeGroup.setText(TimeUtil.getYearAfter(holder.mBirthStr + "000"));
            }

            // 选择按钮一律不显示
            holder.mSelectTa.setVisibility(View.GONE);

            // Tapping select opens a confirmation dialog built from the invitation details and
            // this row's nickname; OK sends confirmInvite for this row.
            holder.mSelectTa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payer code mapping: "0" gives the AA string, "1" the "my" string, "2" the
                    // "ta" string, and any other value is shown as its raw text.
                    String mPayerStr = mInvitingMovieInformation.getPayer()
                            .toString();

                    if (mPayerStr.equals("0")) {
                        mPayerStr = getString(R.string.cinema_my_invite_payment_aa);
                    } else if (mPayerStr.equals("1")) {
                        mPayerStr = getString(R.string.cinema_my_invite_payment_my);
                    } else if (mPayerStr.equals("2")) {
                        mPayerStr = getString(R.string.cinema_my_invite_payment_ta);
                    }
                    // Dating time is stored in seconds; multiplying by 1000 gives milliseconds,
                    // e.g. 1500000000 becomes 1500000000000 before being formatted as month and
                    // day.
                    String monthAndDay = TimeUtil
                            .getMonthAndDayChinese(Long
                                    .valueOf(mInvitingMovieInformation
                                            .getDatingtime())
                                    * 1000);

                    new InvitingConfirmDialog.Builder(getActivity())
                            .setContent(R.string.cinema_dialog_application_exit)
                            .setTitle(holder.mNickNameStr)
                            .setPlayer(mPayerStr)
                            .setFilmName(
                                    mInvitingMovieInformation.getFilmName())
                            .setDatingTime(monthAndDay)
                            .setCinemaName(
                                    mInvitingMovieInformation.getCinemaName())
                            .setPositiveBtn(R.string.dialog_ok,
                                    new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                                        // Reads holder.mInviteIdStr when OK is pressed, so the id
                                        // comes from whatever row this holder was last bound to.
                                        @Override
                                        public void onClick(String obj,
                                                String which) {
                                            // 选择按钮
                                            confirmInvite(
                                                    CinemaGlobal.getInst().mLoginModel
                                                            .getUid(),
                                                    mInvitingMovieInformation
                                                            .getInviteId(),
                                                    holder.mInviteIdStr);
                                        }
                                    })
                            .setNegativeBtn(R.string.dialog_cancel,
                                    new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                                        @Override
                                        public void onClick() {
                                        }
                                    }).build().show();
                }

            });

        }
    }

    /**
     * Set in bindView when the logged-in user's own row is bound.
     */
    private boolean mMasterAgreeInvite = false;

    private boolean mSelectedAgree = false;

    /**
     * Profile opener bound to one row's user id; bindView creates a fresh instance for the avatar
     * and for the nickname on each bind.
     */
    class MyOnClickListener implements View.OnClickListener {
        private String mUserId;

        public MyOnClickListener(String mUserId) {
            this.mUserId = mUserId;
        }

        @Override
        public void onClick(View v) {
            // A user who is not logged in is sent to the login screen instead of any profile page.
            if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                startActivity(new Intent(getActivity(),
                        Login.class));
            } else {
                // Compares against the uid held in the user model (not the login model), which
                // decides between the user's own pager and another user's pager.
                String userId = CinemaGlobal.getInst().mUserModel
                        .getUser().getUid();
                if (!mUserId.equals(userId)) {
                    startActivity( OtherPagerActivity.buildIntent(getActivity( ), mUserId, 0) );
                } else {
                    startActivity( MyPagerActivity.buildIntent(getActivity( ), 1) );
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
    }

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public InvitingDetailList() {

    }

    /**
     * Image the base class shows when the list comes back empty.
     */
    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_watch_inviting_detail_others_list_no_data;
    }

    /**
     * Runs the base handling first, then pushes the total invite count from the new cursor to the
     * header.
     */
    @Override
    protected void OnDataReady(Cursor cursor) {
        super.OnDataReady(cursor);

        changeTotalInviteCount(cursor);
    }

    /**
     * Per-item view cache stored as the item view's tag. The string fields hold the last bound
     * row's values, and the click listeners built in bindView read them.
     */
    private static final class ViewHolder {

        private ImageView mHeaderPhoto; // 头像

        private String mPhotoUrlStr;

        private TextView mNickName; // 昵称

        private String mNickNameStr;

        private String mSexStr;

        private TextView mLevel; // 用户等级

        private String mLevelStr;

        private TextView mAgreeTimeTextView;
        
        private String mAgreeTime;                // 提交的时间
        
        private TextView mAgeGroup; // 年龄区间  

        private String mAgeGroupStr; // 年龄区间

        private TextView mFilmName; // 电影名称

        private String mFilmNameStr;

        private TextView mObjRange; // 对方范围

        private String mObjRangeStr;

        private TextView mDeclaration; // 宣言

        private String mDeclarationStr;

        private Button mSelectTa; // 选TA

        private ImageView mSex;

        private ImageView mSucessView;

        private String mSucessStateStr;

        private String mUserIdStr;

        private String mIssueDateStr; // 提交时间

        private LinearLayout mLLGroupView;

        private LinearLayout mLLBGroupView;

        private String mInviteIdStr;
        
        private String mBirthStr;                   // 出生时间year
        
        private String mHaveSuccessInviteStr;       //是否有成功的邀约
        
        private ImageView mInviteAgeGroupImageView; // 年龄灰色图片
        
        /**
         * Looks up the item's child views once per inflated view; bindView later reuses them
         * without further findViewById calls.
         */
        public static ViewHolder findAndCacheView(View convertView) {

            ViewHolder holder = new ViewHolder();

            holder.mHeaderPhoto = (ImageView) convertView
                    .findViewById(R.id.iv_invite_header_photo);

            holder.mNickName = (TextView) convertView
                    .findViewById(R.id.tv_invite_nick_name);

            holder.mLevel = (TextView) convertView
                    .findViewById(R.id.tv_invite_level);

            holder.mAgeGroup = (TextView) convertView
                    .findViewById(R.id.tv_invite_age_group);

            holder.mDeclaration = (TextView) convertView
                    .findViewById(R.id.tv_invite_declaration);

            holder.mSelectTa = (Button) convertView
                    .findViewById(R.id.btn_select_ta);

            holder.mSucessView = (ImageView) convertView
                    .findViewById(R.id.img_select_sucess);

            holder.mLLGroupView = (LinearLayout) convertView
                    .findViewById(R.id.ll_group_a);

            holder.mLLBGroupView = (LinearLayout) convertView
                    .findViewById(R.id.ll_group_b);
            
            holder.mInviteAgeGroupImageView = (ImageView) convertView.findViewById(R.id.iv_invite_age_group);
            
            holder.mAgreeTimeTextView = ( TextView ) convertView.findViewById(R.id.tv_invite_agree_time);
            
            // The tag is the only link from a recycled view back to its holder; bindView depends
            // on it.
            convertView.setTag(holder);
            return holder;
        }
    }

    /**
     * update content status
     * 
     * @param contentId
     */
    private void updateContentStatus(String contentId) {
        if (mSharedPreferences != null) {
            String status = mSharedPreferences.getString(contentId,
                    Integer.toString(CONTENT_READED - 1));
            if( status.equals( Integer.toString(CONTENT_READED - 1))) {
                mSharedPreferences.edit()
                        .putString(contentId, Integer.toString(CONTENT_READED))
                        .commit();
            }
            
        }
    }

    /**
     * get content's status
     * 
     * @param contentId
     * @return
     */
    private int getContentIsRead(String contentId) {
        int tag = CONTENT_READED - 1;
        if (mSharedPreferences != null) {
            String status = mSharedPreferences.getString(contentId,
                    Integer.toString(CONTENT_READED - 1));
            tag = Integer.parseInt(status);
        }
        return tag;
    }

    /**
     * clear the read records once they exceed the maximum count
     */
    private void clearContentReadedCount() {

        // Counts every stored entry. The file is cleared only when the count is strictly above
        // MAX_READED_COUNT, so 10000 entries are kept and 10001 are wiped; commit writes
        // synchronously.
        Map<String, ?> map = mSharedPreferences.getAll();
        if (map.size() > MAX_READED_COUNT) {
            mSharedPreferences.edit().clear().commit();
        }
    }

    // 更新邀约人的总数,显示在viewpage 的title 上面

    private void changeTotalInviteCount(Cursor cursor) {
        // Falls back to "0" when the cursor is null or empty. Otherwise the total comes from the
        // last row's Totalrecordnum column, which leaves the cursor positioned on that last row.
        String count = "0";

        if (cursor != null && cursor.moveToLast()) {
            count = cursor.getString(mTotalRecordColumnIndex);
        }

        // Sends message code 0 with the count in arg1 to the header fragment's handler. If the
        // parent is some other kind of fragment, the count is not sent anywhere.
        if (getParentFragment() instanceof InvitingDetailGroupFragment) {
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();

            Message message = new Message();
            message.what = 0;
            message.arg1 = Integer.valueOf(count);
            if (mInvitingDetailGroupFragment != null) {
                // Reaches into the group's header fragment field and its handler, so both must be
                // set on the parent by the time data arrives.
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler
                        .sendMessage(message);
            }
        }
    }

    /**
     * 修改选择对象的昵称
     * 
     * @param nikeName
     */
    private void changeSelectedInvited(String nikeName) {
        // Sends message code 1 with the nickname in the bundle under SELECT_INVITED_NIKE_NAME. It
        // is called with a row's nickname or with the fixed placeholder.
        if (getParentFragment() instanceof InvitingDetailGroupFragment) {

            // 父fragment
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SELECT_INVITED_NIKE_NAME, nikeName);

            Message message = new Message();
            message.what = 1;
            message.setData(bundle);
            if (mInvitingDetailGroupFragment != null) {
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler
                        .sendMessage(message);
            }
        }
    }

    private void changeSelectedBtn(Cursor cursor) {
        //prepare bundle
        if (getParentFragment() instanceof InvitingDetailGroupFragment) {

            // 父fragment
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();

            Bundle bundle = new Bundle();

            Message message = new Message();
            message.what = 2;
            message.setData(bundle);
            if (mInvitingDetailGroupFragment != null) {
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler
                        .sendMessage(message);
            }
        }
    }
    
    /**
     * Sends message code 5 with an empty bundle. It is triggered by success rows in bindView and
     * by a successful confirmInvite reply.
     */
    private void changeSuccessStatus() {        
        if( getParentFragment() instanceof InvitingDetailGroupFragment ){
            
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = ( InvitingDetailGroupFragment) getParentFragment();
            
            Bundle bundle = new Bundle();
            
            Message message = new Message();
            message.what = 5;
            message.setData(bundle);
            if( null != mInvitingDetailGroupFragment ){
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(message);
            }
        }        
    }
    
    /**
     * Sends message code 6 with an empty bundle. It is triggered when a row's HaveSuccessInvite is
     * "0" and on the first no-data check.
     */
    private void changeHideSuccessStatus() {
        if( getParentFragment() instanceof InvitingDetailGroupFragment ){                 
            
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = ( InvitingDetailGroupFragment) getParentFragment();
            
            Bundle bundle = new Bundle();
            
            Message message = new Message();
            message.what = 6;
            message.setData(bundle);
            if( null != mInvitingDetailGroupFragment ){
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(message);
            }
        }        
    }

    /**
     * Sets CreateTime to "0" on every row of the local InvitingDetailModel table (null where
     * clause). It uses getActivity() directly, so it must run while the fragment is attached.
     */
    public void refreshList() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateTime",
                Integer.toString(0));
        getActivity().getContentResolver().update(
                CinemaProvider.getLocalUri(InvitingDetailModel.class, false),
                contentValues, null, null);
    }
    /**
     * One-shot guard so the no-data side effects below run only once per fragment instance.
     */
    private boolean mRefreshNoDataFlag = true;
    
    /**
     * Besides returning the base string, the first call rewrites local CreateTime and hides the
     * header's success state. Later calls only return the string.
     */
    @Override
    public int getNoDataStringResource() {
        if( mRefreshNoDataFlag ){
            refreshList();
            changeHideSuccessStatus();
            mRefreshNoDataFlag = false;
        }
        return super.getNoDataStringResource();
    }
    
}
