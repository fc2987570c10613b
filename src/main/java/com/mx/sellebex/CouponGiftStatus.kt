package com.mx.sellebex

/**
 * Gift states of a coupon.
 */
object CouponGiftStatus {
    fun notGifted() = 0
    fun gifting() = 1
    /** Statistics report a coupon being given as 2. */
    fun giftingStatCode() = 2
}
