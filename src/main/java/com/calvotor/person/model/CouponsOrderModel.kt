/*
 * Pages through coupon orders. requestOrderList fetches one page of PAGE_SIZE items, and the
 * caller then passes the parsed items to handleOrderList. That method either resets or extends the
 * shared list exposed as saleOrders, and updates isLoadMore.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CouponOrderListBean
import com.mx.dramevik.SaleOrdersItem
import com.mx.dalsalio.ServiceUrls
import java.util.ArrayList
import java.util.HashMap

class CouponsOrderModel : ICouponsOrderModel {

    /**
     * 优惠券订单列表
     */
    private val data = ArrayList<SaleOrdersItem>()

    override val saleOrders: ArrayList<SaleOrdersItem>
        get() = data

    override val pageSize: Int
        get() = PAGE_SIZE

    override var isLoadMore: Boolean = false

    override fun requestOrderList(tag: Any, pageIndex: Int, callback: Callback<CouponOrderListBean>) {
        val params = HashMap<String, String>()
        params["pageSize"] = PAGE_SIZE.toString()
        params["pageIndex"] = pageIndex.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.couponOrderListUrl(), params, callback)
    }

    override fun handleOrderList(saleOrders: List<SaleOrdersItem>, isLoadMore: Boolean) {
        // A refresh (isLoadMore false) clears old rows, so page one replaces the list instead of
        // duplicating it.
        if (!isLoadMore) {
            data.clear()
        }

        // A full page of 20 sets true and 13 sets false. A last page of exactly 20 still reads
        // true, so the next request returns empty.
        this.isLoadMore = saleOrders.size == PAGE_SIZE

        data.addAll(saleOrders)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
