/*
 * Pages through films in a ViewPager, one FilmPosterItemView per film. Each view is created once
 * per position, cached in a map and added to the pager, and is reloaded rather than rebuilt when
 * the pager asks for that position again. destroyItem only tells the view to destroy itself; the
 * view stays in the pager and in the map. All item views share one AsyncImgLoader, and clear()
 * empties that loader and destroys every cached view.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.calvotor.app.MApplication;
import com.calvotor.app.activity.film.FilmPosterActivity;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.customview.FilmPosterItemView;
import com.calvotor.app.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilmPosterAdapter extends PagerAdapter {
	public static final String CLASSNAME = FilmPosterAdapter.class.getName();
	private Context _context = null;
	private List<FilmBean> _filmBeans = null;
	/**
	 * Item views by page position; instantiateItem fills it and clear() empties it and then sets
	 * it to null.
	 */
	private HashMap<Integer, FilmPosterItemView> mHashMap = null;
	private int _filmPosterViewpagerHeight;
	private AsyncImgLoader _asyncImgLoader = null;
	private MApplication _mApplication = null;
	public FilmPosterAdapter(MApplication mApplication,Context context, List<FilmBean> filmBeans) {
		LogUtil.log(CLASSNAME+"---FilmPosterAdapter()");
		this._context = context;
		this._filmBeans = filmBeans;
		this.mHashMap = new HashMap<Integer, FilmPosterItemView>();
		this._asyncImgLoader = new AsyncImgLoader(50, 100, 20000,mApplication);
		this._mApplication = mApplication;
	}
	
	/**
	 * 设置数据展示区域高度
	 * @param filmPosterViewpagerHeight
	 */
	public void set_filmPosterViewpagerHeight(int filmPosterViewpagerHeight) {  
		// Must be set before pages are first instantiated, since the height is passed to setData
		// only when a view is created.
		this._filmPosterViewpagerHeight = filmPosterViewpagerHeight;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtil.log(CLASSNAME+"---destroyItem()");
		FilmPosterItemView itemView = (FilmPosterItemView) object;
		itemView.destroy();
	}

	public FilmPosterItemView getChildView(int position){
		return mHashMap.get(position);
	}
	
	@Override
	public int getCount() {
		return this._filmBeans != null ? this._filmBeans.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the item view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LogUtil.log(CLASSNAME+"---instantiateItem()---position:"+position);
		FilmPosterItemView itemView;
		// A cached view is reloaded, not rebuilt, and is not added to the pager again because that
		// happened when it was created.
		if (mHashMap.containsKey(position)) {
			itemView = mHashMap.get(position);
			itemView.reload();
		} else {
			itemView = new FilmPosterItemView(this._context,this._asyncImgLoader,this._mApplication);
			// The context must be a FilmPosterActivity, which is cast to serve as every page's
			// click listener.
			itemView.setOnClickListener((FilmPosterActivity) this._context);
			itemView.setTag("filmPosterViewpager");
			FilmBean filmBean = this._filmBeans.get(position);
			itemView.setData(filmBean,this._filmPosterViewpagerHeight);
			mHashMap.put(position, itemView);
			((ViewPager)container).addView(itemView);
		}

		return itemView;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}
   
	
	/**
	 * After this the map is null, so instantiateItem and getChildView cannot run on this adapter
	 * again.
	 */
	public void clear(){
		LogUtil.log(CLASSNAME+"---clear()");
		
		if(this._asyncImgLoader!=null){
			this._asyncImgLoader.clear();
		}
		
		
		if(this.mHashMap != null){
			Iterator<Map.Entry<Integer, FilmPosterItemView>> iter = mHashMap.entrySet().iterator();
			while (iter.hasNext()) {
			    Map.Entry<Integer,FilmPosterItemView> entry = (Map.Entry<Integer,FilmPosterItemView>) iter.next();
			    int key = entry.getKey();
			    FilmPosterItemView filmPosterItemView  = mHashMap.get(entry.getKey());
			    filmPosterItemView.destroy();
			}
	        mHashMap.clear();
	        mHashMap = null;
		}
	}
}
