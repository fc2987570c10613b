/*
 * Lists the signed-in user's own comments, 20 at a time, with pull in both directions for refresh
 * and more. loadData runs only while the activity is alive: the update path sends start, num, user
 * id and type to the provider as selection arguments, and the other path reads cached rows with
 * PROJECTIONS and LIMIT/OFFSET. Responses return through onEvent to the base class, and rows are
 * bound by FilmCommentAdapter. A row tap shows or hides a menu window owned by
 * MessageCenterActivity, so this fragment must be hosted by that activity.
 */
package com.calvotor.app.fragments.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.UserCommentMyModel;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.R;
import com.calvotor.app.adapter.FilmCommentAdapter;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;

public class CommentMyList extends BaseListModelFragment<ListView, UserCommentMyModel.Response>
    implements AdapterView.OnItemClickListener {

    /**
     * Twenty-six columns; CreateTime is the last, at index 25, which the create-time index field
     * below must match.
     */
    private static final String[] PROJECTIONS = new String[] { "_id", "jxType",
            "CommentId", "SourceId",
            "Content", "jxPoint", "Profile",
            "MaxFloorCount", "FloorNumber",
            "Location", "FloorList",
            "SubmitTime", "Title",
            "FilmName", "FilmCityId",
            "FilmChannel", "FilmShareCount",
            "FilmDownCount", "FilmIsOperated",
            "LikeCount", "IsLiked",
            "ImageUrl", "CommentType",
            "SourceTitle", "SourceUrl",
            "CreateTime" };

    private ListView mListView;

    private MessageCenterActivity mMessageCenterActivity;

    /**
     * Holds the holder of the most recently tapped row.
     */
    public FilmCommentAdapter.ViewHolder mViewHolder;

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    private final int mCreateTimeColumnIndex = 25;

    /** {@inheritDoc} */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);

        mPullToRefreshWidget = (RefreshableListView)v.findViewById(R.id.refreshable_list);
        // The page size serves both as the remote num argument and as the local LIMIT.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mListView = mPullToRefreshWidget.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPullToRefreshWidget.setMode(mRefreshMode);
        // The adapter starts without a cursor; data appears once a query result is delivered.
        mAdapter = new FilmCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);

        // The cast fails with a ClassCastException if the fragment is hosted by any other
        // activity.
        mMessageCenterActivity = (MessageCenterActivity)getActivity();

        return v;
    }
    
    @Override
    public void onResume() {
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


    /** {@inheritDoc} */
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
        return R.drawable.cinema_comment_me_no_data;
    }

    public void onEvent(UserCommentMyModel.Response event) {

        handleProviderResponse(event);
    }

    /** {@inheritDoc} */
    @Override
    protected void loadData(boolean update, final boolean loadMore, final boolean reinitial,
            boolean fetchOnlyFromLocal) {

        // getActivity() returns null once the fragment is detached, so loads are skipped then and
        // while the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {

            int start = 0;

            if (loadMore) {
                // For load-more the request starts after the rows already shown, e.g. 40 loaded
                // gives start 40.
                start = mAdapter.getCount();
            }

            if (update) {

                StringBuffer sbSelect = new StringBuffer();
                sbSelect.append("start").append(" =? AND ").
                append("num").append(" =? AND ").
                append("userid").append(" =? AND ").
                append("type").append(" =?  ");
                
                // On the second page this sends start "20" and num "20", together with the user id
                // from the global user model.
                String[] selectionArgs = new String[]{Integer.toString(start), Integer.toString(mPageSize), 
                        CinemaGlobal.getInst().mUserModel.getUser().getUid(), "34"};
                query(update, loadMore, reinitial,
                        CinemaProvider.getUri(UserCommentMyModel.class, loadMore), null,
                        sbSelect.toString(), selectionArgs, null);

            } else {

                StringBuffer sbSelect = new StringBuffer();
                String[] selectionArgs = null;

                StringBuffer sbSort = new StringBuffer();
                // With 20 rows loaded this yields "_id ASC LIMIT 20 OFFSET 20".
                sbSort.append("_id").append(" ASC");
                sbSort.append(" LIMIT ").append(Integer.toString(mPageSize));
                sbSort.append(" OFFSET ").append(start);
                
                query(update, loadMore, reinitial, CinemaProvider.getUri(UserCommentMyModel.class,
                        loadMore, fetchOnlyFromLocal), PROJECTIONS, sbSelect.toString(),
                        selectionArgs, sbSort.toString());
            }
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows without a holder tag do nothing.
        if (view != null && view.getTag() != null) {

            mViewHolder = (FilmCommentAdapter.ViewHolder)view.getTag();
            CommentBarUtil.CommentModel commentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId,
                    mViewHolder.mSourceId,
                    mViewHolder.mContent,
                    mViewHolder.mFilmName,
                    mViewHolder.mCommentType,
                    "");
            // The menu is toggled: one tap shows it anchored to the row, using the content view's
            // height, and the next tap on any row only dismisses it.
            if (!mMessageCenterActivity.isDisplay()) {
                mMessageCenterActivity.setIsDisplay(true);
                mMessageCenterActivity.displayMenuWindow(view, commentModel, 0,
                        mViewHolder.mContentView.getHeight());
            } else {
                mMessageCenterActivity.setIsDisplay(false);
                mMessageCenterActivity.dismissWindow();
            }
        }
    }

    public void refreshData() {
        // Reloads from the first page through the provider, as the empty-view tap does.
        loadData(true, false, false, false);
    }

}
