/*
 * Coupon order detail screen contract: renders a CouponOrderDetailBean and shows messages given as
 * resource ids.
 */
package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.CouponOrderDetailBean

interface IOrderDetailCouponView : IView {
    fun refreshUI(couponOrderDetailBean: CouponOrderDetailBean)
    fun showMessage(resId: Int)
}
