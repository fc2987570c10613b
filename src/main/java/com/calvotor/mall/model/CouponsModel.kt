/*
 * Holds coupon page state and sends coupon requests. Each request method puts its arguments into a
 * map, with numbers as decimal strings, and sends a GET through OKHttpManager to a ServiceUrls
 * address, passing the result to the callback. The handle methods take parsed responses and store
 * them in the fields. Nothing here links a request to its handle method, so the caller must pass
 * each response on before reading the fields.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CommonResult
import com.mx.dramevik.CouponDetail
import com.mx.dramevik.Coupons
import com.mx.dramevik.CouponsOrder
import com.mx.dramevik.CouponsOrderDetail
import com.mx.dramevik.RefundingDetail
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.CouponDetailViewBean
import com.mx.welnedor.CouponViewBean

class CouponsModel : ICouponsModel {

    override var orderId: String? = null
    override val coupons = ArrayList<CouponViewBean>()
    override val couponsForMall: ArrayList<CouponViewBean> = ArrayList()
    override var couponsOrderDetail: CouponsOrderDetail? = null
    override var couponDetails: ArrayList<CouponDetailViewBean> = ArrayList()
    override var refundingDetail: RefundingDetail? = null
    override var canBuy: Int = 0
    override var inventoryQuantity: Int = 0
    override var hasMore: Boolean = false

    /**
     * Appends to coupons without ever clearing it, so repeated calls keep growing the list.
     * hasMore is true while totalCount exceeds the list size: totalCount 25 with 20 held gives
     * true, and a null response gives false.
     */
    override fun handleCouponsForMall(coupons: Coupons?) {
        coupons?.activityList?.forEach { this.coupons.add(CouponViewBean.obtain(it)) }
        hasMore = (coupons?.totalCount ?: 0) > this.coupons.size
    }

    /**
     * Clears couponsForMall first unless loadMore is set, then appends. With totalCount 25, a
     * first page of 10 gives hasMore true, and a third page that brings the list to 25 gives
     * false.
     */
    override fun handleCoupons(coupons: Coupons?, loadMore: Boolean) {
        if (!loadMore) couponsForMall.clear()
        coupons?.activityList?.forEach { this.couponsForMall.add(CouponViewBean.obtain(it)) }
        hasMore = (coupons?.totalCount ?: 0) > couponsForMall.size
    }

    override fun handleCouponsOrder(order: CouponsOrder?) {
        // Elvis binds tighter than >, so null data counts as length 0. An orderId is kept only for
        // bizCode 0 and data longer than one character; data of length 1 yields null.
        orderId = if (order?.bizCode == 0 && (order.data?.length ?: 0 > 1)) order.data else null
    }

    override fun handleCouponsOrderDetail(detail: CouponsOrderDetail?) {
        couponsOrderDetail = detail
    }

    /**
     * The list is cleared even when detail is null or bizCode is not 0. In that case canBuy and
     * inventoryQuantity keep their old values.
     */
    override fun handleCouponDetail(detail: CouponDetail?) {
        couponDetails.clear()
        detail?.let {
            if (it.bizCode == 0) {
                canBuy = it.canBuy
                inventoryQuantity = it.inventoryQuantity
                it.activityDetailList?.forEach { itemTop ->
                    val title = itemTop.voucherCategoryName
                    // Flattens the categories into one list. Only the first detail of each
                    // category carries the category name as its title, so a category of three
                    // details gives one titled row and two untitled rows.
                    itemTop.activityDetails?.forEachIndexed { index, itemBottom ->
                        couponDetails.add(CouponDetailViewBean.obtain(if (index == 0) title else null, itemBottom))
                    }
                }
            }
        }
    }

    override fun handleRefundingDetail(detail: RefundingDetail?) {
        // Any bizCode other than 0, or a null detail, clears the stored refunding detail.
        refundingDetail = if (detail?.bizCode == 0) detail else null
    }

    override fun requestCouponDetail(tag: Any, activityId: String, callback: Callback<CouponDetail>) {
        val params = HashMap<String, String>()
        params["activityId"] = activityId
        OKHttpManager.getWithParams(tag, ServiceUrls.couponDetailUrl(), params, callback)
    }

    override fun requestCoupons(tag: Any, cinemaId: String, pageIndex: Int, pageSize: Int, callback: Callback<Coupons>) {
        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.couponsUrl(), params, callback)
    }

    override fun requestCreateCouponsOrder(tag: Any, cinemaId: String, goodsItems: String, callback: Callback<CouponsOrder>) {
        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        params["goodsItems"] = goodsItems
        OKHttpManager.getWithParams(tag, ServiceUrls.createCouponsOrderUrl(), params, callback)
    }

    override fun requestCouponsOrderDetail(tag: Any, orderId: String, callback: Callback<CouponsOrderDetail>) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        OKHttpManager.getWithParams(tag, ServiceUrls.couponsOrderDetailUrl(), params, callback)
    }

    override fun requestRefundCouponsOrder(tag: Any, orderId: String, refundOrderNo: String, goodsId: String, count: Int, callback: Callback<CommonResult>) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        params["refundOrderNo"] = refundOrderNo
        params["goodsId"] = goodsId
        params["count"] = count.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.refundCouponsOrderUrl(), params, callback)
    }

    override fun requestRefundingDetail(tag: Any, orderId: String, callback: Callback<RefundingDetail>) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        OKHttpManager.getWithParams(tag, ServiceUrls.refundingDetailUrl(), params, callback)
    }

    override fun requestCancelCouponsOrder(tag: Any, orderId: String, callback: Callback<CommonResult>) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        OKHttpManager.getWithParams(tag, ServiceUrls.cancelCouponsOrderUrl(), params, callback)
    }

}
