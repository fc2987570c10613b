/*
 * Draws a vertical strip of section labels at the right edge of an XRecyclerView and turns touches
 * on that strip into scrolls to the matching section. Labels come from the adapter when it
 * implements SectionIndexer. layoutBounds must run before drawing or touch handling, because it
 * builds the strip rectangle that the other methods read. A touch maps its y to a section slot,
 * asks the indexer for that section's data position, adds the list's header row count and scrolls
 * there. While the finger is down, a bubble with the current label is drawn.
 */
package com.library.xheaderlayoutrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import com.library.xrecyclerview.XRecyclerView;
import com.dravenix.kotlinframe.manager.LogManager;

public class IndexScroller {
    private float density;
    private float scaledDensity;
    private float indexWidth;
    private float verticalPadding;
    private float topOffset;
    private float rightOffset;
    /**
     * Strip rectangle in view pixels; it is set only by layoutBounds and is null until then.
     */
    private RectF indexBounds;

    /**
     * Section under the finger, or -1 before the first touch; drawIndex reads it for the bubble.
     */
    private int currentSection = -1;
    /**
     * True from a DOWN inside the strip until UP or CANCEL. While it is true, isInsideIndex
     * accepts any point, so a drag that leaves the strip keeps scrolling.
     */
    private boolean touchActive = false;
    private int viewWidth;
    private int viewHeight;
    private XRecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;
    private float bubbleGap;
    private boolean scrollPending;

    public IndexScroller(Context context, XRecyclerView rv) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        recyclerView = rv;
        // The adapter is read from rv once, here; an adapter set later reaches this object only
        // through bindAdapter.
        bindAdapter(recyclerView.getAdapter());

        // Sizes are given in dp and multiplied by density; at density 2 the strip is 40 px wide
        // and the bubble gap is 10 px.
        indexWidth = 20 * density; //单个索引的宽度
        verticalPadding = 10 * density; //初始的paddingTop和paddingBottom
        topOffset = 80 * density;
        rightOffset = 64 * density;
        bubbleGap = 5 * density; //气泡内字符的padding值
    }

    public void drawIndex(Canvas c) {
        Paint indexPaint = new Paint();
        indexPaint.setColor(Color.BLACK);
        indexPaint.setAlpha(0);
        indexPaint.setAntiAlias(true);

        c.drawRoundRect(indexBounds, 15 * density, 15 * density, indexPaint); //绘制索引背景rect

        // Sections are read again on every draw, so changes in the indexer's labels show without
        // rebinding; the cast requires getSections to return a String array.
        if (sectionIndexer != null)
            sections = (String[]) sectionIndexer.getSections();

        if (sections != null && sections.length > 0) {
            // Draw Bubble.
            if (currentSection >= 0 && touchActive) {
                Paint previewPaint = new Paint();
                previewPaint.setColor(Color.parseColor("#dbb177"));
                previewPaint.setAntiAlias(true);
                previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

                Paint previewTextPaint = new Paint();
                previewTextPaint.setColor(Color.WHITE);
                previewTextPaint.setAntiAlias(true);
                previewTextPaint.setTextSize(50 * scaledDensity);

                final float previewTextWidth = previewTextPaint
                        .measureText(sections[currentSection]);
                final float previewTextHeight = previewTextPaint.descent() - previewTextPaint.ascent();
                // The bubble radius is half the text line height plus bubbleGap; a 60 px line with
                // a 10 px gap gives a radius of 40.
                final float radius = bubbleGap + previewTextHeight / 2;

                // With width 1080, radius 40 and rightOffset 128, the centre x is 912. viewHeight
                // / 2 is integer division, done before the result becomes a float.
                float cx = viewWidth - radius - rightOffset;
                float cy = viewHeight / 2;

                c.drawCircle(cx, cy, radius, previewPaint);

                //绘制bubble内的字符
                c.drawText(sections[currentSection],
                        cx - previewTextWidth / 2,
                        computeBaseline(previewTextPaint, cy - radius, cy + radius),
                        previewTextPaint);
            }

            Paint indexTextPaint = new Paint();
            indexTextPaint.setAntiAlias(true);
            indexTextPaint.setTextSize(13 * scaledDensity);
            // Each section gets an equal slot of the strip height minus the top and bottom
            // padding; a 1600 px strip with 20 px padding and 26 sections gives 60 px slots.
            // sectionAt uses the same slot size, so drawn labels and touch hits line up.
            float paddingToText = (indexBounds.height() - verticalPadding * 2)
                    / sections.length;
            // offset centres one text line inside its slot; subtracting the negative ascent below
            // turns that line top into a baseline.
            float offset = (paddingToText - (indexTextPaint.descent() - indexTextPaint
                    .ascent())) / 2;

            //绘制右侧索引
            for (int i = 0; i < sections.length; i++) {
                indexTextPaint.setColor(Color.parseColor("#9fa4b3"));
                // Each label is centred horizontally within indexWidth, using its own measured
                // width.
                float paddingLeft = (indexWidth - indexTextPaint
                        .measureText(sections[i])) / 2;
                c.drawText(
                        sections[i],
                        paddingLeft + indexBounds.left,
                        indexBounds.top + verticalPadding + i * paddingToText
                                + offset - indexTextPaint.ascent(),
                        indexTextPaint);
            }
        }
    }

    /**
     * The font box centre sits at baseline + (fm.top + fm.bottom) / 2; setting that equal to the
     * midpoint of top and bottom and solving for the baseline gives this expression.
     */
    private float computeBaseline(Paint paint, float top, float bottom) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return ((bottom + top) - fm.bottom - fm.top) / 2;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN outside the strip falls through and returns false, leaving the event to
                // the list.
                if (isInsideIndex(ev.getX(), ev.getY())) {
                    touchActive = true;
                    currentSection = sectionAt(ev.getY());
                    // invalidate redraws the list so that drawIndex shows the bubble.
                    recyclerView.invalidate();

                    int pos = sectionIndexer.getPositionForSection(currentSection);
                    // A result of -1 means the section has no position. The event is still
                    // consumed so the drag goes on. The bound adapter must implement
                    // SectionIndexer for this call.
                    if (pos == -1)
                        return true;
                    // Indexer positions count data rows only, so the XRecyclerView header row
                    // count is added to get the list position.
                    scrollToSection(pos + recyclerView.getHeadersCount());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchActive) {
                    // While touchActive is true, this check always passes, because isInsideIndex
                    // returns true for any point in that state.
                    if (isInsideIndex(ev.getX(), ev.getY())) {
                        currentSection = sectionAt(ev.getY());
                        recyclerView.invalidate();
                        int pos = sectionIndexer.getPositionForSection(currentSection);
                        if (pos == -1)
                            return true;
                        pos = pos + recyclerView.getHeadersCount();
                        scrollToSection(pos);
                        LogManager.d(String.format("mCurrentSection = %d, position = %d", currentSection, pos));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchActive) {
                    touchActive = false;
                    // touchActive is now false, so the redraw drops the bubble; returning false
                    // lets the list also handle the UP or CANCEL.
                    currentSection = sectionAt(ev.getY());
                    recyclerView.invalidate();
                }
                break;
        }
        return false;
    }

    private void scrollToSection(int position) {
        // The list's layout manager must be a LinearLayoutManager for this cast.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row uses scrollToPosition. A visible target is
        // scrolled by its child's top, which brings it to the list top. A target below the screen
        // is placed at offset 0.
        if (position <= firstVisiblePosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            // The child index is the target minus the first visible position; for example, target
            // 12 with first visible 9 reads child 3.
            int distance = recyclerView.getChildAt(position - firstVisiblePosition).getTop();
            recyclerView.scrollBy(0, distance);
        } else {
            //设置目标位置
            layoutManager.scrollToPositionWithOffset(position, 0);
            scrollPending = true;
        }

    }

    public void layoutBounds(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The strip is indexWidth wide, ends verticalPadding from the right edge and is inset by
        // topOffset at the top and bottom; at density 2 and 1080x1920 this gives left 1020, right
        // 1060, top 160 and bottom 1760.
        indexBounds = new RectF(w - verticalPadding - indexWidth, topOffset,
                w - verticalPadding, h - topOffset);
    }

    public void bindAdapter(RecyclerView.Adapter adapter) {
        // An adapter that does not implement SectionIndexer leaves the previous indexer and
        // sections in place.
        if (adapter instanceof SectionIndexer) {
            this.sectionIndexer = (SectionIndexer) adapter;
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public boolean isInsideIndex(float x, float y) {
        // x is checked only against the left edge, so any x to the right of it counts; y is
        // checked against the full strip height, padding included.
        return touchActive || (x >= indexBounds.left && y >= indexBounds.top && y <= (indexBounds.top + indexBounds
                .height()));
    }

    private int sectionAt(float y) {
        // Missing or empty sections map to 0. A y in the top padding maps to the first section and
        // a y in the bottom padding to the last, so the result is a valid index whenever sections
        // exist.
        if (sections == null || sections.length == 0)
            return 0;
        if (y < indexBounds.top + verticalPadding)
            return 0;
        if (y >= indexBounds.top + indexBounds.height() - verticalPadding)
            return sections.length - 1;
        // Otherwise the result is the truncated slot number; with top 160, padding 20 and 60 px
        // slots, y 400 gives (400 - 180) / 60 = 3.67, which is section 3.
        return (int) ((y - indexBounds.top - verticalPadding) / ((indexBounds
                .height() - 2 * verticalPadding) / sections.length));
    }
}
