package com.calvotor.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager inside a FirstViewPager: it keeps the swipes between its own pages, and lets the parent
 * take a swipe past its first or last page.
 */
public class SubViewPager extends ViewPager {

    private FirstViewPager mParent;

    private float mDownX;

    public SubViewPager(Context context) {
        super(context);
    }

    public SubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentViewPager(FirstViewPager parent) {
        mParent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        if (mParent != null) {
            PagerAdapter adapter = getAdapter();
            int last = adapter == null ? 0 : adapter.getCount() - 1;
            float dx = ev.getX() - mDownX;
            boolean pastEnd = (dx > 0 && getCurrentItem() == 0) || (dx < 0 && getCurrentItem() >= last);
            mParent.requestDisallowInterceptTouchEvent(!pastEnd);
        }
        return super.dispatchTouchEvent(ev);
    }
}
