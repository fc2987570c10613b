package com.mx.sellebex

/**
 * Order, pay and refund states the order services send. The services share one numbering of order
 * states; the names below are the ones each screen uses for a state of that numbering.
 */
object OrderStatusConstants {
    /** The object itself, for callers that reach the states through an instance. */
    val instance: OrderStatusConstants get() = this

    // Order states.
    private const val UNKNOWN = 0
    private const val WAIT_PAY = 1
    /**
     * Placed: the order is made and holds its seats or goods, paid or not. The order-status poll
     * after locking seats or placing a snack order answers it for an order not paid yet; the order
     * lists show an order in this state as being issued.
     */
    private const val PLACED = 2
    /** Issued and not used yet. */
    private const val SUCCESS = 3
    /** Used, taken or finished. */
    private const val FINISH = 4
    private const val CANCEL = 5
    private const val FAIL = 6
    private const val REFUNDING = 7
    private const val REFUNDED = 8
    private const val REFUND_FAIL = 9
    /** Not paid in time. */
    private const val TIME_OUT = 10
    private const val EXPIRED = 11
    private const val EXPIRED_SOON = 12

    // Ticket orders.
    val ORDER_STATUS_WAITPAY = WAIT_PAY
    val ORDER_STATUS_SUCCESS = PLACED
    val ORDER_STATUS_UN_USE = SUCCESS
    val ORDER_STATUS_COMPLETE = FINISH
    val ORDER_STATUS_FAIL = FAIL
    val ORDER_STATUS_REFUNDING = REFUNDING
    val ORDER_STATUS_REFUND = REFUNDED
    val ORDER_STATUS_REFUNDFAIL = REFUND_FAIL
    val ORDER_STATUS_OVER_TIME = TIME_OUT
    val ORDER_STATE_PAID = PLACED
    val ORDER_STATE_TICKETED = SUCCESS
    val ORDER_STATE_SUCCESS = SUCCESS
    val ORDER_STATE_FINISHED = FINISH
    val ORDER_STATE_CANCEL = CANCEL
    val ORDER_STATE_FAIL = FAIL
    val ORDER_STATE_TICKET_FAIL = FAIL
    val BUFFET_STATE_FAIL = FAIL
    /** What the seat page waits for after locking: the order placed, and its tickets' seats held. */
    fun orderSuccess() = PLACED
    fun orderFailed() = FAIL
    fun ticketSuccess() = SUCCESS
    fun ticketFailed() = FAIL

    /** The stamp drawn over a ticket order. */
    val ORDER_STAMP_UNUSED = SUCCESS
    val ORDER_STAMP_TAKETHETICKET = FINISH
    val ORDER_STAMP_COMPLETED = TIME_OUT
    val ORDER_STAMP_REFUNDED = REFUNDED

    // Goods and coupon orders.
    val ORDER_STATUS_PAY = WAIT_PAY
    val ORDER_STATUS_WAIT_PAY = WAIT_PAY
    val ORDER_STATUS_IN_THE_GOODS = PLACED
    val ORDER_STATUS_VOUCHER_PAID = SUCCESS
    val ORDER_STATUS_BUY_SUCCESS = SUCCESS
    val ORDER_STATUS_SEE_CODE = SUCCESS
    val ORDER_STATUS_UNUSE = SUCCESS
    val ORDER_STATUS_USED = FINISH
    val ORDER_STATUS_CANCELED = CANCEL
    val ORDER_STATUS_FAILURE = FAIL
    val ORDER_STATUS_REFUNDED = REFUNDED
    val ORDER_STATUS_REFUND_SUCCESS = REFUNDED
    val ORDER_STATUS_REFUND_FAIL = REFUND_FAIL
    val ORDER_STATUS_REFUND_FAILED = REFUND_FAIL
    val ORDER_STATUS_EXPIRED = EXPIRED
    val ORDER_STATUS_EXPIRED_SOON = EXPIRED_SOON
    val statusPendingPay = WAIT_PAY
    @JvmField val statusSending = PLACED
    val statusBuySuccess = SUCCESS
    val statusCanceled = CANCEL
    val statusBuyFailed = FAIL
    @JvmField val statusRefunding = REFUNDING
    val statusRefundSuccess = REFUNDED
    val statusRefundFailed = REFUND_FAIL
    fun getStatusUnknown() = UNKNOWN
    fun getStatusPay() = WAIT_PAY
    fun getStatusSending() = PLACED
    fun getStatusPaySuccess() = SUCCESS
    fun getStatusPayFailed() = FAIL
    fun getStatusRefunding() = REFUNDING
    fun getStatusRefunded() = REFUNDED
    fun getStatusRefundFail() = REFUND_FAIL

    // Mall (snack) orders.
    val waitPayStatus = WAIT_PAY
    /** What the snack page waits for once its order is made: the order placed, not yet paid. */
    val paidStatus = PLACED
    val failStatus = FAIL
    val FINISHED = FINISH
    val CANCELED = CANCEL
    val BOOKED_FAIL = FAIL
    fun ORDERSTATUS_TIME_OUT_UNPAY() = TIME_OUT
    fun ORDERSTATUS_CANCEL_UNFINISH() = CANCEL
    /** Cancelled with a red-paper (coupon) refund still pending. */
    fun ORDERSTATUS_RED_PAPER_CANCEL_UNFINISH() = REFUNDING
    fun getOrderstatusRefundNone() = UNKNOWN
    /** An order picture can be saved for issued orders that are not cancelled. */
    val saveDisabledOrderStatus = CANCEL
    val saveEnabledShowStatus = SUCCESS
    /** A failed order has no cinema to show. */
    fun statusWithoutCinemaInfo() = FAIL

    // Member card orders.
    fun getStatusPending() = WAIT_PAY
    fun getStatusLocked() = PLACED
    fun getStatusActive() = SUCCESS
    fun getStatusUsed() = FINISH
    fun getStatusCancelled() = CANCEL
    fun getStatusInvalid() = FAIL
    fun getStatusFrozen() = REFUNDING
    fun getStatusClosed() = TIME_OUT
    fun getStatusExpired() = EXPIRED

    // Pay states: waiting for payment data, data ready (start the pay channel), paid, failed.
    val PAY_STATUS_WAITING = 0
    val PAY_STATUS_UNPAID = PAY_STATUS_WAITING
    val PAY_STATUS_SUCCESS = 1
    val PAY_STATUS_PAID = 2
    val PAY_STATUS_FAILED = 3
    val paySuccessStatus = PAY_STATUS_PAID
    val payFailedStatus = PAY_STATUS_FAILED
    fun getPaySuccess() = PAY_STATUS_PAID

    // Refunds: whether the order allows one, and how the cinema supports it.
    val REFUND_STATUS_ALLOW = 1
    val REFUND_SUPPORT = 1
    /** Refund is possible, but the money goes back through an H5 page. */
    val REFUND_SUPPORT_AND_PAY_H5 = 2
}
