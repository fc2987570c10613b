/*
 * Draws a vertical wheel of adapter items around a middle band and turns touches into scrolling.
 * Drags call doScroll directly; flings run a Scroller, whose positions a posted runnable feeds to
 * doScroll each frame, and justify settles the leftover offset when the fling or a plain release
 * ends. doScroll keeps mScrollingOffset within about one item height by moving the current item
 * through setCurrentItem, which notifies the changing listeners. onDraw paints rows relative to
 * the current item, shifted by that offset.
 */
package com.mirero.uicomp.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the items of a WheelAdapter. The current item sits in the middle band with
 * the label after it; dragging or flinging moves the items and the wheel settles on the item
 * nearest the middle. With cyclic set, the first item follows the last.
 */
public class WheelView extends View {

    /** Text size of the items, in pixels. */
    public int TEXT_SIZE = 24;

    /**
     * Colours for the other rows, for the current row at rest, and for the two lines that bound
     * the middle band.
     */
    private static final int ITEM_COLOR = 0xff999999;
    private static final int CURRENT_COLOR = 0xff333333;
    private static final int BAND_COLOR = 0xffdddddd;
    private static final int PADDING = 10;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    /**
     * Rows the wheel measures itself for; onDraw also paints an extra row on each side so rows
     * sliding in are not blank.
     */
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private String mLabel;

    /** Pixels the items are moved down from their rest position, within one item height. */
    private int mScrollingOffset;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners =
            new ArrayList<OnWheelChangedListener>();
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    /**
     * The scroller's y in the previous fling frame; the difference to the next y is the step
     * handed to doScroll.
     */
    private int mLastScrollY;

    /**
     * One fling frame: moves by the scroller's change since the last frame and reposts itself
     * until the scroller stops, then settles on an item.
     */
    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int y = mScroller.getCurrY();
                doScroll(mLastScrollY - y);
                mLastScrollY = y;
                post(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // A new touch stops any running fling so the finger takes over from the
                        // current offset.
                        mScroller.forceFinished(true);
                        removeCallbacks(mFlingStep);
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        // dy is the previous y minus the current y, so a downward drag becomes a
                        // positive offset and moves the items down.
                        doScroll((int) -dy);
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        mLastScrollY = 0;
                        // The fling starts at 0 with near-unbounded limits; the wheel's ends are
                        // enforced by doScroll, not by the scroller.
                        mScroller.fling(0, 0, 0, (int) -vy, 0, 0, -0x7ffffff, 0x7ffffff);
                        post(mFlingStep);
                        return true;
                    }
                });
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /** Shows adapter's items, keeping the current index when it still exists. */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScrollingOffset = 0;
        // The current index is clamped to the new count, e.g. index 9 with 5 items becomes 4, and
        // a null or empty adapter gives 0; the listeners are not told of this clamp.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners. Out of range it wraps round
     * when cyclic and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // The double modulo keeps negative indexes in range: -1 with 12 items gives ((-1 % 12)
            // + 12) % 12 = 11, and 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, with both the old and the new index.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener l : mChangingListeners) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Text shown after the current item. */
    public void setLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemHeight() {
        // Row height comes from the text size: 24 + 12 + 10 = 46 pixels by default.
        return TEXT_SIZE + TEXT_SIZE / 2 + PADDING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(TEXT_SIZE);
        int maxLength = mAdapter == null ? 0 : mAdapter.getMaximumLength();
        float labelWidth = mLabel == null ? 0 : mPaint.measureText(mLabel);
        // Fits maxLength digit-wide characters plus the label and padding; it is at least one
        // character wide, so an empty adapter still gets some width.
        int width = (int) (mPaint.measureText("0") * Math.max(maxLength, 1) + labelWidth)
                + 4 * PADDING;
        // Height for mVisibleItems rows, e.g. 5 × 46 = 230 at the default size; resolveSize lets
        // the parent's spec override it.
        int height = getItemHeight() * mVisibleItems;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        mPaint.setTextSize(TEXT_SIZE);
        mPaint.setColor(BAND_COLOR);
        // The lines sit half an item above and below the centre and mark where the current item
        // rests.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaint);

        // Draws one row on each side beyond the visible ones; with 5 visible, i runs from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        // ascent is negative, so this shift moves the baseline to centre the text vertically on y.
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = -half; i <= half; i++) {
            String text = itemText(mCurrentItem + i);
            if (text == null) {
                continue;
            }
            // The current colour is used only at rest, so during a scroll every row looks the
            // same.
            mPaint.setColor(i == 0 && mScrollingOffset == 0 ? CURRENT_COLOR : ITEM_COLOR);
            // Row i sits i item heights from the centre, moved by the scroll offset.
            float y = centerY + i * itemHeight + mScrollingOffset + textOffset;
            float x = (getWidth() - mPaint.measureText(text)) / 2;
            canvas.drawText(text, x, y, mPaint);
            if (i == 0 && mLabel != null) {
                canvas.drawText(mLabel, x + mPaint.measureText(text) + PADDING / 2f, y, mPaint);
            }
        }
    }

    /** Text of item index, wrapped round when cyclic; null where there is none. */
    private String itemText(int index) {
        int count = mAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return mAdapter.getItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter, touches are consumed but ignored, since doScroll reads the adapter's
        // count.
        if (mAdapter == null) {
            return true;
        }
        // A release the detector did not consume, with no fling running, is settled here; a fling
        // is settled by the fling runnable when it stops.
        if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
                && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    /** Moves the items down by delta pixels, stepping the current item per item height. */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = mAdapter.getItemsCount();
        mScrollingOffset += delta;
        // Counts the whole items the offset has passed. Integer division truncates toward zero, so
        // steps takes the offset's sign: with height 46, an offset of 100 gives 2 steps and leaves
        // 8 after the subtraction below.
        int steps = mScrollingOffset / itemHeight;
        // Moving the items down brings earlier items to the middle, so the index goes down.
        int target = mCurrentItem - steps;
        if (!mCyclic) {
            // At the first item the index stays 0, and the offset is capped so that at most half
            // an item remains. E.g. current 1, offset 200, height 46: the offset is capped at 69,
            // and 23 remains.
            if (target < 0) {
                steps = mCurrentItem;
                target = 0;
                mScrollingOffset = Math.min(mScrollingOffset, steps * itemHeight + itemHeight / 2);
            } else if (target >= count) {
                // At the last item the same cap applies in the other direction, leaving at least
                // minus half an item.
                steps = mCurrentItem - (count - 1);
                target = count - 1;
                mScrollingOffset = Math.max(mScrollingOffset, steps * itemHeight - itemHeight / 2);
            }
        }
        // What remains is measured from the new current item: under one item height, or at most
        // half an item at a non-cyclic end.
        mScrollingOffset -= steps * itemHeight;
        if (target != mCurrentItem) {
            setCurrentItem(target);
        }
        invalidate();
    }

    /** Settles on the item nearest the middle. */
    private void justify() {
        int itemHeight = getItemHeight();
        // Offsets past half an item roll on to the neighbour: with height 46, an offset of 30
        // scrolls 16 more, steps one item and leaves 0. An offset of 23 or less snaps back when
        // the offset is cleared below, as does any offset left at a non-cyclic end.
        if (Math.abs(mScrollingOffset) > itemHeight / 2) {
            doScroll(mScrollingOffset > 0 ? itemHeight - mScrollingOffset
                    : -itemHeight - mScrollingOffset);
        }
        mScrollingOffset = 0;
        invalidate();
    }
}
