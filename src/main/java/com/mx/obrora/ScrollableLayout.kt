package com.mx.obrora

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.Scroller

/**
 * A vertical layout whose first child is a header that scrolls away before the page's list
 * scrolls: a drag moves the layout while the header is partly shown, or while the list (the
 * helper's current scrollable view) is at its top; otherwise the list gets the drag.
 */
class ScrollableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnScrollListener {
        fun onScroll(y: Int, oldY: Int)
    }

    val helper = ScrollableHelper()
    private val scroller = Scroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocity: VelocityTracker? = null
    private var listener: OnScrollListener? = null
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false
    private val maxY get() = getChildAt(0)?.measuredHeight ?: 0

    init {
        orientation = VERTICAL
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    fun isTop() = scrollY == 0

    /** Pull-to-refresh may start only with the header fully shown and the list at its top. */
    fun canPullToRefresh() = scrollY == 0 && helper.isTop()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // the content below the header gets the whole height, so it fills the view once the header is gone
        getChildAt(1)?.let {
            val h = MeasureSpec.getSize(heightMeasureSpec)
            measureChild(it, widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            setMeasuredDimension(measuredWidth, (getChildAt(0)?.measuredHeight ?: 0) + h)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y; lastY = ev.y; dragging = false
                scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                if (Math.abs(dy) > touchSlop && ownsDrag(dy)) dragging = true
            }
        }
        return dragging
    }

    private fun ownsDrag(dy: Float) = (dy < 0 && scrollY < maxY) || (dy > 0 && scrollY > 0 && helper.isTop())

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val tracker = velocity ?: VelocityTracker.obtain().also { velocity = it }
        tracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                scrollBy(0, (lastY - ev.y).toInt())
                lastY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val vy = tracker.yVelocity.toInt()
                if (Math.abs(vy) > minFling) {
                    scroller.fling(0, scrollY, 0, -vy, 0, 0, 0, maxY)
                    postInvalidateOnAnimation()
                }
                tracker.recycle()
                velocity = null
                dragging = false
            }
        }
        return true
    }

    override fun scrollTo(x: Int, y: Int) {
        val target = Math.max(0, Math.min(y, maxY))
        val old = scrollY
        super.scrollTo(x, target)
        if (target != old) listener?.onScroll(target, old)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            postInvalidateOnAnimation()
        }
    }
}
