/*
 * Opens coupon order pages through JumpManager. The detail page gets the order id under
 * orderIdKey, and the pay page is left to PayNavigator.gotoPay.
 */
package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants

/**
 * Opens a coupon order's detail or pay page from the coupon order list.
 */
object OrderNavigation {
    private const val couponOrderDetailPage = "com.calvotor.mall.activity.CouponOrderDetailActivity"

    fun gotoOrderDetailPage(context: Context, orderId: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.orderIdKey, orderId)
        JumpManager.getInstance().jumpToActivity(context, couponOrderDetailPage, intent)
    }

    /**
     * amount goes on unchanged, and PayNavigator sends it as the amount to pay, in fen.
     */
    fun gotoPayPage(context: Context, orderId: String?, amount: Int) = PayNavigator.gotoPay(context, orderId, amount)
}
