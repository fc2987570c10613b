/*
 * Runs the payment flow of a checkout screen. It submits the chosen order to the go-pay endpoint,
 * and when the server asks for an SMS code or an image captcha it shows dialogs that resubmit the
 * order. It then polls the payment-info endpoint until the payment leaves its pending state; on
 * success it either tells the callback or passes the returned payment parameters to a third-party
 * helper chosen by payment type, registering an MxPayReceiver on the local broadcast manager for
 * the result. A second poll of the deal-result endpoint, started by queryPayDealResult, turns
 * failure or cancel statuses into navigation or callback calls. One instance lives in the
 * companion, and each getInstance call overwrites the companion's activity and callback; both poll
 * chains run on one Handler and share the start time, the remaining time and the fast-poll
 * counter.
 */
package com.calvotor.pay.manager

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.SystemClock
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.resource.ext.showToast
import com.mx.UserManager
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.GoPayBean
import com.mx.dramevik.PayDealResultBean
import com.mx.dramevik.PayInfoBean
import com.mx.dramevik.PayParamsBean
import com.mx.dramevik.PaymentBean
import com.mx.dramevik.VerifyImgCode
import com.mx.sellebex.AppConstants
import com.mx.sellebex.BizCodeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.module.pay.result.code.MxResultCodes
import com.mx.navigation.FilmActivityIds
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.OrderVerificationDialog
import com.mx.obrora.VerificationImgDialog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.calvotor.pay.R
import com.calvotor.pay.alipay.AliPayUtils
import com.calvotor.pay.bankABC.BankABCutils
import com.calvotor.pay.constant.PayMethodIds
import com.calvotor.pay.constant.PayResultCode
import com.calvotor.pay.constant.PayStatus
import com.calvotor.app.pay.manager.MxPayReceiver
import com.calvotor.app.pay.manager.bean.SelectBean
import com.calvotor.pay.payBill.PayBillUtils
import com.calvotor.pay.unionpay.UnionPayUtils
import com.calvotor.pay.wxpay.WXPayUtils as WxPayUtils
import okhttp3.Call
import java.util.HashMap

/**
 * The constructor is private, so instances come only from getInstance. Its arguments are visible
 * only to the init block. Member functions and the callbacks read the companion's context and
 * mxPayCallback instead, so they always act on the activity and callback from the latest
 * getInstance call.
 */
class MxPayManager private constructor(activity: BaseActivity, mxPayCallback: MxPayCallback) {

    /**
     * One run of the payment-info poll. payInfoCallBack and pollPayStatus re-post it through
     * startPollPayInfo, which forms the loop.
     */
    private lateinit var pullRunnable: Runnable

    /**
     * One run of the deal-result poll, re-posted through startQueryPayDealResult by
     * payRealResultCallback.
     */
    private lateinit var payDealResulttPollRunnable: Runnable

    /**
     * Created in initEvent with the no-argument constructor, so it posts to the Looper of the
     * thread that builds the singleton. The runnables touch the loading view and toasts, so that
     * thread has to be the main thread.
     */
    private lateinit var handler: Handler

    private lateinit var payInfoCallBack: Callback<PayInfoBean>

    private lateinit var payRealResultCallback: Callback<PayDealResultBean>

    /**
     * Uptime in ms at which the current poll chain started. Both runnables measure their timeout
     * from it, and pullRunnable() and queryPayDealResult() reset it.
     */
    private var startPullTime: Long = 0

    /**
     * Time left before the active chain's timeout. It is recomputed on every run and shared by
     * both chains.
     */
    private var leftPullTime: Long = 0

    private var recevierTag = false

    /**
     * The SMS-code dialog. showVertifichDlg replaces it with a new instance each time, and goPay
     * and verifyImgCode check whether it is still showing.
     */
    private var orderVerificationDialog: OrderVerificationDialog? = null

    /**
     * Counts fast-interval posts across both poll chains; after 10 posts, every later post uses
     * the slow interval. Nothing in this class resets it, so the count carries over between orders
     * for the life of the singleton.
     */
    private var pullTime: Int = 0
    /**
     * Set to true on entry to doThirdPay, before its early return, so it turns true even when no
     * helper is launched. This class never clears it.
     */
    var isCalledThirdPay = false
    /**
     * Countdown for the SMS resend button. timer() creates it lazily and reuses it; goPay cancels
     * it when the order is accepted or an SMS step starts.
     */
    private var timerCountDown: TimerCountDown? = null

    /**
     * Set when the countdown finishes; the next timer() call clears it.
     */
    private var timerIsFinish: Boolean = false

    /**
     * Request id of the last captcha image. verifyImgCode does nothing until requestVerifiImg has
     * stored one.
     */
    private var imgRequestId: String? = null

    /**
     * Server context id that ties the SMS and captcha steps to the order. It is set from goPay's
     * bizMsg and from a successful SMS reply, and copied into selectBean so a resubmitted order
     * carries it.
     */
    private var contextId: String? = null

    /**
     * IWXAPI client created and registered in init. It is used to check that the app is installed,
     * to read its supported API level and to launch payment in payByXML.
     */
    private val api: IWXAPI

    /**
     * Mobile number of the logged-in user, filled by showVertifichDlg. It is sent with the SMS,
     * captcha-image and captcha-check requests, and stays empty until a dialog has loaded user
     * info.
     */
    private var phone = ""

    var isFromOrderList = false

    /**
     * Schedules the next payment-info run unless isLoop is false. Example: with pullTime at 9 the
     * post uses pollingInterval and pullTime becomes 10; every later call uses pollingSlowInterval
     * and leaves the counter at 10.
     */
    private fun startPollPayInfo() {

        if (!isLoop) {
            return
        }
        if (pullTime < 10) {
            handler.postDelayed(pullRunnable, AppConstants.pollingInterval.toLong())
            pullTime++

        } else {
            handler.postDelayed(pullRunnable, AppConstants.pollingSlowInterval.toLong())
        }

    }

    /**
     * Builds the handler, the two response callbacks and the two runnables. It is called once from
     * init and assigns every lateinit field above, so no poll may start before it has run.
     */
    private fun initEvent() {
        val fuHandler = Handler()

        handler = fuHandler

        // Handles payment-info replies. The res payload goes straight to pollPayStatus with no
        // bizCode check. Any network or HTTP error just schedules another run, so errors end this
        // chain only through the timeout.
        payInfoCallBack = object : Callback<PayInfoBean>() {
            private fun handleResponse(response: PayInfoBean, i: Int) {
                pollPayStatus(response.res)
            }

            override fun onResponse(response: PayInfoBean, id: Int) {
                handleResponse(response, id)
            }

            override fun onBegin() {}
            override fun onEnd() {}

            override fun onNetError(e: Exception?, id: Int) {
                startPollPayInfo()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                startPollPayInfo()
            }
        }

        // Each run posts orderId and tradeNo, the trade number taken from the goPay reply. Once
        // the chain has outlived payInfoPollTimeout, it hides the loading view and shows a toast
        // instead of posting, which ends the chain without a final status.
        this.pullRunnable = object : Runnable {
            override fun run() {
                if (isLoop) {
                    // 距离轮询超时的剩余时间
                    val currentTime: Long = SystemClock.uptimeMillis()
                    leftPullTime = AppConstants.payInfoPollTimeout - (currentTime - startPullTime)
                    // Example: started at uptime 5000 and running at 12000, 7000 ms have passed,
                    // so leftPullTime is the timeout minus 7000. Once elapsed time reaches the
                    // timeout, the value is 0 or less and the request is skipped.
                    if (leftPullTime > 0) {
                        val params = HashMap<String, String>()
                        params["orderId"] = if (TextUtils.isEmpty(orderId)) "" else orderId
                        params["tradeNo"] = if (TextUtils.isEmpty(tradeNo)) "" else tradeNo
                        OKHttpManager.instance.postWithParams(this, ServiceUrls.payInfoUrl(), params,
                                payInfoCallBack)
                    } else {
                        LoadingHelper.hide()
                        showToast(context, R.string.go_pay_failed_retry)
                    }
                }
            }
        }

        // Handles deal-result replies for the chain started by queryPayDealResult.
        payRealResultCallback = object : Callback<PayDealResultBean>() {
            override fun onResponse(response: PayDealResultBean, id: Int) {
                handleResponse(response, id)
            }

            private fun handleResponse(response: PayDealResultBean, id: Int) {
                // A nonzero bizCode ends this poll chain: nothing is rescheduled, the loading
                // indicator is hidden and a retry toast is shown.
                if (response.bizCode != 0) {
                    LogManager.log("response.bizCode:" + response.bizCode)
                    LoadingHelper.hide()
                    showToast(context, R.string.go_pay_failed_retry)
                    return
                }
                LogManager.log("response.bizCode: 0")
                // A missing res keeps polling instead of failing.
                if (response.res == null) {
                    startQueryPayDealResult()
                    return
                }
                val status = response.res!!.status
                if (status == 2) {//失败
                    // removeCallbacks drops any copy of the result runnable still queued on the
                    // handler, such as one from a second queryPayDealResult call, so no request
                    // follows a final status.
                    handler.removeCallbacks(payDealResulttPollRunnable)
                    LoadingHelper.hide()
                    val intent = Intent()
                    intent.putExtra(AppConstants.orderIdKey, orderId)
                    intent.putExtra(AppConstants.errorMsgKey, response.res!!.errorInfo)
                    // Opens the failed-purchase screen for a result, passing the order id and the
                    // server's error text. The cast requires the companion context to be an
                    // Activity.
                    JumpManager.instance.jumpToActivityForResult(context as Activity, FilmActivityIds.buyTicketFailedActivity, intent, MxResultCodes.payFailedRequestCode())

                } else if (status == 3) {//取消
                    handler.removeCallbacks(payDealResulttPollRunnable)
                    LoadingHelper.hide()
                    // Explicit casts are needed because mxPayCallback is a mutable companion
                    // property, which Kotlin cannot smart-cast. A callback of any other type gets
                    // no cancel notice.
                    if (mxPayCallback is MallPayCallback) {
                        (mxPayCallback as MallPayCallback).payCancel()
                    } else if (mxPayCallback is TicketPayCallback) {
                        (mxPayCallback as TicketPayCallback).payCancel()
                    }
                } else if (status == 1) {//未知
                    // Status 1, and every other value below, keeps polling. This callback never
                    // reports success, so these chains end only at the timeout, on a nonzero
                    // bizCode, or on status 2 or 3.
                    startQueryPayDealResult()
                } else {
                    startQueryPayDealResult()
                }
            }

            override fun onBegin() {}
            override fun onEnd() {}

            // Transport failures re-schedule just like a pending status, so the runnable's timeout
            // is what bounds them.
            override fun onNetError(e: Exception?, id: Int) {
                startQueryPayDealResult()
                LogManager.log("onNetError-e:" + e)

            }

            override fun onError(call: Call, e: Exception, id: Int) {
                startQueryPayDealResult()
                LogManager.log("onError-e:" + e.toString())

            }
        }


        // Same timeout pattern as pullRunnable, but measured against payResultPollTimeout and
        // posting to the deal-result URL. Because startPullTime is shared, starting either chain
        // moves the other's deadline.
        this.payDealResulttPollRunnable = object : Runnable {
            override fun run() {
                if (isLoop) {
                    // 距离轮询超时的剩余时间
                    val currentTime: Long = SystemClock.uptimeMillis()
                    leftPullTime = AppConstants.payResultPollTimeout - (currentTime - startPullTime)
                    LogManager.log(" leftPullTime:" + leftPullTime + " currentTime:" + currentTime +" startPullTime:"+startPullTime)
                    if (leftPullTime > 0) {
                        val params = HashMap<String, String>()
                        params["orderId"] = if (TextUtils.isEmpty(orderId)) "" else orderId
                        params["tradeNo"] = if (TextUtils.isEmpty(tradeNo)) "" else tradeNo
                        OKHttpManager.instance.postWithParams(this, ServiceUrls.payDealResultUrl(), params,
                                payRealResultCallback)
                    } else {
                        LoadingHelper.hide()
                        showToast(context, R.string.go_pay_failed_retry)
                    }
                }
            }
        }
    }

    /**
     * 获取支付结果状态
     */
    fun queryPayDealResult() {
        // Shows the blocking loading view and restarts the timeout clock. The first run is posted
        // after the normal delay, not immediately as in pullRunnable().
        LoadingHelper.show(context, false, "支付结果查询中...")
        startPullTime = SystemClock.uptimeMillis()
        startQueryPayDealResult()
    }

    /**
     * Public scheduler for the deal-result chain. It follows the same counter rules as
     * startPollPayInfo and shares pullTime with it, so fast posts used by one chain are gone for
     * the other.
     */
    fun startQueryPayDealResult() {

        if (!isLoop) {
            return
        }
        if (pullTime < 10) {
            handler.postDelayed(payDealResulttPollRunnable, AppConstants.pollingInterval.toLong())
            pullTime++

        } else {
            handler.postDelayed(payDealResulttPollRunnable, AppConstants.pollingSlowInterval.toLong())
        }

    }


    /**
     * Submits the whole SelectBean as JSON under requestInfo and branches on bizCode. The SMS
     * dialog re-enters this method once verifyCode is set, so each round trip carries the fields
     * added by earlier steps.
     */
    fun goPay(selectBean: SelectBean) {

        this.selectBean = selectBean
        // A null order id becomes "0". The receiver and the poll requests send this value.
        this.orderId = selectBean.orderId ?: "0"
        // The previous receiver is unregistered and a fresh one bound to the new order id is
        // created. Registration waits until payByXML, so this receiver hears nothing before then.
        if (mxPayReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mxPayReceiver!!)
        }

        mxPayReceiver = MxPayReceiver(mxPayCallback, context, this.orderId)
        val params = HashMap<String, String>()
        val json = Gson().toJson(selectBean)
        params["requestInfo"] = json
        OKHttpManager.instance.postWithParams(context, ServiceUrls.goPayUrl(), params, object : Callback<GoPayBean>() {
            override fun onBegin() {
                LoadingHelper.showLoading(context, "")
            }

            override fun onEnd() {

                LoadingHelper.dismiss()
            }

            private fun handleResponse(response: GoPayBean, i: Int) {
                val bizCode = response.bizCode
                var bizMsg: String = response.bizMsg ?: ""
                // bizCode 0 means the order is accepted. The SMS dialog and its countdown are
                // closed, tradeNo is kept for polling, and the payment-info chain starts at once.
                if (bizCode == 0) {
                    // The isFinishing check keeps dismiss from running on an activity that is
                    // closing.
                    if (orderVerificationDialog != null && orderVerificationDialog?.isShowing!!&& !context.isFinishing) {
                            orderVerificationDialog?.dismiss()
                        }

                    timerCountDown?.cancel()

                    tradeNo = response.tradeNo ?: ""
                    pullRunnable()//轮询支付状态

                    // bizMsg is stored as contextId here too, and later captcha requests reuse it.
                    contextId = bizMsg

                } else if (bizCode == 86056666) {
                    timerCountDown?.cancel()

                    contextId = bizMsg
                    this@MxPayManager.selectBean.contextId = bizMsg

                    showVertifichDlg(bizMsg, false)

                } else if (bizCode == 1001005) {
                    var s = contextId ?: ""
                    requestVerificationImg(s)
                } else if (!TextUtils.isEmpty(bizMsg)) {
                    showToast(context, bizMsg)
                }
            }

            override fun onResponse(response: GoPayBean, id: Int) {
                handleResponse(response, id)

            }

            override fun onNetError(e: Exception?, id: Int) {
                showToast(context, R.string.go_pay_failed_retry)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(context, R.string.go_pay_failed_retry)
            }
        })

    }

    /**
     * 轮询支付状态
     */
    private fun pullRunnable() {
        // Restarts the timeout clock and posts the first run with no delay. startPollPayInfo
        // delays the runs that follow.
        startPullTime = SystemClock.uptimeMillis()
        LoadingHelper.show(context, false, "")
        handler.post(pullRunnable)
    }

    /**
     * Decides what to do with each payment-info reply. A null payload, or any status other than
     * success and failed, polls again. Failed ends with a toast. Success ends the chain and then
     * either finishes or hands off to the external payment.
     */
    private fun pollPayStatus(bean: PayParamsBean?) {
        if (bean == null) {
            startPollPayInfo()
            return
        }
        val paymentStatus = bean!!.paymentStatus
        LogManager.log("轮询支付状态:", paymentStatus.toString())
        if (paymentStatus == PayStatus.success()) {
            LoadingHelper.hide()
            // A positive external paymentPrice sends the order through doThirdPay. A missing
            // external payment or a price of 0 goes straight to payDealResultSuccess.
            if (selectBean.externalPayment != null && selectBean.externalPayment != null && selectBean.externalPayment!!.paymentPrice > 0) {
                doThirdPay(bean)
            } else {
                mxPayCallback.payDealResultSuccess()
            }

        } else if (paymentStatus == PayStatus.failed()) {// 支付失败
            LoadingHelper.hide()
            showToast(context, R.string.go_pay_failed_retry)
        } else {
            startPollPayInfo()
        }
    }

    /**
     * Picks the launcher by externalPayment.paymentType. The alipay and wechatPay branches go
     * through payByXML, which registers the result receiver. The ABC, bill and union branches call
     * their helpers directly, and no receiver is registered on that path.
     */
    fun doThirdPay(payParamsBean: PayParamsBean) {
        isCalledThirdPay = true
        if (selectBean.externalPayment == null || payParamsBean.payment == null) {
            return
        }
        val externalPayment = selectBean.externalPayment

        val type = if (externalPayment != null) externalPayment.paymentType else null
        val alipay = PayMethodIds.alipay()
        if (type != null && type == alipay) {
            // The WAP flow is used only when the package in ALIPAY_PACKAGENAME is not installed;
            // payByXML then uses paygateUrl.
            val isUseWap: Boolean = !DeviceIdUtils.isAppInstalled(context, ALIPAY_PACKAGENAME)
            payByXML(payParamsBean.payment, type, isUseWap)
            return
        }
        val wxpay = PayMethodIds.wechatPay()
        if (type != null && type == wxpay) {
            if (api.isWXAppInstalled) {
                // Below API level 23, the installed app's supported API must be at least
                // PAY_SUPPORTED_SDK_INT. From level 23 on, that check is skipped.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    val wxSdkVersion = api.wxAppSupportAPI
                    if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        payByXML(payParamsBean.payment, type, false)

                    } else {
                        showToast(context, R.string.ticket_not_support_wechat_pay)
                    }
                } else {
                    payByXML(payParamsBean.payment, type, false)
                }
            } else {
                showToast(context, R.string.ticket_not_install_wechat)
            }
            return
        }

        val abcpay = PayMethodIds.abcPay()
        if (type != null && type == abcpay) {
            BankABCutils.bankABCpay(context, payParamsBean.payment!!)
            return
        }

        val billpay = PayMethodIds.billPay()
        if (type != null && type == billpay) {
            PayBillUtils.billPay(context, payParamsBean.payment!!)
            return
        }
        var unionPay = PayMethodIds.unionPay()
        if (type != null && type == unionPay) {
            UnionPayUtils.unionPay(context, payParamsBean.payment!!)
            return
        }
        // Reached when the type is null or matches none of the five ids.
        showToast(context, R.string.select_your_payment)
    }

    /**
     * Registers a new receiver for PayResultCode.action() before launching, so the result
     * broadcast reaches a receiver bound to the current orderId. Launching needs a non-null pay
     * with at least one prepay parameter; otherwise a retry toast is shown.
     */
    fun payByXML(pay: PaymentBean?, payId: Int, isUseWap: Boolean) {

        if (mxPayReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mxPayReceiver!!)
        }
        mxPayReceiver = MxPayReceiver(mxPayCallback, context, this.orderId)

        LocalBroadcastManager.getInstance(context).registerReceiver(mxPayReceiver!!, IntentFilter(PayResultCode.action()))

        recevierTag = true

        if (pay != null) {
            var paygateUrl = pay.paygateUrl
            var appPayParam = pay.appPayParam
            var prepayParams = pay.prepayParams
            var map = HashMap<String, String>()
            // Keys are trimmed of leading and trailing characters up to a space. A later duplicate
            // key overwrites an earlier one, and a null key or value throws.
            if (prepayParams != null && !prepayParams.isEmpty()) {
                for (i in 0..prepayParams.size - 1) {
                    val key = prepayParams.get(i).key!!.trim { it <= ' ' }
                    val value = prepayParams.get(i).value!!
                    map.put(key, value)

                }

                // The WAP call does not return early, so for the alipay id the app call below also
                // runs when appPayParam is present.
                if (isUseWap && paygateUrl != null) {
                    AliPayUtils.alipayWap(map, context, paygateUrl)
                }

                // Only the wechatPay branch uses this JSON of the prepay map. The alipay branch
                // passes appPayParam, and the other helpers receive the whole PaymentBean.
                var jsonStr = Gson().toJson(map)
                if (payId == PayMethodIds.alipay()) { // 支付宝
                    if (appPayParam != null) {
                        AliPayUtils.alipay(appPayParam, context, mxPayCallback, orderId)
                    }
                } else if (payId == PayMethodIds.wechatPay()) {//微信
                    WxPayUtils.weixinPay(api, jsonStr)
                } else if (payId == PayMethodIds.abcPay()) {
                    BankABCutils.bankABCpay(context, pay)
                } else if (payId == PayMethodIds.billPay()) {
                    PayBillUtils.billPay(context, pay)
                } else if (payId == PayMethodIds.unionPay()) {
                    UnionPayUtils.unionPay(context, pay)
                } else {
                    showToast(context, R.string.select_your_payment)
                }


            } else {
                // Empty prepay parameters leave the receiver registered, unlike the null-pay case
                // below.
                showToast(context, R.string.go_pay_failed_retry)
            }

        } else {
            showToast(context, R.string.go_pay_failed_retry)
            // The receiver is unregistered here, but the companion field keeps the reference until
            // it is replaced or payEnd clears it.
            if (mxPayReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mxPayReceiver!!)
            }
        }


    }

    /**
     * Same steps as the three-argument payByXML, for callers that do not go through goPay. It
     * first overwrites the manager's orderId, which the receiver, the alipay call and later polls
     * then use.
     */
    fun payByXML(pay: PaymentBean?, payId: Int, isUseWap: Boolean, orderId: String) {

        this.orderId = orderId
        if (mxPayReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mxPayReceiver!!)
        }
        mxPayReceiver = MxPayReceiver(mxPayCallback, context, orderId)

        mxPayReceiver?.let { LocalBroadcastManager.getInstance(context).registerReceiver(mxPayReceiver!!, IntentFilter(PayResultCode.action())) }

        recevierTag = true

        if (pay != null) {
            var paygateUrl = pay.paygateUrl
            var appPayParam = pay.appPayParam
            var prepayParams = pay.prepayParams
            var map = HashMap<String, String>()
            if (prepayParams != null && !prepayParams.isEmpty()) {
                for (i in 0..prepayParams.size - 1) {
                    val key = prepayParams.get(i).key!!.trim { it <= ' ' }
                    val value = prepayParams.get(i).value!!
                    map.put(key, value)

                }

                if (isUseWap && paygateUrl != null) {
                    AliPayUtils.alipayWap(map, context, paygateUrl)
                }

                var jsonStr = Gson().toJson(map)
                if (payId == PayMethodIds.alipay()) {
                    if (appPayParam != null) {
                        AliPayUtils.alipay(appPayParam, context, mxPayCallback, orderId)
                    }
                } else if (payId == PayMethodIds.wechatPay()) {
                    WxPayUtils.weixinPay(api, jsonStr)
                } else if (payId == PayMethodIds.abcPay()) {
                    BankABCutils.bankABCpay(context, pay)
                } else if (payId == PayMethodIds.billPay()) {//票据支付
                    PayBillUtils.billPay(context, pay)
                } else if (payId == PayMethodIds.unionPay()) {
                    UnionPayUtils.unionPay(context, pay)
                } else {
                    showToast(context, R.string.select_your_payment)
                }


            } else {
                showToast(context, R.string.go_pay_failed_retry)
            }

        } else {
            showToast(context, R.string.go_pay_failed_retry)
            if (mxPayReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mxPayReceiver!!)
            }
        }


    }

    /**
     * Opens a new SMS-code dialog each time, replacing the reference in orderVerificationDialog.
     * With isNeedTimer true, as after a passed captcha, a code is requested at once.
     */
    private fun showVertifichDlg(contextId: String?, isNeedTimer: Boolean) {
        if (contextId == null) return
        orderVerificationDialog = OrderVerificationDialog(context)

        orderVerificationDialog?.show()

        if (isNeedTimer) sendShortMessage(contextId)
        orderVerificationDialog?.setTips(context.getString(R.string.ticket_pay_check_tips))
        orderVerificationDialog?.setCheckButtonText(context.getString(R.string.ticket_check_btn))
        orderVerificationDialog?.setCancelButtonText(context.getString(R.string.btn_cancel))

        orderVerificationDialog?.getResendButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sendShortMessage(contextId)
            }
        })

        // The phone and the confirm action are set only when user info exists. Confirm copies the
        // typed code into selectBean and re-runs goPay, which sends it together with the stored
        // contextId.
        val info = UserManager.instance.getUserInfo()
        if (info != null) {
            phone = info!!.mobile ?: ""
            orderVerificationDialog?.setPhone(phone)
            orderVerificationDialog?.setConfirmListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (TextUtils.isEmpty(orderVerificationDialog?.getVerifyCode())) {
                        showToast(context, R.string.plz_enter_verification_code)
                        return
                    }

                    selectBean.verifyCode = orderVerificationDialog?.getVerifyCode()
                    goPay(selectBean)

                }
            })
        }
    }

    /**
     * Order being paid. It starts empty and goPay replaces it. Although declared here, it is
     * initialized before init, because Kotlin runs initializers in source order.
     */
    private var selectBean = SelectBean()

    /**
     * Requests an SMS code for the given context id with type "4". A successful reply supplies a
     * new context_id that replaces the stored one and starts the resend countdown.
     */
    private fun sendShortMessage(contextId: String) {
        var params = HashMap<String, String>()

        params.put("type", "4")
        params.put("mobile", phone)
        params.put("context_id", contextId)

        OKHttpManager.instance.getWithParams(context, ServiceUrls.sendSmsUrl(), params, object : Callback<BindCardGetSms>() {
            override fun onBegin() {
                LoadingHelper.show(context)

            }

            override fun onEnd() {
                LoadingHelper.dismiss()
            }

            private fun handleResponse(response: BindCardGetSms, i: Int) {
                if (response.bizCode == 0 && response.res != null) {
                    this@MxPayManager.contextId = response.res?.context_id ?: ""
                    selectBean.contextId = this@MxPayManager.contextId
                    timer()
                    showToast(context, R.string.send_verification_code_success)
                } else if (response.bizCode == BizCodeConstants.needImageVerifyCode) {
                    // Image verification uses the stored contextId rather than the parameter. Once
                    // the captcha passes, verifyImgCode sends the SMS again.
                    requestVerificationImg(this@MxPayManager.contextId)
                } else if (response.bizCode == BizCodeConstants.smsTooFrequent) {
                    showToast(context, R.string.send_verification_code_too_much)
                } else {
                    showToast(context, response.bizMsg)
                }
            }

            override fun onResponse(response: BindCardGetSms, id: Int) {
                handleResponse(response, id)
            }

            override fun onNetError(e: Exception?, id: Int) {
                showToast(context, R.string.get_verification_code_fail)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(context, R.string.get_verification_code_fail)
            }

        })
    }

    /**
     * Builds the countdown once from timeRemaining, then calls start() on that same instance on
     * every call.
     */
    private fun timer() {
        if (timerCountDown == null) {
            timerCountDown = object : TimerCountDown(timeRemaining) {
                override fun onTickHourMinute(value: String, hour: String, min: String) {
                }

                override fun onTickCallBackTo(value: String, min: String, sec: String) {
                    // A sec value equal to "0" re-enables the resend button.
                    if (sec == "0") {
                        orderVerificationDialog?.getResendButton()?.setClickable(true);
                        orderVerificationDialog?.getResendButton()?.setEnabled(true);
                        orderVerificationDialog?.getResendButton()?.setText(R.string.person_resend_message);
                    } else {
                        orderVerificationDialog?.getResendButton()?.setClickable(false);
                        orderVerificationDialog?.getResendButton()?.setEnabled(false);
                        // While min reads "01", the label shows timeRemaining / 1000, that is
                        // 60000 / 1000 = 60 seconds. Otherwise it shows the parsed sec value.
                        if ("01" == min) {
                            val format = String.format(context.getString(R.string.person_verification_second), timeRemaining / 1000);
                            orderVerificationDialog?.getResendButton()?.text = format
                        } else {
                            val format = String.format(context.getString(R.string.person_verification_second), sec.toInt())
                            orderVerificationDialog?.getResendButton()?.text = format
                        }
                    }
                }

                override fun onTickCallBackFlagged(value: String, min: String, sec: String, flag: Boolean) {
                }

                override fun onTickCallBack(value: String, min: String, sec: String, second: Long) {

                }

                // The final state matches the sec == "0" case: resend is enabled.
                override fun onTimeFinish() {
                    orderVerificationDialog?.getResendButton()?.setText(R.string.person_resend_message);
                    orderVerificationDialog?.getResendButton()?.setEnabled(true);
                    orderVerificationDialog?.getResendButton()?.setClickable(true);
                    timerIsFinish = true;
                }

            }
        } else {
            if (timerIsFinish) {
                timerIsFinish = false;
            }
        }

        timerCountDown?.start()
    }

    /**
     * A null context id means no captcha is shown. Each call builds a new dialog and sets its
     * confirm, refresh and close actions; both refresh and close call requestVerifiImg. The first
     * image is fetched right after the listeners are set.
     */
    private fun requestVerificationImg(contextId: String?) {
        if (contextId == null) return
        val v = VerificationImgDialog(context)
        v?.show()
        v?.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Empty input only shows a toast. Otherwise the dialog is cancelled before the
                // check, and verifyImgCode dismisses it or opens another one depending on the
                // result.
                if (v!!.getInputCode().length == 0) {
                    showToast(context, R.string.person_please_enter_verify_code)
                    return
                }
                v?.cancel()
                verifyImgCode(v!!.getInputCode(), v!!, contextId)
            }
        })

        v?.setRefreshListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requestVerifiImg(v!!)
            }
        })

        v?.setCloseListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requestVerifiImg(v!!)

            }

        })

        requestVerifiImg(v!!)
    }

    /**
     * Asks for a captcha image for phone. On success it shows the image and records requestID in
     * imgRequestId, which verifyImgCode needs.
     */
    private fun requestVerifiImg(vierDlg: VerificationImgDialog) {

        val params = HashMap<String, String>()
        params["phone"] = phone
        OKHttpManager.instance.postWithParams(context, ServiceUrls.applyVerifyCodeUrl(), params, object : Callback<ApplyVerifyCode>() {
            override fun onBegin() {

            }

            override fun onEnd() {

            }

            private fun handleResponse(response: ApplyVerifyCode, i: Int) {

                if (response.bizCode == 0) {
                    val imgUrl = response.imgUrl
                    vierDlg.setImageUrl(imgUrl)
                    imgRequestId = response.requestID
                } else {
                    showToast(context, response.bizMsg
                            ?: "")
                }
            }

            override fun onResponse(response: ApplyVerifyCode, id: Int) {
                handleResponse(response, id)
            }

            override fun onNetError(e: Exception?, id: Int) {

            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LogManager.log("request verify img fail", e.toString())
                // On HTTP errors the image is cleared. Network errors leave the dialog unchanged
                // and show no message.
                vierDlg.setImageUrl(null)
                showToast(context, R.string.request_verifiimg_fail)
            }
        })
    }

    /**
     * Checks the typed code against imgRequestId with type "2", and does nothing if no image id
     * has been stored yet. The follow-up steps read the manager's contextId field.
     */
    private fun verifyImgCode(vcode: String, vierDlg: VerificationImgDialog, contextId: String) {

        if (TextUtils.isEmpty(imgRequestId)) return

        val params = HashMap<String, String>()
        params["phone"] = phone
        params["requestId"] = imgRequestId ?: ""
        params["vcode"] = vcode
        params["type"] = "2"

        OKHttpManager.instance.postWithParams(context, ServiceUrls.verifyImgCodeUrl(), params, object : Callback<VerifyImgCode>() {
            override fun onBegin() {

            }

            override fun onEnd() {

            }

            private fun handleResponse(response: VerifyImgCode, i: Int) {

                // On success the SMS step continues. If the SMS dialog is still showing, the
                // countdown restarts and a new code is sent; otherwise the dialog opens with
                // isNeedTimer true, which sends one.
                if (response.success) {
                    if (orderVerificationDialog != null && orderVerificationDialog?.isShowing!!) {
                        timer()
                        sendShortMessage(this@MxPayManager.contextId ?: "")
                    } else {
                        showVertifichDlg(this@MxPayManager.contextId, true)
                    }

                    vierDlg.dismiss()
                } else {
                    showToast(context, R.string.person_verify_img_code_fail)
                    requestVerificationImg(this@MxPayManager.contextId)
                }

            }

            override fun onResponse(response: VerifyImgCode, id: Int) {
                handleResponse(response, id)

            }

            override fun onNetError(e: Exception?, id: Int) {
                showToast(context, R.string.verifiimg_fail)
                requestVerificationImg(this@MxPayManager.contextId)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(context, R.string.verifiimg_fail)
                requestVerifiImg(vierDlg)
            }
        })
    }

    /**
     * Unregisters and drops the result receiver and clears orderId. It does not change isLoop or
     * remove queued poll runs, so a chain still running keeps posting, now with an empty orderId,
     * until it ends.
     */
    fun payEnd() {
        var rece = mxPayReceiver
        rece?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(rece) }
        mxPayReceiver = null
        orderId = ""
    }


    /**
     * 是否进行，查询支付结果的轮询动作
     */
    private var isLoop = false


    /**
     * Static state: the single manager plus the activity, callback and receiver, all shared by
     * every user of the class.
     */
    companion object {
        private var mxPayManager: MxPayManager? = null

        /**
         * Builds the manager only on the first call. Every call replaces context and
         * mxPayCallback, so the newest caller's activity and callback receive all later results,
         * including those of flows started earlier.
         */
        fun getInstance(context: BaseActivity, mxPayCallback: MxPayCallback): MxPayManager {
            if (mxPayManager == null) {
                mxPayManager = MxPayManager(context, mxPayCallback)
            }
            this.context = context
            this.mxPayCallback = mxPayCallback
            return mxPayManager as MxPayManager
        }

        /**
         * Length of the SMS resend countdown: 60 * 1000 = 60000 ms.
         */
        private val timeRemaining: Long = 60 * 1000L

        val ALIPAY_PACKAGENAME = "com.eg.android.AlipayGphone"

        private lateinit var mxPayCallback: MxPayCallback

        private lateinit var context: BaseActivity

        /**
         * Only one result receiver exists at a time; goPay and payByXML unregister the old one
         * before replacing it.
         */
        private var mxPayReceiver: MxPayReceiver? = null

    }

    /**
     * Order of the current flow. goPay or the four-argument payByXML sets it, and payEnd clears
     * it.
     */
    private var orderId = ""

    /**
     * Trade number from the accepted goPay reply, sent with every poll request.
     */
    private var tradeNo = ""

    /**
     * Runs after all the field initializers above it, including isLoop = false, so setting isLoop
     * to true here is not overwritten. The IWXAPI is registered with the app id from resources,
     * and then initEvent wires up the handler and the poll machinery.
     */
    init {
        val appId = activity.getString(R.string.wechat_appid)
        // 微信
        api = WXAPIFactory.createWXAPI(activity, appId)
        run {
            phone = ""
        }
        api.registerApp(appId)
        isLoop = true
        initEvent()
    }


}
