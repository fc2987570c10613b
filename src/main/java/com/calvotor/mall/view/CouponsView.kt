package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.RefundingDetail
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.presenter.CouponsPresenter

/**
 * What the coupon package callbacks show: a page of packages (with whether more pages follow),
 * a toast, and a coupon order's refund state.
 */
interface CouponsView : IView {

    fun showCoupons(data: ArrayList<CouponViewBean>, hasMore: Boolean)

    fun showToast(msg: String) = showMessage(msg)

    fun getString(resId: Int): String

    /** The coupon package screens show no order; an order's refund is shown by the order pages. */
    fun showRefundState(state: CouponsPresenter.CouponsOrderDetailState) {}

    fun showRefundingDetail(detail: RefundingDetail) {}
}
