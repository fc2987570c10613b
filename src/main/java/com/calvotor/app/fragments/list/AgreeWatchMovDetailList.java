/*
 * Shows the people who answered one movie invitation as a paged, pull-to-refresh list, backed by a
 * content provider. loadData asks for one page either from the network (parameters go in the
 * selection) or from the local cache (paging goes in the sort order), and the provider's cursor
 * arrives in OnDataReady. ContentAdapter binds each row by fixed column positions that match
 * PROJECTIONS. Rows in state 3 or 4 are highlighted, and the selected nickname and the total
 * answer count are posted to the parent group fragment's header handler. Taps on the photo or
 * nickname open a profile, and the row's select button opens a confirm dialog that calls
 * confirmInvite.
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
import com.mirero.app.cinema.model.list.AgreeWatchMovDetailModel;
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

/**
 * 我的约会 －应约列表
 */
public class AgreeWatchMovDetailList extends BaseListModelFragment<ListView, AgreeWatchMovDetailModel.Response>
implements AdapterView.OnItemClickListener{

    /**
     * Column order here sets the positions the index constants below rely on. Only the local query
     * passes this projection; the network query passes null and leaves the column set to the
     * provider.
     */
    private final static String[] PROJECTIONS = new String[] {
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
        "CreateTime"
    };


    /**
     * Each constant must equal its column's position in PROJECTIONS, for example 1 for InviteId
     * and 12 for CreateTime. Reordering PROJECTIONS without updating these shifts every field
     * bound in bindView. Position 0 (_id) has no constant because no row view reads it.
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

    /**
     * Filled from the hosting activity's intent in onCreateFragmentView. It must be present before
     * loadData runs a network query or before a select dialog opens, since both read its invite
     * id, payer, dating time and cinema name.
     */
    private InvitingMovieInformation mInvitingMovieInformation;
    /**
     * Bundle key under which changeSelectedInvited sends the selected nickname to the header
     * handler.
     */
    public static String SELECT_INVITED_NIKE_NAME = "select_invited_nike_name";
    private ListView mListView;

    public AgreeWatchMovDetailList() {
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The invite comes from the activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        mInvitingMovieInformation = (InvitingMovieInformation) intent.getSerializableExtra("invitingmovieinformation");

        // Twenty rows per page, sent as "num" on network queries and as the LIMIT on local ones.
        mPageSize = 20;

        // The list widget belongs to the activity's layout, found through the decor view, because
        // this fragment inflates no view of its own and returns null below.
        mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow().getDecorView().findViewById(R.id.refreshable_list);
        mListView = mPullToRefreshWidget.getRefreshableView();

        // BOTH enables pull-down refresh and pull-up load-more on the same list.
        mPullToRefreshWidget.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts without a cursor and shows no rows until a cursor is supplied.
        mAdapter = new ContentAdapter(getActivity(), null, false);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return null;
    }

    @Override
    public void onResume() {
        // Page tracking starts before super.onResume, and onPause ends it before super.onPause, so
        // the two calls pair up for this fragment's class name.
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
        // null is passed as the root because onCreateFragmentView returns no root view.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads the first page from the network: update is true
                // and loadMore is false.
                loadData(true, false, false, false);
            }
        });
        // Attaching the empty view to the ListView lets the list show it by itself whenever the
        // adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    /**
     * Holds a row's child views plus the strings of the row last bound into it. The select-button
     * listener reads mNickNameStr and mInviteIdStr from the holder when clicked, so it sees
     * whatever row was bound most recently.
     */
    private static class ViewHolder {
        private ImageView mHeaderPhoto;
        private TextView mNickName;
        private TextView mLevel;
        private TextView mAgeGroup;
        private TextView mAgreeTimeTextView;
        private TextView mDeclaration;
        private TextView mFilmName;
        private TextView mObjRange;

        private ImageView mSex;
        private String mInviteIdStr;
        private String mUserIdStr;
        private String mPhotoUrlStr;
        private String mNickNameStr;
        private String mSexStr;
        private String mLevelStr;
        private String mAgeGroupStr;
        private String mAgreeTime;
        private String mDeclarationStr;
        private String mSucessStateStr;
        private String mBirth;

        private LinearLayout mLLGroupView;
        private LinearLayout mLLBGroupView;
        private TextView mInviteAgeGroupTextView;//年龄限制
        private ImageView mInviteAgeGroupImageView;//不限年龄

        private String mObjRangeStr;
        private Button mSelectTa;
        private ImageView mSucessView;
        private String mFilmNameStr;

        /**
         * Finds every child view once and stores the holder as the view's tag, so bindView can
         * fetch it with getTag instead of searching again.
         */
        public static ViewHolder findAndCacheView(View view) {

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mHeaderPhoto = (ImageView) view.findViewById(R.id.iv_invite_header_photo);
            viewHolder.mNickName = (TextView) view.findViewById(R.id.tv_invite_nick_name);
            viewHolder.mLevel = (TextView) view.findViewById(R.id.tv_invite_level);
            viewHolder.mAgeGroup = (TextView) view.findViewById(R.id.tv_inited_age_group);
            viewHolder.mAgreeTimeTextView= (TextView) view.findViewById(R.id.tv_invite_agree_time);
            viewHolder.mDeclaration = (TextView) view.findViewById(R.id.tv_invite_declaration);
            viewHolder.mSelectTa = (Button)view.findViewById(R.id.btn_select_ta);
            viewHolder.mSucessView = (ImageView)view.findViewById(R.id.img_select_sucess);

            viewHolder.mLLGroupView = (LinearLayout)view.findViewById(R.id.ll_group_a);
            viewHolder.mLLBGroupView = (LinearLayout)view.findViewById(R.id.ll_group_b);

            viewHolder.mInviteAgeGroupTextView = (TextView)view.findViewById(R.id.tv_invite_age_group);//年龄限制
            viewHolder.mInviteAgeGroupImageView = (ImageView)view.findViewById(R.id.iv_invite_age_group);//不限年龄

            view.setTag(viewHolder);
            return viewHolder;
        }
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_content_no_data;
    }

    /**
     * Gives the base class position 12, where CreateTime sits in PROJECTIONS.
     */
    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Passes each list-model response straight to the base class's provider-response handling.
     */
    public void onEvent(AgreeWatchMovDetailModel.Response event) {
        handleProviderResponse(event);
    }

    class ContentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;
        private final DisplayImageOptions mImageDisplayOptions;

        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            // Image options are built once per adapter, with the default photo resource passed in,
            // and reused for every row.
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // Inflated with a null parent, so the item layout's own layout parameters are not
            // applied against the list.
            final View view = mInflater.inflate(R.layout.cinema_invite_detail_list_item,
                    null);
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            // Every field is read as a string by fixed position, and mUserIdStr is read last for
            // the click listeners below.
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

            // The stored photo path is turned into a full URL with scale NONE, then loaded into
            // the header image asynchronously.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(
                            holder.mPhotoUrlStr,
                            ImageModelUtil.PictureScale.NONE),
                    holder.mHeaderPhoto,
                    mImageDisplayOptions);

            // A null or empty nickname falls back to the default name string.
            if(TextUtils.isEmpty(holder.mNickNameStr)){
                holder.mNickName.setText(getString(R.string.cinema_film_comment_default_name));
            }else{
                holder.mNickName.setText(holder.mNickNameStr);
            }

            // New listeners are made on each bind so that a recycled view opens the profile of its
            // current row, not a former one.
            holder.mHeaderPhoto.setOnClickListener(new MyOnClickListener(holder.mUserIdStr));
            holder.mNickName.setOnClickListener(new MyOnClickListener(holder.mUserIdStr));

            // Drawables are loaded on every bind. setCompoundDrawables draws with each drawable's
            // own bounds, which start empty, so the setBounds calls below are needed for the icons
            // to appear.
            final Drawable maleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_male);
            final Drawable feMaleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_female);
            final Drawable sexDefaultDrawable = getResources().getDrawable(R.drawable.cinema_icon_sex_default);

            maleDrawable.setBounds(0, 0, maleDrawable.getIntrinsicWidth(), maleDrawable.getIntrinsicHeight());
            feMaleDrawable.setBounds(0, 0, feMaleDrawable.getIntrinsicWidth(), feMaleDrawable.getIntrinsicHeight());
            sexDefaultDrawable.setBounds(0, 0, sexDefaultDrawable.getIntrinsicWidth(), sexDefaultDrawable.getIntrinsicHeight());

            // An empty birth or "0" means no age is given, so the "no limit" image shows instead
            // of text. Birth is in seconds; appending "000" makes it milliseconds, for example
            // "1500" becomes "1500000".
            if(!TextUtils.isEmpty(holder.mBirth) && !holder.mBirth.equals("0")){
                holder.mInviteAgeGroupTextView.setVisibility(View.VISIBLE);
                holder.mInviteAgeGroupImageView.setVisibility(View.GONE);

                holder.mInviteAgeGroupTextView.setText(TimeUtil.getYearAfter(holder.mBirth + "000"));//生日 
            }else {
                holder.mInviteAgeGroupTextView.setVisibility(View.GONE);
                holder.mInviteAgeGroupImageView.setVisibility(View.VISIBLE);
            }

            // Sex code "1" gets the male icon and "2" the female one. Any other value, null
            // included, gets the default icon; "1".equals never throws on null.
            if("1".equals(holder.mSexStr)){
                holder.mNickName.setCompoundDrawables(null, null, maleDrawable, null);
            }else if("2".equals(holder.mSexStr)){
                holder.mNickName.setCompoundDrawables(null, null, feMaleDrawable, null);
            }else{
                holder.mNickName.setCompoundDrawables(null, null, sexDefaultDrawable, null);
            }

            holder.mLevel.setText(holder.mLevelStr);

            // Agree time is in seconds and gets "000" appended to become milliseconds. Clearing
            // the text when it is empty keeps a recycled row from showing an earlier row's time.
            if(!TextUtils.isEmpty(holder.mAgreeTime)){
                holder.mAgreeTimeTextView.setText(TimeUtil.getInviteSubmitTime(holder.mAgreeTime + "000")) ;//应约时间
            }else{
                holder.mAgreeTimeTextView.setText("") ;//应约时间
            }
            holder.mDeclaration.setText(holder.mDeclarationStr);

            // Besides restyling the row, this branch reports the nickname to the header on every
            // bind of such a row, so scrolling can send the same nickname more than once.
            if(holder.mSucessStateStr.equals("3") || holder.mSucessStateStr.equals("4")){//3、4：该应约者已被选中

                changeSelectedInvited(holder.mNickNameStr);

                holder.mSucessView.setVisibility(View.VISIBLE);
                holder.mSucessView.setImageResource(R.drawable.cinema_icon_inviting_pink_love);
                holder.mSelectTa.setVisibility(View.GONE);
                holder.mLLGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                holder.mLLBGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_color1));

            }else{
                // Both branches set visibility and background explicitly, so a recycled row never
                // keeps the highlight of a selected row.
                holder.mSucessView.setVisibility(View.GONE);
                holder.mSelectTa.setVisibility(View.GONE);
                holder.mLLGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_invite_list_item_divide_grey_color));
                holder.mLLBGroupView.setBackgroundColor(getResources().getColor(R.color.cinema_invite_list_item_divide_grey_color));

            }


            // Builds the confirm dialog from this row's nickname and the invitation's payer, date
            // and cinema.
            holder.mSelectTa.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Payer code "0", "1" or "2" is replaced by its display string; any other
                    // value is shown as its raw text.
                    String mPayerStr = mInvitingMovieInformation.getPayer().toString();
                    if(mPayerStr.equals("0")){
                        mPayerStr = getString(R.string.cinema_my_invite_payment_aa);
                    }else if(mPayerStr.equals("1")){
                        mPayerStr = getString(R.string.cinema_my_invite_payment_my);
                    }else if(mPayerStr.equals("2")){
                        mPayerStr = getString(R.string.cinema_my_invite_payment_ta);
                    }

                    // Dating time is in seconds and is multiplied by 1000 for milliseconds.
                    // Long.valueOf throws NumberFormatException if the value is not numeric.
                    String mDateing = TimeUtil.getMonthAndDayChinese(Long.valueOf(mInvitingMovieInformation.getDatingtime()) * 1000);

                    InvitingConfirmDialog.Builder builder = new InvitingConfirmDialog.Builder(getActivity());
                    InvitingConfirmDialog mDialog = builder.setContent(R.string.cinema_dialog_application_exit)
                            .setTitle(holder.mNickNameStr)
                            .setPlayer(mPayerStr)
                            .setFilmName(holder.mFilmNameStr)
                            .setDatingTime(mDateing)
                            .setCinemaName(mInvitingMovieInformation.getCinemaName())
                            .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener(){
                                @Override
                                public void onClick(String inviteId, String uid) {
                                    // Confirms with the logged-in uid, this invitation's id and
                                    // the answering row's InviteId; the listener's own inviteId
                                    // and uid arguments are not used.
                                    confirmInvite(CinemaGlobal.getInst().mLoginModel.getUid(),mInvitingMovieInformation.getInviteId(),holder.mInviteIdStr);
                                }})
                            .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener(){
                                @Override
                                public void onClick() {

                                }})
                                .build();
                    mDialog.show();

                }
            });
        }
    }

    /**
     * 选择他
     */
    private void confirmInvite(String uid, String inviteid, String agreeInviteId) {
        // Sends the "choose this person" request for one answer to one invitation and reports the
        // result in a toast.
        FilmInviteAPIConfirmInvite api = new FilmInviteAPIConfirmInvite(uid, inviteid, agreeInviteId);

        // Status 0 shows the fixed success text; any other status shows the server's message.
        BasicResponse.APIFinishCallback mFinishCallback = new BasicResponse.APIFinishCallback(){
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Toasts use the parent fragment's activity as their context.
                if(response.status == 0){
                    //我的邀约 ---	应约列表		选择他	
                    Toast.makeText(getParentFragment().getActivity(), getString(R.string.cinema_invite_success), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getParentFragment().getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The handler is not stored; it is built from the api and the callback, and then execute
        // sends the request.
        new WandaHttpResponseHandler(api, mFinishCallback);
        WandaRestClient.execute(api);
    }

    /**
     * 点击头像/昵称 进入他人的个人主页
     */
    class MyOnClickListener implements View.OnClickListener{
        /**
         * The user id of the row this listener was made for, captured at bind time.
         */
        private String mUserId;
        public MyOnClickListener(String userId){
            mUserId = userId;
        }
        @Override
        public void onClick(View v) {

            // A user who is not logged in goes to the login screen instead of a profile.
            if (CinemaGlobal.getInst().mLoginModel.isLogin() == false) {
                // ----我的页面-----登录
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);

            } else {

                // The row's user id is compared with the logged-in user's id: another user's id
                // opens OtherPagerActivity with that id and 0, and the user's own id opens
                // MyPagerActivity with 1.
                String myId = CinemaGlobal.getInst().mUserModel.getUser().getUid();

                //不是自己,进入他人
                if(!mUserId.equals(myId)){
                    Intent intent = OtherPagerActivity.buildIntent(getActivity(),mUserId,0);
                    startActivity(intent);
                }else{//进入自己的
                    Intent intent = MyPagerActivity.buildIntent(getActivity(),1);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Row taps do nothing; actions go through the photo, the nickname and the select button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial, boolean fetchOnlyFromLocal) {
        // Load-more starts after the rows already shown, for example start 20 when 20 rows are
        // loaded; a refresh starts at 0.
        int startPos = loadMore ? mAdapter.getCount() : 0;
        if(update){//联网
            // The network query carries its request parameters as the selection "uid =? AND
            // inviteid =? AND start =? AND num =? ", with the arguments in the same order below.
            StringBuffer selection = new StringBuffer();
            {
                selection.append("uid");
                selection.append(" =? AND ");
                selection.append("inviteid");
                selection.append(" =? AND ");
                selection.append("start");
                selection.append(" =? AND ");
                selection.append("num");
                selection.append(" =? ");
            }

            String[] selectionArgs = new String[]{
                    CinemaGlobal.getInst().mLoginModel.getUid(),
                    mInvitingMovieInformation.getInviteId(),
                    Integer.toString(startPos),
                    Integer.toString(mPageSize)
            };

            // The URI depends on loadMore, and no projection or sort order is sent for the network
            // path.
            query(update, loadMore, reinitial, CinemaProvider.getUri(AgreeWatchMovDetailModel.class, loadMore), null, selection.toString(),
                    selectionArgs, null);
        }else{//本地查询
            // The local query has no filter. Paging rides on the sort order, for example "_id ASC
            // LIMIT 20 OFFSET 40" for the third page.
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;

            StringBuffer sortOrder = new StringBuffer();
            {
                sortOrder.append("_id");
                sortOrder.append(" ASC");
                sortOrder.append(" LIMIT ");
                sortOrder.append(Integer.toString(mPageSize));
                sortOrder.append(" OFFSET ");
                sortOrder.append(startPos);
            }
            query(update, loadMore, reinitial, CinemaProvider.getUri(AgreeWatchMovDetailModel.class, loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());
        }
    }

    @Override
    protected void OnDataReady(Cursor data) {
        // super runs first so the list receives the cursor before the total count is read from it.
        super.OnDataReady(data);

        changeTotalInviteCount(data);
    }

    /**
     * 改变标题里对应的应约总数
     */
    private void changeTotalInviteCount(Cursor data){

        // Stays "0" when the cursor is null or empty.
        String totalRecord = "0";

        // The total is read from the last row's Totalrecordnum column; this moves the cursor's
        // position to that row.
        if(data != null && data.moveToLast()) {

            totalRecord = data.getString(mTotalRecordColumnIndex);
        }

        // The count is posted only when the parent is an InvitingDetailGroupFragment.
        if (getParentFragment() instanceof InvitingDetailGroupFragment) {
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();
            Message msg = new Message();
            // what 0 carries the total count in arg1. Integer.valueOf throws NumberFormatException
            // if the column is not numeric.
            msg.what = 0;
            msg.arg1 = Integer.valueOf(totalRecord);

            if(mInvitingDetailGroupFragment != null){
                // Sending through the header's handler makes the update run when that handler
                // processes the message, not during this call.
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
            }

        }

    }

    private void changeSelectedInvited(String nikeName){

        if (getParentFragment() instanceof InvitingDetailGroupFragment) {
            InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();

            Bundle bundle = new Bundle();
            bundle.putString(SELECT_INVITED_NIKE_NAME,nikeName);

            Message msg = new Message();
            // what 1 carries the selected nickname in the message data under
            // SELECT_INVITED_NIKE_NAME.
            msg.what = 1;
            msg.setData(bundle);

            if(mInvitingDetailGroupFragment != null){
                mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
            }

        }
    }

    /**
     * 刷新列表
     */
    public void refreshList(){

        // Sets CreateTime to "0" on every cached row of this model through the local URI (null
        // selection and arguments). That is the column the base class locates through
        // getCreateTimeColumnIndex.
        ContentValues values = new ContentValues();
        values.put("CreateTime", Integer.toString(0));
        getActivity().getContentResolver().update(
                CinemaProvider.getLocalUri(AgreeWatchMovDetailModel.class, false),
                values,
                null,
                null);
    }

}
