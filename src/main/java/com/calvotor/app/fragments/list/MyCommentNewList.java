/*
 * Lists the signed-in user's comments in a paged pull-to-refresh list drawn by FilmCommentAdapter,
 * and toggles a menu on the hosting MessageCenterActivity when a row is tapped. loadData follows
 * the same two paths as the other comment list: a refresh passes paging, user id and a fixed type
 * as selection arguments, while other loads read PROJECTIONS with LIMIT/OFFSET paging. Responses
 * arrive through onEvent and are handled by the base class, and refreshData lets the host trigger
 * a refresh. The fragment must be attached to a MessageCenterActivity, because it casts its
 * activity to that type.
 */
package com.calvotor.app.fragments.list;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.UserMyCommentModel;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.R;
import com.calvotor.app.adapter.FilmCommentAdapter;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;

public class MyCommentNewList extends BaseListModelFragment<ListView, UserMyCommentModel.Response>
        implements AdapterView.OnItemClickListener {
    /**
     * 26 columns; CreateTime must stay last, at index 25, to match mCreateTimeColumnIndex.
     */
    private static final String[] PROJECTIONS = {"_id",
            "jxType", "CommentId",
            "SourceId", "Content",
            "jxPoint", "Profile",
            "MaxFloorCount", "FloorNumber",
            "Location", "FloorList",
            "SubmitTime", "Title",
            "FilmName", "FilmCityId",
            "FilmChannel", "FilmShareCount",
            "FilmDownCount", "FilmIsOperated",
            "LikeCount", "IsLiked",
            "ImageUrl", "CommentType",
            "SourceTitle", "SourceUrl",
            "CreateTime",};

    private ListView mListView;
    private final int mCreateTimeColumnIndex = 25;// 排序列index
    /**
     * Holds the holder of the most recently tapped row.
     */
    public FilmCommentAdapter.ViewHolder mViewHolder;
    private MessageCenterActivity mMessageCenterActivity;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View fragmentRoot = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
        mPullToRefreshWidget = (RefreshableListView) fragmentRoot
                .findViewById(R.id.refreshable_list);
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mListView = mPullToRefreshWidget.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPullToRefreshWidget.setMode(mRefreshMode);

        mAdapter = new FilmCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);

        // Throws ClassCastException if the fragment is hosted by any other activity.
        mMessageCenterActivity = (MessageCenterActivity) getActivity();
        return fragmentRoot;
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
        return R.drawable.cinema_my_comment_no_data;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    @SuppressWarnings("unused")
    public void onEvent(UserMyCommentModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore, boolean forceRefresh,
                            boolean dbOnly) {
        // A detached or finishing fragment starts no query.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        int start = 0;
        if (isLoadMore) {
            // Load-more continues after the rows already shown, e.g. 20 rows loaded gives start
            // 20.
            start = mAdapter.getCount();
        }
        // Refresh path: arguments fill start, num, userid and type in that order, e.g. {"0", "20",
        // uid, "12"}.
        if (isRefresh) {
            StringBuffer mSelection = new StringBuffer();
            mSelection.append("start");
            mSelection.append(" =? AND ");
            mSelection.append("num");
            mSelection.append(" =? AND ");
            mSelection.append("userid");
            mSelection.append(" =? AND ");
            mSelection.append("type");
            mSelection.append(" =?  ");
            String mSelectionArgs[] = {Integer.toString(start), Integer.toString(mPageSize),
                    CinemaGlobal.getInst().mUserModel.getUser().getUid(),
                    "12"};

            Uri uri = CinemaProvider.getUri(UserMyCommentModel.class, isLoadMore);
            query(isRefresh, isLoadMore, forceRefresh, uri, null, mSelection.toString(),
                    mSelectionArgs, null);
        } else {
            // Non-refresh path: an empty selection with null arguments filters no rows, and paging
            // rides in the sort order, e.g. "_id ASC LIMIT 20 OFFSET 20".
            StringBuffer mSelection = new StringBuffer();
            String mSelectionArgs[] = null;

            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(start);

            Uri uri = CinemaProvider.getUri(UserMyCommentModel.class, isLoadMore, dbOnly);
            query(isRefresh, isLoadMore, forceRefresh, uri, PROJECTIONS, mSelection.toString(),
                    mSelectionArgs, sortOrder.toString());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        // Rows without a holder tag cannot supply the comment fields below and are ignored.
        if (view == null || view.getTag() == null) {
            return;
        }

        mViewHolder = (FilmCommentAdapter.ViewHolder) view.getTag();

        // Builds the menu's comment model from the fields FilmCommentAdapter bound into the
        // holder.
        CommentBarUtil.CommentModel commentModel =
                CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId, mViewHolder.mSourceId,
                        mViewHolder.mContent, mViewHolder.mFilmName, mViewHolder.mCommentType, "");

        // The host's display flag makes taps alternate: the first shows the menu anchored to the
        // tapped row at its content height, and the next tap on any row only closes it.
        if (!mMessageCenterActivity.isDisplay()) {
            mMessageCenterActivity.setIsDisplay(true);
            mMessageCenterActivity.displayMenuWindow(view, commentModel, 0,
                    mViewHolder.mContentView.getHeight());
        } else {
            mMessageCenterActivity.setIsDisplay(false);
            mMessageCenterActivity.dismissWindow();
        }

    }

    /**
     * 评论刷新
     */
    public void refreshData() {
        // Same reload as tapping the empty placeholder: a fresh first page.
        loadData(true, false, false, false);
    }

}
