package com.mx.route

/**
 * Where a coupon package purchase ends, named by activity class.
 */
object CouponRoute {
    /** A paid order: its detail page, given the order id. */
    fun couponPaySuccess() = "com.calvotor.mall.activity.CouponOrderDetailActivity"

    /** An order that is no longer payable: the order list. */
    fun couponPayResult() = OrderRoute.myOrderList()
}
