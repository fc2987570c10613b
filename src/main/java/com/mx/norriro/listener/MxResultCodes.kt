package com.mx.norriro.listener

/**
 * Request and result codes of the pages the pay pages open for a result. The pickers are opened
 * with one request code and answer with a result code of their own, which the pay page dispatches
 * on; the H5 pay page answers 2010 to have the payment checked.
 */
object MxResultCodes {
    private const val PICKER_REQUEST = 1992
    private const val WAP_PAY_REQUEST = 2009
    private const val PAY_FAILED_REQUEST = 2012
    private const val REFUND_INFO_REQUEST = 2013

    const val RESULT_CODE_SELECT_CARD = 1993
    const val SELECT_COUPON = 1995
    private const val SELECT_SNACK_COUPON = 1996
    private const val WAP_PAY_RESULT = 2010
    /** The order changed while away; the pay page loads it again. */
    private const val RELOAD = 2011

    fun getCardCode() = PICKER_REQUEST
    fun getCardsCode() = RESULT_CODE_SELECT_CARD
    fun getSnackCouponCode() = SELECT_SNACK_COUPON
    fun snackCouponResultCode() = SELECT_SNACK_COUPON
    fun getPayCode() = WAP_PAY_RESULT
    fun wapPayResultCode() = WAP_PAY_RESULT
    fun getReloadCode() = RELOAD
    fun wapPayRequestCode() = WAP_PAY_REQUEST
    fun requestCode() = WAP_PAY_REQUEST
    fun payFailedRequestCode() = PAY_FAILED_REQUEST
    fun getRefundInfoRequestCode() = REFUND_INFO_REQUEST
}
