/*
 * Lists the user's own comments in a pull-to-refresh list, paged 20 rows at a time, and opens a
 * menu for a tapped comment in the hosting MyCommentActivity. The base fragment calls loadData,
 * which builds a content provider query and hands it to query; results arrive through onEvent and
 * are passed to handleProviderResponse. A pull to refresh asks the provider by start, page size,
 * user id and type, while other loads read stored rows in _id order with LIMIT and OFFSET. The
 * fragment must be hosted by MyCommentActivity, since onCreateFragmentView casts the activity to
 * it.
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
import com.mirero.app.cinema.model.list.UserJXCommentMyModel;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.adapter.JXDetailCommentAdapter;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;

/**
 * JXDetail评论tab列表
 * 
 */
public class JXDetailCommentMyList extends BaseListModelFragment<ListView,UserJXCommentMyModel.Response> 
    implements AdapterView.OnItemClickListener {
    
    /**
     * Columns read on local loads; the trailing numbers are cursor indices, so CreateTime is
     * column 25, the value getCreateTimeColumnIndex returns, and reordering the array must keep
     * the two in step.
     */
    private static final String [] PROJECTIONS=new String []{ 
        "_id",                //0
        "jxType",             //1 
        "CommentId",          //2
        "SourceId",           //3
        "Content",            //4
        "jxPoint",            //5
        "Profile",            //6
        "MaxFloorCount",      //7
        "FloorNumber",        //8
        "Location",           //9
        "FloorList",          //10
        "SubmitTime",         //11
        "Title",              //12
        "FilmName",           //13
        "FilmCityId",         //14
        "FilmChannel",        //15
        "FilmShareCount",     //16
        "FilmDownCount",      //17
        "FilmIsOperated",     //18
        "SourceTitle",        //19
        "SourceType",         //20
        "LikeCount",          //21
        "SourceUrl",          //22
        "IsLiked",            //23
        "ImageUrl",           //24
        "CreateTime",         //25
    };
    
    private String mFilmPoster;
    private ListView mListView;
    private JXDetailCommentAdapter.ViewHolder mViewHolder;
    private MyCommentActivity mMyCommentActivity;
    private final int mCreateTimeColumnIndex;

    public JXDetailCommentMyList() {
        mCreateTimeColumnIndex = 25;
    }
    
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {     
        final View rootView = inflater.inflate(R.layout.cinema_fragment_film_talk_comment, null);
        mPullToRefreshWidget = (RefreshableListView) rootView.findViewById(R.id.refreshable_list);
        // Page size 20 is used both as the num argument of a refresh query and as the LIMIT of a
        // local query.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mListView = mPullToRefreshWidget.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPullToRefreshWidget.setMode(mRefreshMode);
        mAdapter = new JXDetailCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        // The cast throws ClassCastException if another activity hosts this fragment.
        mMyCommentActivity = (MyCommentActivity) getActivity();
        return rootView;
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
    protected void onCreateEmptyView(LayoutInflater inflater, View view) {
        // Tapping the empty view reloads the first page as a pull to refresh; it is set as the
        // list's empty view so it shows while the adapter has no rows.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true,false, false, false);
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
        return 25;
    }

    /**
     * Receives the provider's response for this model type and lets the base class fill the
     * adapter.
     */
    public void onEvent(UserJXCommentMyModel.Response event) {
        handleProviderResponse(event);
    }

    @Override
    protected void loadData(boolean isPullToRefresh,boolean loadMore,boolean reinitial, boolean fetchOnlyFromLocal) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            int start = 0; // 默认初始起始位置为0
            // Loading more starts after the rows already in the adapter, e.g. 40 rows give start
            // 40.
            if (loadMore) {
                start = mAdapter.getCount();
            }
            if(isPullToRefresh){
                // The selection reads "start =? AND num =? AND userid =? AND type =?" and is
                // filled in order with start, page size, the current user's uid and "4"; getUser()
                // must not return null here.
                final StringBuffer userBuffer = new StringBuffer();
                userBuffer.append("start");
                userBuffer.append(" =? AND ");                
                userBuffer.append("num");
                userBuffer.append(" =? AND ");  
                userBuffer.append("userid");
                userBuffer.append(" =? AND ");
                userBuffer.append("type");
                userBuffer.append(" =?  ");                
                final String[] userSseletionArgs = {Integer.toString(start) , Integer.toString(mPageSize), CinemaGlobal.getInst().mUserModel.getUser().getUid(), "4"};
                final Uri uri = CinemaProvider.getUri(UserJXCommentMyModel.class,
                        loadMore);
                query(isPullToRefresh,loadMore,reinitial, uri, null, userBuffer.toString(), userSseletionArgs,
                        null);
            }else {
                final StringBuffer selection = new StringBuffer();
                final StringBuffer strBuffer = new StringBuffer();
                final String[] selectionArgs = null;
                
                // Paging goes into the sortOrder argument: with 20 rows loaded and loadMore true
                // this builds "_id ASC LIMIT 20 OFFSET 20"; the selection is empty and has no
                // arguments.
                strBuffer.append("_id");
                strBuffer.append(" ASC");
                
                strBuffer.append(" LIMIT ");
                strBuffer.append(Integer.toString(mPageSize));
                strBuffer.append(" OFFSET ");
                strBuffer.append(start);
                
                // Only this branch passes fetchOnlyFromLocal into the provider URI.
                final Uri uri = CinemaProvider.getUri(UserJXCommentMyModel.class,
                        loadMore, fetchOnlyFromLocal);
                query(isPullToRefresh,loadMore,reinitial, uri, PROJECTIONS, selection.toString(), selectionArgs,strBuffer.toString());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View item, int position, long id) {
        // The row's tag must be the adapter's ViewHolder; rows without a tag, or a missing host
        // activity, are ignored.
        if(null!= mMyCommentActivity && null != item && null != item.getTag()){
            mViewHolder = (JXDetailCommentAdapter.ViewHolder) item.getTag();
            // The holder's comment id, source id, source name, content and type build the model
            // for the menu, with the poster field passed as it stands.
            CommentBarUtil.CommentModel commentModel= CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId, 
                    mViewHolder.mSourceId, 
                    mViewHolder.mJXSourceName, 
                    "http://m.calvotor.com/"
                    , mViewHolder.mContent,
                    mFilmPoster,
                    2, 
                    mViewHolder.mJXType);
            // Taps toggle the menu: one opens it for the tapped row with the content view's
            // height, the next closes it, and the activity's display flag tracks which state
            // applies.
            if(!mMyCommentActivity.isDisplay()){
                mMyCommentActivity.setIsDisplay(true);
                mMyCommentActivity.displayMenuWindow(item,commentModel,0,mViewHolder.mContentView.getHeight());
            }else {
                mMyCommentActivity.setIsDisplay(false);
                mMyCommentActivity.dismissWindow();
            }
        }
    }
    
    /**
     * Reloads the first page as a pull to refresh, with no load-more offset.
     */
    public void refreshData(){
        loadData(true, false, false, false);
    }
}
