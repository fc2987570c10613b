/*
 * A ScrollView that reports every scroll position change to a single listener and takes vertical
 * drags away from its children early: once a move goes more than the touch slop vertically from
 * the down point, it intercepts the gesture.
 */
package com.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class FlushScrollView extends ScrollView {

    /**
     * 滚动监听
     */
    private OnScrollListener listener = null;

    public FlushScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FlushScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(this, l, t, oldl, oldt);
        }
    }

    //影响ScrollView滑动的关键代码
    private int downX;
    private int downY;
    private int mTouchSlop;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the down position in screen coordinates; only the Y value is compared
                // later.
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int moveY = (int) e.getRawY();
                // Returning true takes the rest of the gesture from the child so this view
                // scrolls; horizontal movement alone never triggers it. E.g. with a slop of 16 and
                // a down at 300, a move to 317 intercepts.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public interface OnScrollListener {
        void onScroll(FlushScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
