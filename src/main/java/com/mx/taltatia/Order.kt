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
    /** A card order, bought (type 1) or recharged (type 2), is shown as its card in the wallet. */
    private const val walletPage = "com.calvotor.person.activity.MyWalletActivity"

    private fun open(context: Context, page: String, orderId: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.orderIdKey, orderId)
        JumpManager.getInstance().jumpToActivity(context, page, intent)
    }

    fun gotoOrderDetailPage(context: Context, orderId: String?) = open(context, goodsOrderDetailPage, orderId)

    fun gotoTypeOneOrderDetail(context: Context, orderId: String?) = openCard(context, orderId)

    fun gotoTypeTwoOrderDetail(context: Context, orderId: String?) = openCard(context, orderId)

    private fun openCard(context: Context, orderId: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.orderIdKey, orderId)
        intent.putExtra(AppConstants.getGotoViewKey(), AppConstants.getMemberCardView())
        JumpManager.getInstance().jumpToActivity(context, walletPage, intent)
    }
}
