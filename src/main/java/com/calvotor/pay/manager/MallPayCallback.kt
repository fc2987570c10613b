package com.calvotor.pay.manager

/**
 * Also reports cancellation and a successful deal result.
 */
interface MallPayCallback : MxPayCallback {
    fun payCancel()
    override fun payDealResultSuccess()
}
