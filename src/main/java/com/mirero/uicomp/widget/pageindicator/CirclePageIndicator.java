/*
 * Draws one small circle per page of the bound ViewPager's adapter, centred as a row in the view,
 * and a darker circle over the current page. setViewPager registers the indicator as the pager's
 * page-change listener, so the pager's scroll and select callbacks update mCurrentPage and
 * mPageOffset and trigger a redraw. Each callback is then passed on to the listener set with
 * setOnPageChangeListener. In snap mode, scroll callbacks leave the position alone and only
 * onPageSelected moves the fill. A pager must be bound before setCurrentItem is called, and
 * measuring and drawing read the page count from its adapter each time.
 */
package com.mirero.uicomp.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's filled. Without snap the filled
 * dot follows the scroll between pages; with it, the dot moves once the page is selected.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FILL_COLOR = 0xff666666;
    private static final int PAGE_COLOR = 0xffcccccc;

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels; the distance between dot centres is four radii.
     */
    private final float mRadius;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * How far, from 0 up to 1, the pager has scrolled from mCurrentPage toward the next page, as
     * last reported by onPageScrolled; onDraw adds it only when not snapping.
     */
    private float mPageOffset;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 3 dp to pixels: at density 2 the radius is 6 px, so dots are 12 px across and
        // their centres 24 px apart.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPagePaint.setColor(PAGE_COLOR);
        mFillPaint.setColor(FILL_COLOR);
    }

    public void setViewPager(ViewPager view) {
        // onMeasure and onDraw call getAdapter().getCount() without a null check, so a pager
        // without an adapter is refused here.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // This replaces the pager's previous listener; callers that still want page events
        // register them on the indicator, which forwards every callback.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        // Binding first makes mViewPager non-null, without which setCurrentItem throws.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Stored directly as well, so the fill moves even in snap mode; mPageOffset is left as it
        // was.
        mCurrentPage = item;
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
        // Four radii per dot plus horizontal padding: 5 pages at a 6 px radius ask for 120 px.
        // Height is one diameter plus vertical padding plus one pixel, and resolveSize lets the
        // parent's measure spec cap or replace both.
        int width = (int) (count * mRadius * 4 + getPaddingLeft() + getPaddingRight());
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float step = mRadius * 4;
        // Centre of the first dot: the row, count * step wide, is centred and then moved in half a
        // step. With width 200, 5 dots and step 24: (200 - 120) / 2 + 12 = 52, giving centres 52,
        // 76, 100, 124, 148.
        float left = (getWidth() - count * step) / 2 + step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPagePaint);
        }
        // Without snap, position 1 with offset 0.25 gives 1.25, so the fill is drawn at 52 + 1.25
        // * 24 = 82, between the second and third dots.
        float filled = mSnap ? mCurrentPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(left + filled * step, cy, mRadius, mFillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // In snap mode, scrolling leaves the fill where it is, but the callback is still forwarded
        // below.
        if (!mSnap) {
            mCurrentPage = position;
            mPageOffset = positionOffset;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Clearing the offset puts the fill exactly on the selected dot, even if the last scroll
        // callback left a fraction.
        mPageOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
