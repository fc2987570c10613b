package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants

/**
 * Opens the detail pages of goods and member card orders.
 */
object Order {
    private const val goodsOrderDetailPage = "com.calvotor.mall.activity.OrderDetailMallActivity"
    /** A bought member card (type 1) and a card recharge (type 2). */
    private const val cardBuyOrderPage = "com.calvotor.person.activity.BuyCardCompleteActivity"
    private const val cardRechargeOrderPage = "com.calvotor.person.activity.ChargeCardCompleteActivity"

    private fun open(context: Context, page: String, orderId: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.orderIdKey, orderId)
        JumpManager.getInstance().jumpToActivity(context, page, intent)
    }

    fun gotoOrderDetailPage(context: Context, orderId: String?) = open(context, goodsOrderDetailPage, orderId)

    fun gotoTypeOneOrderDetail(context: Context, orderId: String?) = open(context, cardBuyOrderPage, orderId)

    fun gotoTypeTwoOrderDetail(context: Context, orderId: String?) = open(context, cardRechargeOrderPage, orderId)
}
