/*
 * For each of the three order kinds, declares a paged request and a handler that takes its result
 * together with an isLoadMore flag. Goods orders also fetch cinema briefs for the ids in cinemaIds
 * and keep them in cinemaMap.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CardsOrders
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CouponsOrders
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.QueryOrderByUserBean
import com.calvotor.person.viewbean.GoodsOrderViewBean

/**
 * The goods, coupon and card order lists of the user, page by page, with the cinema names of the
 * goods orders.
 */
interface IGoodsOrderModel : IModel {
    /**
     * The only member here that callers can write; the other state is read-only.
     */
    var hasMore: Boolean
    val orderList: List<GoodsOrderViewBean>
    val couponsOrders: List<CouponsOrders.SaleOrders>
    val cardsOrders: List<CardsOrders.Items>
    val cinemaMap: HashMap<String, CinemaBriefInfo.CinemaBriefInfoBean>
    val pageSize: Int
    /**
     * A single string that carries the cinema ids passed to requestCinemaBrief.
     */
    val cinemaIds: String

    fun requestOrderList(tag: Any, pageIndex: Int, callback: Callback<QueryOrderByUserBean>)
    fun requestCouponsOrders(tag: Any, pageIndex: Int, callback: Callback<CouponsOrders>)
    fun requestCardsOrders(tag: Any, pageIndex: Int, callback: Callback<CardsOrders>)
    fun requestCinemaBrief(tag: Any, cinemaIds: String, callback: Callback<CinemaBriefInfo>)
    fun handleOrderList(orderInf: List<OrderInfBean>, isLoadMore: Boolean)
    fun handleCinemaBrief(cinemaBriefInfo: CinemaBriefInfo, isLoadMore: Boolean)
    fun handleCouponsOrders(orders: CouponsOrders?, isLoadMore: Boolean)
    fun handleCardsOrders(orders: CardsOrders?, isLoadMore: Boolean)
}
