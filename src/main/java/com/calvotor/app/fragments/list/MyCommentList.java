/*
 * Shows the signed-in user's own film comments in a paged pull-to-refresh list and lets the user
 * tick comments and delete them through a remote call. loadData builds one of two provider
 * queries. A refresh passes start, page size and user id as selection arguments. Other loads read
 * PROJECTIONS for the user with LIMIT/OFFSET paging. Results come back through onEvent into the
 * base class, which fills mAdapter. The edit button switches the adapter into checkbox mode, the
 * checkbox listener keeps commentIds in step with the ticks, and the delete button sends those
 * ids; a successful delete clears them and reloads.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.UserFilmCommentModel;
import com.mirero.app.cinema.net.UserAPIOperateFilmComment;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCommentList extends BaseListModelFragment<ListView, UserFilmCommentModel.Response>
        implements View.OnClickListener , AdapterView.OnItemClickListener{

    /**
     * Order matters: bindView reads columns by the fixed indexes below, so CommentId must stay at
     * 1, FilmId at 2 and so on up to CreateTime at 6; reordering this array without them shows the
     * wrong fields.
     */
    private static final String[] PROJECTIONS = {
            "_id",
            "CommentId",
            "FilmId",
            "FilmName",
            "CommentContent",
            "CommentSubmitTime",
            "CreateTime",
    };

    private ImageView mBackIV;
    private Button mEditBtn;//编辑键
    private Button mDelete;//删除按钮
    private RelativeLayout mTitleBarView;
    private TextView mTitleTV;
    private ListView mListView;

    /**
     * Stays null until the first checkbox is ticked, is created by the checkbox listener, and is
     * cleared after a successful delete; it is shared by the listener, bindView and the delete
     * button.
     */
    private List<String> commentIds; // 需要删除的comment列表

    /**
     * Positions in PROJECTIONS, used by bindView to read each row.
     */
    private final int mCommentIdColumnIndex = 1;
    private final int mFilmIdColumnIndex = 2;
    private final int mFilmNameColumnIndex = 3;
    private final int mCommentContentColumnIndex = 4;
    private final int mCommentSubmitTimeColumnIndex = 5;
    /**
     * Handed to the base class through getCreateTimeColumnIndex.
     */
    private final int mCreateTimeColumnIndex = 6;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {

        View fragmentRoot = inflater.inflate(R.layout.cinema_fragment_my_comment_list,null);

        //find UI Widget
        mBackIV = (ImageView) fragmentRoot.findViewById(R.id.title_bar_left_iv);
        mEditBtn = (Button) fragmentRoot.findViewById(R.id.title_bar_right_btn);
        mDelete = (Button) fragmentRoot.findViewById(R.id.btn_delete);
        mTitleBarView = (RelativeLayout) fragmentRoot.findViewById(R.id.title_bar);
        mTitleTV = (TextView) fragmentRoot.findViewById(R.id.title_bar_title);

        mTitleBarView.setVisibility(View.GONE);
        mBackIV.setVisibility(View.VISIBLE);
        mEditBtn.setVisibility(View.VISIBLE);

        mBackIV.setImageResource(R.drawable.cinema_icon_back);
        mEditBtn.setText(R.string.cinema_my_comment_edit);
        mTitleTV.setText(R.string.cinema_my_comment_title);

        mBackIV.setOnClickListener(this);
        mEditBtn.setOnClickListener(this);
        mDelete.setOnClickListener(this);


        // The page size of 20 is used both as the num argument of a refresh and as the LIMIT of a
        // local page; Mode.BOTH enables pulling from both ends of the list.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget = (RefreshableListView) fragmentRoot.findViewById(R.id.refreshable_list);
        mListView = mPullToRefreshWidget.getRefreshableView();
        mPullToRefreshWidget.setMode(mRefreshMode);

        // Starts with no cursor; the base class supplies one once a query result arrives.
        mAdapter = new MyCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return fragmentRoot;
    }

    @Override
    public void onResume() {
        // Analytics page tracking is opened here and closed in onPause with the same simple class
        // name as the page key.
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

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);

        // Tapping the empty placeholder retries as a plain refresh.
        mEmptyView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                loadData(true, false, false, false);
            }});
        // The list shows mEmptyView in place of the rows whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_no_comment_bg;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Not called from this file; it receives UserFilmCommentModel.Response objects from outside
     * and forwards them to the base class handler.
     */
    @SuppressWarnings("unused")
    public void onEvent(UserFilmCommentModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore, boolean forceRefresh, boolean dbOnly) {
        // When loading more, the next page starts after the rows already shown, e.g. 40 rows
        // loaded gives start 40, so the page covers rows 40 to 59.
        int start = 0;
        if (isLoadMore) {
            start = mAdapter.getCount();
        }
        // Refresh path: the selection "start =? AND num =? AND uid =? " carries paging and the
        // user id as arguments, e.g. {"0", "20", uid}, with no projection or sort order.
        if(isRefresh)
        {
            StringBuffer mSelection = new StringBuffer();
            mSelection.append("start");
            mSelection.append(" =? AND ");
            mSelection.append("num");
            mSelection.append(" =? AND ");
            mSelection.append("uid");
            mSelection.append(" =? ");

            String mSelectionArgs[] =
                    {Integer.toString(start),
                            Integer.toString(mPageSize),
                            CinemaGlobal.getInst().mUserModel.getUser().getUid()};

            Uri uri = CinemaProvider.getUri(UserFilmCommentModel.class, isLoadMore);
            query(isRefresh, isLoadMore, forceRefresh, uri, null,
                    mSelection.toString(), mSelectionArgs, null );
        }else
        {
            // Non-refresh path: rows are filtered on UserId and read with PROJECTIONS so the
            // column indexes above match.
            StringBuffer mSelection = new StringBuffer();
            mSelection.append("UserId");
            mSelection.append(" =? ");

            String mSelectionArgs[] =
                    {CinemaGlobal.getInst().mUserModel.getUser().getUid()
                    };


            // The page limit rides in the sort order string, e.g. "_id ASC LIMIT 20 OFFSET 40" for
            // the third page.
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(start);

            Uri uri = CinemaProvider.getUri(UserFilmCommentModel.class, isLoadMore, dbOnly);
            query(isRefresh, isLoadMore, forceRefresh, uri, PROJECTIONS,
                    mSelection.toString(), mSelectionArgs, sortOrder.toString() );

        }


    }

    /**
     * 提交删除
     */
    private void submitDelete(List<String> commentIds) {
        // An empty or missing selection returns silently, without a dialog or message.
        if (commentIds == null || commentIds.size() == 0) {
            return;
        }
        deleteComment(commentIds);
    }

    /**
     * 评论删除
     */
    private void deleteComment(List<String> commentIds) {

        // The callback below needs a live activity for dialogs and toasts, so nothing is sent once
        // it is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Checked before the progress dialog opens, so an offline tap shows only a toast.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }


        // Dismissed in every branch of the callback that runs while the activity is live, and
        // again in onDestroyView.
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());

        UserAPIOperateFilmComment api =
                new UserAPIOperateFilmComment(commentIds, CinemaGlobal.getInst().mUserModel.getUser().getUid(), 4);

        // The callback is wired to api before WandaRestClient.execute sends it.
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else if (response.status == 0) {
                    // Clearing the ids stops the next delete from resending comments that are
                    // already gone; the following refresh rebinds the rows unticked.
                    MyCommentList.this.commentIds.clear();//请求成功后，需清空选择的要删除的评论
                    DialogUtils.getInstance().dismissProgressDialog();
                    loadData(true, false, false, false);
                    Toast.makeText(getActivity(), R.string.cinema_my_comment_delete_success, Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getActivity(), R.string.cinema_my_comment_delete_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(api);
    }


    /***
     * Button event listen
     */
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.title_bar_left_iv){
            getActivity().finish();
        } else if(id == R.id.title_bar_right_btn){
                // With no rows there is nothing to select, so the button always falls back to
                // non-edit mode.
                if(mAdapter != null && mAdapter.getCount()==0)
                {
                    mEditBtn.setText(R.string.cinema_my_comment_edit);
                    ((MyCommentAdapter)mAdapter).changeOperationView(false);
                    mDelete.setVisibility(View.GONE);
                }else{
                    MyCommentAdapter mMyCommentAdapter=(MyCommentAdapter) mAdapter;
                    // Toggles edit mode: entering it shows the delete button and checkboxes,
                    // leaving it hides both; ticked ids are kept either way.
                    if (!mMyCommentAdapter.isDisplay()) {
                        mEditBtn.setText(R.string.dialog_cancel);//cancel
                        mDelete.setVisibility(View.VISIBLE);
                        mMyCommentAdapter.changeOperationView(true);
                    }else
                    {
                        mEditBtn.setText(R.string.cinema_my_comment_edit);//edit
                        mMyCommentAdapter.changeOperationView(false);
                        mDelete.setVisibility(View.GONE);
                    }

                }
        }else if(id == R.id.btn_delete){
            // Sends the shared selection field, which is null if nothing was ever ticked.
            submitDelete(commentIds);
        }
    }

    /***
     * 根据选框状态维护待删除的评论id列表
     */
    private final CompoundButton.OnCheckedChangeListener OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the comment id written by bindView before this listener is attached.
            String commentId = buttonView.getTag().toString();
            if (isChecked) {
                // An empty list is replaced by a new one as well as a missing one.
                if (commentIds == null || commentIds.size() == 0) {
                    commentIds = new ArrayList<String>();
                }

                // Empty ids are skipped so they are never sent to the delete call.
                if (!TextUtils.isEmpty(commentId)) {
                    commentIds.add(commentId);
                }
            } else {
                if (commentIds != null && commentIds.size() > 0) {
                    // remove(Object) drops only the first matching id.
                    if (commentIds.contains(commentId)) {//检出，删除
                        commentIds.remove(commentId);
                    }
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog left open so it does not outlive the fragment's view.
        DialogUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The holder comes from the tag set in findAndCacheView; the film name is taken from the
        // bound TextView and the film id from the holder field set in bindView.
        ViewHolder holder = (ViewHolder) view.getTag();

        if(holder != null){
            Intent mIntent = FilmDetail.buildIntent(getActivity(), holder.mFilmName.getText().toString(), holder.mFilmId, 1);
            startActivity(mIntent);
        }

    }

    /***
     * Adapter
     *
     */
    class MyCommentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;
        /**
         * True while edit mode is on; bindView shows checkboxes only in that mode.
         */
        private boolean mIsDisplay = false;

        public MyCommentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // Each new row gets its ViewHolder as its tag, which bindView and onItemClick both
            // rely on.
            View convertView = mInflater.inflate(R.layout.cinema_listitem_my_comment, null);
            ViewHolder.findAndCacheView(convertView);
            return convertView ;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            // A recycled row keeps its holder, so every field is overwritten here for the new
            // position.
            ViewHolder holder = (ViewHolder) view.getTag();

            holder.mCommentId = cursor.getString(mCommentIdColumnIndex);
            holder.mFilmId = cursor.getString(mFilmIdColumnIndex);
            holder.mFilmName.setText(cursor.getString(mFilmNameColumnIndex));
            holder.mContent.setText(cursor.getString(mCommentContentColumnIndex));
            // The submit time column is read as a long and formatted by TimeUtil.getCommentTime.
            holder.mSubmitTime.setText(TimeUtil.getCommentTime(cursor.getLong(mCommentSubmitTimeColumnIndex)));
            holder.mDelete.setTag(holder.mCommentId);
            // The listener is detached while setChecked below restores the state of a recycled
            // row, so restoring it does not fire the listener.
            holder.mDelete.setOnCheckedChangeListener(null);

            // In edit mode the tick is restored from commentIds, so a row scrolled back into view
            // shows the same selection.
            if (mIsDisplay) {
                holder.mDelete.setVisibility(View.VISIBLE);
                if (commentIds != null && commentIds.contains(holder.mCommentId)) {
                    holder.mDelete.setChecked(true);
                } else {
                    holder.mDelete.setChecked(false);
                }
            } else {
                holder.mDelete.setVisibility(View.GONE);
            }
            // Reattached only after the checkbox state is restored, so later user taps update
            // commentIds.
            holder.mDelete.setOnCheckedChangeListener(OnCheckedChangeListener);

        }

        /**
         * 改变是否显示checkbox
         *
         * @param is_display
         */
        public void changeOperationView(boolean is_display) {
            // notifyDataSetChanged rebinds the visible rows, which shows or hides their
            // checkboxes.
            mIsDisplay = is_display;
            notifyDataSetChanged();
        }

        public boolean isDisplay() {
            return mIsDisplay;
        }

    }

    /***
     * ViewHolder
     *
     */
    private static class ViewHolder {

        private TextView mFilmName;
        private TextView mContent;
        private CheckBox mDelete;
        private TextView mSubmitTime;
        /**
         * mCommentId and mFilmId are filled in bindView, not in findAndCacheView.
         */
        private String mCommentId;
        private String mFilmId;

        /**
         * 初始化数据绑定层
         */
        public static ViewHolder findAndCacheView(View view) {
            // Caches the row's widgets once so binding avoids repeated findViewById lookups.
            ViewHolder mHolder = new ViewHolder();
            mHolder.mDelete = (CheckBox) view.findViewById(R.id.tv_comment_delete);
            mHolder.mFilmName = (TextView) view.findViewById(R.id.tv_film_name);
            mHolder.mSubmitTime = (TextView) view.findViewById(R.id.tv_comment_submit_time);
            mHolder.mContent = (TextView) view.findViewById(R.id.tv_comment_content);
            view.setTag(mHolder);
            return mHolder;
        }

    }

}
