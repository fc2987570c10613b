package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.SaleOrdersItem

/**
 * The coupon package order list.
 */
interface ICouponsOrderView : IView {
    fun showOrders(data: List<SaleOrdersItem>)

    /** The last page is shown: the list gets its footer. */
    fun showFooter()

    fun dismissLoadingMore()
}
