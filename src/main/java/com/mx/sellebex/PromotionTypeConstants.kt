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

    /**
     * A card promotion's detail type is its card's kind, numbered as the pay page's card lists number
     * them (Constants.DEBIT_CARD_INT, DISCOUNT_CARD_INT): a stored-value card pays from its balance; a
     * discount card takes money off. Other promotions have none (0).
     */
    val DETAIL_TYPE_BALANCE = Constants.DEBIT_CARD_INT
    val CARD_OFFMONEY_VALUE = Constants.DISCOUNT_CARD_INT
    val UNFILTERED_CARD_DETAIL_TYPE = DETAIL_TYPE_BALANCE
}
