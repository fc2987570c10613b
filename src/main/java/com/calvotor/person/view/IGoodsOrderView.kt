/*
 * Declares what a goods order screen must offer: refreshing general, card and coupon order lists,
 * and signals that end paging.
 */
package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.CardsOrders
import com.mx.dramevik.CouponsOrders
import com.calvotor.person.viewbean.GoodsOrderViewBean

interface IGoodsOrderView : IView {

    fun refreshUI(data: List<GoodsOrderViewBean>)

    // 卡-订单列表
    fun refreshOrdersView(data: List<CardsOrders.Items>)

    // 券-订单列表
    fun refreshCouponsOrdersView(data: List<CouponsOrders.SaleOrders>)

    fun loadingComplete()

    fun setNoMore()
}
