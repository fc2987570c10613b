/*
 * Shows the current user's movie invitations in a paged pull-to-refresh list backed by a content
 * provider. loadData queries either with five filter arguments (start, page size, type 4, city,
 * user id) when update is set, or with LIMIT and OFFSET inside the sort order otherwise.
 * ContentAdapter binds each row by the fixed column positions of PROJECTIONS. A swipe leads
 * through a confirm dialog to the delete API and a reload of the first page, and a tap copies the
 * row into an InvitingMovieInformation for the detail screen. onResume and a local broadcast reset
 * CreateTime in every local row.
 */
package com.calvotor.app.fragments.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.list.WatchMovInviteModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmAPIDeleteUserInvite;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.InvitingDetailAcitivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.ListViewSwipeGesture;

/**
 * 我发布的约电影列表
 */
public class WatchMovInviteList extends BaseListModelFragment<ListView, WatchMovInviteModel.Response>
        implements ListViewSwipeGesture.SingleTopListener {

    /**
     * Column order matters here. The int index fields below are positions in this array, so
     * adding, removing or moving a name shifts every index, and bindView and onSingleTopClick
     * would then read the wrong columns. Position 0 is _id, which is why the first named index is
     * 1. This projection is passed only on the non-update query path; the update path passes null.
     */
    private static final String[] PROJECTIONS = {
            "_id",

            "InviteDobjRange",
            "Sex",
            "Declaration",
            "NickName",
            "FilmId",
            "State",
            "InviteDageGroup",
            "CinemaId",
            "Datingtime",
            "PhotoUrl",
            "FilmPhoto",
            "InviteId",
            "Level",
            "WeiXin",
            "Payer",
            "IssueDate",
            "FilmName",
            "CinemaName",
            "InvitorId",
            "QQ",
            "Mobile",
            "InvitedsName",
            "Birth",
            "AgreeState",
            "InvitedsId",
            "ViewCount",
            "UnreadAgreeCount",
            "AgreeCount",
            "CreateTime",
    };

    /**
     * Each index is the position of the same-named column in PROJECTIONS. For example,
     * "InviteDobjRange" sits at position 1, right after "_id" at 0, so the two lists must be kept
     * in step.
     */
    private final int mInviteDobjRangeColumnIndex = 1;
    private final int mSexColumnIndex = 2;
    private final int mDeclarationColumnIndex = 3;
    private final int mNickNameColumnIndex = 4;
    private final int mFilmIdColumnIndex = 5;
    private final int mStateColumnIndex = 6;
    private final int mInviteDageGroupColumnIndex = 7;
    private final int mCinemaIdColumnIndex = 8;
    private final int mDatingTimeColumnIndex = 9;
    private final int mPhotoUrlColumnIndex = 10;
    private final int mFilmPhotoColumnIndex = 11;
    private final int mInviteIdColumnIndex = 12;
    private final int mLevelColumnIndex = 13;
    private final int mWeixinColumnIndex = 14;
    private final int mPayerColumnIndex = 15;
    private final int mIssueDateColumnIndex = 16;
    private final int mFilmNameColumnIndex = 17;
    private final int mCinemaNameColumnIndex = 18;
    private final int mInvitorIdColumnIndex = 19;
    private final int mQQColumnIndex = 20;
    private final int mMobileColumnIndex = 21;
    private final int mInvitedsNamesColunIndex = 22;
    private final int mBirthColumnIndex = 23;
    private final int mAgreeStateColumnIndex = 24;
    private final int mInvitedsIdColumnIndex = 25;
    private final int mViewCountColumnIndex = 26;
    private final int mUnreadAgreeCountColumnIndex = 27;
    private final int mAgreeCountColumnIndex = 28;
    /**
     * Same value that getCreateTimeColumnIndex returns as the literal 29, so a change to one must
     * be matched in the other.
     */
    private final int mCreateTimeColumnIndex = 29;

    /**
     * Kept so that onDestroyView can unregister the same receiver instance that
     * initSendInvitingBroadcastReciver registered.
     */
    private LocalBroadcastManager mBroadcastManager;
    private NotifyBroadcastReciver mNotifyBroadcastReciver;
    private ListView mListView;
    private ListViewSwipeGesture mListViewSwipeGesture;
    /**
     * Copied from the static WatchMovInviteModel.mTotalRecordNum right after each query call in
     * loadData.
     */
    private int mTotalRecord;
    private String mUserId;
    /**
     * Default shared preferences, used by hideRefreshIcon to remember when the refresh indicator
     * was last shown.
     */
    private SharedPreferences mSP = null;

    /**
     * Set in onAttach. refreshList falls back to the application context while this is still null.
     */
    public Context mContext;
    /**
     * Set in onAttach, so it is available before onCreateFragmentView passes it to
     * ListViewSwipeGesture and before deleteInvite checks it.
     */
    public Activity mActivity;
    public String mOperate;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root.
        View rootView = inflater.inflate(R.layout.cinema_fragment_list, null);

        mPullToRefreshWidget = (RefreshableListView)rootView.findViewById(R.id.refreshable_list);
        // Twenty rows per page. loadData uses this both as the num argument of the update query
        // and as the LIMIT of the local query.
        mPageSize = 20;
        // BOTH lets the widget trigger a refresh at the top and a load-more at the bottom.
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = mPullToRefreshWidget.getRefreshableView();
        // Starts with no cursor; rows appear once the base class supplies query results.
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        // mTouchCallbacks is a field set at construction, so it already exists here. The gesture
        // handler sends swipes to it and single taps to onSingleTopClick through the listener
        // registered next.
        mListViewSwipeGesture = new ListViewSwipeGesture(mListView, mTouchCallbacks, mActivity);
        mListView.setOnTouchListener(mListViewSwipeGesture);
        mListViewSwipeGesture.onSingleTopListener(this);

        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // this view exists.
        initSendInvitingBroadcastReciver();
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reads mSP, so it must run after the preferences lookup on the previous line.
        hideRefreshIcon();

        return rootView;
    }

    private void initSendInvitingBroadcastReciver() {
        // The manager is taken from the application context, and broadcasts sent through it stay
        // inside this app's process.
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is matched; NotifyBroadcastReciver compares the same string again
        // before reacting.
        intentFilter.addAction("SendInvitingChanged");// 发布约电影信息完毕，通知更新广播

        mNotifyBroadcastReciver = new NotifyBroadcastReciver();
        mBroadcastManager.registerReceiver(mNotifyBroadcastReciver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields point to the same activity and are read by the inner callbacks, dialogs and
        // toasts.
        mContext = activity;
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is the simple class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(getActivity());
        // Runs on every resume, so each return to this screen resets CreateTime on all local rows
        // through the provider.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view that was never created, in which case no receiver was
        // registered.
        if (mBroadcastManager != null && mNotifyBroadcastReciver != null) {
            mBroadcastManager.unregisterReceiver(mNotifyBroadcastReciver);
        }
        super.onDestroyView();
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        // Passes null instead of fragmentRootView to the base method. mEmptyView is dereferenced
        // right after this call, so the base method must have set it.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tapping the empty view forces an update query for the first page, with update
                // true and loadMore false.
                loadData(true, false, false, false);
            }
        });

        // The ListView shows mEmptyView by itself whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_inviting_list_no_data;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        // Matches mCreateTimeColumnIndex and the position of "CreateTime" in PROJECTIONS.
        return 29;
    }

    /**
     * Hands each WatchMovInviteModel.Response it receives to handleProviderResponse in the base
     * class.
     */
    public void onEvent(WatchMovInviteModel.Response response) {
        handleProviderResponse(response);
    }

    /**
     * Builds one page query. startPos is 0 unless more rows are being loaded, in which case it is
     * the number of rows already in the adapter. For example, with 40 rows shown, a load-more asks
     * for rows 40 to 59.
     */
    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial,
                            boolean fetchOnlyFromLocal) {
        int startPos = 0;
        if (loadMore) {
            startPos = mAdapter.getCount();
        }

        // Read on every call, so each query uses the user who is signed in at that moment;
        // deleteInvite also reuses this value.
        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();

        if (update) {
            // Five "=?" placeholders, filled in order from selectionArgs as start, num, type,
            // cityid and uid.
            StringBuffer selection = new StringBuffer();
            selection.append("start").append(" =? AND ");
            selection.append("num").append(" =? AND ");
            selection.append("type").append(" =? AND ");
            selection.append("cityid").append(" =? AND ");
            selection.append("uid").append(" =? ");

            // For a first page the arguments are "0", "20", "4", the current city id and the user
            // id, in the same order as the selection text.
            String[] selectionArgs = new String[] {
                    Integer.toString(startPos),
                    Integer.toString(mPageSize),
                    String.valueOf(4),
                    CinemaGlobal.getInst().mRemoteModel.getCityId(),
                    mUserId
            };
            // A null projection asks for all columns, but the adapter still reads rows by the
            // fixed indices.
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(WatchMovInviteModel.class, loadMore),
                    null, selection.toString(), selectionArgs, null);

            // Read immediately after query returns, from a static field on the model class.
            mTotalRecord = WatchMovInviteModel.mTotalRecordNum;
        } else {
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;
            // No filter arguments are used on this path; paging is done inside the sort order
            // string instead.
            StringBuffer sortOrder = new StringBuffer();
            // LIMIT and OFFSET travel inside the sort order argument, so the third page gives "_id
            // ASC  LIMIT 20 OFFSET 40". This works only if the provider places sortOrder unchanged
            // after ORDER BY.
            sortOrder.append("_id").append(" ASC ");
            sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ").append(startPos);

            // This URI variant also receives fetchOnlyFromLocal. PROJECTIONS is passed so that
            // column positions match the index fields.
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(WatchMovInviteModel.class, loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());
            mTotalRecord = WatchMovInviteModel.mTotalRecordNum;
        }
    }

    @Override
    protected void OnDataReady(Cursor data) {
        // Adds nothing; all cursor handling stays in the base class.
        super.OnDataReady(data);
    }

    /**
     * Binds each page-cursor row into a recycled item view through the ViewHolder stored in the
     * view's tag.
     */
    class ContentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;
        /**
         * Toggled through changeOperationView and read through isDisplay; bindView does not
         * consult it.
         */
        private boolean mIsDisplay = false;

        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, PageCursor pcs, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.cinema_listitem_item_watch_mov_invite_item, null);
            // Caches the child views in the item's tag so bindView can fetch them without repeated
            // lookups. The returned holder is not needed here.
            ViewHolder.findAndCacheView(view);
            return view;
        }

        /**
         * Stores the flag and calls notifyDataSetChanged, so every visible row is bound again.
         */
        public void changeOperationView(boolean isDisplay) {
            mIsDisplay = isDisplay;
            notifyDataSetChanged();
        }

        public boolean isDisplay() {
            return mIsDisplay;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            // newView always sets the tag through findAndCacheView, so the cast finds the holder
            // for any view this adapter created.
            ViewHolder viewHolder = (ViewHolder)view.getTag();

            // Row values are copied into the holder first, and the display code below works from
            // these fields.
            viewHolder.mFileName = cursor.getString(mFilmNameColumnIndex);
            viewHolder.mFilmPhotoUrl = cursor.getString(mFilmPhotoColumnIndex);
            viewHolder.mIssueDate = cursor.getString(mIssueDateColumnIndex);
            viewHolder.mDeclaration = cursor.getString(mDeclarationColumnIndex);
            viewHolder.mDatingTime = cursor.getString(mDatingTimeColumnIndex);
            viewHolder.mStatus = cursor.getInt(mStateColumnIndex);
            viewHolder.mInviteDobjRange = cursor.getInt(mInviteDobjRangeColumnIndex);
            viewHolder.mPayer = cursor.getInt(mPayerColumnIndex);
            viewHolder.mCinemaName = cursor.getString(mCinemaNameColumnIndex);
            viewHolder.mInviteId = cursor.getString(mInviteIdColumnIndex);
            viewHolder.mBirth = cursor.getString(mBirthColumnIndex);
            viewHolder.mAgreeState = cursor.getString(mAgreeStateColumnIndex);
            viewHolder.mCinemaId = cursor.getString(mCinemaIdColumnIndex);
            viewHolder.mFilmId = cursor.getString(mFilmIdColumnIndex);
            viewHolder.mFilmIdStr = cursor.getString(mFilmIdColumnIndex);
            viewHolder.mWeiXin = cursor.getString(mWeixinColumnIndex);
            viewHolder.mQQ = cursor.getString(mQQColumnIndex);
            viewHolder.mViewCount = cursor.getInt(mViewCountColumnIndex);
            viewHolder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
            viewHolder.mUnReadAgreeCount = cursor.getInt(mUnreadAgreeCountColumnIndex);

            // The badge appears only for a positive count. Zero or a negative count hides it with
            // GONE, so the row reflows.
            if(viewHolder.mUnReadAgreeCount > 0){
                viewHolder.mUnreadAgreeView.setVisibility(View.VISIBLE);
                viewHolder.mUnreadAgreeView.setText( String.valueOf(viewHolder.mUnReadAgreeCount) );
            }else{
                viewHolder.mUnreadAgreeView.setVisibility(View.GONE);
            }


            // The poster URL passes through ImageModelUtil with PictureScale.NONE. A new click
            // listener is created on every bind, so a recycled view always opens the film of the
            // row it currently shows.
            String cropedImageUrl = ImageModelUtil.getImageUrl(viewHolder.mFilmPhotoUrl,
                    ImageModelUtil.PictureScale.NONE);

            // 设置电影图片
            ImageLoader.getInstance().displayImage(cropedImageUrl, viewHolder.mFilmPhotoUrlImageView,
                    CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon));

            // 点击图片，跳到影片详情
            viewHolder.mFilmPhotoUrlImageView.setOnClickListener(
                    new MyGotoFilmDetailListener(viewHolder.mFilmIdStr, viewHolder.mFileName));

            // 设置电影名称
            if (!TextUtils.isEmpty(viewHolder.mFileName)) {
                // The film name goes into a format string resource. An empty name clears the text,
                // so a recycled row does not keep the previous title.
                viewHolder.mFimeNameTextView.setText(getString(R.string.cinema_my_invite_film_name,
                        viewHolder.mFileName));
            } else {
                viewHolder.mFimeNameTextView.setText("");
            }

            // 设置约会时间
            if (!TextUtils.isEmpty(viewHolder.mDatingTime)) {
                // DatingTime holds seconds as decimal text. Multiplying by 1000 gives
                // milliseconds, so 1500000000 becomes 1500000000000, which TimeUtil formats and
                // getMonthDay then reduces.
                long date = Long.parseLong(viewHolder.mDatingTime);
                String strTime = TimeUtil.getYearMonthDayHourMinute(date * 1000);
                viewHolder.mDatingTimeTextView.setText(TimeUtil.getMonthDay(strTime));
            } else {
                viewHolder.mDatingTimeTextView.setText("");
            }

            // 设置约语
            if (!TextUtils.isEmpty(viewHolder.mDeclaration)) {
                viewHolder.mDeclarationTextView.setText(viewHolder.mDeclaration);
            } else {
                viewHolder.mDeclarationTextView.setText("");
            }

            // 设置发布信息的时间
            if (!TextUtils.isEmpty(viewHolder.mIssueDate)) {
                // The same seconds-to-milliseconds step is done on the string: appending "000"
                // turns "1500000000" into "1500000000000" before getInviteSubmitTime receives it.
                viewHolder.mIssueDateTextView.setText(TimeUtil.getInviteSubmitTime(viewHolder.mIssueDate
                        + "000"));
            } else {
                viewHolder.mIssueDateTextView.setText("");
            }

            // 是否约定成功了
            if (viewHolder.mStatus == 2) {
                // Only state 2 shows the status image; every other state hides it.
                viewHolder.mStatusImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mStatusImageView.setVisibility(View.GONE);
            }

            // 显示范围
            if (viewHolder.mInviteDobjRange == 0) {
                // Range codes 0 to 4 map to fixed label resources, and each label is also stored
                // in mInviteDobjRangeNames.
                viewHolder.mInviteDobjRangeNames = getString(R.string.cinema_my_invite_all);
                viewHolder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_all));
            } else if (viewHolder.mInviteDobjRange == 1) {
                viewHolder.mInviteDobjRangeNames = getString(R.string.cinema_my_invite_boy);
                viewHolder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_boy));
            } else if (viewHolder.mInviteDobjRange == 2) {
                viewHolder.mInviteDobjRangeNames = getString(R.string.cinema_my_invite_girl);
                viewHolder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_girl));
            } else if (viewHolder.mInviteDobjRange == 3) {
                viewHolder.mInviteDobjRangeNames = getString(R.string.cinema_my_invite_my_fans);
                viewHolder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_my_fans));
            } else if (viewHolder.mInviteDobjRange == 4) {
                viewHolder.mInviteDobjRangeNames = getString(R.string.cinema_my_invite_my_attentions);
                viewHolder.mInviteDobjRangeTextView.setText(getString(R.string.cinema_my_invite_my_attentions));
            } else {
                // Any other range code shows the invited users' nicknames from the InvitedsName
                // column, or the cinema_member_my_nick text when that value is empty.
                viewHolder.mInviteDobjRangeNames = viewHolder.mInvitedsNickNames + "";
                viewHolder.mInvitedsNickNames = cursor.getString(mInvitedsNamesColunIndex);
                viewHolder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);
                // A single space is treated as empty here, in addition to null and "".
                if (!TextUtils.isEmpty(viewHolder.mInvitedsNickNames)
                        && !viewHolder.mInvitedsNickNames.equals(" ")) {
                    viewHolder.mInviteDobjRangeTextView.setText(viewHolder.mInvitedsNickNames);
                } else {
                    viewHolder.mInviteDobjRangeTextView.setText(R.string.cinema_member_my_nick);
                }
            }

            // AA制
            if (viewHolder.mPayer == 0) {
                // Payer values 0, 1 and 2 map to the three payment labels; for any other value the
                // text is not touched.
                viewHolder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_aa));
            }

            // 发起者付费
            else if (viewHolder.mPayer == 1) {
                viewHolder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_my));
            }
            // 对方付费
            else if (viewHolder.mPayer == 2) {
                viewHolder.mPayerTextView.setText(getString(R.string.cinema_my_invite_payment_ta));
            }

        }
    }

    /**
     * Set at construction, so it exists before onCreateFragmentView hands it to
     * ListViewSwipeGesture.
     */
    private ListViewSwipeGesture.TouchCallbacks mTouchCallbacks = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void swipeListView(int pos) {
            // The adapter item at pos is used as a Cursor, and the values below are read from it
            // as the swiped row.
            Cursor cursor = (Cursor)((ContentAdapter)mAdapter).getItem(pos);
            // A null cursor, or one with no rows, ends the swipe without showing a dialog.
            if (cursor != null && cursor.getCount() != 0) {

                MobclickAgent.onEvent(mContext, "home_date_buttone_delete");

                // Both values are captured as finals before the dialog opens, so the confirm
                // action works on the swiped row's id and count.
                final String inviteId = cursor.getString(mInviteIdColumnIndex);
                final int agreeCount = cursor.getInt(mAgreeCountColumnIndex);

                ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
                // An empty string fills the format argument of the confirmation text.
                builder.setContent(getString(R.string.cinema_my_watch_mov_invite_delete, ""));
                builder.setTitle(R.string.cinema_dialog_show_title);
                builder.setPositiveBtn(R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    public void onClick(String accountNum, String passWord) {
                        // The agree count is checked only after confirmation. An invite with at
                        // least one agreement shows a toast, and no request is sent.
                        if(agreeCount > 0) {
                            Toast.makeText(mActivity, "有应约，不可删除!", Toast.LENGTH_SHORT).show();
                        } else {
                            MobclickAgent.onEvent(mContext, "home_date_delete_confirm");
                            deleteInvite(inviteId);
                        }
                    }
                });

                builder.setNegativeBtn(R.string.dialog_cancel,
                        new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    // Cancelling slides the swiped row back through resetListItem.
                    public void onClick() {
                        if (mListViewSwipeGesture != null) {
                            mListViewSwipeGesture.resetListItem();
                        }
                    }
                });
                builder.build().show();
            }
        }

        // Dismissed positions need no action here.
        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }
    };

    /**
     * Sends the delete request for one invite and, on success, reloads the first page with update
     * set. It returns early without a request when the id is empty, the activity is missing or
     * finishing, or there is no network; the no-network case also shows a toast.
     */
    private void deleteInvite(String inviteId) {
        if (TextUtils.isEmpty(inviteId) || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(mActivity)) {
            Toast.makeText(mActivity, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        // 网络处理
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        // mUserId is the value read by the last loadData call.
        FilmAPIDeleteUserInvite api = new FilmAPIDeleteUserInvite(mUserId, inviteId);
        // The callback is attached to api through this handler, and WandaRestClient.execute sends
        // the request afterwards.
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            public void OnRemoteApiFinish(BasicResponse response) {

                // If the fragment is detached or the activity is finishing, the response is
                // ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();

                // Status 0 means success. The swiped row is reset in both branches.
                if (response.status == 0) {
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.resetListItem();
                    }
                    // The refresh indicator starts before page 0 is queried again with update set,
                    // so the deleted invite drops out of the list.
                    loadingRefreshStart();
                    loadData(true, false, false, false);
                    Toast.makeText(mActivity, R.string.cinema_my_comment_delete_success, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.resetListItem();
                    }

                    Toast.makeText(mActivity, R.string.cinema_my_comment_delete_fail, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // Sends the request; the outcome arrives in OnRemoteApiFinish above.
        WandaRestClient.execute(api);
    }

    /**
     * Sets CreateTime on every row of the model's local URI, because the selection and args are
     * null. Called from onResume and from the broadcast receiver; it uses the application context
     * when mContext has not been set yet.
     */
    public void refreshList() {
        ContentValues contentValues = new ContentValues();
        // Stored as the string "0", built by Integer.toString.
        contentValues.put("CreateTime", Integer.toString(0));
        if (mContext == null) {
            mContext = MainApp.getInst().getApplicationContext();
        }
        mContext.getContentResolver().update(CinemaProvider.getLocalUri(WatchMovInviteModel.class,
                false), contentValues, null, null);
    }

    /**
     * Callback from ListViewSwipeGesture. When scrolling is enabled, pull overscroll is turned off
     * and any running refresh is completed; when disabled, overscroll is turned back on.
     * postInvalidate then requests a redraw.
     */
    @Override
    public void onScrollEnabled(boolean enabled) {
        if (enabled) {
            mPullToRefreshWidget.setPullToRefreshOverScrollEnabled(false);
            mPullToRefreshWidget.onRefreshComplete();
        } else {
            mPullToRefreshWidget.setPullToRefreshOverScrollEnabled(true);
        }
        mPullToRefreshWidget.postInvalidate();
    }

    /**
     * Opens the detail screen for the tapped row. Row values go through a separate ViewHolder that
     * serves only to carry them, then into an InvitingMovieInformation.
     */
    @Override
    public void onSingleTopClick(int pos) {
        Cursor cursor = (Cursor)mAdapter.getItem(pos);
        if (cursor != null && cursor.getCount() != 0) {

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.mFilmId = cursor.getString(mFilmIdColumnIndex);
            viewHolder.mStatus = cursor.getInt(mStateColumnIndex);
            viewHolder.mIssueDate = cursor.getString(mIssueDateColumnIndex);
            viewHolder.mPayer = cursor.getInt(mPayerColumnIndex);
            viewHolder.mCinemaName = cursor.getString(mCinemaNameColumnIndex);
            viewHolder.mDatingTime = cursor.getString(mDatingTimeColumnIndex);
            viewHolder.mInviteDobjRange = cursor.getInt(mInviteDobjRangeColumnIndex);
            viewHolder.mFileName = cursor.getString(mFilmNameColumnIndex);
            viewHolder.mFilmPhotoUrl = cursor.getString(mFilmPhotoColumnIndex);
            viewHolder.mDeclaration = cursor.getString(mDeclarationColumnIndex);
            viewHolder.mInvitedsNickNames = cursor.getString(mInvitedsNamesColunIndex);
            viewHolder.mInvitedsIds = cursor.getString(mInvitedsIdColumnIndex);
            viewHolder.mInviteId = cursor.getString(mInviteIdColumnIndex);
            viewHolder.mBirth = cursor.getString(mBirthColumnIndex);
            viewHolder.mAgreeState = cursor.getString(mAgreeStateColumnIndex);
            viewHolder.mCinemaId = cursor.getString(mCinemaIdColumnIndex);
            viewHolder.mFilmIdStr = cursor.getString(mFilmIdColumnIndex);
            viewHolder.mWeiXin = cursor.getString(mWeixinColumnIndex);
            viewHolder.mQQ = cursor.getString(mQQColumnIndex);
            viewHolder.mViewCount = cursor.getInt(mViewCountColumnIndex);
            viewHolder.mAgreeCount = cursor.getInt(mAgreeCountColumnIndex);
            viewHolder.mUnReadAgreeCount = cursor.getInt(mUnreadAgreeCountColumnIndex);

            // Inviter id, nickname, sex, photo URL and level come from the current user and member
            // models, not from the cursor.
            InvitingMovieInformation invitingMovieInfo = new InvitingMovieInformation();
            invitingMovieInfo.setFilmId(viewHolder.mFilmIdStr);
            invitingMovieInfo.setInvitorId(CinemaGlobal.getInst().mUserModel.getUser().getUid());
            invitingMovieInfo.setNickName(CinemaGlobal.getInst().mUserModel.getUser().getNick());
            invitingMovieInfo.setSex(CinemaGlobal.getInst().mUserModel.getUser().getSex());
            invitingMovieInfo.setInviteDageGroup("???");
            invitingMovieInfo.setState(viewHolder.mStatus);
            invitingMovieInfo.setIssueDate(viewHolder.mIssueDate);
            invitingMovieInfo.setPayer(viewHolder.mPayer);
            invitingMovieInfo.setCinemaName(viewHolder.mCinemaName);
            invitingMovieInfo.setDatingtime(viewHolder.mDatingTime);
            invitingMovieInfo.setInviteDobjRange(String.valueOf(viewHolder.mInviteDobjRange));
            invitingMovieInfo.setInviteDobjRangeInteger(viewHolder.mInviteDobjRange);
            invitingMovieInfo.setFilmName(viewHolder.mFileName);
            // Null or empty image URLs become "" for both the user photo and the film poster.
            invitingMovieInfo.setPhotoUrl(TextUtils.isEmpty(CinemaGlobal.getInst().mUserModel.getUser()
                    .getImageUrl()) ? ""
                            : CinemaGlobal.getInst().mUserModel.getUser().getImageUrl());
            invitingMovieInfo.setFilmPhoto(TextUtils.isEmpty(viewHolder.mFilmPhotoUrl) ? ""
                    : viewHolder.mFilmPhotoUrl);
            invitingMovieInfo.setDeclaration(viewHolder.mDeclaration);
            // StringBuilder.append writes the text "null" when the nickname value is null.
            invitingMovieInfo.setInvitedNames(new StringBuilder().append(viewHolder.mInvitedsNickNames)
                    .toString());
            invitingMovieInfo.setInvitedsIds(viewHolder.mInvitedsIds);
            invitingMovieInfo.setLevel(CinemaGlobal.getInst().mMemberModel.getMember().mLevel);
            invitingMovieInfo.setInviteId(viewHolder.mInviteId);
            invitingMovieInfo.setBirth(viewHolder.mBirth);
            invitingMovieInfo.setAgreeState(viewHolder.mAgreeState);
            // Type "4" matches the type argument used in the update query of loadData.
            invitingMovieInfo.setType("4");

            invitingMovieInfo.setCinemaId(viewHolder.mCinemaId);
            invitingMovieInfo.setFilmId(viewHolder.mFilmId);
            invitingMovieInfo.setWeiXin(viewHolder.mWeiXin);
            invitingMovieInfo.setQQ(viewHolder.mQQ);

            invitingMovieInfo.setViewCount(viewHolder.mViewCount);
            invitingMovieInfo.setAgreeCount(viewHolder.mAgreeCount);
            invitingMovieInfo.setUnReadAgreeCount(viewHolder.mUnReadAgreeCount);

            getActivity()
            .startActivity(
                    InvitingDetailAcitivity.buildIntent(getActivity(), invitingMovieInfo,
                            InvitingDetailGroupFragment.WATCH_MOV_INVITE_DETAIL_INTENT_INDEX));
        }
    }

    /**
     * Holds child views and per-row values. For list rows it lives in the item view's tag.
     */
    private static class ViewHolder {
        private ImageView mFilmPhotoUrlImageView;
        private TextView mFimeNameTextView;
        private TextView mDatingTimeTextView;
        private TextView mIssueDateTextView;
        private TextView mPayerTextView;
        private TextView mDeclarationTextView;
        private TextView mInviteDobjRangeTextView;
        private ImageView mStatusImageView;
        private TextView mMessageDelete;
        private TextView mUnreadAgreeView;

        private int mPayer;
        private String mDatingTime;
        private String mAgreeState;
        private int mInviteDobjRange;
        private String mInviteDobjRangeNames;
        private String mBirth;
        private String mDeclaration;
        private String mInvitedsIds;
        private String mFileName;
        private String mFilmId;
        private int mStatus;
        private String mCinemaName;
        private String mFilmPhotoUrl;
        private String mInvitedsNickNames;
        private String mIssueDate;
        private String mInviteId;
        private String mCinemaId;
        private String mFilmIdStr;
        private String mQQ;
        private String mWeiXin;
        private int mViewCount;
        private int mAgreeCount;
        private int mUnReadAgreeCount;

        /**
         * Looks up the child views once per inflated item and stores the holder as the view's tag,
         * where bindView reads it.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.mFilmPhotoUrlImageView = (ImageView)view.findViewById(R.id.iv_film_poster);
            viewHolder.mFimeNameTextView = (TextView)view.findViewById(R.id.tv_film_name);

            viewHolder.mIssueDateTextView = (TextView)view.findViewById(R.id.tv_issue_date);
            viewHolder.mFimeNameTextView = (TextView)view.findViewById(R.id.tv_film_name);
            viewHolder.mPayerTextView = (TextView)view.findViewById(R.id.tv_payer);
            viewHolder.mInviteDobjRangeTextView = (TextView)view.findViewById(R.id.tv_range);
            viewHolder.mDeclarationTextView = (TextView)view.findViewById(R.id.tv_declaration);
            viewHolder.mDatingTimeTextView = (TextView)view.findViewById(R.id.tv_dating_time);
            viewHolder.mStatusImageView = (ImageView)view.findViewById(R.id.iv_status);
            viewHolder.mUnreadAgreeView = (TextView)view.findViewById(R.id.tv_invite_unread_agree_count);
            viewHolder.mMessageDelete = (TextView)view.findViewById(R.id.tv_message_delete);

            view.setTag(viewHolder);

            return viewHolder;
        }
    }

    /**
     * Built with the row's film id and name at bind time. On click, the name is URL-decoded before
     * FilmDetail builds the intent, with 1 as the last argument.
     */
    class MyGotoFilmDetailListener implements View.OnClickListener {

        String mFilmId;
        String mFilmName;

        public MyGotoFilmDetailListener(String filmId, String filmName) {
            mFilmId = filmId;
            mFilmName = filmName;
        }

        public void onClick(View view) {
            Intent intent = FilmDetail.buildIntent(getActivity(),
                    StringUtils.getURLDecoder(mFilmName),
                    mFilmId, 1);
            startActivity(intent);
        }
    }

    private class NotifyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to "SendInvitingChanged", the action registered in
            // initSendInvitingBroadcastReciver, by calling refreshList.
            if (intent.getAction().equals("SendInvitingChanged")) {
                refreshList();
            }

        }
    }

    /**
     * Shows the refresh indicator only when more than 5000 ms have passed since the stored time,
     * then stores the current time. On first run the stored value is 0, so the indicator shows.
     * Reopening 3000 ms later gives 3000 <= 5000, so it stays hidden.
     */
    private void hideRefreshIcon() {
        // 距上次刷新超过5秒才显示刷新的图标
        long lastPullDurationTime = mSP.getLong("watchmovinviterefreshtime", 0);
        if (System.currentTimeMillis() - lastPullDurationTime <= 5000) {
            mPullToRefreshWidget.setRefreshing(false);
        } else {
            mPullToRefreshWidget.setRefreshing(true);
            // commit writes synchronously and returns a result, which is ignored here.
            mSP.edit().putLong("watchmovinviterefreshtime", System.currentTimeMillis()).commit();
        }
    }
}
