/*
 * Shows a selling-failure explanation in the hint view taken from rootView, and onGetHintText
 * overwrites it each time.
 */
package com.calvotor.mall.widgets

import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.mall.MallResources

class MallOrderSellingFailViewHelper(val context: BaseActivity, val rootView: View) {

    private val hintText = rootView.findViewById<TextView>(MallResources.id.tv_hint_text)

    /**售卖失败说明*/
    fun onGetHintText(text: String) {
        hintText.text = text
    }
}
