package com.calvotor.film.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A LinearLayoutManager that multiplies each horizontal scroll delta by speedRatio before the base
 * class applies it. It reports the unscaled dx as consumed unless the scaled scroll was cut short,
 * in which case it reports the amount actually scrolled.
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager
{
    /**
     * Defaults to 0.0, in which case every delta passed to super.scrollHorizontallyBy is 0 until
     * setSpeedRatio is called.
     */
    private double speedRatio;

    public SmoothLinearLayoutManager(Context context)
    {
        super(context);
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        int result = super.scrollHorizontallyBy((int) (speedRatio * dx), recycler, state);
        int bias = dx;

        // For example, ratio 0.5 and dx 100 ask for 50. If 50 is scrolled, 100 is returned; if the
        // edge stops the scroll after 20, 20 is returned.
        if (result != (int) (speedRatio * dx)) // has been reached to the scroll limit
            bias = result;

        return bias;
    }

    public void setSpeedRatio(double speedRatio)
    {
        this.speedRatio = speedRatio;
    }
}
