/*
 * Draws a vertical wheel of adapter texts and turns it by dragging. Touches feed a GestureDetector
 * whose scroll distance piles up in mScrolled; each full row height of it moves the current item
 * one step through setCurrentItem, which clamps, notifies the changing listeners and redraws.
 * onDraw splits the height into mVisibleItems equal rows around the current item and colours each
 * row by its distance from the middle row.
 */
package com.calvotor.app.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts to pick one from: the current item sits in the middle over the centre
 * drawable, the items around it fade out by line; dragging turns the wheel item by item and
 * tells the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private static final int DEFAULT_COLOR = 0xff333333;

    private AbstractWheelTextAdapter mAdapter;

    private int mCurrentItem;

    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;

    private Drawable mCenterDrawable;

    /** Text colour of each line away from the centre: [0] the centre, [1] the next, and so on. */
    private int[] mLineColors = {DEFAULT_COLOR};

    private boolean mScaleItem;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    private final GestureDetector mGestureDetector;

    /**
     * Drag distance not yet turned into steps; positive means the finger went up. onDown resets it
     * for each new gesture.
     */
    private float mScrolled;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScrolled = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector reports the previous y minus the current one, so moving the
                // finger up adds to this and turns to later items.
                mScrolled += dy;
                int step = itemHeight();
                // Each full row height is one step, and the rest waits for the next scroll: with
                // 40px rows, a 100px drag moves two items and keeps 20. At either end
                // setCurrentItem clamps, so the drag is spent without a change.
                while (step > 0 && Math.abs(mScrolled) >= step) {
                    setCurrentItem(mCurrentItem + (mScrolled > 0 ? 1 : -1));
                    mScrolled -= mScrolled > 0 ? step : -step;
                }
                return true;
            }
        });
    }

    /** The centre drawable and the text colour of each line from the centre outwards. */
    public void setResource(int centerDrawable, int[] lineColors) {
        mCenterDrawable = getResources().getDrawable(centerDrawable);
        // A null or empty array keeps the colours already set, so onDraw always has at least one.
        if (lineColors != null && lineColors.length > 0) {
            mLineColors = lineColors;
        }
        invalidate();
    }

    /** Draws the current item larger than the others. */
    public void setScaleItem(boolean scaleItem) {
        mScaleItem = scaleItem;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // Goes back to the first item without telling the listeners.
        mCurrentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Moves to index (kept within the items) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        // With no adapter or no items nothing changes. Otherwise the index is clamped, so with 10
        // items 12 becomes 9 and -1 becomes 0; listeners hear only a real change.
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners are called in the order they were added, once per step, so a long drag reports
        // each item it passes.
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int itemHeight() {
        // Integer division: a 203px view with 5 rows gets 40px rows. Zero or fewer rows give 0,
        // which stops onDraw and the drag loop.
        return mVisibleItems <= 0 ? 0 : getHeight() / mVisibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size per row: 32px text and 5 rows ask for 320px, which
        // resolveSize fits to what the parent allows.
        int line = (int) (mPaint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(line * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        if (mAdapter == null || h == 0) {
            return;
        }
        // The middle row; with 5 rows it is row 2, so row 0 shows the item two before the current
        // one. Rows before the first item or after the last item stay empty.
        int center = mVisibleItems / 2;
        if (mCenterDrawable != null) {
            mCenterDrawable.setBounds(0, center * h, getWidth(), (center + 1) * h);
            mCenterDrawable.draw(canvas);
        }
        float baseSize = mPaint.getTextSize();
        for (int line = 0; line < mVisibleItems; line++) {
            int index = mCurrentItem + line - center;
            if (index < 0 || index >= mAdapter.getItemsCount()) {
                continue;
            }
            int distance = Math.abs(line - center);
            // Rows beyond the array's reach reuse its last colour: with three colours, distance 2
            // and farther all use [2].
            mPaint.setColor(mLineColors[Math.min(distance, mLineColors.length - 1)]);
            mPaint.setTextSize(mScaleItem && distance == 0 ? baseSize * 1.2f : baseSize);
            CharSequence text = mAdapter.getItemText(index);
            // Puts the middle of the span from ascent to descent on the row's middle; ascent is
            // negative, so the baseline ends up below the row's centre.
            float y = line * h + h / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f, y, mPaint);
            mPaint.setTextSize(baseSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector claims the gesture from its first event and the
        // later moves reach onScroll.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
