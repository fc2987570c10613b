package com.calvotor.mall.view

import com.mx.dramevik.CouponsOrderDetail
import com.mx.welnedor.CouponDetailViewBean
import com.calvotor.mall.presenter.CouponsPresenter

/**
 * The view CouponsPresenter drives: a package's contents with its stock and how many the user may
 * still buy, the end of a list load, and the order made for a package.
 */
interface ICouponsView : CouponsView {

    fun showCoupons(data: List<CouponDetailViewBean>, inventoryQuantity: Int, canBuy: Int)

    fun dismissLoading() = hideLoading()

    fun showLoadFinished()

    fun showOrderSuccess(orderId: String, amount: Int)

    /** The coupon package screens show no order; an order's detail is shown by the order pages. */
    fun showCouponsOrderDetail(detail: CouponsOrderDetail, state: CouponsPresenter.CouponsOrderDetailState) {}

    fun showCancelSuccess() {}
}
