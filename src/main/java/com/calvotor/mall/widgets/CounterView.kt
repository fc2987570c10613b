package com.calvotor.mall.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A "- count +" picker for how many packages to buy: from 1 up to the smaller of the user's limit
 * and the stock; with nothing to buy it shows 0 and tells its listener buying is off.
 */
class CounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface CounterListener {
        fun onEnableChanged(enable: Boolean)
    }

    private val minus = button("-")
    private val countView = TextView(context)
    private val plus = button("+")
    private var count = 0
    private var max = 0
    private var listener: CounterListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        countView.minEms = 2
        countView.gravity = Gravity.CENTER
        addView(minus)
        addView(countView)
        addView(plus)
        minus.setOnClickListener { show(count - 1) }
        plus.setOnClickListener { show(count + 1) }
        show(0)
    }

    private fun button(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        minEms = 2
    }

    fun getCount() = count

    fun setCounterListener(listener: CounterListener) {
        this.listener = listener
    }

    /** limit: how many the user may still buy; totalCount: the stock. */
    fun setConfig(limit: Int, totalCount: Int) {
        max = Math.max(0, Math.min(limit, totalCount))
        show(if (max > 0) Math.max(1, Math.min(count, max)) else 0)
        listener?.onEnableChanged(max > 0)
    }

    private fun show(value: Int) {
        count = Math.max(if (max > 0) 1 else 0, Math.min(value, max))
        countView.text = count.toString()
        minus.isEnabled = count > 1
        plus.isEnabled = count < max
    }
}
