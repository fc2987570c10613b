/*
 * Starts an ABC bank payment for a PaymentBean by reading the token from the bean's prepay
 * key/value pairs. If com.a.a.a.a returns true for the calling Activity, it is handed the fixed
 * app ID, callback ID, method and that token. Otherwise the pay web view opens on paygateUrl for a
 * result under the WAP pay request code, and the token is not used.
 */
package com.calvotor.pay.bankABC

import android.app.Activity
import android.content.Intent

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.dramevik.PaymentBean
import com.mx.sellebex.AppConstants
import com.mx.navigation.PayActivityIds
import com.mx.norriro.listener.MxResultCodes
import com.calvotor.pay.PayResources

object BankABCutils {
    private val appID = "com.calvotor.app"
    private val callbackID = "com.calvotor.app.pay.activity.OrderPayActivity"
    private val method = "pay"

    private val TOKEN_KEY = "TOKEN"
    private val BACK_URL = "backURL"


    fun bankABCpay(context: BaseActivity, payment: PaymentBean) {
        var token: String? = null
        val prepayParams = payment.prepayParams
        // A null prepayParams throws here. If several entries carry TOKEN the last one wins, and
        // if none does, token stays null and is passed as null.
        for (bean in prepayParams!!) {
            val (item, value) = bean
            if (item == TOKEN_KEY) {
                token = value
            } else if (item == BACK_URL) {
                //回调地址暂未使用
            }
        }
        val act = context as Activity
        if (com.a.a.a.a(act)) {
            //通过 com.a.a.a 调起支付
            com.a.a.a.a(act, appID, callbackID, method, token)
        } else {
            //url接入支付
            LogManager.log("自己调起农行的wap支付")
            val intent = Intent()
            intent.apply {
                intent.putExtra(AppConstants.urlKey, payment.paygateUrl)
                intent.putExtra(AppConstants.activityTitleKey, context.getString(PayResources.PayStrings.bank_abc_pay))
                // Marks the page as a WAP payment for the web view, the same way the bill payment
                // path does.
                intent.putExtra(AppConstants.isWapPayKey, true)
                JumpManager.instance.jumpToActivityForResult(act, PayActivityIds.payWebViewActivity, intent, MxResultCodes.wapPayRequestCode())
            }
        }
    }
}
