/*
 * Class names of the pages that give away a coupon or transfer a member card.
 */
package com.mx.navigation

object PresentActivityIds {
    const val couponPresentActivity = "com.calvotor.present.activity.CouponPresentActivity"
    const val memberCardTransferActivity = "com.calvotor.present.activity.MemberCardTransferActivity"
}
