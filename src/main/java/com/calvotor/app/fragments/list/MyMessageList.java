/*
 * Shows a paged, pull-to-refresh list of messages from a content provider, and lets the user open,
 * mark as read and delete them while a count of unread messages is kept in shared preferences.
 * loadData builds either a start/num query or a local query paged by LIMIT and OFFSET, and the
 * base class hands the rows back through OnDataReady, which recounts the unread rows. Taps reach
 * onSingleTopClick through ListViewSwipeGesture and open a dialog or a redirect depending on the
 * message type, then mark the row read. Deletion starts from a swipe or from edit mode, asks for
 * confirmation, calls the remote delete API and then reloads the list. The edit button, the
 * adapter's mIsDisplay flag and mShowCache together decide which delete controls each row shows.
 */
package com.calvotor.app.fragments.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.MessageModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIDeleteMessage;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.RedirectUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.ListViewSwipeGesture;

import java.util.HashMap;

/**
 * Fragment whose list rows come from cursors returned by query(), and which also takes single taps
 * and scroll toggles back from its ListViewSwipeGesture.
 */
public class MyMessageList extends BaseListModelFragment<ListView, MessageModel.Response>
        implements View.OnClickListener, ListViewSwipeGesture.SingleTopListener {

    /**
     * Each index below must match its slot in PROJECTIONS, where slot 0 is _id; changing the
     * projection order without changing these reads the wrong columns.
     */
    private final int mMessageIdColumnIndex = 1;

    private final int mUserIdColumnIndex = 2;

    private final int mTitleColumnIndex = 3;

    private final int mContentColumnIndex = 4;

    private final int mDescriptionColumnIndex = 5;

    private final int mImageColumnIndex = 6;

    private final int mMessageCreateTimeColumnIndex = 7;

    private final int mTypeColumnIndex = 8;

    private final int mUrlColumnIndex = 9;

    private final int mIsReadColumnIndex = 10;

    /**
     * CreateTime is the last column, index 11, and getCreateTimeColumnIndex hands it to the base
     * class.
     */
    private final int mCreateTimeColumnIndex = 11;

    // columns queried from the local message store, in column index order
    private static final String[] PROJECTIONS = {
            "_id",
            "MessageId",
            "UserId",
            "Title",
            "Content",
            "Description",
            "Image",
            "MessageCreateTime",
            "Type",
            "Url",
            "IsRead",
            "CreateTime"
    };

    // Layout
    private ImageView mBackBtn;

    private TextView mTitleTV;

    private Button mEditBtn;

    private ListView mListView;

    private MessageAdapter mMessageAdapter;

    private ListViewSwipeGesture mListViewSwipeGesture;

    /**
     * Set again each time showMessageWindow runs, so it always holds the options for the current
     * message window.
     */
    private DisplayImageOptions mDisplayImageOptions;

    // IsRead value of a read message
    private final int MESSAGE_READED = 1;

    // swipe callbacks for list items
    private ListViewSwipeGesture.TouchCallbacks mTouchCallbacks = new ListViewSwipeGesture.TouchCallbacks() {
        // A swipe removes nothing by itself; a row is deleted only after the confirm dialog opened
        // by swipeListView.
        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }

        // Called for the swiped row: it reads that row's title and id, then asks for confirmation,
        // deleting on OK and snapping the item back on cancel.
        @Override
        public void swipeListView(int position) {
            // mAdapter is the same MessageAdapter that onCreateFragmentView assigns, so the cast
            // holds once the view exists.
            Cursor cursor = (Cursor) ((MessageAdapter) mAdapter).getItem(position);
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            // The title and id are copied out now because the dialog is answered later, and by
            // then the cursor position may no longer point at this row.
            final String title = cursor.getString(mTitleColumnIndex);
            final String messageId = cursor.getString(mMessageIdColumnIndex);
            ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
            builder.setContent(getString(R.string.cinema_new_message_delete, title));
            builder.setTitle(R.string.cinema_dialog_show_title);
            // Both string parameters of the positive listener are ignored; only the captured
            // messageId is used.
            builder.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String accountNum, String passWord) {
                    deleteMessage(messageId);
                    MobclickAgent.onEvent(getActivity(), "my_message_ systemmes_click_delete");
                }
            });
            // Cancel only resets the swiped item so the row slides back to its normal position.
            builder.setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                @Override
                public void onClick() {
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.resetListItem();
                    }
                }
            });
            builder.build().show();
        }
    };

    // message ids whose delete button is shown
    private HashMap<String, Boolean> mShowCache = new HashMap<String, Boolean>();

    /**
     * Sets up the title bar, list, adapter and swipe gesture; mPageSize and mRefreshMode are
     * base-class fields that loadData and the pull widget read later.
     */
    @Override
    protected View onCreateFragmentView(
            LayoutInflater inflater,
            ViewGroup container,Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(
                R.layout.cinema_fragment_my_message_list, null);

        mBackBtn = (ImageView) fragmentView.findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);

        mTitleTV = (TextView) fragmentView.findViewById(R.id.title_bar_title);
        mTitleTV.setText(R.string.cinema_member_my_message);

        mEditBtn = (Button) fragmentView.findViewById(R.id.title_bar_right_btn);
        mEditBtn.setVisibility(View.VISIBLE);
        mEditBtn.setOnClickListener(this);
        mEditBtn.setText(R.string.cinema_my_comment_edit);

        // Twenty rows per page: loadData sends it as the num argument on refresh and as the LIMIT
        // on local reads.
        mPageSize = 20;

        mRefreshMode = PullToRefreshBase.Mode.BOTH;

        mPullToRefreshWidget = (RefreshableListView) fragmentView.findViewById(R.id.refreshable_list);

        mListView = mPullToRefreshWidget.getRefreshableView();

        mPullToRefreshWidget.setMode(mRefreshMode);

        // The adapter starts without a cursor, so the list stays empty until the query results
        // arrive.
        mMessageAdapter = new MessageAdapter(getActivity(), null, false);

        mAdapter = mMessageAdapter;

        mListView.setAdapter(mAdapter);

        // Installed as the list's touch listener, so swipes reach mTouchCallbacks and single taps
        // reach onSingleTopClick.
        mListViewSwipeGesture = new ListViewSwipeGesture(mListView, mTouchCallbacks, getActivity());
        mListView.setOnTouchListener(mListViewSwipeGesture);
        mListViewSwipeGesture.onSingleTopListener(this);

        return fragmentView;
    }

    /**
     * The page is tracked under the class's simple name, so the start event here and the end event
     * in onPause carry the same name.
     */
    @Override
    public void onResume() {
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * The empty view is built with no root, and tapping it reloads with refresh set, which takes
     * the start/num branch of loadData.
     */
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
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
        return R.drawable.cinema_no_message_bg;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Passes message-model responses on to the base class handler.
     */
    public void onEvent(MessageModel.Response response) {
        handleProviderResponse(response);
    }

    /**
     * After the base handling, any shown delete button is forgotten and the rows whose IsRead is
     * not 1 are counted into lastUpdateMessageCount; for example, rows with IsRead 1, 0, 0 store
     * 2.
     */
    @Override
    protected void OnDataReady(Cursor cursor) {
        super.OnDataReady(cursor);
        mShowCache.clear();
        int count = 0;
        try {
            // A null or empty cursor skips the loop and stores 0.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    if (cursor.getInt(mIsReadColumnIndex) != MESSAGE_READED) {
                        count++;
                    }
                } while (cursor.moveToNext());
            }
            // If a SQLiteException is thrown while walking the rows, this line is skipped and the
            // stored count is left unchanged.
            CinemaGlobal.getInst().mSharedPreferences.edit().putInt("lastUpdateMessageCount", count).commit();
        } catch (SQLiteException e) {

        }
    }

    /**
     * Computes the offset, then queries in one of two ways. The refresh branch sends start and num
     * as selection arguments with no projection or order. The other branch reads the local columns
     * of PROJECTIONS in _id order.
     */
    @Override
    protected void loadData(boolean refresh, boolean append,
            boolean silent,
            boolean fetchOnlyFromLocal) {
        
        // The offset is 0 unless appending, when it is the number of rows already shown; with 40
        // rows loaded the next page starts at 40.
        int offset = 0;
        if (append) {
            offset = mAdapter.getCount();
        }
        
        Uri uri;
        if (refresh) {
            // For the refresh branch with offset 40 and page size 20, the selection is "start =?
            // AND num =? " with args "40" and "20".
            StringBuffer sel = new StringBuffer();
            sel.append("start").append(" =? AND ")
                    .append("num").append(" =? ");
            String[] selArgs = new String[] {
                    Integer.toString(offset), Integer.toString(mPageSize)
            };
            uri = CinemaProvider.getUri(MessageModel.class, append);
            query(refresh,append,silent,uri,null,sel.toString(),selArgs,null);
        } else {
            StringBuffer sel = new StringBuffer();
            String[] selArgs = null;
            // The page bounds travel inside the sort-order argument: with offset 40 it becomes
            // "_id ASC LIMIT 20 OFFSET 40".
            StringBuffer sORDER = new StringBuffer();
            sORDER.append("_id").append(" ASC");
            sORDER.append(" LIMIT ");
            sORDER.append(Integer.toString(mPageSize));
            sORDER.append(" OFFSET ");
            sORDER.append(offset);
            uri = CinemaProvider.getUri(MessageModel.class, append,fetchOnlyFromLocal);
            query(refresh,append,silent,uri,PROJECTIONS,sel.toString(),selArgs,sORDER.toString());
        }
    }

    /**
     * Returns without a request for an empty id or a missing or finishing activity, and returns
     * with a toast when there is no network. Otherwise it shows a progress dialog and runs the
     * delete API, whose callback decides what happens next.
     */
    private void deleteMessage(String messageId) {
        if (TextUtils.isEmpty(messageId) || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        
        UserAPIDeleteMessage api = new UserAPIDeleteMessage(messageId);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // The reply can arrive after the fragment has left its activity; in that case
                // nothing is touched, and onDestroyView has already dismissed the progress dialog.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                DialogUtils.getInstance().dismissProgressDialog();
                // Status 0 means success: the swiped item is reset, CreateTime is zeroed locally,
                // the refresh indicator is shown and the first page is requested again through the
                // refresh branch.
                if (response.status == 0) {
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.resetListItem();
                    }
                    updateMyMessagetList();
                    loadingRefreshStart();
                    loadData(true, false, false, false);
                    Toast.makeText(getActivity(), R.string.cinema_my_comment_delete_success, Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the item is reset as well, so the row does not stay swiped open
                    // behind the error toast.
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.resetListItem();
                    }
                    Toast.makeText(getActivity(), R.string.cinema_my_comment_delete_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(api);
    }

    /**
     * update my message list: resets the CreateTime of all locally stored messages
     */
    private void updateMyMessagetList() {
        // With a null selection and null arguments the update covers every row under the local
        // message URI, and the value is written as the string "0".
        ContentValues values = new ContentValues();
        values.put("CreateTime", Integer.toString(0));

        getActivity().getContentResolver().update(
                CinemaProvider.getLocalUri(MessageModel.class, false), values, null,
                null);
    }

    /**
     * Dispatches on the view id: the back icon closes the activity, iv_close from the message
     * window dismisses that dialog, and the right title button toggles edit mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            getActivity().finish();
        }else if (id == R.id.iv_close) {
            DialogUtils.getInstance().dismissDialog();
        }else if (id == R.id.title_bar_right_btn) {
            // Edit mode toggles only while the list has rows; with an empty list the button goes
            // back to Edit and edit mode is forced off.
            if (mAdapter == null || mAdapter.getCount() != 0) {
                MessageAdapter adapter = (MessageAdapter) mAdapter;
                if (adapter.isDisplay()) {
                    mEditBtn.setText(R.string.cinema_my_comment_edit);
                    adapter.changeOperationView(false);
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.setEnabled(true);
                        mListViewSwipeGesture.resetListItem();
                    }
                } else {
                    // Entering edit mode disables swiping, so rows cannot slide while delete icons
                    // show, and onSingleTopClick ignores taps until edit mode ends.
                    mEditBtn.setText(R.string.cinema_my_comment_finish);
                    if (mShowCache != null) {
                        mShowCache.clear();
                    }
                    adapter.changeOperationView(true);
                    if (mListViewSwipeGesture != null) {
                        mListViewSwipeGesture.setEnabled(false);
                        mListViewSwipeGesture.resetListItem();
                    }

                }
            } else {
                mEditBtn.setText(R.string.cinema_my_comment_edit);
                MessageAdapter adapter = (MessageAdapter) mAdapter;
                adapter.changeOperationView(false);
            }
        }
    }

    /**
     * Lowers the stored unread count by one, so 3 becomes 2, while a stored 0 is left untouched.
     */
    private void updateUnReadMessageCount() {
        SharedPreferences sp = CinemaGlobal.getInst().mSharedPreferences;
        int count = sp.getInt("lastUpdateMessageCount", 0);
        if (count > 0) {
            count = count - 1;
            if (count < 0) {
                count = 0;
            }
            sp.edit().putInt("lastUpdateMessageCount", count).commit();
        }
    }

    /**
     * These views belong to the most recently opened message window and are replaced each time
     * showMessageWindow runs.
     */
    private View mView;

    private TextView mMessageTitle;

    private TextView mMessageContent;

    private ImageView mMessageImage;

    /**
     * Inflates a new message view, points its close button at this fragment's onClick (the
     * iv_close branch), fills it from the holder and shows it as a vertically centered dialog.
     */
    private void showMessageWindow(ViewHolder holder) {
        mDisplayImageOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon);
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_view_message_layout, null);
        mMessageTitle = (TextView) mView.findViewById(R.id.tv_title);
        mMessageContent = (TextView) mView.findViewById(R.id.tv_content);
        mMessageImage = (ImageView) mView.findViewById(R.id.iv_image);
        mView.findViewById(R.id.iv_close).setOnClickListener(this);
        bindMessageViewData(holder);
        DialogUtils.getInstance().displayDialog(getActivity(), mView, Gravity.CENTER_VERTICAL);
    }

    private void bindMessageViewData(ViewHolder holder) {
        mMessageTitle.setText(holder.mTitle);
        mMessageContent.setText(holder.mContent);
        // The image is loaded only when the row has an image value, which is turned into an
        // unscaled URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(holder.mImage)) {
            String url = ImageModelUtil.getImageUrl(holder.mImage, ImageModelUtil.PictureScale.NONE);
            ImageLoader.getInstance().displayImage(url, mMessageImage, mDisplayImageOptions);
        }
    }

    /**
     * Writes IsRead = "1" to every local row whose MessageId matches the given id.
     */
    private void updateMessageStatus(String messageId) {
        ContentValues values = new ContentValues();
        values.put("IsRead", Integer.toString(MESSAGE_READED));

        StringBuffer sel = new StringBuffer();
        sel.append("MessageId").append(" =? ");
        String[] selArgs = new String[] {
            messageId
        };
        getActivity().getContentResolver().update(
                CinemaProvider.getLocalUri(MessageModel.class, false), values,
                sel.toString(),
                selArgs);
    }

    /**
     * Ignored while edit mode is on. Types 1 and 4 open the message window, types 3, 5 and 6 jump
     * through the row's Url, and type 2 or any other type opens nothing. For example, an unread
     * type 3 row redirects, then its IsRead is set to 1 and a stored count of 5 drops to 4.
     */
    @Override
    public void onSingleTopClick(int position) {
        Cursor cursor = (Cursor) mMessageAdapter.getItem(position);
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }   

        if (!mMessageAdapter.isDisplay()) {
            ViewHolder holder = new ViewHolder();
            holder.mTitle = cursor.getString(mTitleColumnIndex);
            holder.mContent = cursor.getString(mContentColumnIndex);
            holder.mMessageId = cursor.getString(mMessageIdColumnIndex);
            holder.mImage = cursor.getString(mImageColumnIndex);
            holder.mType = cursor.getInt(mTypeColumnIndex);
            holder.mUrl = cursor.getString(mUrlColumnIndex);
            if (holder.mType == 1) {
                showMessageWindow(holder);
            } else if (holder.mType == 2) {
                // type 2 opens nothing
            } else if (holder.mType == 3) {
                RedirectUtils.parseResultThenJump(getActivity(), holder.mUrl);

            } else if (holder.mType == 4) {
                showMessageWindow(holder);

            } else if (holder.mType == 5) {
                RedirectUtils.parseResultThenJump(getActivity(), holder.mUrl);

            } else if (holder.mType == 6) {
                RedirectUtils.parseResultThenJump(getActivity(), holder.mUrl);
            }
            // The message is marked read and the counter lowered only when the row was still
            // unread.
            holder.mIsRead = cursor.getInt(mIsReadColumnIndex);
            if (holder.mIsRead != MESSAGE_READED) {
                updateMessageStatus(holder.mMessageId);
                updateUnReadMessageCount();
            }
            // The rows are redrawn so they can pick up the new read state.
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress dialog, the message dialog and any swiped item are cleared so none of them
     * outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DialogUtils.getInstance().dismissProgressDialog();
        DialogUtils.getInstance().dismissDialog();
        if (mListViewSwipeGesture != null) {
            mListViewSwipeGesture.resetListItem();
        }
    }

    /**
     * Called by the swipe gesture: when scrolling is enabled, pull-to-refresh overscroll is
     * switched off and a pending refresh is completed; when it is disabled, overscroll is switched
     * back on.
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
     * MessageAdapter is an adapter which creates views for each message
     * item.
     */
    class MessageAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;

        private int mMessageReadedColor;

        private int mMessageUnReadedColor;

        /**
         * Both title colors are resolved once here; bindView uses the first for read rows and the
         * second for unread rows.
         */
        public MessageAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mMessageReadedColor = getResources().getColor(R.color.divider_color);
            mMessageUnReadedColor = getResources().getColor(R.color.cinema_color9);
        }

        /**
         * Inflates one row and stores its ViewHolder as the view's tag, which bindView relies on.
         */
        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View convertView = mInflater.inflate(R.layout.cinema_listitem_my_message, null);

            ViewHolder.findAndCacheView(convertView);

            return convertView;
        }

        /**
         * The holder is reused across rows, so every field is overwritten from the current cursor
         * row, the title color follows IsRead, both delete listeners are set again and
         * setDeleteView applies the edit-mode visibility last.
         */
        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            holder.mTitle = cursor.getString(mTitleColumnIndex);

            holder.mDescription = cursor.getString(mDescriptionColumnIndex);

            holder.mContent = cursor.getString(mContentColumnIndex);

            // MessageCreateTime is read as a long and formatted by TimeUtil.getCommentTime for the
            // time label.
            holder.mCreateTime = cursor.getLong(mMessageCreateTimeColumnIndex);
            
            holder.mMessageId = cursor.getString(mMessageIdColumnIndex);

            holder.mMessageTitle.setText(holder.mTitle);

            holder.mMessageDescription.setText(holder.mDescription);

            holder.mImage = cursor.getString(mImageColumnIndex);

            holder.mType = cursor.getInt(mTypeColumnIndex);

            holder.mUrl = cursor.getString(mUrlColumnIndex);

            holder.mIsRead = cursor.getInt(mIsReadColumnIndex);

            holder.mMessageCreateTime.setText(TimeUtil.getCommentTime(holder.mCreateTime));

            if (MESSAGE_READED == holder.mIsRead) {
                holder.mMessageTitle.setTextColor(mMessageReadedColor);
            } else {
                holder.mMessageTitle.setTextColor(mMessageUnReadedColor);
            }

            // Tapping the delete icon makes this row's id the only entry in mShowCache and redraws
            // the list, so any other row's text delete button goes away.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mMessageDelete.setVisibility(View.VISIBLE);
                    if (mShowCache != null) {
                        mShowCache.clear();
                        mShowCache.put(holder.mMessageId, true);
                        mMessageAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Hidden on every bind; setDeleteView shows it again only for the cached id while edit
            // mode is on.
            holder.mMessageDelete.setVisibility(View.GONE);
            // The listener reads the holder when it is clicked, so it acts on the row last bound
            // to this view. OK deletes that message, and cancel hides the button.
            holder.mMessageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
                    builder.setContent(getString(R.string.cinema_new_message_delete, holder.mTitle));
                    builder.setTitle(R.string.cinema_dialog_show_title);
                    builder.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                        @Override
                        public void onClick(String accountNum, String passWord) {
                            deleteMessage(holder.mMessageId);
                            MobclickAgent.onEvent(mContext, "my_message_systemmes_click_delete");
                        }
                    });
                    builder.setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                        @Override
                        public void onClick() {
                            holder.mMessageDelete.setVisibility(View.GONE);
                        }
                    });
                    builder.build().show();
                }
            });

            setDeleteView(holder);
        }

        /**
         * Edit-mode flag, off at start; the fragment's edit button switches it through
         * changeOperationView.
         */
        private boolean mIsDisplay = false;

        /**
         * Stores the flag and redraws every row so setDeleteView applies it.
         */
        public void changeOperationView(boolean display) {
            mIsDisplay = display;
            notifyDataSetChanged();
        }

        public boolean isDisplay() {
            return mIsDisplay;
        }

        /**
         * In edit mode every row shows its delete icon, and only the cached id also shows its text
         * button; outside edit mode both are hidden.
         */
        private void setDeleteView(ViewHolder holder) {
            if (mShowCache != null && mShowCache.containsKey(holder.mMessageId) && mIsDisplay) {
                holder.mMessageDelete.setVisibility(View.VISIBLE);
            }

            if (mIsDisplay) {
                holder.mDelete.setVisibility(View.VISIBLE);
            } else if (!mIsDisplay) {
                holder.mDelete.setVisibility(View.GONE);
                holder.mMessageDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One holder per row view, kept as the view's tag, holding its child views and the values of
     * the row last bound, which the click handlers read.
     */
    private static class ViewHolder {

        ImageButton mDelete;

        TextView mMessageTitle;

        TextView mMessageCreateTime;

        TextView mMessageDescription;

        TextView mMessageDelete;

        long mCreateTime;

        String mCreateTimeString;

        String mContent;

        String mTitle;

        String mDescription;

        String mMessageId;

        String mImage;

        int mType;

        String mUrl;

        int mIsRead;

        /**
         * Looks up the row's child views once and stores the holder as the view's tag, where
         * bindView finds it.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mDelete = (ImageButton) view.findViewById(R.id.ibtn_delete);
            holder.mMessageTitle = (TextView) view.findViewById(R.id.tv_message_title);
            holder.mMessageCreateTime = (TextView) view.findViewById(R.id.tv_message_create_time);
            holder.mMessageDescription = (TextView) view.findViewById(R.id.tv_message_description);
            holder.mMessageDelete = (TextView) view.findViewById(R.id.tv_message_delete);
            view.setTag(holder);

            return holder;
        }
    }
}
