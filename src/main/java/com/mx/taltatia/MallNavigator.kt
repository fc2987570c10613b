/*
 * Opens mall pages through JumpManager. A snack's detail page gets the SnackViewBean in its intent
 * under snackDataKey, and the coupon list is left to Coupon.gotoBuyCoupon.
 */
package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.navigation.MallRoutes
import com.mx.sellebex.AppConstants
import com.mx.welnedor.SnackViewBean

/**
 * Opens the mall's snack and coupon pages.
 */
object MallNavigator {
    fun startSnackDetail(context: Context, snack: SnackViewBean) {
        val intent = Intent()
        intent.putExtra(AppConstants.snackDataKey, snack)
        JumpManager.getInstance().jumpToActivity(context, MallRoutes.snackDetail(), intent)
    }

    /**
     * Second name for the same jump.
     */
    fun toSnackDetail(context: Context, snack: SnackViewBean) = startSnackDetail(context, snack)

    fun toCouponList(context: Context, cinemaId: String?) = Coupon.gotoBuyCoupon(context, cinemaId)
}
