/*
 * Shows a pull-down-refreshable list of upcoming films for the current city and cinema, read
 * through the base list fragment's query and the cinema content provider. loadData either asks the
 * provider to refresh, passing city, cinema and type as selection arguments, or reads cached rows
 * with PROJECTIONS and an _id-ordered LIMIT/OFFSET clause. Provider responses come back through
 * onEvent and are handed to the base class. The inner adapter copies each cursor row into a
 * ViewHolder kept on the row view's tag, reading columns by fixed indexes that follow PROJECTIONS
 * order. A row tap opens film details, and the presale button opens showtimes.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.ComingSoonFilmModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmShow;
import com.calvotor.app.R;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.WantSeeSetLevelUtil;
import com.calvotor.app.widget.DimenSetView;

public class ComingSoonFilmList extends
        BaseListModelFragment<ListView, ComingSoonFilmModel.Response> implements
        AdapterView.OnItemClickListener {

    /**
     * Column order here defines the fixed indexes below, for example FilmId at 1 and CreateTime at
     * 10, so reordering or inserting a name means updating every index field.
     */
    private static final String[] PROJECTIONS = new String[] { "_id",
            "FilmId", "Name", "ShowDate", "Summary",
            "MainPoster", "Dimen", "IsPresale",
            "FollowCount", "IsFollowed", "CreateTime" };

    private String mCityId;

    private String mCinemaId;

    /**
     * Each index is a position in PROJECTIONS and is read by bindView and
     * getCreateTimeColumnIndex.
     */
    public final int mFilmIdColumnIndex = 1;

    public final int mFilmNameColumnIndex = 2;

    public final int mShowDateColumnIndex = 3;

    public final int mFilmSummaryColumnIndex = 4;

    public final int mMainPosterColumnIndex = 5;

    public final int mDimensColumnIndex = 6;

    public final int mIsPresaleColumnIndex = 7;

    public final int mFollowCountColumnIndex = 8;

    public final int mIsfollowedColumnIndex = 9;

    public final int mCreateTimeColumnIndex = 10;

    /**
     * Above this count the text is abbreviated: 25000 becomes 25000 / 10000 = 2 by integer
     * division, fed into a formatted string.
     */
    public final int MAX_WANG_SEE_COUNT = 10000;

    /** {@inheritDoc} */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // City and cinema are read once when the view is created, so later refreshes keep using
        // these values until the view is rebuilt.
        mCityId = CinemaGlobal.getInst().mRemoteModel.getCityId();
        mCinemaId = CinemaGlobal.getInst().mRemoteModel.getCinemaId();
        // With Integer.MAX_VALUE the cached query's LIMIT covers every row, so the list is not
        // split into pages.
        mPageSize = Integer.MAX_VALUE;
        mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        // The widget is found in the hosting activity's decor view, so that activity's layout must
        // contain refreshable_list.
        mPullToRefreshWidget = (RefreshableListView)getActivity().getWindow().
                                    getDecorView().findViewById(R.id.refreshable_list);
        // The adapter starts without a cursor; rows appear once a query result is delivered.
        mAdapter = new ComingSoonFilmAdapter(getActivity(), null, false);

        final ListView listView = (ListView) mPullToRefreshWidget.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        return null;
    }


    /** {@inheritDoc} */
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);

        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the empty view asks the provider for fresh data, as a pull-down would.
                loadData(true, false, false, false);
            }
        });

        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    public void OnRefresh(){
        // Same arguments as the empty-view tap: update only, no load-more, no reinitialisation.
        loadData(true, false, false, false);
    }

    
    @Override
    public void onPullDownToRefresh(
            com.mirero.uicomp.widget.refreshable.PullToRefreshBase<ListView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The base class handles the refresh first; the analytics event is only recorded
        // afterwards.
        MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_MANUAL_REFRESH);       
    }

    /** {@inheritDoc} */
    @Override
    protected void loadData(final boolean update, final boolean loadMore, final boolean reinitial,
            boolean fetchOnlyFromLocal) {

        // Load-more continues after the rows already shown, so with 12 rows in the adapter the
        // offset is 12.
        int start = 0;

        if (loadMore) {
            start = mAdapter.getCount();
        }

        // Update path: the selection carries the remote request parameters, with no projection and
        // no sort clause.
        if (update) {               
            StringBuffer sbSelect = new StringBuffer();
            sbSelect.append("cityid").append(" =? AND ").
            append("cinemaid").append(" =? AND ").
            append("type").append(" =? ");
            
            String[] selectionArgs = new String[]{mCityId,mCinemaId, "2"};
        
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(ComingSoonFilmModel.class, loadMore), null,
                    sbSelect.toString(), selectionArgs, null);

        } else {
            // Local path: an empty selection and a sort string that also holds paging, for example
            // "_id ASC LIMIT 2147483647 OFFSET 0".
            StringBuffer sbSelect = new StringBuffer();
            String[] selectionArgs = null;

            StringBuffer sbSort = new StringBuffer();
            sbSort.append("_id").append(" ASC");
            sbSort.append(" LIMIT ").append(Integer.toString(mPageSize));
            sbSort.append(" OFFSET ").append(start);

            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(ComingSoonFilmModel.class, loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, sbSelect.toString(), selectionArgs,
                    sbSort.toString());
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_CLICK_COMINGSOON_ITEM);
        // The tag is the holder attached by findAndCacheViews; rows without one are ignored.
        ViewHolder holder = (ViewHolder)view.getTag();
        if(holder != null){
            String filmName = holder.mFilmName.getText().toString();
            startActivity(FilmDetail.buildIntent(getActivity(), filmName, holder.mFilmId,FilmDetail.INTENT_EXTRA_COMING_SOON_FIML));
        }
    }

    public void onEvent(ComingSoonFilmModel.Response event) {

        // All provider results for this model type are handed to the base class, which owns the
        // cursor swap and refresh state.
        handleProviderResponse(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(getActivity()); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onPause(getActivity()); // 统计时长
    }

    /**
     * Only the first t1.length() characters are italic; with "120" and a suffix, positions 0 to 2
     * are styled and the suffix is plain.
     */
    private SpannableStringBuilder formatStyleTextView(String t1, String t2) {
        
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(t1);
        builder.append(t2);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 0, t1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    
    /**
     * A non-static inner class, so it can use the fragment's getString, startActivity and column
     * index fields.
     */
    class ComingSoonFilmAdapter extends PageCursorAdapter {

        private final LayoutInflater mLayoutInflater;

        private final DisplayImageOptions mImageDisplayOptions;

        public ComingSoonFilmAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mLayoutInflater = LayoutInflater.from(context);

            // The image options are built once per adapter, with the default poster drawable
            // passed in.
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_default_poster_icon);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.cinema_listitem_coming_soon_film_list,
                    null);
            // The returned holder is discarded because the call also sets it as the view's tag,
            // which bindView relies on.
            ViewHolder.findAndCacheViews(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {

            final ViewHolder holder = (ViewHolder)view.getTag();

            // The follow count is read once and drives both the count text and the image level.
            int wantSeeCount = cursor.getInt(mFollowCountColumnIndex);
            // The film id lives only in the holder, so row and button clicks read it from there.
            holder.mFilmId = cursor.getString(mFilmIdColumnIndex);
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(cursor.getString(mMainPosterColumnIndex), ImageModelUtil.PictureScale.NONE),
                    holder.mFilmPoster, mImageDisplayOptions);
            holder.mFilmName.setText(cursor.getString(mFilmNameColumnIndex));
            holder.mFilmSummary.setText(cursor.getString(mFilmSummaryColumnIndex));
            holder.mWanneSeeCount.setText(getWantSeeCount(wantSeeCount));
            holder.mWanneSeeShow.setImageLevel(WantSeeSetLevelUtil.getImageLevel(wantSeeCount));
            int dimen = cursor.getInt(mDimensColumnIndex);
            holder.mFilmDimen.setFilmDimen(dimen);

            boolean isPreSale = false;
            // Any non-zero IsPresale value counts as presale.
            if (cursor.getInt(mIsPresaleColumnIndex) != 0) {
                isPreSale = true;
            }

            if (isPreSale) {
                holder.mBuyTicket.setVisibility(View.VISIBLE);
                holder.mBuyTicket.setText(R.string.cinema_coming_soon_list_pre_sale_buy_ticket);
                holder.mBuyTicket.setBackgroundResource(R.drawable.cinema_orange_btn_selector);

            } else {

                // INVISIBLE keeps the button's space, so rows keep the same layout whether or not
                // they are presale.
                holder.mBuyTicket.setVisibility(View.INVISIBLE);
            }
            
            // Rows are recycled, so the button's tag and listener are set on every bind; the
            // listener reads the current holder from the tag.
            holder.mBuyTicket.setTag(holder);
            holder.mBuyTicket.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder)v.getTag();
                    // The film name is taken from the bound TextView, so it matches what the row
                    // currently shows.
                    startActivity(FilmShow.buildIntent(getActivity(), holder.mFilmName.getText().toString(), holder.mFilmId));                    
                }
            });
        }

        /**
         * Counts up to 10000 are shown in full, so 9999 and 10000 stay as digits, while 35000
         * yields 3 in the formatted string; the number is italicised before the suffix.
         */
        private SpannableStringBuilder getWantSeeCount(int wantSeeCount) {
            String str;
            if (wantSeeCount > MAX_WANG_SEE_COUNT) {
                str = getString(R.string.cinema_coming_soon_want_see_count, wantSeeCount
                        / MAX_WANG_SEE_COUNT);
            } else {
                str = Integer.toString(wantSeeCount);
            }
            return formatStyleTextView(str, getString(R.string.cinema_coming_soon_list_wanne_see));
        }
    }


    /**
     * Static holder of one row's views, found once per inflated view instead of on every bind.
     */
    private static class ViewHolder {

        ImageView mFilmPoster;
        TextView mFilmName;
        TextView mFilmSummary;
        ImageView mWanneSeeShow;
        DimenSetView mFilmDimen;
        TextView mWanneSeeCount;
        Button mBuyTicket;
        /**
         * Filled in bindView, not by findAndCacheViews.
         */
        String mFilmId;

        public static ViewHolder findAndCacheViews(View view) {

            ViewHolder holder = new ViewHolder();

            holder.mFilmPoster = (ImageView)view.findViewById(R.id.iv_film_poster);
            holder.mFilmName = (TextView)view.findViewById(R.id.tv_film_name);
            holder.mFilmSummary = (TextView)view.findViewById(R.id.tv_film_summary);
            holder.mWanneSeeShow = (ImageView)view.findViewById(R.id.iv_want_see);
            holder.mFilmDimen = (DimenSetView)view.findViewById(R.id.ds_film_dimen);
            holder.mWanneSeeCount = (TextView)view.findViewById(R.id.tv_wanne_see_count);
            holder.mBuyTicket = (Button)view.findViewById(R.id.btn_buy_pre_sale_ticket);

            view.setTag(holder);

            return holder;
        }

    }

    @Override
    public int getNoDataStringResource() {
        return 0;
    }

    @Override
    public int getNoDataImageResource() {
        return 0;
    }
}
