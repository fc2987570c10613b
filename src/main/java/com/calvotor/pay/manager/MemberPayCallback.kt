/*
 * Extends MxPayCallback with a payCancel method every implementer must supply.
 */
package com.calvotor.pay.manager

interface MemberPayCallback : MxPayCallback {
    fun payCancel()
}
