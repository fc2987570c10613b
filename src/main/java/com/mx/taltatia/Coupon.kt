package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants

/**
 * Opens the coupon packages on sale.
 */
object Coupon {
    private const val couponListPage = "com.calvotor.mall.activity.CouponsActivity"

    /** The coupon packages sold by the cinema. */
    fun gotoBuyCoupon(context: Context, cinemaId: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.cinemaIdKey, cinemaId)
        JumpManager.getInstance().jumpToActivity(context, couponListPage, intent)
    }
}
