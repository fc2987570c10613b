/*
 * Declares the coupon model. Its request methods start network calls that report through typed
 * callbacks. Its handle methods take nullable values of those same response types. The properties
 * are what callers read afterwards.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CommonResult
import com.mx.dramevik.CouponDetail
import com.mx.dramevik.Coupons
import com.mx.dramevik.CouponsOrder
import com.mx.dramevik.CouponsOrderDetail
import com.mx.dramevik.RefundingDetail
import com.mx.welnedor.CouponDetailViewBean
import com.mx.welnedor.CouponViewBean

interface ICouponsModel : IModel {

    fun requestCoupons(tag: Any, cinemaId: String, pageIndex: Int, pageSize: Int, callback: Callback<Coupons>)

    fun requestCouponDetail(tag: Any, activityId: String, callback: Callback<CouponDetail>)

    fun requestCreateCouponsOrder(tag: Any, cinemaId: String, goodsItems: String, callback: Callback<CouponsOrder>)

    fun requestCouponsOrderDetail(tag: Any, orderId: String, callback: Callback<CouponsOrderDetail>)

    fun requestCancelCouponsOrder(tag: Any, orderId: String, callback: Callback<CommonResult>)

    fun requestRefundingDetail(tag: Any, orderId: String, callback: Callback<RefundingDetail>)

    /**
     * A refund needs the order id, the refund order number, the goods id and a count together.
     */
    fun requestRefundCouponsOrder(tag: Any, orderId: String, refundOrderNo: String, goodsId: String, count: Int, callback: Callback<CommonResult>)

    /**
     * The loadMore flag sets this apart from handleCouponsForMall, which takes the same Coupons
     * type without it.
     */
    fun handleCoupons(data: Coupons?, loadMore: Boolean)

    fun handleCouponsForMall(data: Coupons?)

    fun handleCouponDetail(data: CouponDetail?)

    fun handleCouponsOrder(data: CouponsOrder?)

    fun handleCouponsOrderDetail(data: CouponsOrderDetail?)

    fun handleRefundingDetail(data: RefundingDetail?)

    var canBuy: Int

    var inventoryQuantity: Int

    val couponDetails: List<CouponDetailViewBean>

    /**
     * Declared as ArrayList, not List, so callers receive a mutable type.
     */
    val coupons: ArrayList<CouponViewBean>

    val couponsForMall: ArrayList<CouponViewBean>

    var hasMore: Boolean

    var orderId: String?

    var couponsOrderDetail: CouponsOrderDetail?

    var refundingDetail: RefundingDetail?

}
