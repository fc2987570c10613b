/*
 * Extends MxPayCallback with a payCancel hook that does nothing by default.
 */
package com.calvotor.pay.manager

interface CouponPayCallback : MxPayCallback {
    fun payCancel() {}
}
