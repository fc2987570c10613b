package com.mx.sellebex

/**
 * Member card categories as the card services send them: 1 stored value, 2 discount (rights),
 * 3 count. The card-face names pick the artwork of a category.
 */
object CardCategory {
    val STORED_VALUE = Constants.DEBIT_CARD_INT
    val DISCOUNT = Constants.DISCOUNT_CARD_INT
    val TIMES = Constants.FREQUENCY_CARD_INT

    val DEBIT = STORED_VALUE
    val MEMBER = STORED_VALUE
    val balanceCategory = STORED_VALUE
    val FREQUENCY = TIMES
    val countCategory = TIMES

    /** Stored-value cards have the black face, discount cards the gold one, count cards their own. */
    val BLACK_CARD = STORED_VALUE
    val GOLD_CARD = DISCOUNT
    val COUNT_CARD = TIMES
    /** The rights card in the CATEGORY_ numbering, also drawn gold. */
    val SECOND_GOLD_CARD = Constants.CATEGORY_DISCOUNT_CARD_INT
}
