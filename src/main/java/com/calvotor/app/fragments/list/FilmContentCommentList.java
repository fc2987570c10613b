/*
 * Shows a paged list of comments for one source inside a pull-to-refresh list that lives in the
 * host activity's layout, not in a view of its own. onCreate reads the comment type, sort order,
 * page size and refresh mode from whichever host activity it is attached to, and loadData turns
 * them into a query: either a remote fetch or a LIMIT/OFFSET read of locally cached rows. The
 * inner adapter copies each cursor row into a ViewHolder, then calls the setContentView,
 * setLocationView, setFloorView and setUpView helpers to lay the row out. Row and sub-floor taps
 * build a CommentBarUtil.CommentModel and toggle a menu on the host's FilmContentCommentFragment.
 * The static mFragment and mContext are shared across instances and cleared in onDestroyView.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.dao.Profile;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.list.CommentsModel;
import com.mirero.app.cinema.model.util.CommentsUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.ProfileUtil;
import com.mirero.app.cinema.net.InfoAPICommentFloors;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.fragments.FilmContentCommentFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.PopupWindowUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.FloorView;
import com.calvotor.app.widget.SpinerPopWindow;

import java.util.List;

/**
 * Serves as its own row-click listener and as both FloorView listeners, so setFloorView passes
 * this into every FloorView it initialises.
 */
public class FilmContentCommentList extends BaseListModelFragment<ListView, CommentsModel.Response> implements AdapterView.OnItemClickListener, FloorView.SubFloorsViewListener, FloorView.SubFloorMenuListener {
    /**
     * Compared with mContentType, the host's step index, in setContentView: vote icons are drawn
     * only when the host is on this step.
     */
    public static final int FILM_CONTENT_DISCUSS_STEP_INDEX = 4;
    /**
     * Holds the instance most recently made by newInstance; onDestroyView sets it back to null.
     */
    private static FilmContentCommentList mFragment;

    protected LayoutInflater mLayoutInflater;
    private ListView mListView;
    private LinearLayout mNoMoreDataView;
    /**
     * Only the local query uses this projection, and the column index fields below depend on its
     * order: "Content" sits at position 4, matching mContentColumnIndex = 4. Inserting or moving a
     * name here means renumbering those fields too.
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
            "SourceTitle",
            "SourceUrl",
            "SourceType",
            "Title",
            "FilmName",
            "FilmCityId",
            "FilmChannel",
            "FilmShareCount",
            "FilmDownCount",
            "FilmIsOperated",
            "LikeCount",
            "IsUped",
            "ImageUrl",
            "CreateTime"
    };

    protected TextView mVoteTypeNameView;
    protected ImageView mVoteTypeArrowView;
    protected LinearLayout mContentVoteType;
    protected EditText mCommentContent;
    protected SpinerPopWindow mSpinerPopWindow;
    protected View mView;

    /**
     * Static because the static ViewHolder's image click listener starts activities through it. It
     * is reassigned in onCreateFragmentView and onResume, so it points at the activity of
     * whichever instance was shown last.
     */
    private static Context mContext;
    /**
     * Positions in PROJECTIONS, read by bindView through the PageCursor. Each value must equal
     * that column's index in the array.
     */
    private final int mTdColumnIndex = 0;
    private final int mJXTypeColumnIndex = 1;
    private final int mCommentIdColumnIndex = 2;
    private final int mSourceIdColumnIndex = 3;
    private final int mContentColumnIndex = 4;
    private final int mPonitColumnIndex = 5;
    private final int mProfileColumnIndex = 6;
    private final int mMaxFloorCountColumnIndex = 7;
    private final int mFloorNumberColumnIndex = 8;
    private final int mCinemaLocationColumnIndex = 9;
    private final int mFloorListColumnIndex = 10;
    private final int mPublishTimeColumnIndex = 11;
    private final int mContentTitleColumnIndex = 12;
    private final int mContentUrlColumnIndex = 13;
    private final int mContentTypeColumnIndex = 14;
    private final int mFilmTitleColumnIndex = 15;
    private final int mFilmNameColumnIndex = 16;
    private final int mFilmCityIdColumnIndex = 17;
    private final int mFilmChannelColumnIndex = 18;
    private final int mFilmShareCountColumnIndex = 19;
    private final int mFilmDownCountColumnIndex = 20;
    private final int mFilmIsOperatedColumnIndex = 21;
    private final int mLikeCountColumnIndex = 22;
    private final int mIsUpedColumnIndex = 23;
    private final int mFilmImageUrlIndex = 24;
    private final int mCreateTimeColumnIndex = 25;

    /**
     * Page size used only when the host is FilmDetail, so that screen loads two comments per
     * request instead of 20.
     */
    private final int FILM_HOT_COMMENZT_PAGE_SIZE = 2;
    /**
     * A nickname stored as the literal text "null" is treated like a missing one, and the default
     * name is shown instead.
     */
    private final String EMPTY_NULL = "null";

    private FilmContentDetail mFilmContentDetail;
    private FilmCommentActivity mFilmCommentActivity;
    private ViewHolder mViewHolder;
    private CommentBarUtil.CommentModel mCommentModel;
    private int mContentType;
    private String mFilmId;
    private int mFilmType;
    private String mFilmName;
    private String mFilmPoster;
    private int mJXType;
    private String mContentTitle;
    private String mContentUrl;
    private String mSourceId;
    private String mCommentId;
    private int mOrderType;
    private int mCommentType;
    private boolean mIsRefresh = false;

    public static FilmContentCommentList newInstance() {
        mFragment = new FilmContentCommentList();
        return mFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateFragmentView and loadData, which read the mRefreshMode,
        // mPageSize, mCommentType and mOrderType values it sets.
        initCommentData();
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The list is looked up in the activity's window rather than inflated here, which is why
        // this method returns null: the fragment drives a widget owned by the host layout.
        mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow().findViewById(R.id.refreshable_list);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_no_more_data_layout, null);
        mNoMoreDataView = (LinearLayout) footerView.findViewById(R.id.ll_no_more_data_layout);
        mListView = mPullToRefreshWidget.getRefreshableView();
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView.setOnItemClickListener(this);
        // The footer is added before setAdapter; on older Android releases, addFooterView throws
        // if an adapter is already set. Because the footer belongs to the ListView, it is not
        // counted in mAdapter.getCount().
        mListView.addFooterView(footerView);
        mContext = getActivity();
        // The adapter starts with no cursor; rows appear only once a query delivers one.
        mAdapter = new FilmContentCommentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mIsRefresh = false;
        return null;
    }

    /**
     * Picks its settings from the host activity's type. FilmContentDetail gives comment type 3 if
     * the host reports 3 and 2 otherwise, with order 0, page size 20 and both refresh directions.
     * FilmDetail gives type 1, order 1, page size 2 and pull-down only. FilmCommentActivity gives
     * type 1, order 0, page size 20 and both directions. Any other host, or a FilmDetail host with
     * no arguments, leaves every field at its default, such as a null mSourceId.
     */
    private void initCommentData() {
        if(getActivity() != null && getActivity() instanceof FilmContentDetail){
            mFilmContentDetail = (FilmContentDetail) getActivity();
            mContentType = mFilmContentDetail.getStepIndex();
            mSourceId = mFilmContentDetail.getContentId();
            mContentTitle = mFilmContentDetail.getContentTitle();
            mContentUrl = mFilmContentDetail.getContentWebUrl();
            mFilmPoster = mFilmContentDetail.geContentPhotoUrl();
            mJXType = mFilmContentDetail.getJXType();
            if(mFilmContentDetail.getCommentType() == 3){
                mCommentType = 3;
            }else{
                mCommentType = 2;
            }
            mOrderType = 0;
            mPageSize = 20;
            mRefreshMode = PullToRefreshBase.Mode.BOTH;
        }else if(getActivity() != null && getActivity() instanceof FilmDetail){
            if (getArguments() == null || getArguments().size() == 0) {
                return;
            }
            mSourceId = getArguments().getString("film_id");
            mFilmType = getArguments().getInt("film_type");
            mFilmName = getArguments().getString("film_name");
            mFilmPoster = getArguments().getString("film_poster");
            mCommentType = 1;
            mOrderType = 1;
            mPageSize = FILM_HOT_COMMENZT_PAGE_SIZE;
            mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        }else if(getActivity() != null && getActivity() instanceof FilmCommentActivity){
            mFilmCommentActivity = (FilmCommentActivity) getActivity();
            mSourceId = mFilmCommentActivity.getSourceId();
            mFilmType = mFilmCommentActivity.getFilmType();
            mFilmName = mFilmCommentActivity.getFilmName();
            mFilmPoster = mFilmCommentActivity.getFilmPoster();
            mCommentType = 1;
            mOrderType = 0;
            mPageSize = 20;
            mRefreshMode = PullToRefreshBase.Mode.BOTH;
        }
    }
    @Override
    public void onResume() {
        // onPageStart and onPageEnd are paired across onResume and onPause under the same simple
        // class name, so each visit is tracked as one page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        // Restores the static context, which another instance may have pointed at its own activity
        // or cleared.
        mContext = getActivity();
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
        // Passes null as the root view, consistent with onCreateFragmentView returning none.
        // Tapping the empty view forces a remote reload from offset 0.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadData(true, false, false, false);
            }
        });
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        // Same value as mCreateTimeColumnIndex, the position of "CreateTime" in PROJECTIONS.
        return 25;
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_no_content_comment_bg;
    }

    /**
     * After the base class handles the response, status -10007 shows the no-more-data footer and
     * -10005 hides it. This happens only when the list already has rows; any other status leaves
     * the footer as it was.
     */
    public void onEvent(CommentsModel.Response resp) {
        handleProviderResponse(resp);
        if (mAdapter != null && mAdapter.getCount() > 0 && resp.getStatus() == -10007) {
                    mNoMoreDataView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
        }else if(mAdapter != null && mAdapter.getCount() > 0 && resp.getStatus() == -10005){
            mNoMoreDataView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData(boolean update, boolean loadMore, final boolean reinitial, boolean fetchOnlyFromLocal) {
        // A request issued after the activity is gone or finishing is dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int offset = 0;
        if (loadMore) {
            offset = mAdapter.getCount();
        }
        if (update) {
            StringBuffer selection = new StringBuffer();
            selection.append("start");
            selection.append(" =? AND ");
            selection.append("num");
            selection.append(" =? AND ");
            selection.append("sourceid");
            selection.append(" =? AND ");
            selection.append("type");
            selection.append(" =? AND ");
            selection.append("order");
            selection.append(" =? ");
            String[]  selectionArgs = {Integer.toString(offset), Integer.toString(mPageSize), mSourceId, Integer.toString(mCommentType), Integer.toString(mOrderType)};
            this.query(update, loadMore, reinitial, CinemaProvider.getUri(CommentsModel.class, loadMore),
                    null, selection.toString(), selectionArgs, null);
        } else {
            StringBuffer selection = new StringBuffer();
            selection.append("SourceId");
            selection.append(" =?  AND ");
            selection.append("CommentType");
            selection.append(" =? AND ");
            selection.append("OrderType");
            selection.append(" =?  ");
            String[]  selectionArgs = {mSourceId, Integer.toString(mCommentType), Integer.toString(mOrderType)};
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(offset);
            this.query(update, loadMore, reinitial, CinemaProvider.getUri(CommentsModel.class, loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());
        }
    }

    @Override
    protected void OnDataReady(Cursor cursor) {
        super.OnDataReady(cursor);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if(getFragment() != null){
                    refreshHotComment();
                }
            }
        }
    }

    /**
     * A row with no serialized floor list hides its FloorView. Otherwise the list is decoded with
     * CommentsUtil.unBoxing and handed over with this fragment as both the sub-floor and menu
     * listener.
     */
    private void setFloorView(final ViewHolder holder) {
        if(TextUtils.isEmpty(holder.mFloorList)){
            holder.mFloorView.setVisibility(View.GONE);
        }else{
            holder.mFloorView.setVisibility(View.VISIBLE);
            holder.mFloorView.initFloorView(holder.mCommentId, holder.mSourceId, CommentsUtil.unBoxing(holder.mFloorList), mCommentType, holder.mJXType,this, this,holder.mFloorView, mContext);
        }
    }

    /**
     * The view is made visible first because recycled rows may have been hidden by an earlier
     * bind. Vote icons apply only for type 2, order 0 on the discuss step. There, vote 0 with
     * jxType 1 hides empty text, and votes 1, 3 and 2 wrap the content in a formatted string with
     * support, neutral and oppose icons. Vote 0 with another jxType, or any other vote, falls back
     * to plain text.
     */
    private void setContentView(final ViewHolder holder) {
        holder.mContentView.setVisibility(View.VISIBLE);
        if(mCommentType == 2
        && mOrderType == 0
        && mContentType == FILM_CONTENT_DISCUSS_STEP_INDEX){
            if(holder.mVoteType == 0 && holder.mJXType == 1){
                if (!TextUtils.isEmpty(holder.mContent)) {
                    holder.mContentView.setVisibility(View.VISIBLE);
                    holder.mContentView.setText(holder.mContent);
                } else {
                    holder.mContentView.setVisibility(View.GONE);
                }
            }else if(holder.mVoteType == 1){
                String content = getString(R.string.cinema_comment_point_content, holder.mContent);
                holder.mContentView.setText(FilmContentDetail.toImageText(content, R.drawable.cineman_icon_comment_support, BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
            }else if(holder.mVoteType == 3){
                String content = getString(R.string.cinema_comment_point_content, holder.mContent);
                holder.mContentView.setText(FilmContentDetail.toImageText(content, R.drawable.cineman_icon_comment_neutral_bg, BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
            }else if(holder.mVoteType == 2){
                String content = getString(R.string.cinema_comment_point_content, holder.mContent);
                holder.mContentView.setText(FilmContentDetail.toImageText(content, R.drawable.cineman_icon_comment_oppose, BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
            }else{
                holder.mContentView.setText(holder.mContent);
            }
        }else{
            holder.mContentView.setText(holder.mContent);
        }
    }

    /**
     * Every host that uses order 0 (type 1, 2 or 3) shows the submit time and hides the like
     * count. Order 1, the FilmDetail hot list, hides the time and shows the formatted up count
     * with a liked or like icon. setImageResource(0) clears the recycled image before the drawable
     * is set.
     */
    private void setUpView(final ViewHolder holder){
        if((mCommentType == 2 || mCommentType == 3 ||
                 mCommentType == 1) && mOrderType == 0){
            holder.mUpCountView.setVisibility(View.GONE);
            holder.mIsLikeView.setVisibility(View.GONE);
            holder.mTimeView.setVisibility(View.VISIBLE);
        }else{
            holder.mTimeView.setVisibility(View.GONE);
            if(holder.mIsUped){
                String upCount = StringUtils.getContentCount(holder.mUpCount, getActivity());
                holder.mUpCountView.setText(upCount);
                holder.mIsLikeView.setVisibility(View.VISIBLE);
                holder.mIsLikeView.setImageResource(0);
                holder.mIsLikeView.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_content_liked));
            }else{
                String upCount = StringUtils.getContentCount(holder.mUpCount, getActivity());
                holder.mUpCountView.setText(upCount);
                holder.mIsLikeView.setImageResource(0);
                holder.mIsLikeView.setVisibility(View.VISIBLE);
                holder.mIsLikeView.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_content_like_selector));
            }
        }
    }

    /**
     * The location text is built with a leading icon, but the view stays hidden, and bindView
     * hides it again after this call.
     */
    private void setLocationView(final ViewHolder holder){
        String loaction = getString(R.string.cinema_comment_publish_time, holder.mLocation);
        holder.mLoactionView.setVisibility(View.GONE);
        holder.mLoactionView.setText(FilmContentDetail.toImageText(loaction, R.drawable.cineman_icon_location, BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
    }

    /**
     * Shows the refresh indicator and reloads the first page from the remote source. OnRefresh
     * below does the same.
     */
    public void refreshCommentList() {
        loadingRefreshStart();
        loadData(true, false, false, false);
    }

    /**
     * Delegates to the host's comment fragment when there is one.
     */
    private void refreshHotComment() {
        if(getFragment() != null){
            getFragment().getHotCommentData();
        }
    }

    public void OnRefresh() {
        loadingRefreshStart();
        loadData(true, false, false, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mFragment != null){
            mFragment = null;
        }
        mViewHolder = null;
        if (mContext == getActivity()) {
            mContext = null;
        }
        PopupWindowUtils.getInstance().dismissPopWindow();
    }
    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        if (view != null && view.getTag() != null) {
            mViewHolder = (ViewHolder) view.getTag();
            if (mCommentType == 1) {
                mCommentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId, mViewHolder.mSourceId, mViewHolder.mContent, mViewHolder.mFilmName, mCommentType, mFilmPoster);
            } else if (mCommentType == 2) {
                mCommentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId, mViewHolder.mSourceId, mContentTitle, mViewHolder.mContentUrl, mViewHolder.mContent, mFilmPoster,
                        mCommentType, mViewHolder.mJXType);
            } else if(mCommentType == 3){
                mCommentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId, mViewHolder.mSourceId, mContentTitle, mViewHolder.mContentUrl, mViewHolder.mContent, mFilmPoster,
                        2, mViewHolder.mJXType, mCommentType);
            }
            if (getFragment() == null) {
                return;
            }
            if (!getFragment().isDisplay()) {
                getFragment().setIsDisplay(true);
                getFragment().displayMenuWindow(view, mCommentModel, 0, mViewHolder.mContentView.getHeight());
            } else {
                getFragment().setIsDisplay(false);
                getFragment().dismissWindow();
            }
        }
    }

    @Override
    public void getSubFloorsView(FloorView floorView, int type, String commentId, String sourceId) {
        getMoreComment(floorView, type, commentId, sourceId);
    }

    /**
     * Without a network connection a toast is shown; an empty comment id is ignored silently. The
     * response handler is registered with the api object before execute runs it.
     */
    public void getMoreComment(final FloorView floorView, int type, String commentId, String sourceId) {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(commentId)) {
            return;
        }
        InfoAPICommentFloors api = new InfoAPICommentFloors(type, commentId, sourceId);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // The callback may arrive after the screen has closed, so it checks the activity
                // before touching views or showing toasts.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Status 0 is cast to the floors response, and only a non-empty list replaces the
                // FloorView's content. Any other status shows the server message.
                if (response.status == 0) {
                    InfoAPICommentFloors.InfoAPICommentFloorsResponse commentFloorsResponse = (InfoAPICommentFloors.InfoAPICommentFloorsResponse) response;
                    List<Comments> mList = commentFloorsResponse.mList;
                    if (mList != null && mList.size() > 0) {
                        floorView.initFloorView(mList);
                    }
                } else {
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(api);
    }

    @Override
    public void getFloorMenuView(View view, FloorView.Comment comment) {
        if(comment == null || view == null){
            return;
        }
        if (mCommentType == 1) {
            mCommentModel = CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId, comment.mSourceId, comment.mContent, comment.mFilmName, mCommentType, mFilmPoster);
        }else{
            mCommentModel = CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId, comment.mSourceId, mContentTitle, comment.mContentUrl, comment.mContent, mFilmPoster,
                    2, comment.mJXType, mCommentType);
        }
        if (getFragment() == null) {
            return;
        }
        if (!getFragment().isDisplay()) {
            getFragment().setIsDisplay(true);
            getFragment().displayMenuWindow(view, mCommentModel, 1, 0);
        } else {
            getFragment().setIsDisplay(false);
            getFragment().dismissWindow();
        }
    }

    /**
     * Returns the comment fragment of a FilmContentDetail or FilmCommentActivity host, otherwise
     * null. Under FilmDetail, taps still build a model, but no menu opens.
     */
    private FilmContentCommentFragment getFragment(){
        if(getActivity() instanceof FilmContentDetail){
            FilmContentDetail mFilmContentDetail = (FilmContentDetail) getActivity();
            if(mFilmContentDetail.getFilmContentCommentFragment() != null){
                return mFilmContentDetail.getFilmContentCommentFragment();
            }
        }else if(getActivity() instanceof FilmCommentActivity){
            FilmCommentActivity mFilmCommentActivity = (FilmCommentActivity) getActivity();
            if(mFilmCommentActivity.getFilmContentCommentFragment() != null){
                return mFilmCommentActivity.getFilmContentCommentFragment();
            }
        }
        return null;
    }

    /**
     * An inner, non-static class, so it can read the enclosing fragment's column indexes and
     * layout helpers.
     */
    class FilmContentCommentAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;

        public FilmContentCommentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // findAndCacheView stores the holder as the view's tag; bindView relies on that tag
            // being present.
            View view = mInflater.inflate(R.layout.cinema_listitem_content_comment, null);
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.mMaxFloorCount = cursor.getInt(mMaxFloorCountColumnIndex);
            holder.mFloorNumber = cursor.getString(mFloorNumberColumnIndex);
            holder.mFloorList = cursor.getString(mFloorListColumnIndex);
            holder.mId = Integer.toString(cursor.getInt(mTdColumnIndex));
            holder.mCommentId = cursor.getString(mCommentIdColumnIndex);
            holder.mSourceId = cursor.getString(mSourceIdColumnIndex);
            holder.mProfileJson = cursor.getString(mProfileColumnIndex);
            holder.mImageUrl = cursor.getString(mFilmImageUrlIndex);
            // Only the first decoded profile is used. When none decodes, every user field is
            // reset, so a recycled row does not keep the previous commenter's data.
            holder.mProfileList = ProfileUtil.unBoxing(holder.mProfileJson);
            if (holder.mProfileList != null && holder.mProfileList.size() > 0) {
                holder.mProfile = holder.mProfileList.get(0);
                holder.mUserPhoto = holder.mProfile.getUserPhoto();
                holder.mUserNick = holder.mProfile.getUserNicKName();
                holder.mUserId = holder.mProfile.getUserId();
            } else {
                holder.mProfile = null;
                holder.mUserPhoto = null;
                holder.mUserNick = null;
                holder.mUserId = null;
            }
            // The uploaded image is shown only when the row has an image URL; otherwise the view
            // is hidden.
            if (!TextUtils.isEmpty(holder.mImageUrl)) {
                holder.mUpLoadImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mImageUrl, ImageModelUtil.PictureScale.NONE),
                        holder.mUpLoadImageView, CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon));
            } else {
                holder.mUpLoadImageView.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mUserPhoto, ImageModelUtil.PictureScale.NONE),
                    holder.mPhotoView, CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
            // A new listener is attached on every bind and reads holder.mUserId at click time.
            // Logged-out users are sent to Login, their own comments open MyPagerActivity with 1,
            // others open OtherPagerActivity, and an empty id does nothing.
            holder.mPhotoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                        mContext.startActivity(new Intent(mContext, Login.class));
                    } else {
                        String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
                        String otherUid = holder.mUserId;
                        if (TextUtils.isEmpty(otherUid)) {
                            return;
                        }
                        if (!otherUid.equals(userId)) {
                            mContext.startActivity(OtherPagerActivity.buildIntent(mContext, otherUid, 0));
                        } else {
                            mContext.startActivity(MyPagerActivity.buildIntent(mContext, 1));
                        }
                    }
                }
            });
            if (!TextUtils.isEmpty(holder.mUserNick) && !holder.mUserNick.equals(EMPTY_NULL)) {
                holder.mNameView.setText(holder.mUserNick);
            } else {
                holder.mNameView.setText(R.string.cinema_film_comment_default_name);
            }
            // The name is highlighted only while logged in, when the user's own nickname matches
            // the row's and is not the default name.
            if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
                User user = CinemaGlobal.getInst().mUserModel.getUser();
                if (!TextUtils.isEmpty(user.getNick())
                        && user.getNick().equals(holder.mUserNick) && !user.getNick().equals(getString(R.string.cinema_film_comment_default_name))) {
                    holder.mNameView.setTextColor(getResources().getColor(R.color.cinema_comment_floor_repeat_name_color));
                } else {
                    holder.mNameView.setTextColor(getResources().getColor(R.color.cinema_comment_nick_color));
                }
            }
            holder.mPublishTime = cursor.getLong(mPublishTimeColumnIndex);
            // The time text is set only for a positive timestamp.
            if (holder.mPublishTime > 0) {
                holder.mTimeView.setText(TimeUtil.getCommentSubmitTime(holder.mPublishTime));
            }
            holder.mContent = cursor.getString(mContentColumnIndex);
            holder.mFilmTitle = cursor.getString(mFilmTitleColumnIndex);
            holder.mFilmName = cursor.getString(mFilmNameColumnIndex);
            holder.mContentTitle = cursor.getString(mContentTitleColumnIndex);
            holder.mContentUrl = cursor.getString(mContentUrlColumnIndex);
            holder.mContentType = cursor.getInt(mContentTypeColumnIndex);
            holder.mLocation = cursor.getString(mCinemaLocationColumnIndex);
            holder.mVoteType = cursor.getInt(mPonitColumnIndex);
            holder.mUpCount = cursor.getInt(mLikeCountColumnIndex);
            // Only 1 counts as liked; every other value means not liked.
            int is_uped = cursor.getInt(mIsUpedColumnIndex);
            if (is_uped == 1) {
                holder.mIsUped = true;
            } else {
                holder.mIsUped = false;
            }
            // jxType comes from the host rather than from the row's jxType column, which bindView
            // never reads.
            holder.mJXType = mJXType;
            // Every holder field must be filled before these calls, because the helpers read them
            // rather than the cursor.
            setContentView(holder);
            setLocationView(holder);
            setFloorView(holder);
            setUpView(holder);
            holder.mLoactionView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so its image click listener uses the fragment's static mContext. Data fields mirror
     * one cursor row; view fields are found once per inflated row.
     */
    public static class ViewHolder {
        String mUserPhoto;
        String mUserNick;
        long mPublishTime;
        String mContent;
        String mFilmTitle;
        String mFilmName;
        String mLocation;
        String mContentTitle;
        String mId;
        String mCommentId;
        String mSourceId;
        int mJXType;
        int mPublishType;
        int mMaxFloorCount;
        String mFloorNumber;
        int mVoteType;
        int mContentType;
        String mUserId;
        int mUpCount;
        boolean mIsUped;
        String mFloorList;
        String mContentUrl;
        String mImageUrl;
        String mProfileJson;
        Profile mProfile;
        ImageView mPhotoView;
        ImageView mIsLikeView;
        ImageView mPublishTypeView;
        ImageView mUpLoadImageView;
        TextView mNameView;
        TextView mTimeView;
        TextView mContentView;
        TextView mLoactionView;
        TextView mUpCountView;
        TextView mNoMoreDataView;
        View mSplitLineView;
        List<Comments> mCommentsList;
        List<Profile> mProfileList;
        FloorView mFloorView;
        /**
         * The click listener reads holder.mImageUrl when clicked, so it opens whatever image the
         * latest bind stored, passing an empty string and that URL.
         */
        public static ViewHolder findAndCacheView(View view) {
            final ViewHolder holder = new ViewHolder();
            holder.mPhotoView = (ImageView) view.findViewById(R.id.iv_comment_photo);
            holder.mUpLoadImageView = (ImageView) view.findViewById(R.id.iv_photo_url);
            holder.mUpLoadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(holder.mImageUrl)) {
                        mContext.startActivity(FilmDetailPhotoActivity.buildIntent(mContext, "", holder.mImageUrl));
                    }
                }
            });
            holder.mNameView = (TextView) view.findViewById(R.id.tv_comment_name);
            holder.mTimeView = (TextView) view.findViewById(R.id.tv_comment_submit_time);
            holder.mContentView = (TextView) view.findViewById(R.id.tv_comment_content);
            holder.mPublishTypeView = (ImageView) view.findViewById(R.id.iv_comment_publish_type);
            holder.mLoactionView = (TextView) view.findViewById(R.id.tv_cinema_loaction);
            holder.mFloorView = (FloorView) view.findViewById(R.id.fl_sub_floors);
            holder.mIsLikeView = (ImageView) view.findViewById(R.id.iv_comment_like);
            holder.mUpCountView = (TextView) view.findViewById(R.id.tv_comment_up_count);
            holder.mSplitLineView = view.findViewById(R.id.v_split_line);
            view.setTag(holder);
            return holder;
        }
    }

}
