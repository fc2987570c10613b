package com.calvotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid of pay methods inside a scrolling page: it is as tall as all its rows. */
public class OrderPayGirdView extends GridView {

    public OrderPayGirdView(Context context) {
        super(context);
    }

    public OrderPayGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
