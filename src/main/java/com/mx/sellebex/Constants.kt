/*
 * Holds shared literal values in one object: card type codes and labels, hall type keys and
 * display names, page size, URL and text marks, and sale category codes. Callers read them as
 * Constants.X; every member is an immutable val.
 */
package com.mx.sellebex

object Constants {
    /**
     * Card codes here are 1 debit (DEBIT_CARD_INT, declared lower down), 2 discount and 3
     * frequency. The CATEGORY_ codes use a separate 3 to 5 range, so 3 means frequency card here
     * but debit card there.
     */
    val DISCOUNT_CARD_INT = 2
    val FREQUENCY_CARD_INT = 3
    val DEBIT_CARD_STR = "储值卡"//储值卡
    val FREQUENCY_CARD_STR = "计次卡"//计次卡
    val DISCOUNT_CARD_STR = "优享卡"//折扣卡

    val FOUR_DX = "4DX"
    val MX4D = "MX4D"
    val DOLBY = "DOLBY"
    val SCREENX = "SCREENX"
    val VIP = "VIP"
    val IMAX = "IMAX"
    val LED = "LED"

    /**
     * 影厅类型的显示名称
     */
    val STR_FOUR_DX = "4DX"
    val STR_MX4D = "MX4D"
    val STR_DOLBY_CINEMA = "杜比影院"
    val STR_DOLBY = "杜比全景声"
    val STR_SCREENX = "ScreenX"
    val STR_VIP = "VIP厅"
    val STR_IMAX = "IMAX厅"
    val STR_LED = "三星LED厅"

    /**
     * The page size is kept as both an Int and a String, so a change to one needs the same change
     * to the other.
     */
    val GLOBEL_PAGE_SIZE_INT = 20
    val GLOBEL_PAGE_SIZE = "20"
    val RELEASE_CLIENT = true
    val EMPTY_STR = ""
    val EMPTY_INT = 0
    val EMPTY_LONG = 0L
    val COMMA = ","
    val STAR = "*"
    val ENTER = "\n"
    val AND_MARK = "&"
    val QUESTION_MARK = "?"
    val EQUAL_MARK = "="
    /**
     * A regex character class that matches a literal '?', for split or replace calls where a bare
     * ? would be read as a quantifier.
     */
    val QUESTION_MARK_PATTERN = "[?]"
    val UTF_8 = "UTF-8"
    val ACTIVITY_INT = 1                  // 营销活动
    val POINT_INT = 2                     // 积分票类
    val CATEGORY_DEBIT_CARD_INT = 3       // 储值卡
    val CATEGORY_DISCOUNT_CARD_INT = 4    // 权益卡
    val CATEGORY_FREQUENCY_CARD_INT = 5   // 计次卡
	val ACTIVITY_STR = "营销活动"
	val POINT_STR = "积分票类"

    val MEMBER_CARD_TYPE_1 = "储值卡"
    val MEMBER_CARD_TYPE_2 = "权益卡"
    val MEMBER_CARD_TYPE_3 = "计次卡"

    val DEBIT_CARD_INT = 1

    /** Names of the CATEGORY_ card numbers above. */
    val CATEGORY_DEBIT_CARD_STR = MEMBER_CARD_TYPE_1
    /**
     * This discount category label differs from DISCOUNT_CARD_STR, so the same card shows a
     * different name depending on which constant set a caller uses.
     */
    val CATEGORY_DISCOUNT_CARD_STR = MEMBER_CARD_TYPE_2
    val CATEGORY_FREQUENCY_CARD_STR = MEMBER_CARD_TYPE_3

    /** Business type of the ticket order list; BusiType.goods() is the mall one. */
    fun busiType() = "ticket"
}
