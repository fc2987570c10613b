/*
 * Shows the signed-in user's comments as a pull-to-refresh list, paging twenty rows at a time
 * through a content provider. Every load goes through loadData, which either asks the provider for
 * a page filtered by offset, page size, user id and type, or reads a page straight from the
 * provider by row order. Results arrive through onEvent and are handed to the base class's
 * response handling. Tapping a row toggles a comment menu owned by the hosting activity.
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
import com.mirero.app.cinema.model.list.UserFilmJXCommentModel;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.adapter.JXDetailCommentAdapter;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;

/**
 * Column indexes used by the base class come from PROJECTIONS, so that array and
 * getCreateTimeColumnIndex must stay in step.
 */
public class MyJXDetailCommentList extends BaseListModelFragment<ListView, UserFilmJXCommentModel.Response>
        implements AdapterView.OnItemClickListener{

    private ListView mListView;

    private MyCommentActivity mMyCommentActivity;

    private final int mCreateTimeColumnIndex = 25;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cinema_fragment_film_talk_comment, null);

        mPullToRefreshWidget = (RefreshableListView) view.findViewById(R.id.refreshable_list);

        // The page size feeds both the "num" selection argument and the LIMIT clause, so one value
        // controls paging on both load paths.
        mPageSize = 20;
        // BOTH lets the user pull down to reload and pull up to append the next page.
        mRefreshMode = PullToRefreshBase.Mode.BOTH;

        mListView = mPullToRefreshWidget.getRefreshableView();
        mListView.setOnItemClickListener(this);
        
        mPullToRefreshWidget.setMode(mRefreshMode);

        // The adapter starts with no data and is filled only once a query result comes back.
        mAdapter = new JXDetailCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        
        // This cast throws ClassCastException if the fragment is hosted by any other activity, so
        // this fragment needs MyCommentActivity as its host.
        mMyCommentActivity = ((MyCommentActivity)getActivity());

        return view;
    }

    @Override
    public void onResume() {
        // Page start and page end both use the simple class name, so the two analytics calls stay
        // paired.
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
        super.onCreateEmptyView(inflater, null);

        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads the first page through the filtered branch, the
                // same way refreshData does.
                loadData(true, false, false, false);
            }
        });
        
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_no_content_comment_bg;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        // 25 is the position of "CreateTime" in PROJECTIONS.
        return 25;
    }

    public void onEvent(UserFilmJXCommentModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean isFromOtherEvent, boolean isLoadMore,
            boolean reinitial, boolean fetchOnlyFromLocal) {
        // Skips loading once the fragment is detached or its activity is closing, because the
        // query needs a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        
        int offset = 0;

        if (isLoadMore) {
            // Load-more continues after the rows already shown; with 40 rows in the adapter, the
            // next page starts at offset 40.
            offset = mAdapter.getCount();
        }

        // The filter sends offset and page size as "start" and "num" along with the current user's
        // id and type "2". No projection is passed on this path.
        if (isFromOtherEvent) {
            StringBuffer where = new StringBuffer();
            where.append("start");
            where.append(" =? AND ");

            where.append("num");
            where.append(" =? AND ");

            where.append("userid");
            where.append(" =? AND ");

            where.append("type");
            where.append(" =?  ");

            // The user id is read without a null check, so a signed-in user is required before
            // this branch runs.
            String[] mSelectionArgs = new String[] { Integer.toString(offset),
                    Integer.toString(mPageSize),
                    (CinemaGlobal.getInst().mUserModel.getUser().getUid()),
                    "2"};
            query(isFromOtherEvent, isLoadMore, reinitial,
                    CinemaProvider.getUri(UserFilmJXCommentModel.class, isLoadMore), null,
                    where.toString(), mSelectionArgs, null);
        } else {

            // This path has no filter and pages only by row order.
            StringBuffer where = new StringBuffer();

            String[] mSelectionArgs = null;

            // With 40 rows loaded, the clause is "_id ASC LIMIT 20 OFFSET 40".
            StringBuffer orderAndLimit = new StringBuffer();
            orderAndLimit.append("_id");
            orderAndLimit.append(" ASC");
            orderAndLimit.append(" LIMIT ");
            orderAndLimit.append(Integer.toString(mPageSize));
            orderAndLimit.append(" OFFSET ");
            orderAndLimit.append(offset);
            query(isFromOtherEvent, isLoadMore, reinitial,
                    CinemaProvider.getUri(UserFilmJXCommentModel.class, isLoadMore, fetchOnlyFromLocal), PROJECTIONS,
                    where.toString(), mSelectionArgs, orderAndLimit.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be the adapter's ViewHolder; rows without a tag are ignored.
        if (mMyCommentActivity != null && view != null && view.getTag() != null) {
            final JXDetailCommentAdapter.ViewHolder mViewHolder = (JXDetailCommentAdapter.ViewHolder) view.getTag();
            CommentBarUtil.CommentModel commentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId,
                    mViewHolder.mSourceId, mViewHolder.mJXSourceName, "http://m.example/", mViewHolder.mContent, "", 2, mViewHolder.mJXType);
            // The activity's display flag makes a tap open the menu when it is hidden and close it
            // when it is shown, whichever row is tapped.
            if (!mMyCommentActivity.isDisplay()) {
                mMyCommentActivity.setIsDisplay(true);
                mMyCommentActivity.displayMenuWindow(view, commentModel, 0, mViewHolder.mContentView.getHeight());
            } else {
                mMyCommentActivity.setIsDisplay(false);
                mMyCommentActivity.dismissWindow();
            }
        }
    }

    /**
     * The trailing index comments give each column's cursor position and must be kept correct when
     * columns are added or reordered.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id", // 0
            "jxType", // 1
            "CommentId", // 2
            "SourceId", // 3
            "Content", // 4
            "jxPoint", // 5
            "Profile", // 6
            "MaxFloorCount", // 7
            "FloorNumber", // 8
            "Location", // 9
            "FloorList", // 10
            "SubmitTime", // 11
            "Title", // 12
            "FilmName", // 13
            "FilmCityId", // 14
            "FilmChannel", // 15
            "FilmShareCount", // 16
            "FilmDownCount", // 17
            "FilmIsOperated", // 18
            "SourceTitle", // 19
            "SourceType", // 20
            "LikeCount", // 21
            "SourceUrl", // 22
            "IsLiked", //23
            "ImageUrl", //24
            "CreateTime", //25
    };

    /**
     * Public entry for callers outside the fragment to reload the first page.
     */
    public void refreshData() {
        loadData(true, false, false, false);
    }
}
