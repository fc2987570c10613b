package com.mx.sellebex

/**
 * Member card states.
 */
object CardStatus {
    val NORMAL = 1
    /** Given to someone who has not accepted it yet. */
    val PENDING_GIFT = 2
    /** A pending gift that can still be taken back. */
    val WITHDRAWABLE = PENDING_GIFT
    val expiredStatus = 3
}
