/*
 * Releases an order for payment, then polls until the server says whether it can be paid.
 * releasePay stores the orderId and posts it to the release endpoint. A zero bizCode starts a poll
 * loop that runs on the Handler. Each run of pullRunnable posts the same orderId to the isPay
 * endpoint, and its answer goes to pollPayStatus. That method either schedules the next run after
 * delay2s or ends with canPay or cantPay. Polling stops once delay10s has passed since
 * startPullTime.
 */
package com.mx.f.manager

import android.content.Context
import android.os.Handler
import android.os.SystemClock

import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.resource.R
import com.mx.dramevik.IsPayBean
import com.mx.dramevik.ReleasePayBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper

import java.util.HashMap

import okhttp3.Call

class MxReleasePayManager(val context: Context, val mxReleasePayCallback: MxReleasePayCallback) {
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the manager must be built
     * on a thread that has one, typically the main thread.
     */
    private var handler = Handler()
    /**
     * Written by releasePay and read by every poll request.
     */
    private var orderId = ""

    private lateinit var payInfoCallBack: Callback<IsPayBean>
    private lateinit var pullRunnable: Runnable
    private var isLoop: Boolean = true
    /**
     * Uptime in milliseconds when polling began; it anchors the time budget checked in
     * pullRunnable.
     */
    private var startPullTime: Long = 0
    private var leftPullTime: Long = 0

    companion object {
        fun builder(context: Context, mxReleasePayCallback: MxReleasePayCallback): MxReleasePayManager {
            return MxReleasePayManager(context, mxReleasePayCallback)
        }
    }

    init {
        // Builds both lateinit callbacks in the constructor, so they exist before releasePay can
        // schedule a poll.
        initEvent()
    }

    private fun initEvent() {

        // One shared callback serves every poll request; responses go to pollPayStatus and
        // failures retry.
        payInfoCallBack = object : Callback<IsPayBean>() {

            override fun onBegin() {
                // loading 已在外层attach
            }

            override fun onResponse(response: IsPayBean, id: Int) {
                pollPayStatus(response)
            }

            override fun onNetError(exception: Exception?, id: Int) {
                // Retries after delay2s; the elapsed-time check in pullRunnable eventually ends
                // these retries.
                handler.postDelayed(pullRunnable, AppConstants.instance.delay2s)

            }

            override fun onEnd() {
            }

            override fun onError(call: Call, exception: Exception, id: Int) {
                handler.postDelayed(pullRunnable, AppConstants.instance.delay2s)
            }
        }

        pullRunnable = object : Runnable {
            override fun run() {
                if (isLoop) {
                    var nowPullTime = SystemClock.uptimeMillis()
                    // If delay10s were 10000 and 3500 ms had elapsed, leftPullTime is 6500 and
                    // another request is sent. uptimeMillis is monotonic, so wall-clock changes do
                    // not affect it.
                    leftPullTime = AppConstants.instance.delay10s - (nowPullTime - startPullTime)
                    if (leftPullTime > 0) {
                        //调用轮训接口
                        var hashMap = HashMap<String, String>()
                        hashMap["orderId"] = orderId
                        // The loading indicator is shown before each poll and hidden only in the
                        // terminal branches.
                        LoadingHelper.show(context, false, "")
                        // Passes the Runnable itself as the first argument, where releasePay
                        // passes the Context.
                        OKHttpManager.postWithParams<IsPayBean>(this, ServiceUrls.ApiUrls.isPayUrl, hashMap, payInfoCallBack)
                    } else {
                        LoadingHelper.hide()
                        LogManager.logMessage("超出最大轮训时间！！  暂时没有需求提示用户该怎么做")
                    }
                }
            }
        }


    }

    private fun pollPayStatus(bean: IsPayBean) {
        // A nonzero bizCode is retried after delay2s without reading status.
        if (bean.bizCode != 0){
            var delayTime = AppConstants.instance.delay2s
            handler.postDelayed(pullRunnable, delayTime)
            return
        }
        var status = bean.status
        LogManager.logLabeled("轮询可支付状态:",status.toString())
        // Status 10 keeps polling, 30 reports canPay, and any other value reports cantPay with
        // bizMsg.
        when (status) {
            10 -> {
                // 状态值可能因为没有变更 应该做请求间隔控制
                var delayTime = AppConstants.instance.delay2s
                handler.postDelayed(pullRunnable, delayTime)
            }
            30 -> {
                LoadingHelper.hide()
                //可以支付了提示用户
                mxReleasePayCallback.canPay()
            }
            else -> {
                LoadingHelper.hide()
                mxReleasePayCallback.cantPay(bean.bizMsg)
            }
        }
    }

    /**
     * 记录开始时间并开始轮询订单是否可支付
     */
    private fun startPollOrderCanPay() {
        // Reset on every start, so each release gets a fresh time budget.
        startPullTime = SystemClock.uptimeMillis()
        handler.post(pullRunnable)
    }


    fun releasePay(orderId: String) {
        this.orderId = orderId
        val params = hashMapOf<String, String>()
        params["orderId"] = orderId
        OKHttpManager.postWithParams(context, ServiceUrls.ApiUrls.releasePayUrl, params, object : Callback<ReleasePayBean>() {
            override fun onError(call: Call, exception: Exception, id: Int) {
                // Request errors and network errors each map to their own localized retry message.
                val msg = context.getString(R.string.hint_request_fail_please_retry)
                mxReleasePayCallback.cantPay(msg)
            }

            override fun onBegin() {
                LoadingHelper.show(context, false)
            }

            override fun onNetError(exception: Exception?, id: Int) {
                val msg = context.getString(R.string.hint_no_network_please_retry);
                mxReleasePayCallback.cantPay(msg)
            }

            override fun onEnd() {
                LoadingHelper.hide()
            }

            override fun onResponse(response: ReleasePayBean, id: Int) {
                // Only bizCode 0 starts polling; otherwise cantPay receives bizMsg, or an empty
                // string when it is null.
                if(response.bizCode == 0){
                    startPollOrderCanPay()
                }else{
                    mxReleasePayCallback.cantPay(response.bizMsg?:"")
                }
            }
        })
    }
}
