/*
 * Pages the smiley set as a ViewPager of grids. The page count is computed once at construction
 * from SmileyResource's size, so the resource must be filled first. The adapter recycles
 * SmileyGridView pages and gives each one its first smiley index. Page changes and grid item
 * clicks are forwarded to a single registered listener, with page numbers made 1-based.
 */
package com.mirero.uicomp.widget.face;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

public class SmileyViewPager extends ViewPager implements SmileyGridView.SmileyGridViewListener{
	
	/**
	 * Static: the page size of the last constructed pager. Each pager pages by its own
	 * mInstancePageSize.
	 */
	public static int mPageSize = 18;
	private int mNumberColumns = 6;
	/**
	 * This is columns times rows, fixed at construction.
	 */
	private int mInstancePageSize = 18;
	
	private int mTotalPage;
	private int mTotalCount;
	
	private SimileyViewPagerListener mSimileyViewPagerListener;

	
	public SmileyViewPager(Context context,AttributeSet attrs,int columns,int rows) {
		super(context,attrs);
		
		mNumberColumns = columns;
		mInstancePageSize = mNumberColumns * rows;
		mPageSize = mInstancePageSize;
		mTotalCount = SmileyResource.getInstance().getSmileySize();
		
		// Rounds up. For example, 40 smileys at 18 per page gives 2 full pages plus 4 left over,
		// so 3 pages, while 36 gives exactly 2. A zero column or row count makes the modulo throw
		// ArithmeticException.
		mTotalPage = mTotalCount%mPageSize > 0 ? (mTotalCount/mPageSize)+1 : mTotalCount/mPageSize;
		// The field-initialised listener is already set here, since field initialisers run before
		// the constructor body.
		this.setOnPageChangeListener(OnPageChangeListener);
		this.setAdapter(new SmileyViewPagerAdapter());

	}
	
	public SmileyViewPager(Context context,int columns,int rows) {
		this(context,null,columns,rows);
	}
	
	private class SmileyViewPagerAdapter extends PagerAdapter{
		
		
		/**
		 * Pages removed in destroyItem wait here and are reused first-in, first-out.
		 */
		private LinkedList<SmileyGridView> mCacheViews = new LinkedList<SmileyGridView>();
		
		@Override
		public void destroyItem(View collection, int position, Object view) {

			if(view != null && view instanceof View)
			{
				// The page is cached before it is detached, so instantiateItem can hand it out
				// again.
				mCacheViews.add((SmileyGridView)view);
				((android.support.v4.view.ViewPager)collection).removeView((SmileyGridView)view);
			}
		}

		@Override
		public void finishUpdate(View container) {
	
		}

		@Override
		public int getCount() {
			return mTotalPage;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			SmileyGridView smileyGridView = null;
			if(!mCacheViews.isEmpty())
			{
				// A reused grid keeps its listener registration and only gets a new start index.
				smileyGridView = mCacheViews.removeFirst();
			} else{
				smileyGridView = new SmileyGridView(getContext(),mInstancePageSize,mNumberColumns);
				smileyGridView.registerSmileyGridViewListener(SmileyViewPager.this);
			}
			
			// The net start is always position times page size; for example, page 2 at 18 per page
			// starts at index 36.
			int start = (position*mInstancePageSize)-1;
			smileyGridView.setSmileyStartPosition(start<0 ? 0 : (position * mInstancePageSize));
			((android.support.v4.view.ViewPager)collection).addView(smileyGridView, 0);
			
			return smileyGridView;
		}

		@Override
		public boolean isViewFromObject(View pageView, Object view) {
			// Pages are matched by identity, because instantiateItem returns the view itself.
			return pageView == ((View) view);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
	}

	public int getToalPage(){
		
		return mTotalPage;
	}
	
	private OnPageChangeListener OnPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			if(mSimileyViewPagerListener != null)
			{
				// ViewPager pages are 0-based, and listeners receive them 1-based.
				mSimileyViewPagerListener.onPageChange(position+1);
			}
		}
	};
	
	public void registerSmileyPanelListener(SimileyViewPagerListener simileyViewPagerListener){
		
		mSimileyViewPagerListener = simileyViewPagerListener;
	}
	
	
	public static interface SimileyViewPagerListener{
		
		/**
		 * 页面切换时反馈当前页数
		 * @param page
		 */
		void onPageChange(int page);
		
		
		void onClickItem(int smileyPosition);
	}

	 /**
	  * Grid clicks are relayed unchanged to the registered listener, if one exists.
	  */
	 @Override
	public void onClickItem(int smileyPosition) {
		 if(mSimileyViewPagerListener != null)
		 {
			 mSimileyViewPagerListener.onClickItem(smileyPosition);
		 }
	}
}
