package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView

/**
 * The snack detail page as BuySnacksPresenter drives it: the check of the snack, the order made
 * and its status.
 */
interface IBuySnacksView : IView {

    fun showHint(resId: Int)

    fun showError(msg: String)

    fun showToast(msg: String?)

    fun onSnacksInvalid()

    fun showOrderSuccess(orderId: Int)
}
