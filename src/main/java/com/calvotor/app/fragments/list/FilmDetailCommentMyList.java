/*
 * Shows the signed-in user's film comments in a pull-to-refresh list that can also load more
 * pages. Pages come from content-provider queries built in loadData. A refresh sends paging and
 * user parameters as selection arguments to a remote URI. Other loads read the local table, paging
 * through the sort-order clause. Responses arrive through onEvent and go to the base class's
 * handleProviderResponse, and row taps toggle a menu window owned by the hosting
 * MyCommentActivity.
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
import com.mirero.app.cinema.model.list.UserFilmCommentMyModel;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.adapter.FilmDetailCommentAdapter;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;

public class FilmDetailCommentMyList extends BaseListModelFragment<ListView, UserFilmCommentMyModel.Response>
        implements AdapterView.OnItemClickListener{

    /**
     * Columns read on local loads. CreateTime sits at index 22, the value getCreateTimeColumnIndex
     * returns, so adding or reordering entries means updating that index.
     */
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
        "CreateTime",
    };

    private ListView mListView;
    private MyCommentActivity mMyCommentActivity;
    public FilmDetailCommentAdapter.ViewHolder mViewHolder;
    private final int mCreateTimeColumnIndex;

    public FilmDetailCommentMyList() {
        mCreateTimeColumnIndex = 22;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        // Must match the position of CreateTime in PROJECTIONS.
        return 22;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
        mPullToRefreshWidget = (RefreshableListView) view.findViewById(R.id.refreshable_list);
        // The page size of 20 is used both as the remote num argument and as the local LIMIT; BOTH
        // mode enables pull-down refresh and pull-up load more.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mListView = mPullToRefreshWidget.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPullToRefreshWidget.setMode(mRefreshMode);
        // The adapter starts with no cursor, so the list is empty until query results are handled.
        mAdapter = new FilmDetailCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        // The cast means this fragment can only be hosted by MyCommentActivity; any other host
        // throws ClassCastException here.
        mMyCommentActivity = (MyCommentActivity) getActivity();
        return view;
    }

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause, so each visible period is counted as one
        // page view.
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

        // Tapping the empty view retries as a fresh refresh from offset 0.
        mEmptyView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true, false, false, false);
                }
            });

        // The ListView then shows the empty view on its own whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_no_content_comment_bg;
    }

    /**
     * Hands each delivered response to the base class, which applies it to the list.
     */
    public void onEvent(UserFilmCommentMyModel.Response event) {
        handleProviderResponse(event);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore, boolean needRefresh, boolean loadFromLocal) {

        // Skips loading once the fragment is detached or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Load more continues from the rows already shown, so with 40 rows the next page starts at
        // 40; any other load starts at 0.
        int offset = 0;
        if (isLoadMore) {
            offset = mAdapter.getCount();
        }

        if (isRefresh) {
            // Builds the selection "start =? AND num =? AND userid =? AND type =?" for the remote
            // URI, with no projection and no sort order.
            StringBuffer sb = new StringBuffer();
            sb.append("start");
            sb.append(" =? AND ");

            sb.append("num");
            sb.append(" =? AND ");

            sb.append("userid");
            sb.append(" =? AND ");

            sb.append("type");
            sb.append(" =?  ");

            // The arguments must stay in the same order as the placeholders: offset, page size,
            // user id, then the fixed type value.
            String[] mParams = {Integer.toString(offset), Integer.toString(mPageSize), CinemaGlobal.getInst().mUserModel.getUser().getUid(), "3"};

            /*discard sortorder value for refresh data*/
            query(isRefresh
                    , isLoadMore
                    , needRefresh
                    , CinemaProvider.getUri(UserFilmCommentMyModel.class, isLoadMore)
                    , null, sb.toString(), mParams, null);

        } else {
            // The local path uses no selection or arguments, and paging lives in the sort order,
            // for example "_id ASC LIMIT 20 OFFSET 40".
            StringBuffer sb = new StringBuffer();
            String[] mParams = null;

            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(offset);

            query(isRefresh
                    , isLoadMore
                    , needRefresh
                    , CinemaProvider.getUri(UserFilmCommentMyModel.class, isLoadMore, loadFromLocal)
                    , PROJECTIONS, sb.toString(), mParams, sortOrder.toString());
        }
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The adapter stores a ViewHolder as each row's tag; rows without a tag are ignored.
        if (view != null && view.getTag() != null) {

            mViewHolder = (FilmDetailCommentAdapter.ViewHolder)view.getTag();
            CommentBarUtil.CommentModel model = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId, mViewHolder.mSourceId, mViewHolder.mContent, mViewHolder.mFilmName, 1, "");
            // Taps alternate: if no menu is showing, one is opened at the tapped row with the
            // content view's height passed along; the next tap closes it.
            if (!mMyCommentActivity.isDisplay()) {
                mMyCommentActivity.setIsDisplay(true);
                mMyCommentActivity.displayMenuWindow(view, model, 0, mViewHolder.mContentView.getHeight());
                return;
            }

            mMyCommentActivity.setIsDisplay(false);
            mMyCommentActivity.dismissWindow();
        }

    }

    /**
     * Lets the host reload the first page from the remote source.
     */
    public void refreshData() {
        loadData(true, false, false, false);
    }
}
