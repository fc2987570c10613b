/*
 * Holds fully qualified class-name strings for two screens under com.calvotor.present.activity.
 */
package com.mx.renronor

object PresentActivityId {
    val ACT_TRANSFER_CARD = "com.calvotor.present.activity.MemberCardTransferActivity"
    val act_persent_coupon = "com.calvotor.present.activity.CouponPresentActivity"
}
