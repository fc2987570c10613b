/*
 * Model contract for loading one coupon order by id through a network callback.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback

interface IOrderDetailCouponModel : IModel {

    fun requestOrderInfo(tag: Any, orderId: String, callback: Callback<*>)
}
