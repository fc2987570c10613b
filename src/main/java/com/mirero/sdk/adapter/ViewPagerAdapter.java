package com.mirero.sdk.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages a provider builds and adds to the pager itself.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /** Builds the pages. */
    public interface PagerViewProvider {
        /** The page at position, already added to container. */
        View getPagerView(ViewGroup container, int position);

        int getPagerViewCount();
    }

    private final PagerViewProvider mProvider;

    public ViewPagerAdapter(PagerViewProvider provider) {
        mProvider = provider;
    }

    @Override
    public int getCount() {
        return mProvider.getPagerViewCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mProvider.getPagerView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
