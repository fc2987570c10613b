/*
 * Declares what the goods list screen shows: the categories, the snacks page by page, load and
 * error states, and the cart and its badge.
 */
package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.welnedor.GoodsTypeViewBean
import com.mx.welnedor.SnackViewBean

interface IGoodsListView : IView {

    fun showGoodsTypes(list: List<GoodsTypeViewBean>)

    fun onCategoryLoaded()

    fun showCategoryError()

    /**
     * isLoadMore tells whether the list adds to the shown snacks or replaces them.
     */
    fun showSnacks(list: List<SnackViewBean>, isLoadMore: Boolean)

    fun onSnacksLoaded()

    fun showSnacksError()

    fun showSnacksNetError()

    /**
     * Tells the list whether further pages may be requested.
     */
    fun setNoMoreData(noMore: Boolean)

    fun onRefreshComplete()

    fun showHint(resId: Int)

    fun updateCartBadge()

    fun refreshCart(list: List<SnackViewBean>)
}
