/*
 * Inserts the given deadline into the R.string.str_deadline format and shows it, while an empty
 * deadline leaves the current text unchanged.
 */
package com.calvotor.mall.widgets

import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.mall.R

class MallOrderDeadlineViewHelper(val context: BaseActivity, val rootView : View) {
    private val deadlineText: TextView = rootView.findViewById(R.id.tv_deadline) as TextView

    fun onGetDeadline(deadline: String) {
        if (deadline.isNotEmpty()) {
            var formatDeadline = context.resources.getString(R.string.str_deadline)
            deadlineText.text = String.format(formatDeadline, deadline)
        }
    }
}
