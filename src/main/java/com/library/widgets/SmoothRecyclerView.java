/*
 * Intercepts a touch gesture only once the tracked pointer has moved past touchSlop along an axis
 * the layout manager can scroll, so other gestures stay with child views, and measures itself at
 * full content height. The pointer id and start point saved on down events are read back on each
 * move to make that decision.
 */
package com.library.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SmoothRecyclerView extends RecyclerView {
    private static final int NO_POINTER_ID = -1;
    /**
     * Gesture start point, rounded to the nearest pixel and reset on each down or pointer-down
     * event.
     */
    private int initialTouchX, initialTouchY;
    private int activePointerId = NO_POINTER_ID;
    /**
     * Threshold a move must exceed, matched to the slop mode set through setScrollingTouchSlop.
     */
    private int touchSlop;


    public SmoothRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public SmoothRecyclerView(Context context) {
        this(context, null);
    }

    public SmoothRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void setScrollingTouchSlop(final int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int pointerIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                initialTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            // A new finger becomes the tracked pointer and restarts the slop measurement from its
            // own position.
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                initialTouchX = (int) (MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                initialTouchY = (int) (MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                // A negative index means the tracked pointer is not in this event, for example
                // after it lifted, so the event is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    boolean startScroll = false;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // With touchSlop 8 on a vertical-only list, dx 30 and dy 12 is mostly sideways
                    // and neither test passes, so the children keep it; dx 2 and dy 12 starts a
                    // scroll.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop &&
                            (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop &&
                            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // super is asked only when startScroll is true, so RecyclerView begins its own
                    // drag only for gestures that pass these checks; once dragging, moves fall
                    // through to the default branch.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
            }
            default:
                return super.onInterceptTouchEvent(e);
        }
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Let the list take its full content height so it can sit inside another scrolling container
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size inside the bits a MeasureSpec leaves for size,
        // since its top two bits hold the mode.
        super.onMeasure(widthSpec, expandSpec);
    }
}
