/*
 * Splits a list of goods into pages of four for a ViewPager and builds one ViewPagerItemView per
 * page the first time the pager asks for it. Each page view is kept in a map supplied by the
 * caller and keyed by page position. instantiateItem slices the goods list and the parallel list
 * of quantity values with the same start and end. The two lists must therefore line up index by
 * index. Because destroyItem does nothing and a cached page is returned without being added again,
 * a page view stays in the pager once created.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivarel.film.mobile.hessian.goods.entity.WD20_GoodEntity;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.customview.ViewPagerItemView;
import com.calvotor.app.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/*
 * PagerAdapter，为ViewPager提供页视图
 */
public class GoodsAdapter extends PagerAdapter
{
	public static final String CLASSNAME = GoodsAdapter.class.getName(); 
	private AsyncImgLoader _asyncImgLoader = null;
	private Context _context = null;
	private List<WD20_GoodEntity> _goods = null;
	private List<Integer> _goodsNumVals = null;
	/**
	 * Shared with the caller through the constructor, so pages built here are visible to, and can
	 * be pre-filled by, the code that owns the map.
	 */
	private HashMap<Integer, ViewPagerItemView> _viewPagerItemViews = null;
	private Handler _handler = null;
	
	/*
	 * 初始化
	 */
	public GoodsAdapter(Context context, List<WD20_GoodEntity> goods, List<Integer> goodsNumVals, HashMap<Integer, ViewPagerItemView> viewPagerItemViews, AsyncImgLoader asyncImgLoader, Handler handler)
	{
		this._context = context;
		this._goods = goods;
		this._goodsNumVals = goodsNumVals;
		this._viewPagerItemViews = viewPagerItemViews;
		this._asyncImgLoader = asyncImgLoader;
		this._handler = handler;
	}//end GoodsAdapter()
	
	/*
	 * 获取页视图的个数（每页4个商品）
	 * @return 
	 * 
	 * （非 Javadoc）
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	public int getCount()
	{
		// Ceiling division by four: 9 goods gives ((9-1)/4)+1 = 3 pages, and 8 goods gives 2. An
		// empty list gives (-1)/4 = 0 in Java, so one page is still reported, and instantiateItem
		// fills it with empty sublists.
		return (((_goods.size() - 1) / 4) + 1);
	}

	/*
	 * 判断是否由对象生成界面
	 * 
	 * （非 Javadoc）
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	public boolean isViewFromObject(View view, Object object)
	{
		// Holds because instantiateItem returns the page view itself as the page's key object.
		return (view == object);
	}//end isViewFromObject()
	
	/*
	 * 销毁position位置的界面（页视图被缓存，不做移除）
	 * 
	 * （非 Javadoc）
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	public void destroyItem(View container, int position, Object object)
	{
	}//end destroyItem()
	
	public void finishUpdate(View arg0)
	{
		
	}//end finishUpdate()

	/*
	 * 初始化position位置的界面
	 * 
	 * （非 Javadoc）
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	public Object instantiateItem(View container, int position)
	{
		ViewPagerItemView viewPagerItemView = null;
		
		// A cached page was already added to the pager when it was built, so it is returned
		// without building or adding it again.
		if (this._viewPagerItemViews.containsKey(position))
		{// 存在
			viewPagerItemView = this._viewPagerItemViews.get(position);
		}//end if
		else
		{// 不存在
			viewPagerItemView = new ViewPagerItemView(this._context, this._asyncImgLoader, this._handler);
			
			LogUtil.log(CLASSNAME + "---instantiateItem()---count:" + this.getCount());
			LogUtil.log(CLASSNAME + "---instantiateItem()---position:" + position);
			LogUtil.log(CLASSNAME + "---instantiateItem()---_goods.size():" + _goods.size());
			int start = position * 4;
			// The end is the next page boundary, clipped to the list size. For 10 goods at
			// position 2: start is 8, 10-12 is negative, so end is 10 and the page holds two
			// goods.
			int end = (((_goods.size() - (position + 1) * 4) >= 0) ? ((position + 1) * 4) : _goods.size());
			LogUtil.log(CLASSNAME + "---instantiateItem()---start:" + start);
			LogUtil.log(CLASSNAME + "---instantiateItem()---end:" + end);
			// subList gives views over the original lists rather than copies, so the page shares
			// entries with them.
			List<WD20_GoodEntity> goods = this._goods.subList(start, end);
			List<Integer> goodsNumVals = this._goodsNumVals.subList(start, end);
			viewPagerItemView.setData(goods, goodsNumVals);
			
			// 保存
			this._viewPagerItemViews.put(position, viewPagerItemView);
			
			// 将页视图添加到ViewPager中
			((ViewPager)container).addView(viewPagerItemView);
		}//end else
		
		return viewPagerItemView;
	}//end instantiateItem()

	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
		
	}//end restoreState()

	public Parcelable saveState()
	{
		// Returning null means the pager keeps no adapter state, matching restoreState, which
		// ignores what it is given.
		return null;
	}//end saveState()

	public void startUpdate(View arg0)
	{
		
	}//end startUpdate()
	
}//end GoodsAdapter
