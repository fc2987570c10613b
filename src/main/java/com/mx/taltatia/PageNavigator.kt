package com.mx.taltatia

import android.content.Context

/**
 * The coupon pay page, under the name the coupon detail page uses.
 */
object PageNavigator {
    fun gotoPayPage(context: Context, orderId: String?, amount: Int) = PayNavigator.gotoPay(context, orderId, amount)
}
