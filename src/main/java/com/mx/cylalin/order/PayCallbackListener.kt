package com.mx.cylalin.order

/**
 * Result of PayOrderChecker: the order can still be paid, or why it cannot.
 */
interface PayCallbackListener {
    fun onSuccess()

    fun onFailed(result: String)
}
