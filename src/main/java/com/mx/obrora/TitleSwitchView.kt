package com.mx.obrora

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.library.widgets.TextViewAwesome

/**
 * A title bar with a back button and two titles that switch the page between its two halves (the
 * ticket orders and the mall orders); the chosen title is shown selected.
 */
class TitleSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnClickTitleSwitchListener {
        fun onClickBack()
        fun onClickFirstTitle()
        fun onClickSecondTitle()
    }

    private var listener: OnClickTitleSwitchListener? = null
    private val first = title(com.calvotor.app.R.string.views_title_tickets)
    private val second = title(com.calvotor.app.R.string.views_title_goods)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(TextViewAwesome(context).apply {
            setText(com.calvotor.app.R.string.views_back)
            gravity = Gravity.CENTER
            setOnClickListener { listener?.onClickBack() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(first, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(second, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        first.setOnClickListener { selectFirstTitle(); listener?.onClickFirstTitle() }
        second.setOnClickListener { selectFirstTitle(false); listener?.onClickSecondTitle() }
        selectFirstTitle()
    }

    private fun title(text: Int) = TextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
        setTextColor(android.content.res.ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(0xffdbb177.toInt(), 0xff333333.toInt())))
    }

    fun setOnClickTitleSwitchListener(listener: OnClickTitleSwitchListener?) {
        this.listener = listener
    }

    /** Marks the first title as chosen, or the second when first is false. */
    @JvmOverloads
    fun selectFirstTitle(first: Boolean = true) {
        this.first.isSelected = first
        this.second.isSelected = !first
    }
}
