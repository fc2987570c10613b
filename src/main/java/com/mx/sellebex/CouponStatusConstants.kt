package com.mx.sellebex

/**
 * Coupon states in the member coupon list.
 */
object CouponStatusConstants {
    fun getUnusedStatus() = "1"
    fun getUsedStatus() = "2"
    fun getExpiredStatus() = "3"
}
