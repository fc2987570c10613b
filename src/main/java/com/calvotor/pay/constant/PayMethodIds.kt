package com.calvotor.pay.constant

/**
 * The pay methods the pay-method list names by id, and that an external payment carries as its
 * payment type.
 */
object PayMethodIds {
    private const val ALIPAY = 1
    private const val WECHAT_PAY = 2
    private const val UNION_PAY = 3
    private const val ABC_PAY = 4
    private const val BILL_PAY = 5

    fun alipay() = ALIPAY
    fun wechatPay() = WECHAT_PAY
    fun unionPay() = UNION_PAY
    fun abcPay() = ABC_PAY
    fun billPay() = BILL_PAY
}
