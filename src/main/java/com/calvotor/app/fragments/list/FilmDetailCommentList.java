/*
 * Shows a paged list of comments for one film, chosen through fragment arguments, with
 * pull-to-refresh enabled at both ends. loadData queries the provider in one of two ways.
 * Remotely, it passes paging and the film id as selection arguments. Locally, it filters on FilmId
 * and pages through LIMIT/OFFSET in the sort order. Responses arrive through onEvent and go to the
 * base ListModelFragment, which supplies the cursor to whichever adapter onCreateFragmentView
 * installed.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.FilmCommentModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.fragment.ListModelFragment;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.EmptyPageCursorAdapter;
import com.calvotor.app.util.TimeUtil;

public class FilmDetailCommentList extends ListModelFragment<ListView, FilmCommentModel.Response>
        implements AdapterView.OnItemClickListener {
    
    private ListView mListView;
    
    private String mFilmId;
    
    private int mFilmType;
    
    private String mFilmName;
    
    /**
     * Positions follow PROJECTIONS; for example, 3 is "CommentContent" and 9 is "UserPhoto".
     */
    private final int mCommentIdColumnIndex = 1;
    
    private final int mCommentContentColumnIndex = 3;
    
    private final int mCommentSubmitTimeColumnIndex = 4;
    
    private final int mUserNicKNameColumnIndex = 8;
    
    private final int mUserPhotoColumnIndex = 9;
    
    private final int mCreateTimeColumnIndex = 10;
    
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container,
                                        Bundle savedInstanceState) {
        // The creator of the fragment must set these arguments; getInt yields 0 when "film_type"
        // is missing, which selects the EmptyPageCursorAdapter branch below.
        mFilmId = getArguments().getString("film_id");
        mFilmType = getArguments().getInt("film_type");
        View decorView = getActivity().getWindow().getDecorView();
        mFilmName = getArguments().getString("film_name");
        mPullToRefreshWidget = (RefreshableListView)decorView.findViewById(R.id.refreshable_list);
        mListView = mPullToRefreshWidget.getRefreshableView();
        // The mode is kept in the base-class field and also applied to the widget below.
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        // Ten comments per page, used as the "num" argument and in the LIMIT clause.
        mPageSize = 10;
        mListView.setVerticalScrollBarEnabled(true);
        mPullToRefreshWidget.setMode(mRefreshMode);
        // Type 1 gets comment rows; every other type gets EmptyPageCursorAdapter with list
        // dividers removed.
        if (mFilmType == 1) {
            mAdapter = new CommentAdapter(getActivity(), null, false);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter = new EmptyPageCursorAdapter(getActivity(), null, false);
            mListView.setDivider(null);
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnItemClickListener(this);
        return null;
    }
    
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
    }
    
    @Override
    protected int getCreateTimeColumnIndex() {
        // Gives the base class the "CreateTime" column, position 10 of PROJECTIONS.
        return mCreateTimeColumnIndex;
    }
    
    /**
     * Receives FilmCommentModel responses and forwards them to the base class.
     */
    public void onEvent(FilmCommentModel.Response response) {
        handleProviderResponse(response);
    }
    
    @Override
    protected void OnDataReady(Cursor cursor) {
    }
    
    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial,
            boolean fetchOnlyFromLocal) {
        // Load-more continues after the rows already shown; with 10 rows loaded the offset is 10.
        int offset = 0;
        if (loadMore) {
            offset = mAdapter.getCount();
        }
        if (update) {
            final StringBuffer selection = new StringBuffer();
            selection.append("start").append(" =? AND ")
                    .append("num").append(" =? AND ")
                    .append("filmid").append(" =? ");
            // For that example the remote arguments are {"10", "10", film id}, sent with a null
            // projection.
            final String[] selectionArgs = new String[] {
                    Integer.toString(offset), Integer.toString(mPageSize), mFilmId
            };
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(FilmCommentModel.class, loadMore), null,
                    selection.toString(), selectionArgs, null);
        } else {
            // The local read is scoped to this film; for the same example the sort order becomes
            // "_id ASC LIMIT 10 OFFSET 10".
            final StringBuffer selection = new StringBuffer();
            selection.append("FilmId").append(" =? ");
            final String[] selectionArgs = new String[] {
                mFilmId
            };
            final StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id").append(" ASC").append(" LIMIT ")
                    .append(Integer.toString(mPageSize)).append(" OFFSET ").append(offset);
            query(update, loadMore, reinitial, CinemaProvider.getUri(FilmCommentModel.class,
                    loadMore, fetchOnlyFromLocal), PROJECTIONS, selection.toString(), selectionArgs,
                    sortOrder.toString());
        }
    }
    
    @Override
    public void onResume() 
    {
        // The base lifecycle runs first, then analytics page tracking, paired with onPause.
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    
    public void OnRefresh() {
        // Reloads the first page from the remote source, in the same way as the empty-view retry
        // in the content list.
        loadData(true, false, false, false);
    }
    
    class CommentAdapter extends PageCursorAdapter {
        private final LayoutInflater mInflater;
        
        private final DisplayImageOptions mImageDisplayOptions;
        
        public CommentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_icon_film_detail_default_photo);
        }
        
        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View listItem = mInflater.inflate(R.layout.cinema_listitem_comment, null);
            ViewHolder.findAndCacheView(listItem);
            return listItem;
        }
        
        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            final ViewHolder holder = (ViewHolder)view.getTag();
            holder.mCommentId = cursor.getString(mCommentIdColumnIndex);
            String photoUrl = cursor.getString(mUserPhotoColumnIndex);
            // Avatars load unscaled with circular display options built around the default
            // film-detail photo.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(photoUrl, ImageModelUtil.PictureScale.NONE),
                    holder.mPhotoView,
                    CinemaGlobal.getInst().getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo));
            String mUserName = cursor.getString(mUserNicKNameColumnIndex);
            // An empty or null nickname falls back to the default name string.
            if (TextUtils.isEmpty(mUserName)) {
                holder.mNameView.setText(getString(R.string.cinema_film_comment_default_name));
            } else {
                holder.mNameView.setText(cursor.getString(mUserNicKNameColumnIndex));
            }
            // Comment text is trimmed of surrounding whitespace before display.
            holder.mContent.setText(cursor.getString(mCommentContentColumnIndex).trim());
            // The submit time is read as a long and formatted by TimeUtil.getCommentTime.
            holder.mSubmittimeView.setText(TimeUtil.getCommentTime(cursor
                    .getLong(mCommentSubmitTimeColumnIndex)));
        }
    }
    
    /**
     * Caches a comment row's child views; newView stores it as the row's tag and bindView reads it
     * back.
     */
    private static class ViewHolder {
        ImageView mPhotoView;
        
        TextView mNameView;
        
        TextView mContent;
        
        TextView mSubmittimeView;
        
        String mCommentId;
        
        public static ViewHolder findAndCacheView(View view) {
            final ViewHolder holder = new ViewHolder();
            holder.mPhotoView = (ImageView)view.findViewById(R.id.iv_comment_photo);
            holder.mNameView = (TextView)view.findViewById(R.id.tv_comment_name);
            holder.mSubmittimeView = (TextView)view.findViewById(R.id.tv_comment_submit_time);
            holder.mContent = (TextView)view.findViewById(R.id.tv_comment_content);
            view.setTag(holder);
            return holder;
        }
    }
    
    /**
     * This column order defines the index constants above; it is passed only with local queries.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id", "CommentId",
            "FilmId", "CommentContent",
            "CommentSubmitTime", "FilmName",
            "IsOperated", "UserId",
            "UserNicKName", "UserPhoto",
            "CreateTime"
    };
    
}
