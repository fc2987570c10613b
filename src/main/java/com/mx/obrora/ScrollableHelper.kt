/*
 * Keeps a reference to one ScrollableContainer and works on whatever view it currently exposes: it
 * reports whether that view sits at its top edge, and it flings it. isTop and smoothScrollBy look
 * up the view again on every call, so setCurrentScrollableContainer takes effect on the next call.
 * The per-type top checks live in the companion object and can be used without an instance.
 */
package com.mx.obrora

import android.annotation.SuppressLint
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ScrollView

class ScrollableHelper {

    /**
     * While this is null, isTop reports true and smoothScrollBy does nothing.
     */
    var mCurrentScrollableCainer: ScrollableContainer? = null

    fun setCurrentScrollableContainer(container: ScrollableContainer?) {
        mCurrentScrollableCainer = container
    }

    fun getScrollableView(): View? = mCurrentScrollableCainer?.getScrollableView()

    /**
     * 判断当前滚动的View是否到顶部
     **/
    fun isTop(): Boolean {
        // A missing container or view counts as being at the top.
        val scrollableView = getScrollableView() ?: return true
        // Any View type not listed here makes isTop throw IllegalStateException.
        return when (scrollableView) {
            is AdapterView<*> -> isAdapterViewTop(scrollableView)
            is ScrollView -> isScrollViewTop(scrollableView)
            is RecyclerView -> isRecyclerViewTop(scrollableView)
            is WebView -> isWebViewTop(scrollableView)
            else -> throw IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView")
        }
    }

    /**
     * 滚动当前 scrollableView
     */
    @SuppressLint("NewApi")
    fun smoothScrollBy(velocityY: Int, distance: Int, duration: Int) {
        val scrollableView = getScrollableView()
        if (scrollableView is AbsListView) {
            // From Lollipop on, the list is flung with the velocity. Earlier levels use distance
            // and duration instead, so callers must pass sensible values for both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scrollableView.fling(velocityY)
            } else {
                scrollableView.smoothScrollBy(distance, duration)
            }
        } else if (scrollableView is ScrollView) {
            scrollableView.fling(velocityY)
        } else if (scrollableView is RecyclerView) {
            // Horizontal velocity is 0, so RecyclerView and WebView only move vertically. A view
            // of any other type is silently left alone.
            scrollableView.fling(0, velocityY)
        } else if (scrollableView is WebView) {
            scrollableView.flingScroll(0, velocityY)
        }
    }

    interface ScrollableContainer {
        fun getScrollableView(): View?
    }

    companion object {
        /**
         * A null view counts as not at the top here, unlike the null case in isTop. An empty list
         * counts as at the top. Otherwise position 0 must be first visible and its child's top
         * must be exactly 0. For example, position 0 with top -12 gives false.
         */
        fun isAdapterViewTop(adapterView: AdapterView<*>?): Boolean {
            if (adapterView == null) return false
            val firstChild = adapterView.getChildAt(0)
            val isFirstChild = firstChild == null
            val canScrollUp = firstChild != null && adapterView.firstVisiblePosition == 0 && firstChild.top == 0
            // 没有子项或者处于顶部
            return isFirstChild or canScrollUp
        }

        fun isScrollViewTop(scrollView: ScrollView?): Boolean {
            // A negative scrollY from overscroll still counts as at the top.
            return scrollView != null && scrollView.scrollY <= 0
        }

        fun isWebViewTop(webView: WebView?): Boolean {
            return webView != null && webView.scrollY <= 0
        }

        fun isRecyclerViewTop(recyclerView: RecyclerView?): Boolean {
            // Only LinearLayoutManager and its subclasses are checked. Any other layout manager,
            // or none, returns false.
            if (recyclerView == null) return false
            // 第一个可见view的位置，如果为0，则可能在顶部
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                // 该view距离父布局顶部的距离，如果为0，则在顶部
                val topView = recyclerView.getChildAt(0)
                return topView == null || firstVisibleItemPosition == 0 && topView.top == 0
            }
            return false
        }
    }
}
