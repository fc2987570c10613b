package com.calvotor.mall.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.mx.welnedor.CouponDetailViewBean

/**
 * The coupons a package holds, grouped under their category titles: one row per coupon with its
 * name, count and description.
 */
class CouponItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(data: List<CouponDetailViewBean>) {
        removeAllViews()
        for (item in data) {
            item.title?.let { addView(TextView(context).apply { text = it }) }
            addView(TextView(context).apply { text = "${item.name ?: ""} x${item.count}" })
            item.desc?.let { addView(TextView(context).apply { text = it }) }
        }
    }
}
