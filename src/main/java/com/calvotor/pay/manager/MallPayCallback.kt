package com.calvotor.pay.manager

/**
 * Also reports cancellation and a successful deal result.
 */
interface MallPayCallback : MxPayCallback {
    fun payCancel()
    override fun payDealResultSuccess()

    /** The pay result is unknown: the page may release the order for paying again. */
    fun onPayUnknown() {}
}
