/*
 * Builds a UnionPay wap request from a payment's gateway URL and prepay parameters, then opens the
 * payment web view for a result.
 */
package com.calvotor.pay.unionpay

import android.content.Intent
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.dramevik.PaymentBean
import com.mx.sellebex.AppConstants
import com.mx.navigation.PayActivityIds
import com.mx.norriro.listener.MxResultCodes
import com.calvotor.pay.PayResources

object UnionPayUtils {

    fun unionPay(context: BaseActivity, payment: PaymentBean) {
        //  没有支付网关地址或没有预支付参数时不处理
        if (payment.paygateUrl.isNullOrEmpty() || payment.prepayParams == null) {
            return
        }
        LogManager.log("自己调起银联的wap支付")
        val sb = StringBuilder("")
        // Joins each prepay entry as key=value in the map's iteration order, adding & after every
        // entry but the last; for example a=1 and b=2 give "a=1&b=2".
        payment.prepayParams!!.forEachIndexed { index, it ->
            sb.append("${it.key}=${it.value}")
            if (index != payment.prepayParams?.size!! - 1) {
                sb.append("&");
            }
        }
        // Flags put the web view into wap and UnionPay mode, titled with the bank union pay
        // string.
        val intent = Intent().apply {
            this.putExtra(AppConstants.instance.urlKey, payment.paygateUrl)
            this.putExtra(AppConstants.instance.activityTitleKey, context.getString(PayResources.PayStrings.bank_union_pay))
            this.putExtra(AppConstants.instance.isWapPayKey, true)
            this.putExtra(AppConstants.instance.isUnionPayKey, true)
            //  预支付参数拼成 key=value&... 作为webView参数传过去
            this.putExtra(AppConstants.instance.appPayParamKey, sb.toString())
        }
        // Opened for a result under MxResultCodes.requestCode(), so the outcome returns to the
        // calling activity.
        JumpManager.navigator().jumpToActivityForResult(context, PayActivityIds.instance.payWebViewActivity, intent, MxResultCodes.requestCode())
    }
}
