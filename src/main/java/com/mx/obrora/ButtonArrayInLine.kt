/*
 * Builds a row of round dots, each a plain view with a state-list background that is white when
 * selected and half-transparent white otherwise. Setting the selected index flips the selected
 * flag on every child, and the background redraws from that flag.
 */
package com.mx.obrora

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** The dots under a banner: one a page, the current page's dot filled in white. */
class ButtonArrayInLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * This is 6 dp in pixels; for example, density 2.0 gives 12 px, and toInt truncates any
     * fraction.
     */
    private val dotSize = (6 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    var selectedButtonIndex = -1
        /**
         * An index outside 0 until childCount leaves every dot unselected.
         */
        @JvmName("writeSelectedButtonIndex") set(index) {
            field = index
            for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        }

    fun setSelectedButtonIndex(index: Int) {
        selectedButtonIndex = index
    }

    fun createButtons(count: Int) {
        removeAllViews()
        for (i in 0 until count) {
            addView(View(context).apply {
                background = android.graphics.drawable.StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_selected), dot(Color.WHITE))
                    // The empty state set matches any state, so it must be added after the
                    // selected one.
                    addState(intArrayOf(), dot(0x80ffffff.toInt()))
                }
            }, LayoutParams(dotSize, dotSize).apply { setMargins(dotSize / 2, 0, dotSize / 2, 0) })
        }
        // New dots start with the first one selected, or -1 when there are none.
        selectedButtonIndex = if (count > 0) 0 else -1
    }

    private fun dot(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}
