/*
 * Shows the current city's and cinema's promotional activities as a paged, pull-to-refresh list,
 * and opens and reports the one a user taps. loadData queries the content provider, the base class
 * feeds results to HomeAdvertiseAdapter, and bindView fills a ViewHolder per row with its poster,
 * participant count and a status drawn from its start and end times. onItemClick reads that holder
 * back from the row's tag, starts either a link handler or a photo detail screen, then counts the
 * click. Click reports go to the server once per activity id, tracked in a string list kept in the
 * default SharedPreferences.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.mirero.app.cinema.model.list.CinemaActivityModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIAddAcitivtyCnt;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.util.SharedPreferencesHandlerListUtils;
import com.calvotor.app.util.TimeUtil;

import java.util.Calendar;
import java.util.List;

public class FilmAdvertiseList extends
        BaseListModelFragment<ListView, CinemaActivityModel.Response> implements
        AdapterView.OnItemClickListener
{
    /**
     * Column order here fixes the cursor indices below: index 0 is _id, 1 Title, and so on up to 9
     * CreateTime, so reordering or inserting a name means renumbering every m*ColumnIndex field.
     */
    private static final String[] PROJECTIONS = new String[]
    { "_id", "Title",
            "Url", "Picture",
            "StartTime",
            "EndTime",
            "UrlType",
            "AdvertiseId", "Cnt",
            "CreateTime" };

    public final int mTitleColumnIndex = 1;

    public final int mUrlColumnIndex = 2;

    public final int mPictureColumnIndex = 3;

    public final int mStartTimeColumnIndex = 4;

    public final int mEndTimeColumnIndex = 5;

    public final int mUrlTypeColumnIndex = 6;

    public final int mAdvertiseIdColumnIndex = 7;

    public final int mCntColumnIndex = 8;

    public final int mCreateTimeColumnIndex = 9;

    private String mCityId;

    private String mCinemaId;

    private List<String> mList;

    private String mActivityId;

    private SharedPreferences mSharedPreferences;

    /**
     * The base class reads this column, CreateTime, from the cursor it manages.
     */
    @Override
    protected int getCreateTimeColumnIndex()
    {
        return mCreateTimeColumnIndex;
    }

    /**
     * The list widget is looked up in the host activity's window rather than inflated here, so the
     * method returns null; the city and cinema ids captured at the end are the selection arguments
     * for the first query in loadData.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        // Must be set before any click reaches addActivityCnt or saveActivityId, which read and
        // write through it.
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // Page size used as the LIMIT of each non-initial query.
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow()
                .getDecorView().findViewById(R.id.refreshable_list);
        mAdapter = new HomeAdvertiseAdapter(getActivity(), null, false);
        ListView lv = mPullToRefreshWidget.getRefreshableView();
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        mCityId = CinemaGlobal.getInst().mRemoteModel.getCityId();
        mCinemaId = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId();
        return null;
    }

    /**
     * Hands a finished CinemaActivityModel response to the base class, which updates the list from
     * it.
     */
    public void onEvent(CinemaActivityModel.Response response)
    {
        handleProviderResponse(response);
    }

    @Override
    public void onResume()
    {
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

    /**
     * Built once per row view and stored as its tag, so bindView and onItemClick can reach the
     * cached views and the per-row values that bindView copies from the cursor.
     */
    private static class ViewHolder
    {
        public ImageView mActivityPhoto;

        public ImageView mTipIV;

        public TextView mActivityRemainderDays;

        public TextView mActivityPeopleNumber;

        public int mCnt;

        public long mStartTime;

        public long mEndTime;

        public String mActivityLinkUrl;

        public String mActivityTitle;

        public String mActivityId;

        public static ViewHolder findAndCacheViews(View view)
        {
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.mActivityPhoto = (ImageView) view.findViewById(R.id.iv_activity_photo);
            viewHolder.mTipIV = (ImageView) view.findViewById(R.id.iv_activity_tip);
            viewHolder.mActivityRemainderDays = (TextView) view
                    .findViewById(R.id.tv_activity_remaider_days);
            viewHolder.mActivityPeopleNumber = (TextView) view
                    .findViewById(R.id.tv_activity_people_number);
            view.setTag(viewHolder);

            return viewHolder;
        }
    }

    /**
     * Load-more pages start after the rows already shown, so the offset is the adapter's current
     * count.
     */
    @Override
    protected void loadData(boolean inital, boolean isLoadMore,
            boolean isRefresh, boolean isRefreshByUser)
    {
        int offset = 0;
        if (isLoadMore)
        {
            offset = mAdapter.getCount();
        }
        // The first load filters by city and cinema id with no projection or sort order, while
        // later loads take the fixed PROJECTIONS and page through rows by _id.
        if (inital)
        {
            StringBuffer selection = new StringBuffer();
            selection.append("cityid").append(" =? AND ")
                    .append("cinemaid").append(" =? ");
            String[] selectionArgs = new String[]
            {  mCityId, mCinemaId };

            query(inital, isLoadMore, isRefresh, CinemaProvider.getUri(
                    CinemaActivityModel.class, isLoadMore), null,
                    selection.toString(), selectionArgs, null);
        }
        else
        {
            StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id").append(" ASC");
            // LIMIT and OFFSET ride on the sort order string; with 20 rows shown a load-more gives
            // "_id ASC LIMIT 20 OFFSET 20".
            sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ").append(offset);
            query(inital, isLoadMore, isRefresh, CinemaProvider.getUri(
                    CinemaActivityModel.class, isLoadMore, isRefreshByUser),
                    PROJECTIONS, selection.toString(), selectionArgs,
                    sortOrder.toString());
        }
    }

    class HomeAdvertiseAdapter extends PageCursorAdapter
    {
        private final LayoutInflater mLayoutInflater;

        private final DisplayImageOptions mImageDisplayOptions;

        /**
         * The image options fall back to the default activity icon for each poster load.
         */
        public HomeAdvertiseAdapter(Context context, Cursor c,
                boolean autoRequery)
        {
            super(context, c, autoRequery);
            mLayoutInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst()
                    .getDisplayImageOptions(
                            R.drawable.cinema_default_activity_icon);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent)
        {
            View view = mLayoutInflater.inflate(
                    R.layout.cinema_listitem_cinema_activity, null);
            // Attaches the ViewHolder as the view's tag; bindView casts that tag back, so every
            // row must come from here.
            ViewHolder.findAndCacheViews(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor)
        {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.mActivityId = cursor.getString(mAdvertiseIdColumnIndex);
            viewHolder.mActivityLinkUrl = cursor.getString(mUrlColumnIndex);
            if (!TextUtils.isEmpty(viewHolder.mActivityLinkUrl))
            {
                int index = viewHolder.mActivityLinkUrl.indexOf("=");
                if (index != -1)
                {
                    viewHolder.mActivityId = viewHolder.mActivityId;
                }
            }
            viewHolder.mActivityTitle = cursor.getString(mTitleColumnIndex);
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(
                            cursor.getString(mPictureColumnIndex),
                            ImageModelUtil.PictureScale.NONE), viewHolder.mActivityPhoto,
                    mImageDisplayOptions);
            // Times are read as longs and compared with Calendar milliseconds, so they are epoch
            // milliseconds.
            viewHolder.mStartTime = cursor.getLong(mStartTimeColumnIndex);
            viewHolder.mEndTime = cursor.getLong(mEndTimeColumnIndex);
            viewHolder.mCnt = cursor.getInt(mCntColumnIndex);
            viewHolder.mActivityPeopleNumber.setText(getString(
                    R.string.cinema_activity_people_number, viewHolder.mCnt));

            // Both times zero marks an activity without a period, and its remainder text is hidden
            // but keeps its space.
            if (viewHolder.mStartTime == 0 && viewHolder.mEndTime == 0)
            {
                viewHolder.mActivityRemainderDays.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewHolder.mActivityRemainderDays.setVisibility(View.VISIBLE);
                // The first check compares the start time with now and picks the not-started
                // badge, the second compares now with the end time and picks the ended badge;
                // otherwise the activity is running and gets a countdown.
                if (TimeUtil.isAfterTime(viewHolder.mStartTime, Calendar
                        .getInstance().getTimeInMillis()))
                {// 未开始
                    viewHolder.mTipIV
                            .setImageResource(R.drawable.cinema_icon_advertise_1);
                    viewHolder.mActivityRemainderDays
                            .setText(getString(R.string.cinema_activity_not_start));
                }
                else if (TimeUtil.isAfterTime(Calendar.getInstance()
                        .getTimeInMillis(), viewHolder.mEndTime))
                {// 已结束
                    viewHolder.mTipIV
                            .setImageResource(R.drawable.cinema_icon_advertise_2);
                    viewHolder.mActivityRemainderDays
                            .setText(getString(R.string.cinema_activity_out_time));
                }
                else
                {// 进行中
                    viewHolder.mTipIV
                            .setImageResource(R.drawable.cinema_icon_advertise_3);
                    setRemainerDays(viewHolder);
                }
            }
        }
    }

    /**
     * 设置剩余多少天
     * @param holder
     */
    private void setRemainerDays(ViewHolder holder)
    {
        // Sets the text only when now lies within the start and end times inclusive; outside that
        // range, or on a negative day count, the text is left as it was.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        TimeUtil mTimeUtil = new TimeUtil();
        if (currentTime >= holder.mStartTime
                && currentTime <= holder.mEndTime)
        {// 进行中
            // Day count from now to the end time, as computed by TimeUtil.getDayDiffer.
            int remainerDays = mTimeUtil.getDayDiffer(currentTime,
                    holder.mEndTime);
            if (remainerDays >= 0)
            {
                if (remainerDays == 0)
                {
                    holder.mActivityRemainderDays
                            .setText(getString(R.string.cinema_activity_today_over));
                }
                else if (remainerDays == 1)
                {
                    holder.mActivityRemainderDays
                    .setText(getString(R.string.cinema_activity_tomorrow_over));
                }
                else if (remainerDays > 30)
                {
                    int month = remainerDays / 30;
                    holder.mActivityRemainderDays
                            .setText(getString(
                                    R.string.cinema_activity_remainder_months,
                                    month));
                }
                else
                {
                    holder.mActivityRemainderDays
                            .setText(getString(
                                    R.string.cinema_activity_remainder_days,
                                    remainerDays));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        if (position != 1)
        {
            MobclickAgent.onEvent(getActivity(),"home_activity_click_item");
            // The tag was set in newView and filled in bindView, so it holds this row's link,
            // title and id.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // A row with a link goes through ActivityUtil; one without opens the photo detail
            // screen with the activity id.
            if (!TextUtils.isEmpty(viewHolder.mActivityLinkUrl))
            {
                ActivityUtil.startActivity(getActivity(),
                        viewHolder.mActivityLinkUrl, viewHolder.mActivityTitle,
                        viewHolder.mActivityId);
            }
            else
            {
                getActivity().startActivity(
                        FilmDetailPhotoActivity.buildIntent(getActivity(), viewHolder.mActivityId,
                                viewHolder.mActivityLinkUrl));
            }
            // Counts the click after either screen has been started.
            addActivityCnt(viewHolder.mActivityId);
        }
    }

    /**
     * 添加活动点击量
     * @param activityId
     *            活动id
     */
    private void addActivityCnt(final String activityId)
    {
        // An empty id returns before anything is read or sent.
        mActivityId = activityId;
        if (TextUtils.isEmpty(activityId))
        {
            return;
        }
        // Ids already reported successfully are kept in this list under activity_cnt_tip_key.
        mList = SharedPreferencesHandlerListUtils.getStringSet(mSharedPreferences, "activity_cnt_tip_key");
        // Stays true only when activityId is absent from the stored list, and only then is a
        // request sent.
        boolean isExist = true;
        for (int i = 0; i < mList.size(); i++)
        {
            if (activityId.equals(mList.get(i)))
            {
                isExist = false;
                break;
            }
        }
        if (isExist)
        {// 未上报过的活动才请求
            UserAPIAddAcitivtyCnt api = new UserAPIAddAcitivtyCnt(activityId);
            new WandaHttpResponseHandler(api,
                    new BasicResponse.APIFinishCallback()
                    {

                        // Only status 0 stores the id, so a failed report leaves it unstored and
                        // the next click on that activity sends it again.
                        @Override
                        public void OnRemoteApiFinish(BasicResponse response)
                        {
                            if (response.status == 0)
                            {// 请求成功
                                saveActivityId("activity_cnt_tip_key",
                                        activityId);
                            }
                        }

                    });

            // The handler built above receives this api's result and runs the callback.
            WandaRestClient.execute(api);
        }
    }

    /**
     * 保存已上报的活动id
     * @param key
     *            保存的键
     * @param activityId
     *            活动id
     */
    private void saveActivityId(String key, String activityId)
    {
        if (TextUtils.isEmpty(activityId))
        {
            return;
        }
        // Re-reads the stored list before appending, so an id saved by an earlier call is kept;
        // apply writes the change in the background.
        mList = SharedPreferencesHandlerListUtils.getStringSet(mSharedPreferences, key);
        mList.add(activityId);
        SharedPreferences.Editor ed = mSharedPreferences.edit();
        SharedPreferencesHandlerListUtils.putStringSet(ed,key,mList);
        ed.apply();
    }

}
