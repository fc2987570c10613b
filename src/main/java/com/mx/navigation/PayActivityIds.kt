/*
 * Class names of the pay pages: ticket and mall order payment, coupon purchase, member card
 * recharge and the H5 pay web page; instance returns the object itself.
 */
package com.mx.navigation

object PayActivityIds {
    val instance get() = this

    const val orderPayActivity = "com.calvotor.app.pay.activity.OrderPayActivity"
    const val orderPayMallActivity = "com.calvotor.pay.activity.OrderPayMallActivity"
    const val buyCouponsActivity = "com.calvotor.pay.activity.BuyCouponsActivity"
    const val chargeMemberCardActivity = "com.calvotor.app.pay.activity.ChargeMemberCardActivity"
    const val payWebViewActivity = "com.calvotor.app.pay.h5pay.PayWebViewActivity"
}
