package com.mx.sellebex

/**
 * Promotion types and detail types of the ticket pay page.
 */
object PromotionTypeConstants {
    val ACTIVITY = "activity"
    val PROMOTION = "promotion"
    val CARD_TYPE = "card"
    val PROMOTION_TYPE_EVENT_Y = ACTIVITY
    val PROMOTION_TYPE_EVENT_B = PROMOTION
    /** Card promotions are not filtered by the selected coupons. */
    val UNFILTERED_CARD_PROMOTION_TYPE = CARD_TYPE

    /** A stored-value card pays the balance; other cards take money off. */
    val DETAIL_TYPE_BALANCE = "balance"
    val CARD_OFFMONEY_VALUE = "offmoney"
    val UNFILTERED_CARD_DETAIL_TYPE = DETAIL_TYPE_BALANCE
}
