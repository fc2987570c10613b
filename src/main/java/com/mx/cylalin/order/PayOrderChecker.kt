package com.mx.cylalin.order

import android.content.Context
import com.mx.f.manager.MxReleasePayCallback
import com.mx.f.manager.MxReleasePayManager

/**
 * Checks that an order can still be paid: it is released for payment and its pay status polled
 * (MxReleasePayManager) until the backend allows or refuses the payment.
 */
class PayOrderChecker private constructor(private val context: Context, private val listener: PayCallbackListener) {

    fun execute(orderId: String) {
        MxReleasePayManager.builder(context, object : MxReleasePayCallback {
            override fun canPay() {
                listener.onSuccess()
            }

            override fun cantPay(msg: String) {
                listener.onFailed(msg)
            }
        }).releasePay(orderId)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, listener: PayCallbackListener) = PayOrderChecker(context, listener)
    }
}
