/*
 * A RecyclerView that never receives move events and measures itself with an effectively unlimited
 * height, so it lays out all items and leaves scrolling to an outer container. Taps still reach
 * items: down events and short releases are dispatched normally. A release or cancel ending at
 * least one touch slop away vertically from the down point clears the pressed state and is
 * swallowed.
 */
package com.library.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 测量时不限制高度、并屏蔽滑动事件的RecyclerView
 */
public class NotScrollRecyclerView extends RecyclerView {
    private Context context;
    private int downY;

    public NotScrollRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public NotScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NotScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatch = false;
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                dispatch = super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动事件不向下分发
                dispatch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                // A release within the slop falls through to normal dispatch, so item clicks still
                // fire.
                if (Math.abs((int) ev.getY() - downY) >= touchSlop) {
                    setPressed(false);
                    invalidate();
                    return true;
                }
            }
            dispatch = super.dispatchTouchEvent(ev);
            break;
            default:
                dispatch = super.dispatchTouchEvent(ev);
                break;
        }
        return dispatch;

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Asks for up to Integer.MAX_VALUE >> 2 pixels, a size that fits a MeasureSpec's size
        // bits, with AT_MOST so the list grows to its content height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
