/*
 * Adds a required payCancel method to MxPayCallback for member recharge payments.
 */
package com.calvotor.pay.manager

interface MemberRechargePayCallback : MxPayCallback {
    fun payCancel()
}
