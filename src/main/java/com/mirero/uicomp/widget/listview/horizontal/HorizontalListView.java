/*
 * Lays all of its adapter's views side by side and scrolls sideways by laying them out again at a
 * shifted left edge. reset rebuilds every child from the adapter whenever the adapter is set or
 * reports a change, and puts the scroll back to the start. Touches go through a gesture detector:
 * horizontal drags move mScrollX within the content width found in the last layout, and a tap
 * finds the child under the finger and reports it through performItemClick.
 */
package com.mirero.uicomp.widget.listview.horizontal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A row of its adapter's views that the user scrolls sideways; a tap on a view goes to the
 * item click listener. The selector is drawn behind the pressed view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;

    private Drawable mSelector;

    /**
     * Pixels the row is scrolled left, from 0 up to the content width minus the view width.
     */
    private int mScrollX;

    /**
     * Total width of all children, known only after onLayout; before the first layout it is 0, so
     * scrolling is clamped to 0.
     */
    private int mContentWidth;

    private final GestureDetector mGestureDetector;

    /**
     * Any data change or invalidation rebuilds all the children and scrolls back to the start.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the previous x minus the current x, so dragging left gives a positive dx
                // and shows later items.
                scrollByPixels((int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children are added in adapter order and none are recycled, so the child
                        // index is the adapter position.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reset();
    }

    public void setSelector(Drawable selector) {
        mSelector = selector;
    }

    private void reset() {
        removeAllViewsInLayout();
        mScrollX = 0;
        if (mAdapter != null) {
            // Creates one view per adapter item, all at once and with no recycling, so the view
            // has as many children as the adapter has items.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                if (mSelector != null) {
                    // Each child gets its own drawable from the selector's constant state, so each
                    // child's pressed state is tracked apart.
                    child.setBackgroundDrawable(mSelector.getConstantState().newDrawable());
                }
                addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams()
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    private void scrollByPixels(int dx) {
        // A row narrower than the view gives a max of 0 and never scrolls; e.g. content 900 wide
        // in a 400-wide view allows 0..500.
        int max = Math.max(0, mContentWidth - getWidth());
        mScrollX = Math.max(0, Math.min(max, mScrollX + dx));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the exact height when one is given; otherwise they are measured freely and
        // the tallest decides.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unbounded width lets each child take its natural width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width is what the parent offers, whatever the children's widths.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed starting from the scroll position, e.g. an mScrollX of 120 puts the
        // first child's left edge at -120.
        int left = -mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Adding mScrollX back gives the full content width at any scroll position.
        mContentWidth = left + mScrollX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        // Only moves are taken from the children, so taps still reach them while drags scroll the
        // row; the detector sees every event either way, so its drag state stays current.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
