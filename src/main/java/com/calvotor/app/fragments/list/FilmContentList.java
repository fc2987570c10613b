/*
 * Shows a paged, pull-to-refresh list of film content items bound from a cursor, and remembers
 * which items the user has opened. loadData builds one of two queries. A remote query sends paging
 * and a fixed type list as selection arguments. A local query puts paging into the sort order as
 * LIMIT/OFFSET. The base class's query and handleProviderResponse then deliver the rows to
 * ContentAdapter. Read state lives in a private SharedPreferences file keyed by content id:
 * onItemClick writes it through updateContentStatus, and bindView reads it through
 * getContentIsRead to colour each title.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.FilmJXModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;

import java.util.Map;

public class FilmContentList extends BaseListModelFragment<ListView, FilmJXModel.Response> implements
        AdapterView.OnItemClickListener {
    
    /**
     * List view taken from the shared refreshable widget; it carries the adapter and the item
     * click listener.
     */
    private ListView mListView;
    
    /**
     * Read flags keyed by content id, holding "1" for opened items; a missing key reads as "0".
     * Null until onCreateFragmentView opens the file.
     */
    private SharedPreferences mSharedPreferences;
    
    /**
     * The column positions below follow the order of PROJECTIONS (for example 1 is "type" and 12
     * is "CreateTime"), so reordering that array means changing these too.
     */
    private final int mTypeColumnIndex = 1;
    
    private final int mInfoIdColumnIndex = 2;
    
    private final int mPhotoColumnIndex = 3;
    
    private final int mTitleColumnIndex = 4;
    
    private final int mSummaryColumnIndex = 5;
    
    private final int mCommentCountColumnIndex = 6;
    
    private final int mUrlColumnIndex = 7;
    
    private final int mIsLikedColumnIndex = 8;
    
    private final int mLikedCountColumnIndex = 9;
    
    private final int mContentCreateTime = 10;
    
    private final int mPVIndex = 11;
    
    private final int mCreateTimeColumnIndex = 12;
    
    /**
     * Read flag value; updateContentStatus stores it as a string, and bindView compares the parsed
     * preference against it to choose the title colour.
     */
    private final int CONTENT_READED = 1;
    
    /**
     * Once the read-flag file holds more than this many ids, it is wiped entirely the next time
     * the view is created.
     */
    private final int MAX_READED_COUNT = 10000;
    
    /**
     * Name of the SharedPreferences file that holds the read flags.
     */
    private final String CONTENT_READED_COUNT = "content_readed_count";
    
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container,
                                        Bundle savedInstanceState) {
        // Opened first because clearContentReadedCount reads it on the next line and would
        // otherwise dereference null.
        mSharedPreferences = getActivity().getSharedPreferences(CONTENT_READED_COUNT,
                Context.MODE_PRIVATE);
        // Bounds read-state storage before any row is shown; when the file is cleared, every item
        // appears unread again.
        clearContentReadedCount();
        mPageSize = 20;
        // The refreshable list is looked up in the activity's window rather than in an inflated
        // layout, so the hosting activity's layout must contain R.id.refreshable_list.
        mPullToRefreshWidget = (RefreshableListView)getActivity()
                .getWindow().getDecorView().findViewById(R.id.refreshable_list);
        mListView = mPullToRefreshWidget.getRefreshableView();
        // Starts without a cursor; rows appear only after query results reach the adapter through
        // the base class.
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return null;
    }
    
    @Override
    public void onResume() 
    {
        // Analytics page tracking keyed by the simple class name, paired with the onPageEnd call
        // in onPause so page durations match up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }
    @Override
    public void onPause() 
    {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
    
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);
        // Tapping the empty view retries with a remote load of the first page (update true,
        // loadMore false).
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                loadData(true, false, false, false);
            }
        });
        
        // Relies on mPullToRefreshWidget already being set by onCreateFragmentView; the ListView
        // then shows mEmptyView whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }
    
    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_content_no_data;
    }
    
    @Override
    protected int getCreateTimeColumnIndex() {
        // Lets the base class read the "CreateTime" column, position 12 of PROJECTIONS.
        return mCreateTimeColumnIndex;
    }
    /**
     * Receives FilmJXModel responses and passes them to the base class, which brings the data into
     * the list.
     */
    public void onEvent(FilmJXModel.Response response) {
        handleProviderResponse(response);
    }
    
    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial,
            boolean fetchOnlyFromLocal)
    {
        // Paging offset: a fresh load starts at 0, while load-more continues after the rows
        // already in the adapter, so 40 shown rows give offset 40.
        int offset = 0;
        if (loadMore) {
            offset = mAdapter.getCount();
        }
        // Remote request: paging and filters travel as selection arguments rather than SQL, and
        // the projection is left null.
        if (update) {
            final StringBuffer selection = new StringBuffer();
            selection.append("start")
                    .append(" =? AND ")
                    .append("num")
                    .append(" =? AND ")
                    .append("types")
                    .append(" =? ");
            // Requests all five content types as the single argument "1,2,3,4,5", the same five
            // codes setContentType gives labels or hides.
            StringBuffer type = new StringBuffer();
            type.append(1).append(",").append(2).append(",")
            	.append(3).append(",").append(4).append(",")
            	.append(5);            
            // With 40 rows loaded and load-more, the arguments become {"40", "20", "1,2,3,4,5"}.
            final String[] selectionArgs = new String[] {
                    Integer.toString(offset), Integer.toString(mPageSize), type.toString()
            };
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(FilmJXModel.class, loadMore), null, selection.toString(),
                    selectionArgs, null);
        } else {
            // Local read: the selection is empty and paging is appended to the sort order, giving
            // "_id ASC LIMIT 20 OFFSET 40" for the example above.
            final StringBuffer selection = new StringBuffer();
            final String[] selectionArgs = null;
            final StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id").append(" ASC").append(" LIMIT ")
                    .append(Integer.toString(mPageSize)).append(" OFFSET ").append(offset);
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(FilmJXModel.class, loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the ViewHolder attached in newView; a row without one is ignored.
        final ViewHolder holder = (ViewHolder)view.getTag();
        if (holder != null) {
            // Opens the detail screen for the tapped item's type and id, then applies the slide
            // transition for that launch.
            getActivity().startActivity(
                    FilmContentDetail.buildIntent(getActivity(), holder.mType, holder.mContentId));
            getActivity().overridePendingTransition(R.anim.cinema_slide_right_to_in,
                    R.anim.cinema_slide_hold);
            // Marks the item read, then notifies the adapter so bindView runs again and the title
            // switches to the read colour.
            updateContentStatus(holder.mContentId);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Writes "1" only when the stored flag is "0" or absent, so repeated clicks do not rewrite the
     * file; commit writes synchronously.
     */
    private void updateContentStatus(String contentId) {
        if (null != mSharedPreferences) {
            final String status = mSharedPreferences.getString(contentId,
                    Integer.toString(0));
            if (status.equals(Integer.toString(0))) {
                mSharedPreferences.edit()
                        .putString(contentId, Integer.toString(CONTENT_READED))
                        .commit();
            }
        }
    }
    
    /**
     * Returns the stored flag as an int, or 0 when the id has never been opened or the preferences
     * are not open; parseInt expects the numeric strings that updateContentStatus writes.
     */
    private int getContentIsRead(String contentId) {
        int status = 0;
        if (null != mSharedPreferences) {
            String temp = mSharedPreferences.getString(contentId,
                    Integer.toString(0));
            status = Integer.parseInt(temp);
        }
        return status;
    }
    
    /**
     * The number of stored ids is checked, and above MAX_READED_COUNT all flags are dropped at
     * once rather than pruned one by one.
     */
    private void clearContentReadedCount() {
        final Map<String, ?> contentCount = mSharedPreferences.getAll();
        if (contentCount.size() > MAX_READED_COUNT) {
            mSharedPreferences.edit().clear().commit();
        }
    }
    
    /**
     * Binds each cursor row to a recycled item view through ViewHolder; the read and unread title
     * colours are resolved once, in the constructor.
     */
    class ContentAdapter extends PageCursorAdapter {
        private final LayoutInflater mInflater;
        
        private int mContentReadedColor;
        
        private int mContentUnReadedColor;
        
        private final DisplayImageOptions mImageDisplayOptions;
        
        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_default_content_icon);
            mContentReadedColor = getResources().getColor(
                    R.color.cinema_content_list_item_text_bg_color);
            mContentUnReadedColor = getResources().getColor(R.color.cinema_color2);
            
        }
        
        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // Inflates a row and attaches its ViewHolder as the view tag, which both bindView and
            // onItemClick depend on.
            final View listItem = mInflater.inflate(R.layout.cinema_listitem_content, null);
            ViewHolder.findAndCacheView(listItem);
            return listItem;
        }
        
        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            // The holder also caches the type and id, which onItemClick later reads from the tag
            // instead of the cursor.
            ViewHolder holder = (ViewHolder)view.getTag();
            holder.mPoster = cursor.getString(mPhotoColumnIndex);
            // The poster is requested at unscaled size, with display options built around the
            // default content icon.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPoster, ImageModelUtil.PictureScale.NONE),
                    holder.mFilmPoster, mImageDisplayOptions);
            holder.mType = cursor.getString(mTypeColumnIndex);
            holder.mContentUrl = cursor.getString(mUrlColumnIndex);
            holder.mContentId = cursor.getString(mInfoIdColumnIndex);
            holder.mTitle = cursor.getString(mTitleColumnIndex);
            holder.mContentTitle.setText(holder.mTitle);
            // Read state comes from preferences, not the cursor, so it survives refreshes of the
            // list data.
            holder.mIsRead = getContentIsRead(holder.mContentId);
            if (CONTENT_READED == holder.mIsRead) {
                holder.mContentTitle.setTextColor(mContentReadedColor);
            } else {
                holder.mContentTitle.setTextColor(mContentUnReadedColor);
            }
            holder.mSummary = cursor.getString(mSummaryColumnIndex);
            holder.mContentSummary.setText(holder.mSummary);
            holder.mCommentCount = cursor.getInt(mCommentCountColumnIndex);
            // Comment and view counts are formatted by StringUtils.getContentCount before display.
            holder.mCommentCountView.setText(StringUtils.getContentCount(holder.mCommentCount,
                    getActivity()));
            holder.mPVCount = cursor.getInt(mPVIndex);
            holder.mReadCountTextView.setText(StringUtils.getContentCount(holder.mPVCount,
                    getActivity()));
            // Only a stored value of 1 counts as liked; any other value, including 0, gives false.
            holder.mIsLiked = (1 == cursor.getInt(mIsLikedColumnIndex)) ? true : false;
            holder.mUpCount = cursor.getInt(mLikedCountColumnIndex);
            setContentType(holder, holder.mType);
        }
        
        /**
         * Maps the type code to a badge. "1" hides it, "2" to "5" show a label on its own
         * background colour, and any other non-empty code hides it and clears its text and
         * background. An empty or null type leaves the badge as this recycled view last showed it.
         */
        private void setContentType(ViewHolder holder, String type) {
        	if (!TextUtils.isEmpty(type)) {
                if (type.equals("2")) {    	              // 图文
                    holder.mContentType.setText(R.string.cinema_content_image);
                    holder.mContentType.setBackgroundColor(getResources().getColor(
                            R.color.cinema_content_image_text_bg_color));
                    holder.mContentType.setVisibility(View.VISIBLE);
                } else if (type.equals("1")) {
                	holder.mContentType.setVisibility(View.GONE);
                } else if (type.equals("3")) {			  // 投票 
                	holder.mContentType.setText(R.string.cinema_content_vote);
                	holder.mContentType.setBackgroundColor(getResources().getColor(
                            R.color.cinema_content_vote_text_bg_color));
                	holder.mContentType.setVisibility(View.VISIBLE);
                } else if (type.equals("4")) {			  // 讨论
                	holder.mContentType.setText(R.string.cinema_content_discuss);
                	holder.mContentType.setBackgroundColor(getResources().getColor(
                            R.color.cinema_content_discuss_text_bg_color));
                    holder.mContentType.setVisibility(View.VISIBLE);
				} else if (type.equals("5")) {			// 图集
					holder.mContentType.setText(R.string.cinema_content_album);
                	holder.mContentType.setBackgroundColor(getResources().getColor(
                            R.color.cinema_content_album_text_bg_color));
                	holder.mContentType.setVisibility(View.VISIBLE);
				} else {
                    holder.mContentType.setVisibility(View.GONE);
                    holder.mContentType.setBackgroundColor(0);
                    holder.mContentType.setText("");
                }
            }
        }
    } 
    /**
     * Caches a row's child views and the values bound from its cursor row; newView stores it as
     * the row view's tag.
     */
    private static class ViewHolder {
        private ImageView mFilmPoster;
        
        private TextView mContentTitle;
        
        private TextView mContentSummary;
        
        private TextView mCommentCountView;
        
        private TextView mReadCountTextView;
        
        private TextView mContentType;
        
        private String mTitle;
        
        private String mContentId;
        
        private String mType;
        
        private String mSummary;
        
        private int mCommentCount;
        
        private String mContentUrl;
        
        private String mPoster;
        
        private boolean mIsLiked;
        
        private int mUpCount;
        
        private int mIsRead;
        
        private int mPVCount;
        
        public static ViewHolder findAndCacheView(View view) {
            final ViewHolder holder = new ViewHolder();
            holder.mFilmPoster = (ImageView)view.findViewById(R.id.iv_film_poster);
            holder.mContentTitle = (TextView)view.findViewById(R.id.tv_content_title);
            holder.mContentSummary = (TextView)view.findViewById(R.id.tv_content_summary);
            holder.mCommentCountView = (TextView)view.findViewById(R.id.tv_comment_count);
            holder.mReadCountTextView = (TextView)view.findViewById(R.id.tv_read_count);
            holder.mContentType = (TextView)view.findViewById(R.id.iv_content_type);
            view.setTag(holder);
            return holder;
        }
        
    }
    
    /**
     * This column order defines the index constants above; it is passed only with local queries.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id", "type", "JId",
            "Photo", "Title", "Summary",
            "CommentCount", "Url",
            "IsLiked", "LikeCount",
            "SubmitTime", "PV",
            "CreateTime"};
    
}
