package com.mx.obrora

import android.content.Context
import android.os.Handler
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The banner pager. With setInfinite it drives its owner's auto-scroll handler: a finger on the
 * pager stops the scrolling (message 1) and sends 2, which blocks pull-to-refresh; lifting it sends
 * 3, which allows it again, and starts the scrolling anew after the interval.
 */
class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var handler: Handler? = null
    private var interval = 0L

    fun setInfinite(handler: Handler?, interval: Long) {
        this.handler = handler
        this.interval = interval
    }

    fun setInfinite(handler: Handler?, interval: Int) = setInfinite(handler, interval.toLong())

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        handler?.let {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    it.removeMessages(SCROLL)
                    it.sendEmptyMessage(TOUCHING)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    it.sendEmptyMessage(RELEASED)
                    it.removeMessages(SCROLL)
                    it.sendEmptyMessageDelayed(SCROLL, interval)
                }
                else -> Unit
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val SCROLL = 1
        const val TOUCHING = 2
        const val RELEASED = 3
    }
}
