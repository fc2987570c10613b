/*
 * Three nested types carry the work. RefreshHeader and LoadingMoreFooter are views that set their
 * own layout height from their state. WrapAdapter places them, together with headerViews, around
 * the caller's adapter and offsets every position by getHeadersCount. onTouchEvent drives the
 * header, and the idle scroll state drives checkLoadMore. The flags isLoadingData and isNoMore,
 * shared by checkLoadMore, setNoMore and loadMoreComplete, keep load-more from firing again before
 * the caller reports back. Callers must call refreshComplete to close the header, and
 * loadMoreComplete or setNoMore to release the footer.
 */
package com.library.xrecyclerview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter handed in is wrapped: row 0 is the
 * refresh header (height 0 until pulled), then the added header views, the data, and a footer row
 * while load-more is enabled. Pulling down at the top past the header's height and releasing calls
 * [LoadingListener.onRefresh]; reaching the last row when scrolling stops calls
 * [LoadingListener.onLoadMore], once, until [loadMoreComplete] or [setNoMore].
 * getAdapter() returns the adapter handed in, as callers set it.
 */
open class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        RecyclerView(context, attrs, defStyle) {

    interface LoadingListener {
        fun onRefresh()

        fun onLoadMore()
    }

    /**
     * There is one refresh header and one footer per list, and WrapAdapter wraps these same
     * instances whenever it creates a holder of their type.
     */
    private val refreshHeader = RefreshHeader(context)
    private val footer = LoadingMoreFooter(context)
    /**
     * Views are kept in the order added; index i appears at adapter position i + 1, after the
     * refresh row.
     */
    private val headerViews = ArrayList<View>()
    private var wrapAdapter: WrapAdapter? = null
    private var loadingListener: LoadingListener? = null
    private var pullRefreshEnabled = true
    private var loadingMoreEnabled = true
    private var isLoadingData = false
    private var isNoMore = false
    /**
     * -1 means no pointer is being tracked, so a move without a preceding down starts measuring
     * from its own position.
     */
    private var lastY = -1f

    fun setLoadingListener(listener: LoadingListener?) {
        loadingListener = listener
    }

    fun setPullRefreshEnabled(enabled: Boolean) {
        pullRefreshEnabled = enabled
        // Disabling pull-to-refresh in the middle of a pull snaps the header back to zero height
        // and the normal state.
        if (!enabled) {
            refreshHeader.reset()
        }
    }

    fun setLoadingMoreEnabled(enabled: Boolean) {
        // The same value returns early. Otherwise the item count gains or loses the footer row,
        // which needs a full rebind.
        if (loadingMoreEnabled == enabled) return
        loadingMoreEnabled = enabled
        if (!enabled) {
            // A load in progress is forgotten, so re-enabling can trigger load-more again at once.
            isLoadingData = false
        }
        wrapAdapter?.notifyDataSetChanged()
    }

    /**
     * With noMore the footer says so and load-more stops until a refresh completes or this is
     * called with false.
     */
    fun setNoMore(noMore: Boolean) {
        // Also ends any pending load, so with noMore false the next idle scroll at the end can
        // load again.
        isLoadingData = false
        isNoMore = noMore
        footer.setState(if (noMore) LoadingMoreFooter.STATE_NO_MORE else LoadingMoreFooter.STATE_COMPLETE)
    }

    /**
     * As [setNoMore], with the footer's no-more text and its height in pixels.
     */
    fun setNoMore(noMore: Boolean, noMoreText: String, footerHeight: Int) {
        footer.noMoreText = noMoreText
        footer.noMoreHeight = footerHeight
        setNoMore(noMore)
    }

    fun refreshComplete() {
        refreshHeader.refreshComplete()
        // A completed refresh always clears no-more and collapses the footer.
        setNoMore(false)
    }

    fun loadMoreComplete() {
        isLoadingData = false
        // Keeps the no-more text if setNoMore(true) came earlier; otherwise the footer collapses.
        footer.setState(if (isNoMore) LoadingMoreFooter.STATE_NO_MORE else LoadingMoreFooter.STATE_COMPLETE)
    }

    fun addHeaderView(view: View) {
        headerViews.add(view)
        // A full rebind, because every data row's position moves down by one.
        wrapAdapter?.notifyDataSetChanged()
    }

    /**
     * Rows before the data: the refresh header and the added header views.
     */
    fun getHeadersCount(): Int = headerViews.size + 1

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old wrapper stops observing its adapter, so changes there no longer reach this list.
        wrapAdapter?.release()
        // The cast lets the wrapper call the caller's adapter with plain ViewHolder. A null
        // adapter clears the wrapper as well.
        @Suppress("UNCHECKED_CAST")
        wrapAdapter = if (adapter == null) null else WrapAdapter(adapter as Adapter<ViewHolder>)
        super.setAdapter(wrapAdapter)
    }

    override fun getAdapter(): Adapter<*>? {
        // Gives back the caller's adapter rather than the wrapper, and falls back to super when
        // none was set.
        return wrapAdapter?.adapter ?: super.getAdapter()
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        if (layout is GridLayoutManager) {
            // Header and footer rows take the whole width of a grid.
            val lookup = layout.spanSizeLookup
            // The original lookup is asked only about data rows, with data positions. With two
            // header views and 3 spans, positions 0 to 2 get 3 spans, and position 3 asks the
            // lookup about 0.
            layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before an adapter is set, positions pass straight to the original lookup.
                    val wrap = wrapAdapter ?: return lookup.getSpanSize(position)
                    return if (wrap.isDataRow(position)) lookup.getSpanSize(position - getHeadersCount()) else layout.spanCount
                }
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Load-more is checked only when a fling or drag comes to rest, not while scrolling.
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore()
        }
    }

    private fun checkLoadMore() {
        val listener = loadingListener ?: return
        val wrap = wrapAdapter ?: return
        val manager = layoutManager ?: return
        // Any one of these blocks load-more: it is disabled, a page is already loading, there are
        // no more pages, or a refresh is running.
        if (!loadingMoreEnabled || isLoadingData || isNoMore || refreshHeader.state == RefreshHeader.STATE_REFRESHING) return
        // An empty data set never triggers load-more.
        if (wrap.adapter.itemCount == 0 || manager.childCount == 0) return
        // Other layout managers fall back to the adapter position of the last child view.
        val lastVisible = when (manager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> getChildAdapterPosition(getChildAt(childCount - 1))
        }
        // The footer row has no height until it shows "loading", so the last data row counts.
        if (lastVisible >= getHeadersCount() + wrap.adapter.itemCount - 1) {
            // Set before calling out, so further idle events during the load stop at the guard
            // above. With two header views and 10 items the last data row is position 12, so a
            // last visible position of 12 or 13 triggers.
            isLoadingData = true
            footer.setState(LoadingMoreFooter.STATE_LOADING)
            listener.onLoadMore()
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = e.rawY
            MotionEvent.ACTION_MOVE -> {
                if (lastY == -1f) lastY = e.rawY
                val deltaY = e.rawY - lastY
                lastY = e.rawY
                // Pulling works only at the top and not during a refresh. A refreshing header
                // keeps its height while the list scrolls.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    // DRAG_RATE 2 halves the finger's travel: 100 px of drag grows the header by
                    // 50 px.
                    refreshHeader.onMove(deltaY / DRAG_RATE)
                    if (refreshHeader.visibleHeight > 0) {
                        // The pull takes the move; the list does not scroll under it.
                        return false
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastY = -1f
                // releaseAction also animates the header, to refreshHeight or to 0, even when no
                // refresh starts.
                if (pullRefreshEnabled && refreshHeader.releaseAction()) {
                    loadingListener?.onRefresh()
                }
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * The refresh row is laid out at the top: the list shows its first row.
     */
    private fun isOnTop(): Boolean = refreshHeader.parent != null && refreshHeader.top >= 0

    /**
     * The refresh row: grows as it is pulled, holds [refreshHeight] while refreshing, and closes
     * when the refresh completes.
     */
    private class RefreshHeader(context: Context) : FrameLayout(context) {
        private val label = TextView(context)
        /**
         * 60dp in pixels: at density 3 that is 180 px, which a release must exceed to refresh.
         */
        val refreshHeight = (60 * context.resources.displayMetrics.density).toInt()
        /**
         * The state values are ordered 0 to 3, so state < STATE_REFRESHING means normal or
         * release-to-refresh.
         */
        var state = STATE_NORMAL
            private set
        var visibleHeight = 0
            private set
        private var animator: ValueAnimator? = null
        private var pendingDelta = 0f

        init {
            label.gravity = Gravity.CENTER
            label.setTextColor(Color.parseColor("#999999"))
            addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Height 0, so the row takes no space until it is pulled.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            setState(STATE_NORMAL)
        }

        fun setState(newState: Int) {
            state = newState
            label.text = when (newState) {
                STATE_RELEASE_TO_REFRESH -> "释放立即刷新"
                STATE_REFRESHING -> "正在刷新..."
                STATE_DONE -> "刷新完成"
                else -> "下拉刷新"
            }
        }

        fun onMove(delta: Float) {
            // Pushing up on a closed header does nothing. Once it is open, upward moves shrink it,
            // and setVisibleHeight stops it at 0.
            if (visibleHeight > 0 || delta > 0) {
                // Fractions of a pixel add up over slow moves instead of being dropped per event.
                pendingDelta += delta
                setVisibleHeight(visibleHeight + pendingDelta.toInt())
                // Only whole pixels are applied. Deltas 0.6 and 0.6 add 0 px and then 1 px,
                // leaving 0.2 for the next move.
                pendingDelta -= pendingDelta.toInt()
                // While refreshing or done the label stays. Otherwise it flips at refreshHeight:
                // 181 px of 180 shows release-to-refresh, and 180 px shows normal.
                if (state < STATE_REFRESHING) {
                    setState(if (visibleHeight > refreshHeight) STATE_RELEASE_TO_REFRESH else STATE_NORMAL)
                }
            }
        }

        /**
         * Returns true when the release starts a refresh: the header was pulled past its height.
         */
        fun releaseAction(): Boolean {
            var startRefresh = false
            // Reaching refreshHeight exactly is not enough; the pull must pass it.
            if (visibleHeight > refreshHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING)
                startRefresh = true
            }
            // A refresh holds the header open at refreshHeight; in every other case it closes.
            smoothScrollTo(if (state == STATE_REFRESHING) refreshHeight else 0)
            return startRefresh
        }

        fun refreshComplete() {
            // Only a running refresh turns to DONE; the header closes in any case.
            if (state == STATE_REFRESHING) {
                setState(STATE_DONE)
            }
            smoothScrollTo(0)
        }

        fun reset() {
            // A running animation is stopped first, so it cannot set a height after the reset.
            animator?.cancel()
            setVisibleHeight(0)
            setState(STATE_NORMAL)
        }

        private fun setVisibleHeight(height: Int) {
            visibleHeight = Math.max(0, height)
            val params = layoutParams
            params.height = visibleHeight
            // Assigning the params again makes the view lay out with the new height.
            layoutParams = params
        }

        private fun smoothScrollTo(destHeight: Int) {
            animator?.cancel()
            if (destHeight == visibleHeight) {
                // If the header is already closed, a DONE header goes straight back to NORMAL,
                // because no animation will run to do it.
                if (destHeight == 0 && state == STATE_DONE) setState(STATE_NORMAL)
                return
            }
            animator = ValueAnimator.ofInt(visibleHeight, destHeight).apply {
                // Every open or close takes 300 ms, whatever the distance.
                duration = 300
                addUpdateListener {
                    setVisibleHeight(it.animatedValue as Int)
                    // The DONE label stays until the header is fully closed, then turns back to
                    // normal.
                    if (visibleHeight == 0 && state == STATE_DONE) setState(STATE_NORMAL)
                }
                start()
            }
        }

        companion object {
            const val STATE_NORMAL = 0
            const val STATE_RELEASE_TO_REFRESH = 1
            const val STATE_REFRESHING = 2
            const val STATE_DONE = 3
        }
    }

    /**
     * The load-more row: shows "loading" while a page loads, the no-more text once all is loaded,
     * and nothing in between.
     */
    private class LoadingMoreFooter(context: Context) : FrameLayout(context) {
        private val label = TextView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        /**
         * 48dp. noMoreHeight starts equal to this until setNoMore with a height changes it.
         */
        private val loadingHeight = (48 * context.resources.displayMetrics.density).toInt()
        var noMoreText = "没有更多了"
        var noMoreHeight = loadingHeight

        init {
            label.gravity = Gravity.CENTER
            label.setTextColor(Color.parseColor("#999999"))
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }

        fun setState(state: Int) {
            val params = layoutParams
            when (state) {
                STATE_LOADING -> {
                    label.text = "正在加载..."
                    params.height = loadingHeight
                }
                STATE_NO_MORE -> {
                    label.text = noMoreText
                    params.height = noMoreHeight
                }
                else -> {
                    // STATE_COMPLETE and any unknown value clear the text and collapse the row to
                    // zero height.
                    label.text = ""
                    params.height = 0
                }
            }
            layoutParams = params
        }

        companion object {
            const val STATE_LOADING = 0
            const val STATE_COMPLETE = 1
            const val STATE_NO_MORE = 2
        }
    }

    /**
     * Holds the refresh row, the added header views and the footer. The lifecycle callbacks below
     * use this type to keep those rows away from the caller's adapter.
     */
    private class SimpleHolder(view: View) : ViewHolder(view)

    private inner class WrapAdapter(val adapter: Adapter<ViewHolder>) : Adapter<ViewHolder>() {

        /**
         * Forwards the inner adapter's changes with positions shifted past the header rows. With
         * one header view, an insert at data position 0 becomes an insert at position 2.
         */
        private val observer = object : AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount)

            // A move is not shifted; it becomes a full refresh instead.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                    notifyDataSetChanged()
        }

        init {
            adapter.registerAdapterDataObserver(observer)
        }

        fun release() = adapter.unregisterAdapterDataObserver(observer)

        /**
         * With three header rows and 10 items, positions 3 to 12 are data rows.
         */
        fun isDataRow(position: Int) = position >= getHeadersCount() && position < getHeadersCount() + adapter.itemCount

        /**
         * Two header views, 10 items and load-more enabled give 3 + 10 + 1 = 14 rows.
         */
        override fun getItemCount(): Int = getHeadersCount() + adapter.itemCount + if (loadingMoreEnabled) 1 else 0

        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> TYPE_REFRESH_HEADER
                // Header view i gets type TYPE_HEADER_BASE + i, and onCreateViewHolder maps that
                // type back to the same index.
                position < getHeadersCount() -> TYPE_HEADER_BASE + position - 1
                // Data rows keep the inner adapter's own view types; any remaining position is the
                // footer.
                isDataRow(position) -> adapter.getItemViewType(position - getHeadersCount())
                else -> TYPE_FOOTER
            }
        }

        /**
         * The row's position, so that ids minus the header rows give data positions.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The refresh header, the footer and the added header views are the same View objects
            // each time, so one still held by an old parent is removed from it before being
            // wrapped. Other types go straight to the inner adapter.
            val view = when {
                viewType == TYPE_REFRESH_HEADER -> refreshHeader
                viewType == TYPE_FOOTER -> footer
                viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size -> headerViews[viewType - TYPE_HEADER_BASE]
                else -> return adapter.onCreateViewHolder(parent, viewType)
            }
            (view.parent as? ViewGroup)?.removeView(view)
            return SimpleHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only data rows are bound; header and footer views keep their own content.
            if (isDataRow(position)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount())
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (isDataRow(position)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount(), payloads)
            }
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            // In a staggered grid every wrapper row spans all columns. Data holders go to the
            // inner adapter instead.
            if (holder !is SimpleHolder) {
                adapter.onViewAttachedToWindow(holder)
            } else {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            }
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            if (holder !is SimpleHolder) adapter.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is SimpleHolder) adapter.onViewRecycled(holder)
        }
    }

    companion object {
        private const val DRAG_RATE = 2f
        /**
         * The wrapper's own view types sit at the very bottom of the int range, and header types
         * count up from TYPE_HEADER_BASE, one per added header view.
         */
        private const val TYPE_REFRESH_HEADER = Int.MIN_VALUE
        private const val TYPE_FOOTER = Int.MIN_VALUE + 1
        private const val TYPE_HEADER_BASE = Int.MIN_VALUE + 2
    }
}
