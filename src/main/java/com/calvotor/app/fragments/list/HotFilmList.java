/*
 * Shows the list of hot films for the current city and cinema in a pull-to-refresh list, backed by
 * rows read from a content provider. loadData builds the provider query: a reset asks for rows
 * filtered by city, cinema and type, while other loads page through stored rows by _ID. Provider
 * responses arrive through onEvent and go to the base class's handleProviderResponse.
 * HotFilmAdapter binds each cursor row through fixed column indexes into a ViewHolder, and the
 * shared isShowQuickBuy flag, read from preferences and changed through invilidateAdapter, decides
 * the buy button's label, colour and destination.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.app.cinema.model.list.HotFilmModel;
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
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.widget.DimenSetView;

public class HotFilmList extends
        BaseListModelFragment<ListView, HotFilmModel.Response> implements
        AdapterView.OnItemClickListener {

    /**
     * Column order here fixes the index fields below, so adding or moving a column means updating
     * every matching index.
     */
    private static final String[] PROJECTIONS = new String[] {
            BaseColumns._ID, "FilmId",
            "Name", "ShowDate",
            "Summary", "MainPoster",
            "LikeCount", "Dimen",
            "IsPresale", "ShowCountLeft",
            "VoteCount", "CreateTime" };

    /**
     * Each index is the position of its column in PROJECTIONS, for example "FilmId" at 1 and
     * "CreateTime" at 11.
     */
    public final int mFilmIdColumnIndex = 1;
    public final int mFilmNameColumnIndex = 2;
    public final int mShowDateColumnIndex = 3;
    public final int mFilmSummaryColumnIndex = 4;
    public final int mMainPosterColumnIndex = 5;
    public final int mLikeCountColumnIndex = 6;
    public final int mDimensColumnIndex = 7;
    public final int mIsPresaleColumnIndex = 8;
    public final int mShowCountLeftColumnIndex = 9;
    public final int mVoteCountColumnIndex = 10;
    public final int mCreateTimeColumnIndex = 11;

    /**
     * Read by bindView for the button look and again by the click listener at click time, so a
     * change shows fully once rows are rebound.
     */
    private boolean isShowQuickBuy = false;

    private SharedPreferences mSP = null;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Makes the LIMIT in the non-reset query effectively unbounded, so one load takes every
        // stored row.
        mPageSize = Integer.MAX_VALUE;
        mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow()
                .getDecorView().findViewById(R.id.refreshable_list);
        mAdapter = new HotFilmAdapter(getActivity(), null, false);
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity()
                .getApplicationContext());
        // The starting mode comes from the saved preference, with false when the key has never
        // been written.
        isShowQuickBuy = mSP.getBoolean("quick_buy_checked_key",false);
        ListView listView = mPullToRefreshWidget.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        return null;
    }

    /**
     * Uses the reset branch of loadData, which runs the city and cinema filtered query.
     */
    public void OnRefresh() {
        loadData(true, false, false, false);
        
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The base class does the refresh itself; the event is only logged after it.
        super.onPullDownToRefresh(refreshView);
        MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_MANUAL_REFRESH);
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the empty view retries the same reset load as OnRefresh.
                loadData(true, false, false, false);
            }
        });
        // The list shows this view in place of rows whenever the adapter reports no items.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        // Tells the base class that CreateTime sits at index 11 of PROJECTIONS.
        return mCreateTimeColumnIndex;
    }

    /**
     * Every provider response for hot films is handed to the base class unchanged.
     */
    public void onEvent(HotFilmModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean reset, boolean loadMore,
            boolean prepareOnly, boolean fetchOnlyFromLocal) {
        // Offset is the number of rows already in the adapter when loading more, else 0; only the
        // non-reset branch uses it.
        int offset;
        if (loadMore) {
            offset = mAdapter.getCount();
        } else {
            offset = 0;
        }
        
        if (reset){
            // Builds "cityid =? AND cinemaid =? AND type =? ", whose three placeholders are filled
            // in order by selectionArgs.
            StringBuffer selection = new StringBuffer();
            selection.append("cityid");
            selection.append(" =? AND ");
            selection.append("cinemaid");
            selection.append(" =? AND ");
            selection.append("type");
            selection.append(" =? ");
            
            // City and cinema ids come from the global remote model at call time, so the query
            // follows the currently chosen cinema.
            String[] selectionArgs = new String[] {
                    CinemaGlobal.getInst().mRemoteModel.getCityId(),
                    CinemaGlobal.getInst().mRemoteModel.getCinemaId(),
                    "1"};    
            // This branch passes no projection and no sort order, and builds the URI without the
            // fetchOnlyFromLocal flag.
            query(reset, loadMore, prepareOnly, CinemaProvider.getUri(HotFilmModel.class, loadMore),
                    null,
                    selection.toString(),
                    selectionArgs, null);
        }else {
            // An empty selection with null arguments selects every row behind the URI.
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;
            // Paging rides on the sort order string; with 20 rows already loaded and loadMore set
            // it reads "_id ASC LIMIT 2147483647 OFFSET 20".
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append(BaseColumns._ID);
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(offset);
            query(reset, loadMore, prepareOnly, CinemaProvider.getUri(HotFilmModel.class, loadMore,
                    fetchOnlyFromLocal), PROJECTIONS,
                    selection.toString(),
                    selectionArgs, sortOrder.toString());
        }
        
    }
    
    /**
     * Stores the new quick-buy mode and asks the list to rebind, so every visible button switches
     * label and colour.
     */
    public void invilidateAdapter(boolean flag){
        isShowQuickBuy = flag;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The tag is the ViewHolder placed by findAndCacheViews; rows without one are ignored
        // apart from the logged event.
        ViewHolder holder = (ViewHolder) view.getTag();
        MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_CLICK_HOTFILM_ITEM);
        if (holder != null) {
            // Film id and poster URL come from the holder, where bindView last stored them for
            // this row.
            String filmId = holder.mFilmId;
            String mFilmName = holder.mFilmName.getText().toString();
            startActivity(FilmDetail.buildIntent(getActivity(),
                    mFilmName, filmId, holder.mFilmPosterUrl, FilmDetail.INTENT_EXTRA_HOT_FILM));
        }
    }

    /**
     * Rows are inflated once in newView and refilled in bindView, with the ViewHolder carried as
     * the view's tag between the two.
     */
    class HotFilmAdapter extends PageCursorAdapter {

        private final LayoutInflater mLayoutInflater;

        private final DisplayImageOptions mImageDisplayOptions;

        public HotFilmAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mLayoutInflater = LayoutInflater.from(context);
            // The shared display options use the default poster drawable as the image placeholder.
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_default_poster_icon);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.cinema_listitem_hot_film_list, null);
            ViewHolder.findAndCacheViews(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, final PageCursor cursor) {

            final ViewHolder holder = (ViewHolder) view.getTag();

            // Id and poster URL are kept on the holder so item clicks and button clicks can read
            // them later without the cursor.
            holder.mFilmId = cursor.getString(mFilmIdColumnIndex);

            holder.mFilmPosterUrl = cursor.getString(mMainPosterColumnIndex);

            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mFilmPosterUrl, ImageModelUtil.PictureScale.NONE),
                    holder.mFilmPoster, mImageDisplayOptions);

            holder.mFilmName.setText(cursor.getString(mFilmNameColumnIndex));

            holder.mFilmSummary.setText(cursor.getString(mFilmSummaryColumnIndex));

            int likeCount = cursor.getInt(mLikeCountColumnIndex);

            int voteCount = cursor.getInt(mVoteCountColumnIndex);
            // Like share as a whole percent by integer division: 37 likes of 120 votes gives 3700
            // / 120 = 30; zero votes leaves 0 and skips the division.
            int proprtion = 0;
            if (voteCount != 0) {
                proprtion = likeCount * 100 / voteCount;
            }
            // Builds the label from the percent, the percent sign string and the like text, with
            // only the number and sign set in italics.
            holder.mLikeCount.setText(formatStyleTextView(new StringBuilder().append(proprtion)
                    .append(getString(R.string.cinema_percent_sign)).toString(),
                    getString(R.string.cinema_hot_list_like)));
            // The same percent is used as the drawable level of the like image.
            holder.mLikeShow.setImageLevel(proprtion);

            int filmDimen = cursor.getInt(mDimensColumnIndex);
            holder.mFilmDimen.setFilmDimen(filmDimen);

            if (isShowQuickBuy) {
                holder.mBuyTicket.setText(getString(R.string.cinema_hot_list_quick_buy));
                holder.mBuyTicket.setBackgroundResource(R.drawable.cinema_blue_btn_selector);
            } else {
                holder.mBuyTicket.setText(getString(R.string.cinema_hot_list_buy_ticket));
                holder.mBuyTicket.setBackgroundResource(R.drawable.cinema_orange_btn_selector);
            }
            // The listener checks isShowQuickBuy when tapped rather than when bound, so the action
            // always follows the current mode.
            holder.mBuyTicket.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (isShowQuickBuy) {
                        MobclickAgent.onEvent(getActivity(),
                                StatConstants.HOME_TICKET_CLICK_QUICK_BUY_ACTION);
                        // A quick buy without login stores the flag and film id in
                        // NoLoginUserModel before opening Login.
                        if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                            NoLoginUserModel.getInstanse().setShowQuickBuy(true);
                            NoLoginUserModel.getInstanse().setFilmId(holder.mFilmId);

                            startActivity(Login.buildIntent(getActivity(), Login.LOGIN_QUICK_BUY_VISIBLE));
                        } else {
                            // A logged-in quick buy goes straight to the ticket screen for this
                            // film.
                            startActivity(TicketStub.buildIntent(getActivity(), holder.mFilmId));
                        }
                    } else {
                        MobclickAgent.onEvent(getActivity(),
                                StatConstants.HOME_TICKET_CLICK_BUY_ACTION);
                        // The ordinary buy opens the show list with the film name shown in the row
                        // and its id.
                        startActivity(FilmShow.buildIntent(getActivity(),
                                        (String) holder.mFilmName.getText(),
                                        holder.mFilmId));
                    }
                }
            });
            // The button's tag holds the id of the film currently bound to its row.
            holder.mBuyTicket.setTag(holder.mFilmId);
        }
    }

    /**
     * The view fields are found once per inflated row; the two strings are overwritten on every
     * bind, so they always match the row's current film.
     */
    private static class ViewHolder {
        ImageView mFilmPoster;

        TextView mFilmName;

        TextView mFilmSummary;

        ImageView mLikeShow;

        DimenSetView mFilmDimen;

        Button mBuyTicket;

        TextView mLikeCount;

        String mFilmId;

        String mFilmPosterUrl;

        /**
         * Attaches the new holder to the view as its tag, which bindView and onItemClick cast
         * back.
         */
        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mFilmPoster = (ImageView) view.findViewById(R.id.iv_film_poster);
            holder.mFilmName = (TextView) view.findViewById(R.id.tv_film_name);
            holder.mFilmSummary = (TextView) view.findViewById(R.id.tv_film_summary);
            holder.mLikeShow = (ImageView) view.findViewById(R.id.iv_like_show);
            holder.mFilmDimen = (DimenSetView) view.findViewById(R.id.ds_film_dimen);
            holder.mLikeCount = (TextView) view.findViewById(R.id.tv_like_count);
            holder.mBuyTicket = (Button) view.findViewById(R.id.btn_buy_ticket);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * Joins the two strings and italicises only the first; "30%" plus the like label gives an
     * italic "30%" then plain text.
     */
    private SpannableStringBuilder formatStyleTextView(String fristStr, String secondStr) {
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append(fristStr);
        spannableStr.append(secondStr);
        spannableStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, fristStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page timing uses the simple class name and starts and ends in step with resume and
        // pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

}
