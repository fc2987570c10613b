/*
 * Shows a swipeable banner of advertisements read through the app's content provider, with a title
 * line, a page indicator and automatic page switching. loadData builds one of two queries, both
 * filtered to ad type 11. changeCursor resets the pager, the indicator and the auto-switch timer
 * from the new cursor. OnDataReady copies each row's title into mList, which changeAdvertiseTitle
 * reads by page position. mTotalCount and mCurPos are shared by the adapter, the page listener and
 * mSwitchRunnale. onPause cancels the timer and onResume restarts it when there is more than one
 * ad.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.AdvertiseModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.ViewPagerCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.fragment.ListAbstractModelFragment;
import com.mirero.uicomp.widget.pageindicator.CirclePageIndicator;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.widget.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

public class FilmContentAdvertise extends ListAbstractModelFragment<AdvertiseModel.Response> implements ViewPager.OnPageChangeListener{
	/**
	 * Delay in milliseconds, since it is passed to postDelayed between automatic page switches.
	 */
	private static final int CONTENT_SWITCH_INTERVAL = 3000;
	
	protected ChildViewPager mViewPager;
	protected FrameLayout mBannerContainer;
	protected static final String[] PROJECTIONS = {
		"_id",//0
		"CityId",//1
		"CinemaId",//2
		"AdvertiseId",//3
		"Photo",//4
		"Title",//5
		"Type",//6
		"Url",//7
		"CreateTime", //8
	};
	
	/**
	 * Each index matches the position of its column name in PROJECTIONS, so the two must be
	 * changed together.
	 */
	public final int mCityIdColumnIndex = 1;
	public final int mCinemaIdColumnIndex = 2;
	public final int mAdvertiseIdColumnIndex = 3;
	public final int mPhotoColumnIndex = 4;
	public final int mTitleColumnIndex = 5;
	public final int mTypeColumnIndex = 6;
	public final int mUrlColumnIndex = 7;
	public final int mCreateTimeColumnIndex = 8;
	
	static class ViewHolder {
		String mAdvertiseId;
		String mTitle;
		String mCityId;
		String mType;
		String mUrl;
		ImageView mPhotoView;
		String mPhotoUrl;
		
		/**
		 * Stores the holder as the view's tag, which bindView and mOnAdClickedListener both read
		 * back with getTag.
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
			final CinemaGlobal global = CinemaGlobal.getInst();
			mImageDisplayOptions = global.getDisplayImageOptions(R.drawable.cinema_default_banner_icon);
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View view = mInflater.inflate(R.layout.cinema_listitem_advertise, null);
			ViewHolder.findAndCacheViews(view);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final ViewHolder holder = (ViewHolder)view.getTag();
			holder.mAdvertiseId = cursor.getString(mAdvertiseIdColumnIndex);
			// The converted URL is only used for display; the raw Photo value is kept separately
			// in mPhotoUrl for the photo detail screen.
			final String photoUrl = ImageModelUtil.getImageUrl(cursor.getString(mPhotoColumnIndex), ImageModelUtil.PictureScale.NONE);
			ImageLoader.getInstance().displayImage(photoUrl, holder.mPhotoView, mImageDisplayOptions);
			holder.mCityId = cursor.getString(mCityIdColumnIndex);
			holder.mTitle = cursor.getString(mTitleColumnIndex);
			holder.mType = cursor.getString(mTypeColumnIndex);
			holder.mUrl = cursor.getString(mUrlColumnIndex);
			holder.mPhotoUrl = cursor.getString(mPhotoColumnIndex);
			// One shared listener serves every page; it tells pages apart by the holder in the
			// view's tag.
			view.setOnClickListener(mOnAdClickedListener);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page counts as belonging to its key only when the view and the key object are
			// equal.
			return arg0.equals(arg1);
		}
		
		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
			// Only a non-empty cursor that can move to its first row resets the pager; otherwise
			// the count drops to 0 and pending switches are cancelled.
			if(cursor!=null && cursor.getCount()>0 && cursor.moveToFirst()){
				mViewPager.setAdapter(mAdapter);
				changeAdvertiseTitle(0);
				mViewPager.setCurrentItem(0);
				mIndicator.setViewPager(mViewPager, 0);
				mTotalCount = cursor.getCount();
				if(mTotalCount > 1){
					mIndicator.setVisibility(View.VISIBLE);
					// Removing before posting keeps at most one pending switch; without it, each
					// reload would add another runnable and pages would advance faster.
					mViewPager.removeCallbacks(mSwitchRunnale);
					mViewPager.postDelayed(mSwitchRunnale, CONTENT_SWITCH_INTERVAL);
				}else{
					mIndicator.setVisibility(View.GONE);
				}
			}else{
				mTotalCount = 0;
				mViewPager.removeCallbacks(mSwitchRunnale);
			}
		}
	}
	protected AdvertiseAdapter mAdapter;
	protected CirclePageIndicator mIndicator;
	private TextView mFilmTitleView;
	private List<ViewHolder> mList;
	private int mTotalCount;

	@Override
	protected View onCreateFragmentView(
		LayoutInflater inflater, 
		ViewGroup container, 
		Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.cinema_fragment_content_advertise, null);
        // Page size 20 becomes the num argument or the LIMIT in loadData.
        mPageSize = 20;
		
		mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		// The banner container is looked up in the whole activity window, not in this fragment's
		// layout; OnDataReady does nothing while it is null.
		mBannerContainer = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(R.id.fragment_second_stub);
		// Starts with no cursor and no automatic requery; rows arrive later through changeCursor.
		mAdapter = new AdvertiseAdapter(getActivity(), null, false);
		mCursorAdapterImpl = mAdapter;
		mFilmTitleView = (TextView) view.findViewById(R.id.tv_film_title);
		mIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
        mIndicator.setSnap(true);
        // Both the pager and the indicator report page changes to this fragment, so onPageSelected
        // keeps the title and mCurPos in step either way.
        mIndicator.setOnPageChangeListener(this);
		return view;
	}

	public void onEvent(final AdvertiseModel.Response event) {
		handleProviderResponse(event);
	}

	@Override
	protected void OnDataReady(Cursor cursor) {
		if(mBannerContainer == null){
			return;
		}
		// A null or empty result hides the pager, the indicator and the title together.
		if(cursor == null || cursor.getCount()==0){
			mIndicator.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			mFilmTitleView.setVisibility(View.GONE);
		}else{
			mIndicator.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mFilmTitleView.setVisibility(View.VISIBLE);
			mList = new ArrayList<ViewHolder>();
			
			// Reads from the cursor's current position to the end without rewinding, adding one
			// holder per row, so list index matches page position when the cursor starts at its
			// first row. A null title is stored as an empty string, which changeAdvertiseTitle
			// skips.
			while(!cursor.isAfterLast()){
				final ViewHolder holder = new ViewHolder();
				holder.mTitle = cursor.getString(mTitleColumnIndex)!=null?cursor.getString(mTitleColumnIndex):"";
				mList.add(holder);
				cursor.moveToNext();
			}
		}
	}
	@Override
	protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
	}

	private View.OnClickListener mOnAdClickedListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final ViewHolder holder = (ViewHolder)v.getTag();
			// An ad with a link logs an analytics event and opens the link; an ad without one
			// opens the photo detail screen with its raw photo value.
			if(!TextUtils.isEmpty(holder.mUrl)){
				MobclickAgent.onEvent(getActivity(), "home_article_click_item");
				ActivityUtil.startActivity(getActivity(), holder.mUrl, holder.mTitle, holder.mAdvertiseId);
			}else{
				getActivity().startActivity(FilmDetailPhotoActivity.buildIntent(getActivity(), holder.mAdvertiseId, holder.mPhotoUrl));
			}
			
		}
	};
	
	// Advances the banner to the next page and reschedules itself
	private Runnable mSwitchRunnale = new Runnable() {
		@Override
		public void run() {
			// With no rows the runnable stops without reposting itself.
			if(mTotalCount > 0){
				// Example: with 3 ads and mCurPos at 2, the pre-increment makes it 3 and 3 % 3
				// selects page 0, wrapping to the first ad.
				mIndicator.setCurrentItem(++mCurPos%mTotalCount);
				mViewPager.postDelayed(mSwitchRunnale, CONTENT_SWITCH_INTERVAL);
			}
		}
	};
	private int mCurPos;
	
	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}
	@Override
	protected void loadData(boolean update, boolean loadMore, boolean reinitial, boolean fetchOnlyFromLocal) {
        // Paging is not supported for this banner; any load-more request throws.
        if(loadMore) {
            throw new IllegalArgumentException();
        }
        
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        
        final int MID_SCREEN_AD = 11;
        int startOffset = 0;
        
        // An update filters by the current cinema's city and cinema id plus start offset, page
        // size and type, all bound as selection arguments, and passes no projection.
        if(update) {
            StringBuffer selection = new StringBuffer();
            selection.append("cityid");
            selection.append(" =? AND ");
            selection.append("cinemaid");
            selection.append(" =? AND ");
            selection.append("start");
            selection.append(" =? AND ");
            selection.append("num");
            selection.append(" =? AND ");
            selection.append("type");
            selection.append(" =? ");

            final String[] selectionArgs =
                {CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(),
                 CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId(),
                 Integer.toString(startOffset),
                 Integer.toString(mPageSize),
                 Integer.toString(MID_SCREEN_AD)};

            Uri uri =
                CinemaProvider.getUri(AdvertiseModel.class, loadMore);
            
            query(update, loadMore, reinitial,
                uri,
                null,
                selection.toString(),
                selectionArgs,
                null);
            
        } else {
            // A non-update query filters by type only and pages through the sort order instead;
            // with page size 20 and offset 0 it becomes "_id ASC LIMIT 20 OFFSET 0".
            StringBuffer selection = new StringBuffer();
            selection.append("type");
            selection.append(" =? ");
            
            final String[] selectionArgs =
                {Integer.toString(MID_SCREEN_AD)};

            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(startOffset);
            
            query(update, loadMore, reinitial,
            		CinemaProvider.getUri(AdvertiseModel.class, loadMore, fetchOnlyFromLocal),
            	PROJECTIONS,
                selection.toString(),
                selectionArgs,
                sortOrder.toString());
        }
    }
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {
		changeAdvertiseTitle(position);
		// Keeps the auto-switch counter on the page the user selected, so the next automatic step
		// moves one page on from there.
		mCurPos = position;
	}

	private void changeAdvertiseTitle(int position){
		// Does nothing until OnDataReady has built the list; an empty title leaves the previous
		// text on screen.
		if(mList!=null&&mList.size()>0){
			final ViewHolder holder = mList.get(position);
			if(holder != null && !TextUtils.isEmpty(holder.mTitle)){
				mFilmTitleView.setText(holder.mTitle);
			}
		}
	}
	
	public void OnRefresh(){
		// Always takes the update branch of loadData, the one that filters by the current city and
		// cinema.
		loadData(true, false, false, false);
	}
    
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		// A single ad gets no timer, matching changeCursor, which hides the indicator in that
		// case.
		if(mTotalCount > 1){
			mViewPager.removeCallbacks(mSwitchRunnale);
			mViewPager.postDelayed(mSwitchRunnale, CONTENT_SWITCH_INTERVAL);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		// Stops automatic switching while the fragment is not visible; onResume posts it again.
		mViewPager.removeCallbacks(mSwitchRunnale);
	}
}
