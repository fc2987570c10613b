/*
 * Holds fully qualified class-name strings for screens under the com.calvotor.pay package.
 */
package com.mx.renronor

object PayActivityList {
    val ACT_ORDER_PAY = "com.calvotor.pay.activity.OrderPayActivity"
    val ACT_ORDER_PAY_MALL = "com.calvotor.pay.activity.OrderPayMallActivity"
    val ACT_BUY_MEMBER_CARD = "com.calvotor.pay.activity.BuyMemberCardActivity"
    val ACT_CHARGE_MEMBER_CARD = "com.calvotor.pay.activity.ChargeMemberCardActivity"
    /**
     * This target lives under the h5pay subpackage, not under activity like the rest.
     */
    val ACT_PAY_WEBVIEW = "com.calvotor.pay.h5pay.PayWebViewActivity"
    val ACT_BUY_COUPON = "com.calvotor.pay.activity.BuyCouponsActivity"
}
