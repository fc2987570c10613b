/*
 * Keeps a swipe with this ViewPager even inside another scrolling parent. While mIntercept is
 * false, every touch callback asks the parents not to intercept. Setting it to true withdraws that
 * request, so parents can take the gesture again.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *@描述功能:自定义ViewPage解决事件冲突
 */
public class ContentViewPager extends ViewPager{
    private boolean mIntercept = false;
    
    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Repeated in all three touch callbacks, so the request is renewed at each stage an event
        // passes through.
        if (!mIntercept) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIntercept) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIntercept) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(ev);
    }

    public boolean isIntercept() {
        return mIntercept;
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setIntercept(boolean mIntercept) {
        this.mIntercept = mIntercept;
    }
}
