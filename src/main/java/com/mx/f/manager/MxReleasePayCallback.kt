/*
 * Reports a payment check's outcome: proceed, or refuse with a message.
 */
package com.mx.f.manager

interface MxReleasePayCallback {

    fun canPay()

    fun cantPay(msg:String)
}
