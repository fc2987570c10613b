package com.calvotor.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The outer pager of an image page; an inner SubViewPager hands it the swipes past its ends. */
public class FirstViewPager extends ViewPager {

    public FirstViewPager(Context context) {
        super(context);
    }

    public FirstViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
