package com.calvotor.pay.constant

/**
 * How a pay channel's answer reaches the paying page: a local broadcast on action() with
 * getSuccessKey() true or false and the channel's result code under getResultKey(). The codes are
 * the Alipay SDK's: 9000 paid, 8000 still being processed, 6001 cancelled by the user.
 */
object PayResultCode {
    private const val ACTION = "com.calvotor.app.pay.RESULT"
    private const val SUCCESS_KEY = "pay_success_filter"
    private const val RESULT_KEY = "pay_result_code"

    const val resultSuccess = 9000
    const val resultPending = 8000
    const val resultCanceled = 6001

    fun action() = ACTION
    fun getAction() = ACTION
    fun getSuccessKey() = SUCCESS_KEY
    fun getResultKey() = RESULT_KEY
    fun getSuccessCode() = resultSuccess
}
