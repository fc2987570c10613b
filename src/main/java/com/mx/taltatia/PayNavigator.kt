package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants

/**
 * Opens the pay page of a coupon order, with the amount to pay in fen.
 */
object PayNavigator {
    private const val couponPayPage = "com.calvotor.pay.activity.BuyCouponsActivity"

    fun gotoPay(context: Context, orderId: String?, amount: Int) {
        val intent = Intent()
        intent.putExtra(AppConstants.orderIdKey, orderId)
        intent.putExtra(AppConstants.couponPayPriceKey, amount)
        JumpManager.getInstance().jumpToActivity(context, couponPayPage, intent)
    }
}
