/*
 * Lets payment code get its host activity and toggle the buying view.
 */
package com.calvotor.pay.view

import com.dravenix.kotlinframe.base.BaseActivity

interface ICouponPayView {

    fun getBaseActivity(): BaseActivity

    fun showBuyingView(isShown: Boolean)
}
