/*
 * Builds a sideways-scrolling row of title tabs for a ViewPager. setViewPager rebuilds one
 * TextView per adapter page and hooks a single internal listener to the pager. That listener moves
 * the TabStrip indicator, keeps the current tab in view and recolours the titles on selection,
 * then passes each event on to the optional outside listener. Title size, title colours and even
 * distribution are read only when setViewPager builds the tabs, while indicator width and colours
 * take effect at once through invalidate.
 */
package com.library.slidingTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a ViewPager: one title per page from the adapter's page titles, the current one in
 * the selected colour with an indicator under it that follows the swipe. A tap on a title turns to
 * its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The only child of the scroll view; every tab TextView lives in it, so child index equals
     * page index.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A single listener instance, kept so setViewPager can remove it from the previous pager
     * before attaching to a new one.
     */
    private final InternalPageListener internalPageListener = new InternalPageListener();
    private boolean distributeEvenly;
    /**
     * Read only in setViewPager, like the two colours below, so changing them afterwards affects
     * tabs built by the next setViewPager call only.
     */
    private int titleTextSize = 14;
    private int selectedTitleColor = Color.parseColor("#30333b");
    private int titleColor = Color.parseColor("#9fa4b3");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the view's width when the tabs are narrower, which
        // gives equal-weight tabs a width to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Title size in sp.
     */
    public void setTabTitleTextSize(int sizeSp) {
        titleTextSize = sizeSp;
    }

    public void setTitleTextColor(int selectedColor, int color) {
        selectedTitleColor = selectedColor;
        titleColor = color;
    }

    /**
     * Width of the indicator under the current title, in pixels; 0 spans the whole tab.
     */
    public void setTabStripWidth(int width) {
        // onDraw reads this field on every draw, so only a redraw is needed.
        tabStrip.indicatorWidth = width;
        tabStrip.invalidate();
    }

    /**
     * Colours of the indicator, one per page in turn.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // The array is kept as given; onDraw picks colours[position % length], so with three
        // colours page 4 uses colours[1].
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * With true the tabs share the width equally.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Also told of page changes; set it instead of adding one to the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Called after this layout has handled each event, with the same arguments.
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs go first, so passing null leaves an empty strip.
        tabStrip.removeAllViews();
        if (viewPager != null) {
            // Detaches from the previous pager so it stops moving this layout's indicator.
            viewPager.removeOnPageChangeListener(internalPageListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(internalPageListener);
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            // Twelve density-independent pixels each side; at density 2 that is 24 px.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the viewPager field at click time.
                    viewPager.setCurrentItem(position);
                }
            });
            // Evenly: zero width and weight 1 give every tab the same share; otherwise each tab
            // wraps its title and the strip may outgrow the view and scroll.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
        // Places the indicator under the current page with no offset, as the pager reports no
        // scroll until it moves.
        tabStrip.onPageScrolled(pager.getCurrentItem(), 0);
        updateTitleColors(pager.getCurrentItem());
    }

    /**
     * Colours only the tabs that exist; an index outside them leaves every title in titleColor.
     */
    private void updateTitleColors(int selected) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == selected ? selectedTitleColor : titleColor);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab, shifted by the swipe fraction of its width: left 300, width 100,
            // view 400, offset 0.5 gives 300 + 50 - 150 = 200. Negative targets clamp to 0, and
            // HorizontalScrollView clamps the far end.
            int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Indicator first, then scrolling, then the outside listener.
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Title colours change on selection, not while swiping.
            updateTitleColors(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of titles, drawing the indicator under the current one.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Two density-independent pixels, set once in the constructor.
         */
        private final int indicatorHeight;
        int indicatorWidth;
        int[] indicatorColors = {Color.parseColor("#30333b")};
        /**
         * Page and swipe fraction last reported; onDraw places the indicator from these two.
         */
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the indicator is never drawn.
            setWillNotDraw(false);
            indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // Slides both edges toward the next tab: tab 0..100, next 100..250, offset 0.4 gives
            // 40..160.
            if (offset > 0 && next != null) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // Narrows the indicator only when it is shorter than the span, centring it: span
            // 40..160 with width 60 gives 70..130.
            if (indicatorWidth > 0 && indicatorWidth < right - left) {
                float center = (left + right) / 2;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            }
            paint.setColor(indicatorColors[position % indicatorColors.length]);
            // Drawn along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
