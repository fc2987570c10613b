/*
 * Shows a paged, pull-to-refresh list of the people who answered a movie invitation, with rows
 * read from a content provider through the base list fragment. loadData builds the query: a forced
 * refresh passes the user id, invite id, offset and page size as selection arguments and no
 * projection, while other loads read cached rows with PROJECTIONS, sorted by _id, using LIMIT and
 * OFFSET. ContentAdapter binds each cursor row by fixed column positions. For rows in state "3" or
 * "4" it highlights the row and sends the nickname to the header fragment's handler inside the
 * parent InvitingDetailGroupFragment. OnDataReady reads the total count from the last row and
 * sends it to that same handler.
 */
package com.calvotor.app.fragments.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import com.mirero.app.cinema.model.list.SuccessWatchMovDetailModel;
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
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.TimeUtil;

public class SuccessWatchMovDetailList extends BaseListModelFragment<ListView, SuccessWatchMovDetailModel.Response> implements AdapterView.OnItemClickListener {
    /**
     * These are positions in PROJECTIONS, which has _id at position 0, so InviteId is 1 and
     * CreateTime is 12. Reordering PROJECTIONS means shifting these values. The forced-refresh
     * query passes no projection, so on that path these positions rely on the provider's own
     * column order.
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
    private final int mCreateTimeColumnIndex = 12;
    private ListView mListView;

    /**
     * The order must match the column index fields above.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id",
            "InviteId",
            "UserId",
            "Level",
            "NickName",
            "Sex",
            "Photo",
            "Declaration",
            "State",
            "Totalrecordnum",
            "Agreetime",
            "Birth",
            "CreateTime",
    };

    private InvitingMovieInformation mInvitingMovieInformation;
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadData reads the invite id from this object, so the hosting activity's intent must
        // carry this extra before the first forced load.
        mInvitingMovieInformation = (InvitingMovieInformation)getActivity().getIntent().getSerializableExtra("invitingmovieinformation");
        // This value is used both as the "num" selection argument and as the SQL LIMIT, so both
        // query paths fetch pages of the same size.
        mPageSize = 20;
        // The list is looked up in the activity's decor view rather than inflated here, so the
        // activity layout must contain refreshable_list. This method returns null, so the fragment
        // adds no view of its own.
        mPullToRefreshWidget = (RefreshableListView)getActivity().getWindow().getDecorView().findViewById(R.id.refreshable_list);
        mListView = mPullToRefreshWidget.getRefreshableView();
        mPullToRefreshWidget.setMode(PullToRefreshBase.Mode.BOTH);

        // The adapter starts with no cursor; rows appear once the base class hands a cursor to it.
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

        return null;
    }

    @Override
    public void onResume() {
        // The page-start call here pairs with the page-end call in onPause, so the analytics time
        // spent on the page is measured between resume and pause.
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {

        super.onCreateEmptyView(inflater, null);

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view forces a fresh load from offset 0 without appending.
                loadData(true,false,false,false);
            }
        });

        // The list shows mEmptyView whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);

    }

    public int getNoDataImageResource() {
        return R.drawable.cinema_content_no_data;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Response events are passed straight to the base class's provider handling.
     */
    public void onEvent(SuccessWatchMovDetailModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean forceRefresh, boolean append, boolean isAutoPageTurning, boolean ignoreTimeLimit) {
        // When appending, the offset is the number of rows already shown. For example, with 40
        // rows loaded, the next page asks for start=40 and num=20. Any non-append load starts at
        // 0.
        int offset = append ? mAdapter.getCount() : 0;
        if (forceRefresh) {
            // There are four placeholders, filled in the same order by selectionArgs: user id,
            // invite id, offset, page size.
            final StringBuffer selection = new StringBuffer();
            selection.append("uid").append(" =? AND ")
                    .append("inviteid").append(" =? AND ")
                    .append("start").append(" =? AND ")
                    .append("num").append(" =? ");

            final String[] selectionArgs = {
                    CinemaGlobal.getInst().mLoginModel. getUid(),
                    mInvitingMovieInformation.getInviteId(),
                    Integer.toString(offset),
                    Integer.toString(mPageSize)
            };

            // No projection or sort order is passed, so paging on this path is expressed only
            // through the start and num arguments.
            query(forceRefresh, append, isAutoPageTurning, CinemaProvider
                    .getUri(SuccessWatchMovDetailModel.class, append), null, selection.toString(), selectionArgs, null);
        } else {
            // An empty selection with null arguments applies no filter to the cached rows.
            final StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;

            final StringBuffer sortOrder = new StringBuffer();
            // ContentResolver queries have no separate limit parameter, so the limit rides on the
            // sort order. For example, offset 20 with page size 20 gives "_id ASC LIMIT 20 OFFSET
            // 20", which is rows 21 to 40 in _id order.
            sortOrder.append("_id").append(" ASC").append(" LIMIT ")
                    .append(Integer.toString(mPageSize)).append(" OFFSET ")
                    .append(offset);
            // ignoreTimeLimit is passed only on this path, where it helps choose the provider URI.
            query(forceRefresh, append, isAutoPageTurning,
                    CinemaProvider.getUri(SuccessWatchMovDetailModel.class, append, ignoreTimeLimit), PROJECTIONS,
                    selection.toString(), selectionArgs, sortOrder.toString());
        }
    }

    /**
     * Sends an invite confirmation for the given user, invite and agreed invite ids, then shows a
     * toast. Status 0 gives the success string; any other status shows the server's msg. The toast
     * uses the parent fragment's activity.
     */
    private  void  confirmInvite(String uid, String inviteId, String agreeInviteId) {

        FilmInviteAPIConfirmInvite api =new FilmInviteAPIConfirmInvite(uid, inviteId, agreeInviteId);
        // The callback is attached to the request before WandaRestClient.execute runs it.
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    Toast.makeText(getParentFragment().getActivity(),
                            getString(R.string.cinema_invite_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getParentFragment().getActivity(),
                            response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        WandaRestClient.execute(api);
    }

    /**
     * Cached per row as the view's tag. The string fields hold the current row's values so that
     * click listeners created in bindView can read them later.
     */
    private static class ViewHolder {
        private String mInviteIdStr;
        private String mUserIdStr;
        private String mPhotoUrlStr;
        private String mNickNameStr;
        private String mLevelStr;
        private String mSexStr;
        private String mDeclarationStr;
        private String mSucessStateStr;
        private String mAgreeTime;
        private String mBirth;
        private String mAgeGroupStr;
        private String mFilmNameStr;
        private String mObjRangeStr;

        private ImageView mHeaderPhoto;
        private TextView mNickName;
        private TextView mLevel;
        private ImageView mSex;
        private TextView mAgeGroup;
        private TextView mInviteAgeGroupTextView;
        private ImageView mInviteAgeGroupImageView;
        private TextView mAgreeTimeTextView;
        private TextView mDeclaration;

        private Button mSelectTa;
        private ImageView mSucessView;

        private TextView mFilmName;
        private TextView mObjRange;

        private LinearLayout mLLGroupView;
        private LinearLayout mLLBGroupView;

        /**
         * Looks up the row's child views once and stores the holder as the view tag, which
         * bindView reads back for every bind of that view.
         */
        public static  ViewHolder findAndCacheView(View view) {
            ViewHolder vh = new ViewHolder();

            vh.mHeaderPhoto = (ImageView)view.findViewById(R.id.iv_invite_header_photo);
            vh.mNickName = (TextView)view.findViewById(R.id.tv_invite_nick_name);
            vh.mLevel = (TextView)view.findViewById(R.id.tv_invite_level);
            vh.mAgeGroup = (TextView)view.findViewById(R.id.tv_inited_age_group);
            vh.mAgreeTimeTextView = (TextView)view.findViewById(R.id.tv_invite_agree_time);
            vh.mDeclaration = (TextView)view.findViewById(R.id.tv_invite_declaration);

            vh.mSelectTa = (Button)view.findViewById(R.id.btn_select_ta);
            vh.mSucessView = (ImageView)view.findViewById(R.id.img_select_sucess);

            vh.mLLGroupView = (LinearLayout)view.findViewById(R.id.ll_group_a);
            vh.mLLBGroupView = (LinearLayout)view.findViewById(R.id.ll_group_b);

            vh.mInviteAgeGroupTextView = (TextView)view.findViewById(R.id.tv_invite_age_group);
            vh.mInviteAgeGroupImageView = (ImageView)view.findViewById(R.id.iv_invite_age_group);

            view.setTag(vh);
            return vh;
        }
   }

    class ContentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;
        private final DisplayImageOptions mImageDisplayOptions;

        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {

            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(
                    R.drawable.cinema_icon_film_detail_default_photo);

        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View v = mInflater.inflate(R.layout.cinema_invite_detail_list_item, null);

            ViewHolder.findAndCacheView(v);
            return v;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {


            // A recycled view keeps its holder, so every field below is overwritten on each bind
            // to avoid showing the previous row's data.
            final ViewHolder holder = (ViewHolder) view.getTag();

            holder.mInviteIdStr = cursor.getString(mInviteIdColumnIndex);
            holder.mPhotoUrlStr = cursor.getString(mPhotoColumnIndex);
            holder.mNickNameStr = cursor.getString(mNikeNameColumnIndex);
            holder.mSexStr = cursor.getString(mSexColumnIndex);
            holder.mLevelStr = cursor.getString(mLevelColumnIndex);
            holder.mAgreeTime = cursor.getString(mAgreeTimeColumnIndex);
            holder.mDeclarationStr = cursor.getString(mDeclarationColumnIndex);
            holder.mSucessStateStr = cursor.getString(mStateColumnIndex);
            holder.mBirth = cursor.getString(mBirthColumnIndex);
            holder.mUserIdStr = cursor.getString(mUserIdColumnIndex);


            // The stored photo value is turned into a URL with PictureScale.NONE and loaded with
            // the circular options set up in the constructor, which use the default photo
            // drawable.
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mPhotoUrlStr,
                            ImageModelUtil.PictureScale.NONE), holder.mHeaderPhoto,
                    mImageDisplayOptions);

            // An empty or null nickname falls back to the default nickname string.
            if (!TextUtils.isEmpty(holder.mNickNameStr)) {
                holder.mNickName.setText(holder.mNickNameStr);
            } else {
                holder.mNickName.setText(R.string.cinema_member_my_nick);
            }

            // A new listener is created on each bind so a recycled row opens the user it now
            // shows, not the one it showed before.
            holder.mHeaderPhoto.setOnClickListener(new MyOnClickListener(holder.mUserIdStr));
            holder.mNickName.setOnClickListener(new MyOnClickListener(holder.mUserIdStr));

            // setCompoundDrawables draws nothing unless bounds are set, so each drawable gets its
            // intrinsic size first.
            Drawable d1 = getResources().getDrawable(R.drawable.cinema_icon_invite_male);
            Drawable d2 = getResources().getDrawable(R.drawable.cinema_icon_invite_female);
            Drawable d3 = getResources().getDrawable(R.drawable.cinema_icon_sex_default);
            d1.setBounds(0, 0, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
            d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
            d3.setBounds(0, 0, d3.getIntrinsicWidth(), d3.getIntrinsicHeight());

            // Birth is stored in seconds; appending "000" turns it into milliseconds, so
            // "631152000" becomes "631152000000". An empty value or "0" hides the age text and
            // shows the placeholder image instead.
            if (!TextUtils.isEmpty(holder.mBirth) && !holder.mBirth.equals("0")) {
                holder.mInviteAgeGroupTextView.setVisibility(View.VISIBLE); // 年龄可见
                holder.mInviteAgeGroupImageView.setVisibility(View.GONE); // 图片不可见
                holder.mInviteAgeGroupTextView.setText(TimeUtil.getYearAfter(holder.mBirth + "000")); // 设置年龄
            } else {
                holder.mInviteAgeGroupTextView.setVisibility(View.GONE); // 年龄不可见
                holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE); // 图片可见
            }

            // Sex code "1" shows the male icon and "2" the female icon. Anything else, including
            // null, shows the default icon; the literal is written first so a null value does not
            // throw.
            if ("1".equals(holder.mSexStr)) {
                holder.mNickName.setCompoundDrawables(null,null,d1,null);
            } else if ("2".equals(holder.mSexStr)){
                holder.mNickName.setCompoundDrawables(null,null,d2,null);
            } else {
                holder.mNickName.setCompoundDrawables(null,null,d3,null);
            }

            holder.mLevel.setText(holder.mLevelStr);

            // The agree time is also in seconds and is padded to milliseconds the same way. An
            // empty value clears the text so a recycled row shows nothing.
            if (!TextUtils.isEmpty(holder.mAgreeTime)) {
                holder.mAgreeTimeTextView.setText((TimeUtil.getInviteSubmitTime(holder.mAgreeTime+"000")));
            } else {
                holder.mAgreeTimeTextView.setText("");
            }

            holder.mDeclaration.setText(holder.mDeclarationStr);

            // States "3" and "4" mark the chosen row. The state column must be non-null here,
            // because equals is called on it.
            if (holder.mSucessStateStr.equals("3") ||
                    holder.mSucessStateStr.equals("4")) {
                holder.mSucessView.setVisibility(View.VISIBLE);
                holder.mSucessView.setImageResource(R.drawable.cinema_icon_inviting_pink_love);
                holder.mLLGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                holder.mLLBGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_color1));

                // The chosen nickname goes to the header as message 1. This runs every time such a
                // row is bound, so scrolling can send it more than once.
                changeSelectedInvited(holder.mNickNameStr);

                // If the chosen person is the logged-in user, only the heart marker is shown.
                // Otherwise a private-message button appears for contacting them.
                if (CinemaGlobal.getInst().mLoginModel.getUid().equals(holder.mUserIdStr)) {
                    holder.mSucessView.setVisibility(View.VISIBLE);
                    holder.mSucessView.setImageResource(R.drawable.cinema_icon_inviting_pink_love);
                    holder.mSelectTa.setVisibility(View.GONE);
                } else {
                    holder.mSelectTa.setVisibility(View.VISIBLE);
                    holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
                    holder.mSelectTa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String nickName = holder.mNickNameStr;
                            // The literal text "null" is treated the same as an empty nickname.
                            if (TextUtils.isEmpty(holder.mNickNameStr) || "null".equals(holder.mNickNameStr)) {
                                nickName = getResources().getString(R.string.cinema_member_my_nick);
                            }
                            startActivity(PrivateMessageActivity.buildIntent(getActivity(), holder.mUserIdStr,
                                    nickName));
                        }
                    });
                }
            } else {
                // This branch resets the marker, the button and the grey backgrounds, which a
                // recycled view may still carry from a highlighted row.
                holder.mSucessView.setVisibility(View.GONE);
                holder.mSelectTa.setVisibility(View.GONE);
                holder.mLLGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_invite_list_item_divide_grey_color));
                holder.mLLBGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_invite_list_item_divide_grey_color));
            }

        }
    }

    /**
     * Handles taps on a row's photo or nickname. Logged-out users are sent to Login. Another
     * user's id opens OtherPagerActivity with 0, and the user's own id opens MyPagerActivity with
     * 1. The comparison uses mUserModel's uid, whereas bindView uses mLoginModel's uid.
     */
    class MyOnClickListener implements View.OnClickListener{

        private String mUserId;

        public MyOnClickListener(String userId){
            mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            if(!CinemaGlobal.getInst().mLoginModel.isLogin()){
                Intent intent = new Intent(getActivity(),Login.class);
                startActivity(intent);
            }
            else {
                String loginUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
                // mUserId must be non-null, because equals is called on it.
                if(!mUserId.equals(loginUserId)){
                    Intent intent = OtherPagerActivity.buildIntent(getActivity(), mUserId, 0);
                    startActivity(intent);
                }
                else {
                    //跳去个人中心
                    Intent intent = MyPagerActivity.buildIntent(getActivity(),1);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole-row click only reads the holder; row actions are wired on individual child
        // views in bindView.
        final ViewHolder vh = (ViewHolder) view.getTag();
    }

    /**
     * Bundle key under which changeSelectedInvited sends the chosen nickname in message 1.
     */
    public static String SELECT_INVITED_NIKE_NAME = "select_invited_nike_name";

    @Override
    protected void OnDataReady(Cursor cursor) {
        // The base class handles the cursor first, then the total count is read from it.
        super.OnDataReady(cursor);

        changeTotalInviteCount(cursor);
    }

    private void changeTotalInviteCount(Cursor cursor) {
        String totalRecordStr = "0";
        // The total is taken from the last row's Totalrecordnum column. A null or empty cursor
        // gives "0", which moves the cursor to its last row as a side effect.
        if ((cursor == null || cursor.moveToLast() == false)) {
           totalRecordStr = "0";
        } else {
            totalRecordStr  = cursor.getString(mTotalRecordColumnIndex);
        }

        // The count is only sent when the parent is an InvitingDetailGroupFragment; the header's
        // handler treats what 0 as the total count.
        if (getParentFragment() instanceof InvitingDetailGroupFragment) {
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();

            Message msg = new Message();
            msg.what =  0;
            // The column must hold a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            msg.arg1 = Integer.valueOf(totalRecordStr);

            if (mInvitingDetailGroupFragment != null) {
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
            }
        }
    }

    private void changeSelectedInvited(String nikeName) {
        // Uses the same header handler as the count, with what 1 and the nickname in the bundle,
        // so the handler tells the two messages apart by what.
        if (getParentFragment() instanceof InvitingDetailGroupFragment) {
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SELECT_INVITED_NIKE_NAME,nikeName);
            Message msg = new Message();
            msg.what =  1;
            msg.setData(bundle);

            if (mInvitingDetailGroupFragment != null) {
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sets CreateTime to "0" on every cached row in the local table, since the where clause is
     * null. CreateTime is the column the base class is given through getCreateTimeColumnIndex.
     */
    public void refreshList(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateTime", String.valueOf(0));
        getActivity().getContentResolver().update(
                CinemaProvider.getLocalUri(SuccessWatchMovDetailModel.class, false),
                contentValues, null, null);
    }
}
