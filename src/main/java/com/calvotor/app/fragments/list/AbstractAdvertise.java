/*
 * Base fragment for an auto-rotating banner of advertisements. loadData queries rows of type 12
 * through a CinemaProvider URI built from the subclass's getModelClass, and when a cursor reaches
 * AdvertiseAdapter.changeCursor it installs the adapter, binds the circle indicator and schedules
 * mSwitchRunnale. That runnable advances the indicator every 3000 ms and reposts itself; dragging
 * or settling cancels it and going idle posts it again, while onPageSelected keeps mCurPos in step
 * with manual swipes. Tapping a page calls the subclass's onAdClickEvent, then opens the ad's URL
 * or, when it has none, a photo detail screen.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.ViewPagerCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.model.AbstractModel;
import com.mirero.sdk.model.ModelResponse;
import com.mirero.uicomp.fragment.ListAbstractModelFragment;
import com.mirero.uicomp.widget.pageindicator.CirclePageIndicator;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;

/**
 * Fragment of picture information And picture advertisement
 */
public abstract class AbstractAdvertise<U extends ModelResponse> extends ListAbstractModelFragment<U>
        implements ViewPager.OnPageChangeListener {

    /**
     * The order of this array fixes the index fields below, from CityId at 1 to CreateTime at 8;
     * reordering it without them makes bindView read the wrong columns.
     */
    protected static final String[] PROJECTIONS = {
            "_id",
            "CityId",
            "CinemaId",
            "AdvertiseId",
            "Photo",
            "Title",
            "Type",
            "Url",
            "CreateTime"
    };

    public static final int SHAKE_TYPE = 3;
    public static final int SCRATCH_TYPE = 2;
    public static final int WEB_TYPE = 1;

    public final int mCityIdColumnIndex = 1;

    public final int mCinemaIdColumnIndex = 2;

    public final int mAdvertiseIdColumnIndex = 3;

    public final int mPhotoColumnIndex = 4;

    public final int mTitleColumnIndex = 5;

    public final int mTypeColumnIndex = 6;

    public final int mUrlColumnIndex = 7;

    public final int mCreateTimeColumnIndex = 8;

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final int ADVERTISE_SWITCH_INTERVAL = 3000;

    /**
     * Page size for both queries; loadData sends it as num or as the LIMIT.
     */
    protected static final int MAX_ADVERTISE_PAGE_SIZE = 20;

    protected FrameLayout mBannerContainer;

    protected ViewPager mViewPager;

    protected AdvertiseAdapter mAdapter;

    protected CirclePageIndicator mIndicator;

    /**
     * Page count of the current cursor; at 0 the rotation runnable does nothing, and at 1
     * changeCursor and onPageScrollStateChanged do not schedule it.
     */
    private int mTotalCount;

    /**
     * Last selected page; the runnable increments it and takes it modulo mTotalCount to pick the
     * next page.
     */
    private int mCurPos;

    /**
     * auto turn the page
     */
    private Runnable mSwitchRunnale = new Runnable() {
        @Override
        public void run() {
            if (mTotalCount > 0) {
                // Pre-increment plus modulo wraps around. With 3 ads and mCurPos at 2, successive
                // ticks show pages 0, 1, 2.
                mIndicator.setCurrentItem(++mCurPos % mTotalCount);
                // Reposting itself keeps the rotation going until removeCallbacks cancels it or
                // the count drops to 0.
                mViewPager.postDelayed(mSwitchRunnale, ADVERTISE_SWITCH_INTERVAL);
            }
        }
    };

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cinema_fragment_advertise, null);
        // Sets the base class's page size before any load runs.
        mPageSize = MAX_ADVERTISE_PAGE_SIZE;

        mViewPager = (ViewPager) root.findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        // Looked up in the activity's whole window, not in this fragment's view; when it is
        // absent, OnDataReady leaves visibility alone.
        mBannerContainer = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(R.id.fragment_second_stub);
        mAdapter = new AdvertiseAdapter(getActivity(), null, false);
        // The base class field is given the same adapter.
        mCursorAdapterImpl = mAdapter;

        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(this);
        return root;
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        // keep empty
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending page turn before the views go away.
        mViewPager.removeCallbacks(mSwitchRunnale);
        super.onDestroyView();
    }

    protected abstract Class<? extends AbstractModel> getModelClass();

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial,
                            boolean fetchOnlyFromLocal) {
        // Paging is not supported, so a load-more request throws.
        if (loadMore) {
            throw new IllegalArgumentException();
        }
        // No query is made once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        int start = 0;

        // The update path sends the request as five equality terms, for example the current city
        // and cinema ids, start 0, num 20 and type 12, with no projection or sort; the other path
        // only filters stored rows to type 12.
        if (update) {

            final StringBuffer selection = new StringBuffer();

            selection.append("cityid").append(" =? AND ")
                    .append("cinemaid").append(" =? AND ")
                    .append("start").append(" =? AND ")
                    .append("num").append(" =? AND ")
                    .append("type").append(" =? ");

            final String[] selectionArgs = {
                    CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(),
                    CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId(),
                    Integer.toString(start),
                    Integer.toString(mPageSize),
                    Integer.toString(12)
            };

            query(update, loadMore, reinitial, CinemaProvider.getUri(getModelClass(), loadMore),
                    null, selection.toString(), selectionArgs, null);

        } else {

            final StringBuffer selection = new StringBuffer();

            selection.append("type").append(" =? ");

            final String[] selectionArgs = {
                    Integer.toString(12)
            };

            final StringBuffer sortOrder = new StringBuffer();

            // Limit and offset are appended to the sort order, giving "_id ASC LIMIT 20 OFFSET 0"
            // with the default page size.
            sortOrder.append("_id").append(" ASC")
                    .append(" LIMIT ").append(Integer.toString(mPageSize))
                    .append(" OFFSET ").append(start);

            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(getModelClass(), loadMore, fetchOnlyFromLocal),
                    PROJECTIONS, selection.toString(), selectionArgs, sortOrder.toString());

        }

    }

    @Override
    protected void OnDataReady(Cursor data) {
        // Pager and indicator are hidden for a null or empty cursor and shown otherwise, but only
        // when the banner container was found.
        if (mBannerContainer != null) {
            if (data == null || data.getCount() == 0) {
                mIndicator.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Resumes rotation after a swipe settles, and only when there is more than one
                // page.
                if (mTotalCount > 1) {
                    mViewPager.postDelayed(mSwitchRunnale, ADVERTISE_SWITCH_INTERVAL);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
            case ViewPager.SCROLL_STATE_SETTLING:
                // Any drag or settle cancels the pending automatic turn.
                mViewPager.removeCallbacks(mSwitchRunnale);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // unused here
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the runnable's counter in step with manual swipes, so rotation continues from the
        // page the user chose.
        mCurPos = position;
    }

    protected abstract void onAdClickEvent();

    private View.OnClickListener mOnAdClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onAdClickEvent();

            // The tag is the ViewHolder that newView attached and bindView filled.
            ViewHolder holder = (ViewHolder) view.getTag();

            // An ad with a URL opens through ActivityUtil with its title and id; without a URL,
            // the photo detail screen shows its picture.
            if (!TextUtils.isEmpty(holder.mUrl)) {
                ActivityUtil.startActivity(getActivity(), holder.mUrl, holder.mTitle, holder.mAdvertiseId);
            } else {
                getActivity().startActivity(FilmDetailPhotoActivity.buildIntent(
                        getActivity(), holder.mAdvertiseId, holder.mPhotoUrl));
            }

        }
    };

    /**
     * View's cache
     */
    static class ViewHolder {

        String mAdvertiseId;

        String mCityId;

        String mTitle;

        String mType;

        String mUrl;

        String mPhotoUrl;

        ImageView mPhotoView;

        /**
         * Only the image view is looked up here; the string fields are filled on each bind.
         */
        public static ViewHolder findAndCacheViews(View view) {
            final ViewHolder holder = new ViewHolder();
            holder.mPhotoView = (ImageView) view.findViewById(R.id.iv_advertise);
            view.setTag(holder);
            return holder;
        }
    }

    class AdvertiseAdapter extends ViewPagerCursorAdapter {

        private final LayoutInflater mInflater;

        private final DisplayImageOptions mImageDisplayOptions;

        public AdvertiseAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.home_banner_placeholder_new);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final View view = mInflater.inflate(R.layout.cinema_listitem_advertise, null);
            ViewHolder.findAndCacheViews(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // Layout bindView
            final ViewHolder holder = (ViewHolder) view.getTag();

            // Reads by the fixed indices that match PROJECTIONS.
            holder.mAdvertiseId = cursor.getString(mAdvertiseIdColumnIndex);

            // The photo path becomes a URL at scale NONE, and the placeholder from
            // mImageDisplayOptions shows until the image loads.
            ImageLoader.getInstance().displayImage(ImageModelUtil
                            .getImageUrl(cursor.getString(mPhotoColumnIndex), ImageModelUtil.PictureScale.NONE),
                    holder.mPhotoView, mImageDisplayOptions);

            holder.mCityId = cursor.getString(mCityIdColumnIndex);
            holder.mTitle = cursor.getString(mTitleColumnIndex);
            holder.mType = cursor.getString(mTypeColumnIndex);
            holder.mUrl = cursor.getString(mUrlColumnIndex);
            // The photo detail screen receives this raw photo path, not the built URL.
            holder.mPhotoUrl = cursor.getString(mPhotoColumnIndex);

            view.setOnClickListener(mOnAdClickedListener);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view.
            return view.equals(object);
        }

        @Override
        public void changeCursor(Cursor cursor) {
            super.changeCursor(cursor);
            // A non-empty cursor reattaches the adapter, binds the indicator at page 0 and records
            // the count; more than one page shows the indicator and schedules rotation, while a
            // single page hides it.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                mViewPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mIndicator.setViewPager(mViewPager, 0);
                mTotalCount = cursor.getCount();

                if (mTotalCount > 1) {
                    mIndicator.setVisibility(View.VISIBLE);
                    mViewPager.postDelayed(mSwitchRunnale, ADVERTISE_SWITCH_INTERVAL);
                } else {
                    mIndicator.setVisibility(View.GONE);
                }
            } else {
                // Null or empty data resets the count and cancels rotation; a runnable that still
                // fires stops at its count check.
                mTotalCount = 0;
                mViewPager.removeCallbacks(mSwitchRunnale);
            }
        }

    }

}
