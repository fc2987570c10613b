/*
 * Starts a WeChat payment. If the WeChat app is missing, it shows a toast and stops. Otherwise it
 * parses the server's JSON order with Gson into WXPayBean, copies the id, nonce, timestamp and
 * sign fields into a PayReq, sets the package value, and sends the request through the given
 * IWXAPI.
 */
package com.calvotor.pay.wxpay

import com.google.gson.Gson
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.manager.LogManager
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.calvotor.pay.R
import org.json.JSONException
import org.json.JSONObject

object WXPayUtils {

    /**
     * 微信支付
     */
    fun weixinPay(api: IWXAPI, formXML: String) {
        // The install check comes before any parsing, so no request is built or sent when WeChat
        // is absent.
        if (!api.isWXAppInstalled) {
            ToastUtils.show(R.string.tip_wechat_uninstall)
            return
        }
        val gson = Gson()
        val wxPaybean = gson.fromJson(formXML, WXPayBean::class.java)
        LogManager.log(wxPaybean.toString())
        val req = PayReq()
        req.appId = wxPaybean.appid
        req.partnerId = wxPaybean.partnerid
        req.prepayId = wxPaybean.prepayid
        req.nonceStr = wxPaybean.noncestr
        req.timeStamp = wxPaybean.timestamp
        try {
            val orderContent = JSONObject(formXML)
            if ("".equals(orderContent)) {
                req.packageValue = orderContent.getString("package")
            } else {
                req.packageValue = "Sign=WXPay"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            req.packageValue = "Sign=WXPay"
        }
        req.sign = wxPaybean.sign
        api.sendReq(req)
    }
}
