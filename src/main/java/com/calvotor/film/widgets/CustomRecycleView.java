/*
 * A RecyclerView that scales horizontal fling speed and runs extra horizontal scrolls with its own
 * Scroller. smoothScrollBy, scrollItemToEdge and centerItem only start the Scroller.
 * computeScroll, which Android calls during each redraw, turns the Scroller's progress into
 * scrollBy steps and keeps invalidating until the animation ends. The scroller and lastScrollX
 * fields are the state shared between those entry points and computeScroll. scrollItemToEdge and
 * centerItem cast the layout manager to LinearLayoutManager and use the first and last visible
 * adapter positions to find the child to move.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

/**
 * 自定义RecyclerView，可控制fling的速度以及，加入类似ViewPager一样的滚动居中的功能
 */
public class CustomRecycleView extends RecyclerView
{
    private Scroller scroller;
    /**
     * Defaults to 0.0, so horizontal fling velocity is passed on as 0 until setflingScale is
     * called.
     */
    private double flingScale;
    private int lastScrollX = 0;
    /**
     * Divisor, in pixels per millisecond, that startScrollTo uses to turn a distance into a
     * duration. At 0 the Scroller's default duration is used.
     */
    private float scrollSpeed = 0;

    /**
     * The clamped adapter position last asked for in centerItem.
     */
    private int targetPosition;

    public CustomRecycleView(Context context)
    {
        super(context);
        initScroller(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context)
    {
        scroller = new Scroller(context);
    }

    public void setflingScale(double scale)
    {
        flingScale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        // Only the X velocity is scaled, and the int cast truncates toward zero. For example,
        // scale 0.5 turns 4001 into 2000.
        return super.fling((int) (velocityX * flingScale), velocityY);
    }


    @Override
    public void computeScroll()
    {
        super.computeScroll();

        if (scroller == null)
        {
            return;
        }

        if (scroller.computeScrollOffset())
        {
            // Scrolls by the difference between the previous and the current Scroller x, then
            // stores the current x. Each frame therefore applies only the movement since the last
            // frame.
            scrollBy(lastScrollX - scroller.getCurrX(), 0);
            lastScrollX = scroller.getCurrX();
            postInvalidate();
        }
    }

    public void smoothScrollBy(int x, int y, int downTime)
    {
        // A non-zero target is turned into a distance from the Scroller's current final position.
        // For example, x=300 with final x 100 starts a 200 px scroll. An axis given as 0 stays 0.
        int x2 = x != 0 ? x - scroller.getFinalX() : 0;
        int y2 = y != 0 ? y - scroller.getFinalY() : 0;
        startSmoothScroll(x2, y2, downTime);
    }

    public void startSmoothScroll(int x, int y, int delayMillis)
    {
        // delayMillis is used as the scroll duration. At 0 or below, the Scroller's default
        // duration applies. Each scroll starts from the previous final position, so consecutive
        // calls chain.
        if (delayMillis > 0)
        {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y, delayMillis);
        } else
        {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y);
        }
        invalidate();
    }

    /**
     * 自动滚动调整位置，将靠近边缘的条目对齐显示
     */
    public void scrollItemToEdge(int position)
    {
        int count = getChildCount();

        int firstVisibleItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

        // The first visible item or the one after it goes to alignFirst; the last visible item or
        // the one before it goes to alignLast. Any other position does nothing, and when both
        // tests match, the first one wins.
        if (position == firstVisibleItem + 1 || position == firstVisibleItem)
        {
            alignFirst(position, firstVisibleItem);
        } else if (position == lastVisibleItem - 1 || position == lastVisibleItem)
        {
            alignLast(position, lastVisibleItem);
        }
    }

    private void alignFirst(int targetPosition, int firstVisibleItem)
    {
        View first = getChildAt(0);
        if (first != null)
        {
            int left = first.getLeft();
            // With a first child at left -40 and width 200, the first visible item runs from -40
            // to 200, a distance of 240. The next item runs from -40 to 0.
            if (targetPosition == firstVisibleItem)
            {
                startScrollTo(left, first.getWidth());
            } else
            {
                startScrollTo(left, 0);
            }
        }
    }


    private void alignLast(int targetPosition, int lastVisibleItem)
    {
        View last = getChildAt(getChildCount() - 1);
        if (last != null)
        {
            // How far the last child's right edge passes this view's right edge. For example,
            // right 1100 in a 1080-wide view gives 20.
            int offset = last.getRight() - getWidth();
            if (targetPosition == lastVisibleItem)
            {
                startScrollTo(offset, -last.getWidth());
            } else
            {
                startScrollTo(offset, 0);
            }
        }
    }

    private void startScrollTo(int left, int toLeft)
    {
        int duration = 0;
        if (scrollSpeed != 0)
        {
            // For example, 240 px at a speed of 0.8 gives 300 ms. Fractions are dropped.
            duration = (int) (Math.abs(toLeft - left) / scrollSpeed);
        }

        // Seeds computeScroll, so that its first delta is measured from the start of this scroll.
        lastScrollX = left;

        if (duration > 0)
        {
            scroller.startScroll(left, 0, toLeft - left, 0, duration);
        } else
        {
            scroller.startScroll(left, 0, toLeft - left, 0);
        }
        postInvalidate();
    }

    /**
     * 自动滑动到对应位置
     */
    public void centerItem(int position)
    {
        int width = getWidth();
        int count = getChildCount();

        int firstVisibleItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // 限定在有效的位置范围内
        targetPosition = Math.max(0, Math.min(((LinearLayoutManager) getLayoutManager()).getItemCount() - 1, position));
        // getChildAt indexes attached children, not adapter positions, so the first visible
        // position is subtracted. For example, target 7 with first visible 5 gives child 2. A
        // child that is not attached gives null and no scroll.
        View centerView = getChildAt(targetPosition - firstVisibleItem);
        if (centerView != null)
        {
            View first = getChildAt(0);
            View last = getChildAt(count - 1);
            int left = centerView.getLeft();
            int right = centerView.getRight();
            int viewWidth = centerView.getWidth();
            // The edges a centered child would have. For example, width 1080 and a child 200 wide
            // give 440 to 640. A child whose left edge is past 440 scrolls from its left edge;
            // otherwise one whose right edge falls short of 640 scrolls from its right edge, over
            // 600 ms.
            int toLeft = width / 2 - viewWidth / 2;
            int toRight = width / 2 + viewWidth / 2;
            if (left > toLeft)
            {
                lastScrollX = left;
                scroller.startScroll(left, 0, toLeft - left, 0, 600);
                postInvalidate();
            } else if (right < toRight)
            {
                lastScrollX = right;
                scroller.startScroll(right, 0, toRight - right, 0, 600);
                postInvalidate();
            }
        }
    }
}
