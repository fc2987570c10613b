package com.mx.sellebex

/**
 * Business codes the backend answers with besides 0 (success). Several screens name the same code
 * differently; each name below returns that one code.
 */
object BizCodeConstants {
    /** An image verify code must be entered before the SMS code is sent or checked. */
    private const val IMAGE_VERIFY_REQUIRED = 1001
    /** SMS codes were asked for too often. */
    private const val TOO_MANY_REQUESTS = 1002
    /** The user still has an unpaid ticket order. */
    private const val UNPAID_ORDER = 2001
    /** No seats could be picked automatically. */
    private const val AUTO_SEAT_UNAVAILABLE = 2002
    private const val SHOWTIME_INVALID = 2003
    private const val SHOWTIME_CLOSED = 2004
    private const val SHOWTIME_EXPIRED = 2005

    val needImageVerifyCode = IMAGE_VERIFY_REQUIRED
    val needImgVerifyCode = IMAGE_VERIFY_REQUIRED
    fun needImgVerifyCode() = IMAGE_VERIFY_REQUIRED
    /** As the answers' Long bizCode compares with it. */
    fun imgVerifyBizCode() = IMAGE_VERIFY_REQUIRED.toLong()
    fun imageCodeRequired() = IMAGE_VERIFY_REQUIRED
    fun getImgVerifyRequiredCode() = IMAGE_VERIFY_REQUIRED

    val smsTooFrequent = TOO_MANY_REQUESTS
    val verifyCodeTooMuch = TOO_MANY_REQUESTS
    fun tooManyRequestsCode() = TOO_MANY_REQUESTS

    fun unpaidOrderCode() = UNPAID_ORDER
    fun autoSeatUnavailableCode() = AUTO_SEAT_UNAVAILABLE
    fun showtimeInvalidCode() = SHOWTIME_INVALID
    fun showtimeClosedCode() = SHOWTIME_CLOSED
    fun showtimeExpiredCode() = SHOWTIME_EXPIRED
}
