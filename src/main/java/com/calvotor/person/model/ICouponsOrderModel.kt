package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CouponOrderListBean
import com.mx.dramevik.SaleOrdersItem

/**
 * The user's coupon package orders, page by page.
 */
interface ICouponsOrderModel : IModel {
    val saleOrders: ArrayList<SaleOrdersItem>
    val pageSize: Int
    /** Whether the last page was full, so another may follow. */
    var isLoadMore: Boolean

    fun requestOrderList(tag: Any, pageIndex: Int, callback: Callback<CouponOrderListBean>)
    fun handleOrderList(saleOrders: List<SaleOrdersItem>, isLoadMore: Boolean)

    fun getData(): List<SaleOrdersItem> = saleOrders
    fun getIsLoadMore(): Boolean = isLoadMore
}
