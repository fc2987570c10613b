/*
 * Draws the header view for the adapter position of the first visible row over the list's rows,
 * reusing one header view from frame to frame. The header's position is kept for touch handling: a
 * touch that starts within the header's height at the top is taken from the rows, and its release
 * is reported to the header click listener. An adapter that is not a StickyHeaderListAdapter gives
 * a plain list.
 */
package com.mirero.uicomp.widget.listview.stickyheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of its first visible row drawn at its top, from a
 * StickyHeaderListAdapter; a tap on that header goes to the OnHeaderClickListener.
 */
public class StickyHeaderListView extends ListView {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyHeaderListView l, View header, int itemPosition, long headerId,
                boolean currentlySticky);
    }

    private StickyHeaderListAdapter mHeaderAdapter;

    private View mHeader;

    /**
     * Adapter position of the header drawn in the last frame, or -1 when none was drawn; the touch
     * methods check it.
     */
    private int mHeaderPosition = -1;

    private OnHeaderClickListener mOnHeaderClickListener;

    public StickyHeaderListView(Context context) {
        super(context);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mHeaderAdapter = adapter instanceof StickyHeaderListAdapter
                ? (StickyHeaderListAdapter) adapter : null;
        // A new adapter drops the reused header view, since it may come from a different layout.
        mHeader = null;
        mHeaderPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Subtracting the ListView's own header views turns the list position into an adapter
        // position; while those views are at the top the result is negative and no sticky header
        // is drawn.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mHeaderAdapter == null || position < 0 || position >= mHeaderAdapter.getCount()) {
            mHeaderPosition = -1;
            return;
        }
        // The previous header view is passed back for reuse, like a convertView.
        mHeader = mHeaderAdapter.getHeaderView(position, mHeader, this);
        mHeaderPosition = position;
        // The header is measured to the width inside the padding on every frame, then drawn at the
        // padding's top-left corner over the rows.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(widthSpec, heightSpec);
        mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mHeader.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isOnHeader(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isOnHeader(ev)) {
            // The click fires only when the release also falls within the header band.
            if (ev.getAction() == MotionEvent.ACTION_UP && mOnHeaderClickListener != null) {
                mOnHeaderClickListener.onHeaderClick(this, mHeader, mHeaderPosition,
                        mHeaderAdapter.getHeaderId(mHeaderPosition), true);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Any y from the top edge down to the header's bottom counts, including the top padding.
     */
    private boolean isOnHeader(MotionEvent ev) {
        return mHeader != null && mHeaderPosition >= 0
                && ev.getY() <= getPaddingTop() + mHeader.getHeight();
    }
}
