/*
 * Serves a fixed list of prepared views as ViewPager pages, one per position in list order, and
 * uses each view itself as its page object.
 */
package com.calvotor.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-run guide, one prepared view a page, in list order.
 */
public class GuideAdapter extends PagerAdapter {
	private final List<View> _views;

	public GuideAdapter(List<View> views) {
		this._views = views;
	}

	@Override
	public int getCount() {
		return _views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = _views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view here lets the same list entry be added again later, because a view
		// that still has a parent cannot be added to another container.
		container.removeView((View) object);
	}
}
