/*
 * Shows the signed-in user's own film comments in a pull-to-refresh list, paged 20 rows at a time.
 * loadData either sends a filtered request for the user's comments (on refresh) or reads a local
 * page ordered by _id. Results come back through onEvent and go to the base class's response
 * handling. Tapping a row opens or closes a menu window in the hosting MyCommentActivity, which
 * must be the activity this fragment is attached to.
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
import com.mirero.app.cinema.model.list.UserCommentsModel;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.adapter.FilmDetailCommentAdapter;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;

public class MyFilmDetailCommentList extends BaseListModelFragment<ListView, UserCommentsModel.Response> implements
        AdapterView.OnItemClickListener {

    private ListView mListView;

    private MyCommentActivity mMyCommentActivity;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);

        mPullToRefreshWidget = (RefreshableListView)rootView.findViewById(R.id.refreshable_list);

        // The page size serves both as the "num" selection argument on refresh and as the LIMIT on
        // local reads, so the two paths fetch pages of the same size.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;

        mListView = mPullToRefreshWidget.getRefreshableView();
        mListView.setOnItemClickListener(this);

        mPullToRefreshWidget.setMode(mRefreshMode);
        mAdapter = new FilmDetailCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);

        // This cast throws if the fragment is attached to any other activity; onItemClick relies
        // on this reference.
        mMyCommentActivity = (MyCommentActivity)getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        // Page start and end tracking are paired across onResume and onPause, so each visible
        // period is counted once.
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
    protected void onCreateEmptyView(LayoutInflater inflater, View rootView) {
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty placeholder reloads from the first page, as a pull-down
                // refresh would.
                loadData(true, false, false, false);
            }
        });
        // Once attached, the ListView shows this placeholder whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_no_content_comment_bg;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Must equal the position of "CreateTime" in PROJECTIONS: it is the 23rd entry, so index 22.
     * Reordering the array without updating this breaks create-time lookups.
     */
    private final int mCreateTimeColumnIndex = 22;

    private static final String[] PROJECTIONS = {
            "_id",
            "jxType",
            "CommentId",
            "SourceId",
            "Content",
            "jxPoint",
            "Profile",
            "MaxFloorCount",
            "FloorNumber",
            "Location",
            "FloorList",
            "SubmitTime",
            "Title",
            "FilmName",
            "FilmCityId",
            "FilmChannel",
            "FilmShareCount",
            "FilmDownCount",
            "FilmIsOperated",
            "LikeCount",
            "IsLiked",
            "ImageUrl",
            "CreateTime"
    };

    /**
     * Receives user-comment responses and passes them to the shared provider-response handling,
     * which fills the list.
     */
    public void onEvent(UserCommentsModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean onRefresh, boolean onLoadMore, boolean forceRefresh,
            boolean fetchOnlyFromLocal) {
        // A detached or finishing fragment does not start a query.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        int startIndex = 0;
        // Loading more starts after the rows already shown; with 40 rows loaded, the next page
        // starts at 40.
        if (onLoadMore) {
            startIndex = mAdapter.getCount();
        }
        // The placeholders are filled in order from selectionArg: start, num, userid, then type
        // "1".
        if (onRefresh) {
            StringBuffer where = new StringBuffer();
            where.append("start")
                    .append(" =? AND ")
                    .append("num")
                    .append(" =? AND ")
                    .append("userid")
                    .append(" =? AND ")
                    .append("type")
                    .append(" =?  ");
            // A first refresh gives {"0", "20", uid, "1"}.
            String[] selectionArg = {
                    Integer.toString(startIndex),
                    Integer.toString(mPageSize),
                    CinemaGlobal.getInst().mUserModel.getUser().getUid(), "1"
            };
            query(onRefresh, onLoadMore, forceRefresh, CinemaProvider.getUri(
                    UserCommentsModel.class, onLoadMore), null, where.toString(), selectionArg,
                    null);
        } else {
            // Local reads have no filter. Paging is appended to the sort clause instead, for
            // example "_id ASC LIMIT 20 OFFSET 40".
            StringBuffer where = new StringBuffer();
            String[] selectionArg = null;

            StringBuffer orderBy = new StringBuffer();
            orderBy.append("_id").append(" ASC").append(" LIMIT ")
                    .append(Integer.toString(mPageSize)).append(" OFFSET ").append(startIndex);
            query(onRefresh, onLoadMore, forceRefresh, CinemaProvider.getUri(
                    UserCommentsModel.class, onLoadMore, fetchOnlyFromLocal), PROJECTIONS,
                    where.toString(), selectionArg, orderBy.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        // Rows without a view-holder tag carry no comment data and are ignored.
        if (mMyCommentActivity == null || view == null || view.getTag() == null) {
            return;
        }

        FilmDetailCommentAdapter.ViewHolder mViewHolder = (FilmDetailCommentAdapter.ViewHolder)view.getTag();
        // The holder's comment id, source id, content and film name describe the tapped comment
        // for the menu.
        CommentBarUtil.CommentModel commentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId,
                mViewHolder.mSourceId, mViewHolder.mContent, mViewHolder.mFilmName,
                1, "");
        // Taps alternate: the first tap opens the menu anchored at the tapped row, using its
        // content height, and the next tap on any row only closes it.
        if (!mMyCommentActivity.isDisplay()) {
            mMyCommentActivity.setIsDisplay(true);
            mMyCommentActivity.displayMenuWindow(view, commentModel, 0,
                    mViewHolder.mContentView.getHeight());
        } else {
            mMyCommentActivity.setIsDisplay(false);
            mMyCommentActivity.dismissWindow();
        }
    }

    /**
     * Reloads from offset 0 through the refresh path, which queries for the user's comments.
     */
    public void refreshData() {
        loadData(true, false, false, false);
    }
}
