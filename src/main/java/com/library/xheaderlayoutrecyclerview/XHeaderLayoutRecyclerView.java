/*
 * Extends XRecyclerView with a floating section header and an optional section index strip. After
 * each scroll, if the header is enabled and a HeaderPolicy is set, it inspects the first visible
 * item and the next one, looking for a visible HeaderLayout as each item's first child. It then
 * tells an OnScrollHeaderLayoutListener where the floating header belongs: pushed up by the next
 * section's header, reset to its resting place, or shown or hidden. The header itself is placed by
 * the listener, not drawn here. The index strip is an IndexScroller that draws over the list, sees
 * touches first, takes gestures that start inside it, and gets adapter changes and its bounds from
 * the overrides at the end.
 */
package com.library.xheaderlayoutrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.library.xrecyclerview.XRecyclerView;

/**
 * 描述　　： 拥有悬停header的 XRecyclerView
 */

public class XHeaderLayoutRecyclerView extends XRecyclerView {

    /**
     * Rectangles use the list's left and right as captured in onMeasure, and headerPosition is a
     * section position computed from getSectionPosition.
     */
    public interface OnScrollHeaderLayoutListener {
        /**
         * Called when HeaderLayout content should be redrawn in response to list scrolling
         */
        void onScrollHeaderLayoutMove(int left, int top, int right, int bottom, int headerPosition);

        /**
         * Called when headerlayout content changed.
         */
        void onScrollHeaderLayoutReset(int left, int top, int right, int bottom, int headerPosition);

        /**
         * Called when HeaderLayout visibility state is changed.
         */
        void onScrollHeaderLayoutShowAndHide(boolean isVisible);
    }

    /** The same three calls under the names the coupon list implements. */
    public interface HeaderScrollListener extends OnScrollHeaderLayoutListener {
        void onHeaderScrolled(int left, int top, int right, int bottom, int headerPosition);

        void onHeaderLayoutChanged(int left, int top, int right, int bottom, int headerPosition);

        void onHeaderVisibilityChanged(boolean isVisible);

        /**
         * Each default passes its arguments on unchanged, so implementers write only the three
         * renamed methods while this class keeps calling the old names.
         */
        @Override
        default void onScrollHeaderLayoutMove(int left, int top, int right, int bottom, int headerPosition) {
            onHeaderScrolled(left, top, right, bottom, headerPosition);
        }

        @Override
        default void onScrollHeaderLayoutReset(int left, int top, int right, int bottom, int headerPosition) {
            onHeaderLayoutChanged(left, top, right, bottom, headerPosition);
        }

        @Override
        default void onScrollHeaderLayoutShowAndHide(boolean isVisible) {
            onHeaderVisibilityChanged(isVisible);
        }
    }

    /**
     * DefaultHeaderPolicy treats 0 as the header and negative positions as lying before it; the
     * positions passed in come from getSectionPosition.
     */
    public interface HeaderPolicy {
        /**
         * Return {@code true} if the item at the given position is an actual header;
         * the sticky header is hidden over it.
         *
         * @param itemPosition current position of an item
         * @return {@code true} if the item at the given position is an actual header
         */
        boolean isHeaderPosition(int itemPosition);

        /**
         * Return {@code true} if given position is positioned before actual header.
         *
         * @param itemPosition current position of an item
         * @return {@code true} if given position is positioned before actual header
         */
        boolean isBeforeHeader(int itemPosition);

    }

    /**
     * Off by default; onScrolled updates the header only while this is true.
     */
    private boolean headerEnabled;
    /**
     * headerTop is a HeaderLayout's offset inside its item and headerHeight is its height. Both
     * are cached from the first visible one and kept, so every item's HeaderLayout is treated as
     * having that offset and height.
     */
    private int headerTop;
    private int headerHeight;
    private int headerLeft;
    private int headerRight;
    /**
     * Null until setHeaderLayoutManager is called; each header update returns at once while it is
     * null.
     */
    HeaderPolicy headerPolicy;
    private OnScrollHeaderLayoutListener scrollListener;
    /**
     * layoutDirty, lastPosition and lastBottom let notifyHeaderLayoutChanged drop a reset that
     * repeats the previous one; layoutDirty starts true, so the first reset always goes out.
     */
    private boolean layoutDirty = true;
    private int lastPosition;
    private int lastBottom;
    /**
     * Starts true, so a first setHeaderVisible(true) sends nothing.
     */
    private boolean headerVisible = true;
    private IndexScroller indexScroller = null;
    private GestureDetector gestureDetector = null;
    private boolean indexScrollerEnabled = false;

    public void setOnScrollHeaderLayoutListener(OnScrollHeaderLayoutListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Call this method to set custom {@link HeaderPolicy}.
     */
    public void setHeaderLayoutManager(HeaderPolicy headerPolicy) {
        this.headerPolicy = headerPolicy;
        initHeader();
    }


    public void setHeaderLayoutEnable(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public boolean isHeaderLayoutEnabled() {
        return this.headerEnabled;
    }

    public XHeaderLayoutRecyclerView(Context context) {
        super(context);
        initHeader();
    }

    public XHeaderLayoutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public XHeaderLayoutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // This view's left and right in its parent, reused as the horizontal edges of every header
        // rectangle reported.
        headerLeft = getLeft();
        headerRight = getRight();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        //hide the header when scrolling stops with the first section fully shown.
        if (state == RecyclerView.SCROLL_STATE_IDLE && getChildCount() > 0) {
            View firstChild = getChildAt(0);
            if (getSectionPosition(firstChild) == 0 && firstChild.getTop() + headerTop >= 0) {
                setHeaderVisible(false);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (isHeaderLayoutEnabled()) {
            updateHeader();
        }
    }


    private void updateHeader() {
        if (null == headerPolicy) {
            return;
        }
        if (getChildCount() < 1) {
            return; // nothing to do
        }
        // Item views must be ViewGroups for this cast, and the HeaderLayout marker is looked for
        // only as child 0.
        ViewGroup firstViewUnderHeader = (ViewGroup) getChildAt(0);
        int firstViewUnderHeaderPosition = getSectionPosition(firstViewUnderHeader);
        // With DefaultHeaderPolicy this covers the -1 that getSectionPosition returns for a view
        // without an adapter position.
        if (headerPolicy.isBeforeHeader(firstViewUnderHeaderPosition)) {
            setHeaderVisible(false);
        } else {
            int top = firstViewUnderHeader.getTop();
            int bottom = firstViewUnderHeader.getBottom();
            View hasHeader = firstViewUnderHeader.getChildAt(0);
            // The first item's own header is positioned only when it is a visible HeaderLayout;
            // every branch still checks whether the next item pushes the header up.
            if (hasHeader instanceof HeaderLayout) {
                HeaderLayout hv = (HeaderLayout) hasHeader;
                if (hv.getVisibility() == VISIBLE) {
                    updateHeaderPosition(hv, top, firstViewUnderHeaderPosition);
                    updateNextHeader(top, bottom, firstViewUnderHeaderPosition);
                } else {
                    updateNextHeader(top, bottom, firstViewUnderHeaderPosition);
                }
            } else {
                updateNextHeader(top, bottom, firstViewUnderHeaderPosition);
            }
        }
    }

    private void updateHeaderPosition(HeaderLayout header, int top, int position) {
        if (null == headerPolicy) {
            return;
        }
        if (headerTop <= 0) {
            headerTop = header.getTop();
        }
        if (headerHeight <= 0) {
            headerHeight = header.getHeight();
        }

        // headerMaxMove is the y of this item's own header within the list: the item top plus the
        // header's offset inside the item.
        int headerMaxMove = top + headerTop;
        // Below zero, the item's header has scrolled off the top, so the floating header is shown
        // in its place.
        if (headerMaxMove < 0) {
            setHeaderVisible(true);
        } else if (headerMaxMove >= 0 && headerMaxMove <= headerHeight) {
            layoutDirty = true;
            // Between 0 and headerHeight, the previous section's header is pushed up so its bottom
            // meets this header; with headerHeight 100, top -30 and headerTop 50, headerMaxMove is
            // 20 and the rectangle runs from -80 to 20 for position - 1. Setting layoutDirty keeps
            // the next reset from being dropped as a repeat.
            notifyHeaderScrolled(headerLeft, headerMaxMove - headerHeight, headerRight, headerMaxMove, position - 1);
            if (null != headerPolicy && headerPolicy.isHeaderPosition(position)) {
                setHeaderVisible(false);
            }
        } else {
            if (null != headerPolicy && headerPolicy.isHeaderPosition(position)) {
                setHeaderVisible(false);
            }
            // Further down, the floating header rests at 0 to headerHeight for this position.
            notifyHeaderLayoutChanged(headerLeft, 0, headerRight, headerHeight, position);
        }
    }

    private void updateNextHeader(int top, int bottom, int position) {
        if (null == headerPolicy) {
            return;
        }
        // headerTop + bottom is where the next item's header begins, given that it sits at the
        // cached offset.
        int headerMaxMove = headerTop + top;
        int nextHeaderBottom = headerTop + bottom;
        // Only when that point is inside the header band can the next header meet the floating
        // one. With headerTop 0, headerHeight 100 and a first item bottom of 60, a visible
        // HeaderLayout in child 1 pushes the header to -40..60 for nextHeaderPosition - 1.
        if (nextHeaderBottom < headerHeight) {
            if (getChildCount() > 1) {
                ViewGroup nextHeaderItem = (ViewGroup) getChildAt(1);
                int nextHeaderPosition = getSectionPosition(nextHeaderItem);
                if (headerPolicy.isHeaderPosition(nextHeaderPosition)) {
                    setHeaderVisible(false);
                } else {
                    View hv = nextHeaderItem.getChildAt(0);
                    if (hv instanceof HeaderLayout) {
                        HeaderLayout header = (HeaderLayout) hv;
                        if (header.getVisibility() == VISIBLE) {
                            layoutDirty = true;
                            notifyHeaderScrolled(headerLeft, nextHeaderBottom - headerHeight, headerRight, nextHeaderBottom, nextHeaderPosition - 1);
                        } else {
                            // If the next item has no visible header, the floating header stays at
                            // rest for the first item's position.
                            notifyHeaderLayoutChanged(headerLeft, 0, headerRight, headerHeight, position);
                        }
                    } else {
                        notifyHeaderLayoutChanged(headerLeft, 0, headerRight, headerHeight, position);
                    }
                }
            } else {
                notifyHeaderLayoutChanged(headerLeft, 0, headerRight, headerHeight, position);
            }
        } else {
            // Outside the band, a reset is sent only once the first item's header has reached or
            // passed the list top.
            if (headerMaxMove <= 0) {
                notifyHeaderLayoutChanged(headerLeft, 0, headerRight, headerHeight, position);
            }
        }
    }

    // Position taken from the item id, not counting the XRecyclerView header rows.
    private int getSectionPosition(View firstView) {
        // Returns -1 when the view has no adapter position or there is no adapter; otherwise the
        // long item id is narrowed to int before the header row count is subtracted.
        int pos = getChildAdapterPosition(firstView);
        return pos != NO_POSITION && null != getAdapter() ? (int) getAdapter().getItemId(pos) - getHeadersCount() : -1;
    }

    /**
     * Move notifications are not deduplicated; every call passes straight through to the listener.
     */
    private void notifyHeaderScrolled(int left, int top, int right, int bottom, int position) {
        if (null != scrollListener) {
            scrollListener.onScrollHeaderLayoutMove(left, top, right, bottom, position);
        }
    }

    private void notifyHeaderLayoutChanged(int left, int top, int right, int bottom, int position) {
        // A reset with the same position and bottom as the last one is dropped, unless a move has
        // set layoutDirty since then.
        if (!layoutDirty && lastPosition == position && lastBottom == bottom) {
            return;
        }

        layoutDirty = false;
        lastPosition = position;
        lastBottom = bottom;
        if (null != scrollListener) {
            scrollListener.onScrollHeaderLayoutReset(left, top, right, bottom, position);
        }
    }

    private void setHeaderVisible(boolean visible) {
        // Only real changes of visibility reach the listener.
        if (headerVisible == visible) {
            return;
        }

        headerVisible = visible;
        if (null != scrollListener) {
            scrollListener.onScrollHeaderLayoutShowAndHide(visible);
        }
    }

    private void initHeader() {

    }

    public boolean isIndexScrollerEnabled() {
        return indexScrollerEnabled;
    }

    public void setIndexScrollerEnable(boolean indexScrollerEnable) {
        this.indexScrollerEnabled = indexScrollerEnable;
        if (indexScrollerEnable) {
            // Each enable builds a new IndexScroller bound to the adapter present at that moment;
            // its bounds arrive later, from onSizeChanged.
            indexScroller = new IndexScroller(getContext(), this);
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        } else {
            indexScroller = null;
            gestureDetector = null;
        }
        // invalidate makes draw add or drop the strip.
        invalidate();
    }

    @Override
    public void draw(Canvas c) {
        // The strip is drawn after super.draw, so it sits above the children and item decorations.
        super.draw(c);
        if (indexScroller != null) {
            indexScroller.drawIndex(c);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The scroller sees the event first; when it consumes the event, the list does not scroll
        // for it.
        if (isIndexScrollerEnabled() && indexScroller != null
                && indexScroller.onTouchEvent(ev)) {
            return true;
        }

        if (isIndexScrollerEnabled() && gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gestures that start inside the strip, and every event while a strip drag is active, are
        // taken from the children so that onTouchEvent receives them.
        if (isIndexScrollerEnabled() && null != indexScroller
                && indexScroller.isInsideIndex(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // An adapter set before enabling is picked up by the IndexScroller constructor instead.
        if (isIndexScrollerEnabled() && indexScroller != null) {
            indexScroller.bindAdapter(adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isIndexScrollerEnabled() && indexScroller != null) {
            // This is the only call that gives the scroller its bounds, so it must be enabled
            // before a size change for this to run.
            indexScroller.layoutBounds(w, h, oldw, oldh);
        }
    }
}
