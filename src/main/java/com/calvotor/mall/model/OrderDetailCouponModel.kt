/*
 * Fetches a coupon order's details with a GET request that carries the order id as orderId, and
 * hands the caller's tag and untyped callback straight to OKHttpManager.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dalsalio.ServiceUrls

class OrderDetailCouponModel : IOrderDetailCouponModel {

    override fun requestOrderInfo(tag: Any, orderId: String, callback: Callback<*>) {
        val map = hashMapOf<String, String>()
        map["orderId"] = orderId
        OKHttpManager.getWithParams(tag, ServiceUrls.couponOrderInfoUrl(), map, callback)
    }
}
