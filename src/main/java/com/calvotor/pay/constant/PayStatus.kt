package com.calvotor.pay.constant

import com.mx.sellebex.OrderStatusConstants

/**
 * The payment states the pay-info poll answers with: success means the pay data is ready (an
 * outside channel can start, or the order is paid when nothing is left to pay outside).
 */
object PayStatus {
    fun success() = OrderStatusConstants.PAY_STATUS_SUCCESS
    fun failed() = OrderStatusConstants.PAY_STATUS_FAILED
}
