/*
 * Ticket purchase callback, adding a payCancel method to the shared payment callback.
 */
package com.calvotor.pay.manager

interface TicketPayCallback:MxPayCallback{
    fun payCancel()
    override fun payDealResultSuccess()
}
