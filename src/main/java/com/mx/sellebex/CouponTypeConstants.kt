package com.mx.sellebex

/**
 * Coupon type codes. The colour names are the background each type is drawn on.
 */
object CouponTypeConstants {
    /** Member coupon list groups, in the order of coupon_name_1..5. */
    fun getType1() = "1"
    fun getType2() = "2"
    fun getType3() = "3"
    fun getType4() = "4"
    fun getType5() = "5"

    /** Ticket coupons chosen while paying: cash (D), voucher (L) and exchange ticket (T). */
    fun getTypeD() = "D"
    fun getTypeL() = "L"
    fun getTypeT() = "T"
    val ORANGE = getTypeD()
    val BLUE = getTypeL()
    val GREEN = getTypeT()

    /** Snack coupons: cash (C) and one-item (O). */
    val snackTypeC = "C"
    val snackTypeO = "O"
    val PINK = snackTypeC
    fun cashCouponType() = snackTypeC

    /** Kinds of coupon in the wallet. */
    fun ticketCouponType() = getType1()
    fun snackCouponType() = getType2()
    fun comboCouponType() = getType3()
    fun memberCardCouponType() = getType4()
    fun specialCouponType() = getType5()

    /** Coupon sources on a ticket order. */
    val COUPON = "coupon"
    val CZC = "czc"
    val FELLOW = "fellow"
    val EXCHANGE_CODE = "exchange_code"
    val COUPON_TYPE = COUPON
}
