/*
 * Draws a column of the adapter's texts centred on currentItem, with the neighbours in grey and
 * two lines around the middle band. Touches go through a GestureDetector: drags feed doScroll at
 * once, and flings start the Scroller, whose positions computeScroll feeds to doScroll frame by
 * frame. doScroll keeps the part of a move smaller than one item in scrollingOffset and turns
 * whole items into setCurrentItem calls, which notify the listeners. When the finger lifts with no
 * fling running, or when a fling ends, justify settles the wheel on an item.
 */
package com.library.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.library.pickerview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the current item sits in the middle band, dragging or
 * flinging moves it one item per item height, and each change is reported to the changing
 * listeners. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {

    /**
     * The measured height holds five rows. onDraw also paints one more row above and below, so
     * rows sliding in are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    /**
     * An index into the adapter's items, not the number shown.
     */
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Drag distance not yet turned into whole items; positive when the items moved down.
     */
    private float scrollingOffset;
    /**
     * The Scroller's y at the previous frame; only the difference from it is passed to doScroll.
     */
    private int lastFlingY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#dddddd"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger catches the wheel.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so it is negated to make
                // downward moves positive, matching scrollingOffset.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                // The fling starts at y 0 with the finger's speed and very wide bounds, so only
                // friction stops it; lastFlingY is reset above so the first frame's delta starts
                // from 0.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // A new adapter with fewer items pulls the current item to the last one without telling
        // listeners. For example, current 30 with 28 new items gives 27.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to index, wrapped on a cyclic wheel and held within the items otherwise. Listeners hear
     * of it only when the item changes. The move is immediate, animated or not.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count > 0) {
            if (cyclic) {
                // The double modulo also wraps negatives: with 12 items, -1 gives 11 and 13 gives
                // 1.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        } else {
            // With no items, the index is only kept from going negative, so it may point past an
            // adapter set later until setViewAdapter trims it.
            index = Math.max(0, index);
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Listeners are notified from a copy, so one may add another listener during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getTextSizePx() {
        return adapter != null ? adapter.getTextSize() : 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    private int getItemHeight() {
        // Rows are 2.5 text sizes tall; for example, 48 px text gives 120 px rows.
        return (int) (getTextSizePx() * 2.5f);
    }

    /**
     * Turns the drag into whole items: each item height dragged down shows the previous item.
     */
    private void doScroll(float delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // The cast truncates toward zero, keeping whole items only. With 120 px rows, an offset of
        // 250 gives 2 steps and leaves 10, and -130 gives -1 and leaves -10.
        int steps = (int) (scrollingOffset / itemHeight);
        if (steps == 0) {
            invalidate();
            return;
        }
        int count = getItemsCount();
        // A downward move gives positive steps and shows earlier items.
        int target = currentItem - steps;
        if (!cyclic && (target < 0 || target >= count)) {
            // At an end of a non-cyclic wheel, the leftover offset is dropped and any fling stops,
            // so the wheel does not keep pushing past its first or last item.
            target = Math.max(0, Math.min(target, count - 1));
            scrollingOffset = 0;
            scroller.forceFinished(true);
        } else {
            // The remainder stays, so slow drags add up across calls.
            scrollingOffset -= steps * itemHeight;
        }
        setCurrentItem(target, false);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // A disabled or empty wheel still consumes its touches, so they do not reach views
            // behind it.
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // After a drag, lifting the finger snaps at once; during a fling the scroller is still
        // running, and computeScroll snaps when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return handled;
    }

    /**
     * Settles on the nearest item once the wheel stops.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        // More than half a row moves on one more item, and less is dropped. With 120 px rows,
        // offset 70 adds 50, reaches 120 and steps to the previous item; offset -70 steps to the
        // next item; offset 40 returns to the current one.
        if (Math.abs(scrollingOffset) > itemHeight / 2f) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastFlingY;
            lastFlingY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                justify();
            } else {
                // Asks for the next frame, which calls computeScroll again until the fling ends.
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus padding; resolveSize keeps an exact height from the parent and caps the
        // height at an at-most limit.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(getTextSizePx());
        // ascent is negative and descent positive, so this offset centres the glyphs vertically on
        // each row's y.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        // With five visible rows this gives 3, so rows -3 to 3 are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Adding scrollingOffset makes the rows follow the finger between whole-item steps.
            float y = centerY + i * itemHeight + scrollingOffset;
            boolean center = i == 0;
            textPaint.setColor(center ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            textPaint.setFakeBoldText(center);
            canvas.drawText(adapter.getItemText(index), centerX, y + baseline, textPaint);
        }
        // The two lines mark the middle band, one row tall and centred in the view.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
