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
     * A promotion's detail type is the card category it belongs to (Constants.CATEGORY_*_INT): a
     * stored-value card pays from its balance; a discount card takes money off.
     */
    val DETAIL_TYPE_BALANCE = Constants.CATEGORY_DEBIT_CARD_INT
    val CARD_OFFMONEY_VALUE = Constants.CATEGORY_DISCOUNT_CARD_INT
    val UNFILTERED_CARD_DETAIL_TYPE = DETAIL_TYPE_BALANCE
}
