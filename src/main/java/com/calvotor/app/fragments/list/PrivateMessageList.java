/*
 * Shows a paged, pull-to-refresh list of private-message conversations, loaded through
 * content-provider queries, with swipe-to-delete and tap-to-open. loadData builds either a remote
 * update query (start/num selection arguments) or a local query whose paging is written into the
 * sort order. Results come back through onEvent into the base class's handleProviderResponse. A
 * swipe opens a confirm dialog, and on OK deleteMessage calls the delete API, then resets the
 * swiped row and reloads. Read state is kept per user id in a SharedPreferences file: a tap writes
 * "1" for that uid, and bindView picks the content color from the stored value.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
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
import com.mirero.app.cinema.model.list.PrivateMsgModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIDeletePrivateMessage;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.ListViewSwipeGesture;

public class PrivateMessageList extends BaseListModelFragment<ListView, PrivateMsgModel.Response>
        implements ListViewSwipeGesture.SingleTopListener {

    /**
     * Each column index field below is a position in this array, e.g. Uid is 7. Only the local
     * branch of loadData passes this as the projection; the update branch passes null, so there
     * the column order comes from the provider.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id",
            "content",
            "Messageid",
            "Nick",
            "Name",
            "Url",
            "Sex", "Uid",
            "UnreadCount",
            "Updatedate",
            "Usersignature",
            "CreateTime" };

    /**
     * Assigned in the PrivateMsgAdapter constructor and used by its newView, so the adapter must
     * be built before any row is inflated.
     */
    private LayoutInflater mInflater;

    public ViewHolder mViewHolder;

    /**
     * Positions in PROJECTIONS: content 1, Messageid 2, Nick 3, Name 4, Url 5, Uid 7, Updatedate
     * 9, CreateTime 11; changing the array order requires changing these.
     */
    private int mContentColumnIndex = 1;

    private int mMessageIdColumnIndex = 2;

    private int mNickColumnIndex = 3;

    private int mNameColumnIndex = 4;

    private int mUrlColumnIndex = 5;

    private int mUidColumnIndex = 7;

    private int mUpdatedateColumnIndex = 9;

    /**
     * Returned to the base class through getCreateTimeColumnIndex.
     */
    private int mCreateTimeColumnIndex = 11;

    private ListView mListView;

    // 删除Item的手势
    private ListViewSwipeGesture mListViewSwipeGesture;

    // 信箱的SharePreferences，标识每个信箱的已读未读状态，记录保存的内容为（key-value）：（userid-isRead）
    private SharedPreferences mSharedPreferences;

    /**
     * Stored as the string "1" for a read mailbox; MESSAGE_READED - 1, i.e. "0", is the unread
     * value and the default for a missing key.
     */
    private final int MESSAGE_READED = 1;

    /**
     * Name of the preferences file that holds the uid-to-read-state pairs.
     */
    private final String MESSAGE_READED_COUNT = "message_readed_count";

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
        // Opened before the adapter exists because bindView reads these preferences for every row.
        mSharedPreferences = getActivity().getSharedPreferences(MESSAGE_READED_COUNT,
                Context.MODE_PRIVATE);
        mPullToRefreshWidget = (RefreshableListView) contentView
                .findViewById(R.id.refreshable_list);
        // Page size used both as the remote "num" argument and as the local LIMIT.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mListView = mPullToRefreshWidget.getRefreshableView();
        mPullToRefreshWidget.setMode(mRefreshMode);

        // 私信列表item
        mAdapter = new PrivateMsgAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        // The gesture becomes the list's touch listener, so row taps arrive through
        // onSingleTopClick rather than an item click listener.
        mListViewSwipeGesture = new ListViewSwipeGesture(mListView, mTouchCallbacks, getActivity());
        mListView.setOnTouchListener(mListViewSwipeGesture);
        mListViewSwipeGesture.onSingleTopListener(this);
        return contentView;
    }
    
    private ListViewSwipeGesture.TouchCallbacks mTouchCallbacks = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void swipeListView(int position) {
            // The adapter item is its cursor, positioned at the swiped row; an empty or missing
            // cursor ends the swipe without a dialog.
            Cursor cursor = (Cursor) ((PrivateMsgAdapter) mAdapter).getItem(position);
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }

            final String nick = cursor.getString(mNickColumnIndex);
            // The uid, not the Messageid column, is what deleteMessage receives as its messageId
            // argument.
            final String userId = cursor.getString(mUidColumnIndex);

            // ChooseDialog
            ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
            // 设置dialog的对话内容
            builder.setContent(getString(R.string.cinema_new_message_delete, nick));
            // 设置dialog的标题
            builder.setTitle(R.string.cinema_dialog_show_title);

            // The two string arguments of this listener are not used here.
            builder.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                @Override
                public void onClick(String accountNum, String passWord) {
                    deleteMessage(userId);
                    MobclickAgent.onEvent(getActivity(), "my_message_mails_click_delete");
                }
            });

            // Cancel slides the swiped row back so it does not stay open.
            builder.setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                @Override
                public void onClick() {
                    if (null != mListViewSwipeGesture) {
                        mListViewSwipeGesture.resetListItem();
                    }
                }
            });

            builder.build().show();
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }
    };

    /**
     * Returns without feedback on an empty id or a finishing activity.
     */
    private void deleteMessage(String messageId) {
        if (TextUtils.isEmpty(messageId) || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }

        // With no network only a toast is shown; no request is sent and the swiped row is not
        // reset here.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            // 假如网络不好的话，请重新试试。
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog is dismissed in the response callback.
            DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());

            String oper = "2";
            final UserAPIDeletePrivateMessage api = new UserAPIDeletePrivateMessage(messageId, oper);
            WandaHttpResponseHandler responseHandler = new WandaHttpResponseHandler(api,
                    new BasicResponse.APIFinishCallback() {

                @Override
                public void OnRemoteApiFinish(BasicResponse response) {
                    // The response can arrive after the fragment has lost its activity; the guard
                    // returns before any UI call.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    // Status 0 is success: reset the row, show the refresh indicator and reload
                    // the first page from the server, so the deleted row drops out.
                    if (response.status == 0) {
                        if (null != mListViewSwipeGesture) {
                            mListViewSwipeGesture.resetListItem();
                        }

                        loadingRefreshStart();
                        loadData(true, false, false, false);
                        Toast.makeText(getActivity(), R.string.cinema_my_comment_delete_success, Toast.LENGTH_SHORT).show();

                    } else {
                        // The row is reset on failure too, so it never stays in the swiped state.
                        if (null != mListViewSwipeGesture) {
                            mListViewSwipeGesture.resetListItem();
                        }
                        Toast.makeText(getActivity(), R.string.cinema_my_comment_delete_fail, Toast.LENGTH_SHORT).show();
                    }
                }

            });
            WandaRestClient.execute(api);
        }
    }

    @Override
    public void onResume() {
        // Page timing started here is ended in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(getActivity());
        super.onResume();
        // Every resume reloads page one from the server, so returning from a conversation
        // refreshes the list.
        loadData(true, false, false, false);
    };

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);
        // Tapping the empty view retries a remote load of the first page.
        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(true, false, false, false);
            }
        });
        // Registered as the list's empty view, so it shows whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }
    
    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_private_message_no_data;
    }

    class PrivateMsgAdapter extends PageCursorAdapter {

        private int mContentReadedColor;
        private int mContentUnReadedColor;
        private boolean mIsDisplay = false;

        public PrivateMsgAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            // Sets the fragment's mInflater, which newView uses.
            mInflater = LayoutInflater.from(context);
            mContentReadedColor = getResources().getColor(R.color.cinema_content_list_item_text_bg_color);
            mContentUnReadedColor = getResources().getColor(R.color.cinema_color2);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.cinema_listitem_private_msg, null);
            // Stores the holder as the view's tag; bindView relies on every view from newView
            // carrying one.
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();

            holder.messageid = cursor.getString(mMessageIdColumnIndex);
            holder.uid = cursor.getString(mUidColumnIndex);
            holder.content = cursor.getString(mContentColumnIndex);

            holder.url = cursor.getString(mUrlColumnIndex);
            holder.nick = cursor.getString(mNickColumnIndex);
            holder.updatedate = cursor.getLong(mUpdatedateColumnIndex);

            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.url, ImageModelUtil.PictureScale.NONE),
                    holder.mPhotoView,
                    CinemaGlobal.getInst().getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo));
            holder.mContentView.setText(holder.content);

            // 根据SharePreference 中记录的已读信箱userid，判断信箱是否已读,如已读，内容显示成灰色
            holder.mIsRead = getMessageIsRead(holder.uid);
            if (MESSAGE_READED == holder.mIsRead) {
                holder.mContentView.setTextColor(mContentReadedColor);
            } else {
                holder.mContentView.setTextColor(mContentUnReadedColor);
            }

            // The literal string "null" counts as a missing nick and gets the default name.
            if (!TextUtils.isEmpty(holder.nick) && !"null".equals(holder.nick)) {
                holder.mUserNick.setText(holder.nick);
            } else {
                holder.mUserNick.setText(getString(R.string.cinema_film_comment_default_name));
            }
            // Seconds to milliseconds, e.g. 60 becomes 60000 before formatting.
            holder.mTime.setText(TimeUtil.getCommentSubmitTime(holder.updatedate * 1000));
        }

        /**
         * Stores the flag and calls notifyDataSetChanged so that every visible row is rebound.
         */
        public void changeOperationView(boolean isDisplay) {

            mIsDisplay = isDisplay;
            notifyDataSetChanged();
        }

        public boolean isDisplay() {
            return mIsDisplay;
        }
    }

    public static class ViewHolder {
        private String messageid;
        private String uid;
        private String content;
        private String url;
        private String nick;
        private String name;
        private int sex;
        private int unreadCount;
        private Long updatedate;
        private String usersignature;

        private ImageView mPhotoView;
        private TextView mUserNick;
        private TextView mTime;
        private TextView mContentView;

        private TextView mMessageDelete;

        private int mIsRead;

        /**
         * Creates a holder, caches the row's child views in it and attaches it as the view tag.
         */
        public static void findAndCacheView(View convertView) {
            ViewHolder holder = new ViewHolder();

            holder.mPhotoView = (ImageView) convertView.findViewById(R.id.iv_comment_photo); // 头像
            holder.mContentView = (TextView) convertView.findViewById(R.id.tv_comment_content); // 私信内容
            holder.mUserNick = (TextView) convertView.findViewById(R.id.tv_comment_name); // 昵称
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_comment_submit_time); // 时间

            holder.mMessageDelete = (TextView) convertView.findViewById(R.id.tv_message_delete); // 删除

            convertView.setTag(holder);
        }
    }

    /**
     * Hands a provider response to the base class's handleProviderResponse, which applies the
     * loaded page.
     */
    public void onEvent(PrivateMsgModel.Response resp) {
        handleProviderResponse(resp);
    }

    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial,
            boolean fetchOnlyFromLocal) {
        // Skips the query once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Offset for the next page: with 20 rows loaded and loadMore set, start is 20, so rows 20
        // to 39 are requested.
        int start = 0;
        if (loadMore) {
            start = mAdapter.getCount();
        }
        // Remote path: a start/num selection with arguments, e.g. {"20", "20"}, with no projection
        // and no sort.
        if (update) {

            StringBuffer selection = new StringBuffer();
            selection.append("start");
            selection.append(" =? AND ");
            selection.append("num");
            selection.append(" =?  ");

            String[] selectionArgs = {
                    Integer.toString(start), Integer.toString(mPageSize) };

            query(update, loadMore, reinitial, CinemaProvider.getUri(
                    PrivateMsgModel.class, loadMore), null, selection.toString(), selectionArgs,
                    null);

        } else {
            // Local path: no selection, and paging appended to the sort order, e.g. "_id ASC LIMIT
            // 20 OFFSET 20".
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(start);

            query(update, loadMore, reinitial, CinemaProvider.getUri(PrivateMsgModel.class,
                    loadMore, fetchOnlyFromLocal), PROJECTIONS, selection.toString(),
                    selectionArgs, sortOrder.toString());
        }
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * 根据滑动手势状态切换下拉刷新的越界滚动
     * 
     * @see com.calvotor.app.widget.ListViewSwipeGesture.TouchCallbacks
     * @see com.calvotor.app.widget.ListViewSwipeGesture
     */
    @Override
    public void onScrollEnabled(boolean enabled) {

        // While swiping is enabled, pull-to-refresh over-scroll is turned off and any refresh in
        // progress is completed; otherwise over-scroll is turned back on.
        if (enabled) {
            mPullToRefreshWidget.setPullToRefreshOverScrollEnabled(false);
            mPullToRefreshWidget.onRefreshComplete();
        } else {
            mPullToRefreshWidget.setPullToRefreshOverScrollEnabled(true);
        }
        // postInvalidate only queues a redraw.
        mPullToRefreshWidget.postInvalidate();
    }

    // ListView中Item的点击事件的实现方法
    @Override
    public void onSingleTopClick(int position) {
        // Same cursor lookup as the swipe path; an empty cursor ignores the tap.
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }

        ViewHolder vh = new ViewHolder();

        vh.messageid = cursor.getString(mContentColumnIndex);
        vh.uid = cursor.getString(mUidColumnIndex);
        vh.nick = cursor.getString(mNickColumnIndex);
        // Opens the conversation using only the uid and nick read from this row.
        startActivity(PrivateMessageActivity.buildIntent(getActivity(), vh.uid, vh.nick));

        // 更新未读信箱显示状态
        updateMessageStatus(vh.uid);
        mAdapter.notifyDataSetChanged();
    }

    // 将信箱状态存放到MESSAGE_READED_COUNT Shared中
    // key-value对
    private void updateMessageStatus(String contentId) {
        // Writes "1" only when the stored value is "0" or absent; an already-read uid causes no
        // write. commit saves synchronously.
        if (null != mSharedPreferences) {
            String contentStatus = mSharedPreferences.getString(contentId,
                    Integer.toString(MESSAGE_READED - 1));
            if (contentStatus.equals(Integer.toString(MESSAGE_READED - 1))) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(contentId, Integer.toString(MESSAGE_READED));
                editor.commit();
            }

        }
    }

    // return 0 为未读msg，return 1为已读msg
    private int getMessageIsRead(String contentId) {
        // Returns 0 when the preferences are missing or no value is stored, otherwise the parsed
        // stored string, which is "1" after updateMessageStatus.
        int isRead = MESSAGE_READED - 1;
        if (null != mSharedPreferences) {
            String contentStatus = mSharedPreferences.getString(contentId,
                    Integer.toString(MESSAGE_READED - 1));
            isRead = Integer.parseInt(contentStatus);
        }
        return isRead;
    }
}
