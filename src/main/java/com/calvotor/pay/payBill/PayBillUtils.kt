/*
 * Opens the payment web view for a bill payment, starting it for a result under the WAP pay
 * request code. The page URL is the bean's paygateUrl and appPayParam joined with a question mark.
 * Nothing happens when either field is null or empty.
 */
package com.calvotor.pay.payBill

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.dramevik.PaymentBean
import com.mx.sellebex.AppConstants
import com.mx.navigation.PayActivityIds
import com.mx.norriro.listener.MxResultCodes
import com.calvotor.pay.PayResources

object PayBillUtils {

    /**
     * 跳转支付 WebView 页面
     */
    fun billPay(context: BaseActivity, payment: PaymentBean) {
        var payurl:String?
        var paramUrl:String?
        if(!TextUtils.isEmpty(payment.paygateUrl) && !TextUtils.isEmpty(payment.appPayParam)){
            payurl = payment.paygateUrl
            paramUrl = payment.appPayParam
        } else {
            return
        }

        //用 paygateUrl 跟 appPayParam 拼装成支付 url
        var intent = Intent()
        intent.apply {
            // For example, paygateUrl "p" and appPayParam "a=1" give "p?a=1", because appPayParam
            // is appended unencoded as the query string.
            intent.putExtra(AppConstants.urlKey, payurl + "?" + paramUrl)
            intent.putExtra(AppConstants.activityTitleKey, context.getString(PayResources.PayStrings.bill_pay))
            intent.putExtra(AppConstants.isWapPayKey, true)
            JumpManager.instance.jumpToActivityForResult(context as Activity, PayActivityIds.payWebViewActivity, intent, MxResultCodes.wapPayRequestCode())
        }
    }


}
