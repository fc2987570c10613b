/*
 * A pager whose height follows the child at a stored position. onMeasure measures that child at
 * the given width with unbounded height, then forces the pager to exactly that height. setPosition
 * stores the index and measures both the child and the pager at once, using the screen width. When
 * the position is not below the child count, the incoming height spec is used unchanged.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.library.autolayout.utils.ScreenUtils;
import com.library.autolayout.widget.AutoViewPager;

/**
 * 自定义ViewPager 提供主动化具体内容控件安排高度，也可被动变幻ViewPager的高度。
 */
public class DistanceViewPager extends AutoViewPager
{

    private int position;

    public DistanceViewPager(Context context)
    {
        super(context);
    }

    public DistanceViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        if (position < getChildCount() && getChildCount() > 0)
        {
            View child = getChildAt(position);
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // A negative measured height is clamped to 0, so the EXACTLY spec never gets a
            // negative size.
            if (h <= 0)
            {
                h = 0;
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按指定位置的内容控件提前测量ViewPager的高度
     */
    public void setPosition(int _position)
    {
        // Only index 0 of the returned size, the width, is used here.
        int[] screenWidthAndHeight = ScreenUtils.getScreenSize(getContext(), true);
        this.position = _position;
        if (_position < getChildCount() && getChildCount() > 0)
        {
            View child = getChildAt(_position);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidthAndHeight[0], View.MeasureSpec.EXACTLY);
            child.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h <= 0)
            {
                h = 0;
            }
            int heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            // measure calls the overridden onMeasure, which measures the same child again with
            // this width spec.
            super.measure(widthSpec, heightSpec);
        }
    }
}
