/*
 * Card-charge order detail screen contract: renders a coupon order detail and shows messages by
 * resource id.
 */
package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.CouponOrderDetailBean

interface ICardChargeOrderDetailView : IView {
    fun showMessage(resId: Int)
    fun refreshUI(couponOrderDetailBean: CouponOrderDetailBean)
}
