/*
 * Builds a rounded, semi-transparent vertical bubble of white text rows from a list of tips.
 * setData only stores the tips; showAt clears the bubble and makes one row per stored tip, so new
 * tips appear only after setData is followed by showAt. A click on a row hands the row and its tip
 * to the click listener, if one is set.
 */
package com.calvotor.app.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The bubble TipsToast shows over the tab bar: one row a tip, each row clickable.
 */
class TipsView(context: Context?) : LinearLayout(context) {

    enum class Style { DIRECTION_END, DIRECTION_START }

    enum class TipType { COUPON, CARD }

    class Data(val type: TipType, val text: String)

    interface OnItemClickListener {
        fun onItemClick(v: TextView, data: Data)
    }

    /** Which side of the bubble the rows lean to. */
    var style = Style.DIRECTION_END
    /**
     * A list of its own, filled from the one passed to setData; later changes to the caller's list
     * do not reach it.
     */
    private val data = ArrayList<Data>()
    private var onItemClickListener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
        val padding = dp(8)
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#e630333b"))
            cornerRadius = dp(6).toFloat()
        }
    }

    fun setData(data: List<Data>) {
        this.data.clear()
        this.data.addAll(data)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /** Lays out one row a tip; the rows are as wide as the anchor at least. */
    fun showAt(anchor: View, xOffset: Int, yOffset: Int) {
        removeAllViews()
        // The minimum width is set on the bubble itself, so the bubble is never narrower than the
        // anchor.
        minimumWidth = anchor.width
        for (tip in data) {
            val row = TextView(context)
            row.text = tip.text
            row.setTextColor(Color.WHITE)
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            row.gravity = when (style) {
                Style.DIRECTION_END -> Gravity.END
                Style.DIRECTION_START -> Gravity.START
            }
            row.setPadding(0, dp(4), 0, dp(4))
            // The listener is read at click time, so one set after showAt still gets the click.
            row.setOnClickListener { onItemClickListener?.onItemClick(row, tip) }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Converts dp to pixels and truncates: 3dp at density 1.5 gives 4px.
     */
    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
