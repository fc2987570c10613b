/*
 * Starts Alipay payments in two ways. In the app path, the SDK's PayTask.payV2 runs on a new
 * background thread, and its result map comes back through a Handler message. The Handler parses
 * resultStatus and sends a local broadcast built from PayResultCode's action and keys, with the
 * success flag and, on failure, the status code. The WAP path turns fields from a map into a query
 * string, appends it to the given gateway URL and opens the H5 pay activity through JumpManager
 * with that URL.
 */
package com.calvotor.pay.alipay

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.content.LocalBroadcastManager
import com.alipay.sdk.app.PayTask
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.navigation.CommonActivityClassNames
import com.calvotor.pay.constant.PayResultCode
import com.calvotor.pay.manager.MxPayCallback

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object AliPayUtils {

    val WAP_PAY_URL = "wap_pay_url"

    val API_ALIPAY = "http://wappaygw.alipay.com/service/rest.htm?format=xml"

    private val SDK_PAY_FLAG = 1

    fun alipay(formXML: String, context: BaseActivity, mxPayCallback: MxPayCallback, orderId: String) {
        // The no-Looper Handler constructor binds to the calling thread's Looper, so alipay has to
        // be called on a thread that has one, and the callback then runs on that same thread.
        val mHandler = Handler(Handler.Callback { msg ->
            when (msg.what) {

                SDK_PAY_FLAG -> {

                    try {
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        val result = msg.obj as Map<String, String>

                        // Integer.parseInt throws if resultStatus is missing or not numeric, and
                        // in that case the catch only logs, so no broadcast is sent.
                        val resultStatus = Integer.parseInt(result["resultStatus"])
                        LogManager.d("resultStatus: $resultStatus")

                        // A success broadcast carries only the success key set to true. A failure
                        // also carries the numeric status under the result key, so receivers can
                        // tell failure causes apart.
                        if (resultStatus == PayResultCode.getSuccessCode()) {

                            val intent = Intent(PayResultCode.getAction())
                            intent.putExtra(PayResultCode.getSuccessKey(), true)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                        } else {
                            val intent = Intent(PayResultCode.getAction())
                            intent.putExtra(PayResultCode.getSuccessKey(), false)
                            intent.putExtra(PayResultCode.getResultKey(), resultStatus)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    } catch (e: Exception) {
                          LogManager.d(e.toString())
                    }

                }
                else -> {
                }
            }
            // Returning false lets the message fall through to the Handler's own handleMessage,
            // which does nothing here.
            false
        })

        val payRunnable = Runnable {
            // payV2 blocks until the Alipay flow finishes, and its map result is posted back as
            // msg.obj.
            val alipay = PayTask(context)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(formXML, true)
            LogManager.v("mylog", "alipay result:$result")
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    fun alipayWap(map: Map<String, String>, context: BaseActivity, paygateUrl : String) {


        val intent = Intent()
        // The parameter string always starts with "&", so it is joined directly onto whatever
        // paygateUrl ends with.
        val url = paygateUrl + getWapPayUrl(map)
        try {
            URLEncoder.encode(url, "UTF-8")
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        // The same URL is stored under two keys, so the target activity can read it by either
        // name.
        intent.putExtra(WAP_PAY_URL, url)
        intent.putExtra("url", url)
        JumpManager.getInstance().jumpToActivity(context, CommonActivityClassNames.h5PayActivity, intent)
    }

    /**
     * Every pair is appended as "&name=value", so partner P and service S give
     * "&partner=P&req_data=&sec_id=…&service=S&v=2.0&sign=…". A missing map entry is formatted as
     * the text null.
     */
    private fun getWapPayUrl(map: Map<String, String>): String {
        var wapParams = ""

        wapParams += String.format("&%1\$s=%2\$s", "partner", map.get("partner"))

        wapParams += String.format("&%1\$s=%2\$s", "req_data", "")

        // The sec_id parameter takes its value from the map's seller_id entry.
        wapParams += String.format("&%1\$s=%2\$s", "sec_id", map["seller_id"])

        wapParams += String.format("&%1\$s=%2\$s", "service", map.get("service"))

        // 2.0
        wapParams += String.format("&%1\$s=%2\$s", "v", 2.0.toString())

        var securityParam = ""
        try {
            // Only the sign value is URL-encoded before it goes into the query string, and every
            // other value is inserted as it stands.
            securityParam = URLEncoder.encode(map.get("sign"), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        wapParams += String.format("&%1\$s=%2\$s", "sign", securityParam)

        LogManager.d("myLog", wapParams)

        return wapParams
    }


}
