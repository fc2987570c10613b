package com.calvotor.pay.manager

import com.calvotor.app.pay.manager.PayResultCallback

/**
 * What MxPayManager and MxPayHelper report to the page that pays: a message to show, the user's
 * answer to "have you finished paying?", and a deal result that came back paid. Pages take only
 * what they need.
 */
interface MxPayCallback : PayResultCallback {

    fun showMessage(msg: String) {}

    fun onPayFinish() {}

    fun payDealResultSuccess() {}

    /** A payment starts, and ends whatever its result (pages that show their own progress). */
    fun onPayBegin() {}

    fun onPayEnd() {}

    override fun onPaySuccess() {}

    override fun onPayFailed(result: String) {}
}
