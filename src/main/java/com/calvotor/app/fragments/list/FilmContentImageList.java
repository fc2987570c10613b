/*
 * Shows one content item's images in a swipeable pager and reports the selected image's title,
 * summary and photo URL to the hosting detail activity. loadData builds a provider query, either
 * local with SQL paging or forced with start/num arguments. OnDataReady copies the resulting rows
 * into mImageContentList. The adapter's changeCursor then attaches the pager and pushes the first
 * entry's summary, and later page changes push their own entry. A gesture detector, fed by the
 * pager's touch listener and by each loaded image's PhotoViewAttacher, turns flings and taps into
 * navigation calls on the activity or on the outer pager.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.ContentImageModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.ViewPagerCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.mirero.uicomp.fragment.ListAbstractModelFragment;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.FirstViewPager;
import com.calvotor.app.widget.PhotoViewAttacher;
import com.calvotor.app.widget.SubViewPager;

import java.util.ArrayList;
import java.util.List;

public class FilmContentImageList extends ListAbstractModelFragment<ContentImageModel.Response> implements
        View.OnTouchListener {

    /**
     * Column order matters: the index fields below point into this array, with _id at index 0.
     */
    private static final String[] PROJECTIONS = new String[] { "_id",
            "Title", "Description",
            "Photo", "CreateTime" };

    /**
     * Fixed positions in PROJECTIONS; bindView, OnDataReady and getCreateTimeColumnIndex all read
     * cursor columns through these.
     */
    private final int mTitleColumnIndex = 1;
    private final int mSummaryColumnIndex = 2;
    private final int mPhotoColumnIndex = 3;
    private final int mCreateTimeColumnIndex = 4;

    /**
     * Holds the most recently created instance; newInstance overwrites it and onDestroy clears it.
     */
    private static FilmContentImageList mFragment = null;
    private ContentImageAdapter mAdapter;
    private SubViewPager mViewPager;
    private String mContentId;
    private PhotoViewAttacher mPhotoViewAttacher;
    private GestureDetector mGestureDetector;
    private int mHeadViewHeight;
    /**
     * Page shown and summarised each time a non-empty cursor arrives.
     */
    private final int FILM_CONTENT_INDEX = 0;
    private FirstViewPager mMyViewPager;
    /**
     * Stays null until the first non-empty cursor reaches OnDataReady; it is indexed by pager
     * position.
     */
    private List<ImageContent> mImageContentList;

    /**
     * Per-row copy of the cursor strings, with null columns stored as "".
     */
    private class ImageContent {
        private String mTitle;
        private String mSummary;
        private String mPHotoUrl;
    }

    /**
     * Use this instead of the constructor, because initView hands mMyViewPager to the inner pager
     * and onFling moves it, so it must be set before the view is created.
     */
    public static FilmContentImageList newInstance(FirstViewPager viewPager) {
        mFragment = new FilmContentImageList();
        mFragment.mMyViewPager = viewPager;
        return mFragment;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_content_image_list, null);
        initView(view);
        initData();
        // The detector is built after initView, so it exists before any touch arrives. Long press
        // is turned off, which leaves taps and flings to MySimpleGesture.
        mGestureDetector = new GestureDetector(getActivity(), new MySimpleGesture());
        mGestureDetector.setIsLongpressEnabled(false);
        return view;
    }

    protected void initView(View view) {
        // Page size of 20, sent as the SQL LIMIT or as the num argument in loadData.
        mPageSize = 20;
        mViewPager = (SubViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setParentViewPager(mMyViewPager);
        mViewPager.setOnPageChangeListener(OnPageChangeListener);
        mViewPager.setOnTouchListener(this);
        // The adapter starts with no cursor; changeCursor gives it to the pager only once rows
        // exist.
        mAdapter = new ContentImageAdapter(getActivity(), null, false);
        mHeadViewHeight = (int) getResources()
                .getDimension(R.dimen.cinema_content_layout_height);
        mCursorAdapterImpl = mAdapter;
    }

    private ViewPager.OnPageChangeListener OnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Each newly selected page sends its own entry to the activity.
            setContentSummary(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void initData() {
        // Throws ClassCastException if the host activity is not a FilmContentDetail.
        mContentId = ((FilmContentDetail) getActivity()).getContentId();
    }

    public void setContentSummary(int position) {
        // Nothing is sent before data has been loaded or when the last load produced no rows.
        if (mImageContentList == null || mImageContentList.size() <= 0) {
            return;
        }
        ImageContent content = mImageContentList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("summary", content.mSummary);
        bundle.putString("title", content.mTitle);
        bundle.putString("photo", content.mPHotoUrl);
        // totalCount comes from the adapter, and currentIndex is read back from the pager rather
        // than taken from position.
        bundle.putInt("totalCount", mAdapter.getCount());
        bundle.putInt("currentIndex", mViewPager.getCurrentItem());
        ((FilmContentDetail) getActivity()).setContentSummary(bundle);
    }

    public void onResume() {
        // Starts analytics page tracking under the class's simple name; onPause ends it under the
        // same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    public void onPause() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * Tells the base class that creation time sits at index 4 of PROJECTIONS.
     */
    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    class ContentImageAdapter extends ViewPagerCursorAdapter {
        private final LayoutInflater mInflater;
        public Bitmap mDefaultBitmap = null;
        private final DisplayImageOptions mImageDisplayOptions;

        public ContentImageAdapter(Context context,
                Cursor c,
                boolean autoRequery) {
            super(context, c, autoRequery);
            this.mInflater = LayoutInflater.from(context);
            // The placeholder resource is also decoded once into mDefaultBitmap, which every item
            // reuses on start, failure and cancel.
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.default_photo_big);
            mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.default_photo_big);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.cinema_listitem_film_content_image, null);
            // The holder is stored as the view's tag, and bindView reads it back from there.
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.mPhotoUrl = cursor.getString(mPhotoColumnIndex);

            // Builds the full URL with PictureScale.NONE from the photo column, which is index 3.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPhotoUrl,
                            ImageModelUtil.PictureScale.NONE),
                    holder.mFilmPoster,
                    mImageDisplayOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                            holder.mFilmPoster.setImageBitmap(mDefaultBitmap);
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1,
                                FailReason arg2) {
                            holder.mFilmPoster.setImageBitmap(mDefaultBitmap);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            holder.mFilmPoster.setImageBitmap(loadedImage);
                            // Each completed load makes a new attacher and replaces the field, so
                            // it always refers to the latest image. Passing mGestureDetector lets
                            // flings and taps on a zoomable image reach MySimpleGesture.
                            mPhotoViewAttacher = new PhotoViewAttacher(
                                    holder.mFilmPoster, mGestureDetector);
                            mPhotoViewAttacher.update();
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                            holder.mFilmPoster.setImageBitmap(mDefaultBitmap);
                        }
                    });
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is simple equality.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void changeCursor(Cursor cursor) {
            super.changeCursor(cursor);
            // A null or empty cursor leaves the pager untouched. Otherwise the adapter is set
            // again, the summary of entry 0 is sent, and the pager moves to page 0.
            if (cursor != null && cursor.getCount() > 0) {
                mViewPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                FilmContentImageList.this.setContentSummary(FILM_CONTENT_INDEX);
                mViewPager.setCurrentItem(FILM_CONTENT_INDEX);
            }
        }
    }

    private static class ViewHolder {
        private String mPhotoUrl;

        private ImageView mFilmPoster;

        static public ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();

            holder.mFilmPoster = (ImageView) view.findViewById(R.id.iv_film_poster);
            view.setTag(holder);

            return holder;
        }
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
    }

    @Override
    protected void loadData(boolean forceUpdate,
            boolean appendResultIfSucced,
            boolean showLoadingFooterView,
            boolean fetchDataOnlyFromLocal) {
        // When appending with 20 items already shown, offset is 20, so the next page covers rows
        // 21 to 40.
        int offset = 0;
        if (appendResultIfSucced) {
            offset = mAdapter.getCount();
        }
        // A non-forced load queries local rows and puts paging into the sort order, giving for
        // example "_id ASC LIMIT 20 OFFSET 20".
        if (!forceUpdate) {

            final StringBuffer selection = new StringBuffer();
            selection.append("contentid");
            selection.append(" =? ");

            final String[] selectionArgs = new String[] {
                    mContentId
            };

            final StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(offset);

            // The URI variant here also takes fetchDataOnlyFromLocal.
            query(forceUpdate,
                    appendResultIfSucced,
                    showLoadingFooterView,
                    CinemaProvider.getUri(ContentImageModel.class,
                            appendResultIfSucced,
                            fetchDataOnlyFromLocal),
                    PROJECTIONS,
                    selection.toString(),
                    selectionArgs,
                    sortOrder.toString());

        } else {

            // A forced load sends paging as selection arguments instead, such as "start =? AND num
            // =? AND contentid =? " with {"20", "20", mContentId}. It passes no projection and no
            // sort order.
            final StringBuffer selection = new StringBuffer();
            selection.append("start");
            selection.append(" =? AND ");
            selection.append("num");
            selection.append(" =? AND ");
            selection.append("contentid");
            selection.append(" =? ");

            final String[] selectionArgs = new String[] {
                    Integer.toString(offset),
                    Integer.toString(mPageSize),
                    mContentId
            };
            query(forceUpdate,
                    appendResultIfSucced,
                    showLoadingFooterView,
                    CinemaProvider.getUri(ContentImageModel.class,
                            appendResultIfSucced),
                    null,
                    selection.toString(),
                    selectionArgs,
                    null);
        }
    }

    /**
     * Hands a provider response to the base class handler.
     */
    public void onEvent(ContentImageModel.Response response) {
        handleProviderResponse(response);

    }

    @Override
    protected void OnDataReady(final Cursor cursor) {
        // Reads from the cursor's current position, without moving to first, until it is past the
        // last row. The cursor is left after the last row. A null or empty cursor keeps the
        // previous list.
        if (cursor != null && cursor.getCount() > 0) {
            mImageContentList = new ArrayList<ImageContent>();
            while (!cursor.isAfterLast()) {
                ImageContent content = new ImageContent();
                content.mTitle = (cursor.getString(mTitleColumnIndex) != null) ? cursor
                        .getString(mTitleColumnIndex) : "";
                content.mSummary = (cursor.getString(mSummaryColumnIndex) != null) ? cursor
                        .getString(mSummaryColumnIndex) : "";
                content.mPHotoUrl = (cursor.getString(mPhotoColumnIndex) != null) ? cursor
                        .getString(mPhotoColumnIndex) : "";
                mImageContentList.add(content);
                cursor.moveToNext();
            }
        }
    }

    /**
     * Uses the same resource as the adapter's placeholder.
     */
    protected int getDefaultPhotoResource() {
        return R.drawable.default_photo_big;
    }

    class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distances are in pixels, from MotionEvent x values, and velocities are in pixels per
         * second.
         */
        private final int mMaxDistance = 200;
        private final int mMinDistance = 20;
        private final int mMaxVelocity = 50;
        private final int mMinVelocity = 0;

        // A right swipe on the first image leaves the screen; a left swipe on the last image
        // moves the parent pager to its next page.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Example: a start at x=100 and an end at x=350 gives 250, which is above 200, so on
            // page 0 with speed above 50 the activity goes back. On the last page, a leftward move
            // of more than 20 px at any nonzero speed moves the outer pager to page 1.
            if (((e2.getX() - e1.getX()) > mMaxDistance) && (Math.abs(velocityX) > mMaxVelocity)
                    && (mViewPager.getCurrentItem() == 0)) {
                ((FilmContentDetail) getActivity()).onBackPressed();
            } else if ((mViewPager.getCurrentItem() + 1 == mAdapter.getCount())
                    && ((e1.getX() - e2.getX()) > mMinDistance)
                    && Math.abs(velocityX) > mMinVelocity) {
                mMyViewPager.setCurrentItem(1);
            }
            // Returning false leaves the fling unconsumed.
            return false;
        }

        // A tap below the header area hides the content view.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The y value is relative to the touched view and is compared with the header height
            // in pixels read in initView.
            int positon = (int) e.getY();
            if (positon > mHeadViewHeight) {
                ((FilmContentDetail) getActivity()).hiddenContentView();
            }
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch on the inner pager goes through the detector, and the detector's result
        // decides whether the event counts as consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer points at this destroyed fragment.
        if (mFragment != null) {
            mFragment = null;
        }
    }
}
