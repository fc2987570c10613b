/*
 * Drives a coupon purchase through two polling loops that share one Handler. startPayStatusPolling
 * stores the order data and asks the server for a payment id. Once the id arrives,
 * pollPayStatusRunnable and queryPayInfo repeat the payment-status query until handlePayStatus
 * starts the third-party payment, reports paid or failed, or the time window runs out.
 * startPollBuyCouponOrderStatus runs a second loop, pollRunnable with orderStatusCallBack, which
 * checks the coupon order and moves the activity to a success, result or canceled screen. Both
 * loops share startPollTime and leftPollTime, so starting one resets the other's window.
 */
package com.calvotor.pay.mall

import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.resource.ext.showToast
import com.dravenix.resource.ext.showToastResource
import com.mx.dramevik.CouponSaleOrderStatusBean
import com.mx.dramevik.CouponSalePayInfoBean
import com.mx.dramevik.CouponSalePaymentIdBean
import com.mx.dramevik.PaymentBean
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.taltatia.Coupon
import com.mx.taltatia.Person
import com.mx.route.CouponRoute
import com.mx.route.OrderRoute
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.obrora.CustomAlertDlg
import com.calvotor.pay.R
import com.calvotor.pay.manager.MxPayCallback
import com.calvotor.pay.manager.MxPayManager
import com.calvotor.pay.view.ICouponPayView
import okhttp3.Call

/**
 * The helper holds one purchase at a time: later requests read the fields set by
 * startPayStatusPolling, so a second call overwrites them for any loop still running.
 */
class CouponPayHelper(private val iCouponPayView: ICouponPayView) {

    private var mContext: BaseActivity = iCouponPayView.getBaseActivity()

    private var orderId: String = ""

    private var totalPrice: String = ""

    /**
     * Set from the payment-id response and sent with every status query.
     */
    var paymentId: Long? = 0

    private var selectPayId: Int = 0

    /**
     * Uptime in ms at which the current window began; a successful payment-id response sets it,
     * and so does startPollBuyCouponOrderStatus.
     */
    private var startPollTime: Long = 0

    /**
     * Recomputed on each tick; only its sign decides whether another request goes out.
     */
    private var leftPollTime: Long = 0

    private lateinit var handler: Handler

    private var pollPayStatusRunnable: Runnable? = null

    private var pollRunnable: Runnable? = null

    private lateinit var orderStatusCallBack: Callback<CouponSaleOrderStatusBean>

    /**
     * pollRunnable returns at once while this is false, so clearing it stops the order-status loop
     * at its next tick.
     */
    var isLoop = false

    /**
     * Read by the runnables and callbacks below, so it must be assigned before any of them runs;
     * startPayStatusPolling assigns it before the first request.
     */
    lateinit var mxPayCallback: MxPayCallback

    init {
        initPollingOperate()
    }

    /**
     * 初始化轮询支付状态
     */
    private fun initPollingOperate() {
        // The no-argument Handler binds to the looper of the constructing thread, so every tick
        // and retry here runs on that thread.
        handler = Handler()
        // 轮询支付状态
        pollPayStatusRunnable = Runnable {
            val curTime = SystemClock.uptimeMillis()
            // Elapsed time since startPollTime is subtracted from the window. For example, a start
            // at uptime 10000 and a tick at 12500 give 2500 elapsed, so a window above 2500 allows
            // another query; otherwise the loop ends.
            leftPollTime =
                AppConstants.pullWait3000 - (curTime - startPollTime)

            if (leftPollTime > 0) {
                queryPayInfo(orderId, paymentId)
            } else {
                // 支付轮询时间结束
                LoadingHelper.hide()
                mxPayCallback.onPayOvertime()
            }
        }

        // 轮询购卡订单状态
        pollRunnable = Runnable {
            if (!isLoop) {
                return@Runnable
            }

            val curTime = SystemClock.uptimeMillis()
            // This loop measures against timeout30s rather than the payment window, counting from
            // the time set by startPollBuyCouponOrderStatus.
            leftPollTime = AppConstants.timeout30s - (curTime - startPollTime)

            if (leftPollTime > 0) {
                val map = HashMap<String, String>()
                map["orderId"] = if (TextUtils.isEmpty(orderId)) "" else orderId
                OKHttpManager.getWithParams(
                    mContext, ServiceUrls.ApiUrls.getCouponOrderStatusUrl(),
                    map, orderStatusCallBack
                )
            } else {
                showBuyCouponOvertimeDlg()
            }
        }

        // Assigned after pollRunnable is built, which works because the runnable reads it only
        // when it runs; init sets it before anything is posted.
        orderStatusCallBack = object : Callback<CouponSaleOrderStatusBean>() {
            override fun onBegin() {}

            override fun onEnd() {}

            override fun onResponse(
                response: CouponSaleOrderStatusBean,
                id: Int
            ) {
                handleOrderStatus(response)
            }

            // Network and request errors repeat the tick after delay2s, so failures keep polling
            // until the time check in pollRunnable ends the loop.
            override fun onNetError(e: Exception?, id: Int) {
                handler.postDelayed(pollRunnable, AppConstants.delay2s)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                handler.postDelayed(pollRunnable, AppConstants.delay2s)
            }
        }
    }

    /**
     * 第一步：生成支付id
     * 第二步：拉起第三方支付
     */
    private fun queryPaymentId(orderId: String?, selectPayId: Int, totalPrice: String) {
        LoadingHelper.show(mContext)
        val map = HashMap<String, String>()
        map["orderId"] = orderId ?: ""
        map["paymentType"] = selectPayId.toString()
        map["paymentPrice"] = totalPrice
        map["returnUrl"] = AppConstants.payFinishedUrl
        OKHttpManager.getWithParams(
            mContext, ServiceUrls.ApiUrls.getCouponPaymentIdUrl(), map,
            object : Callback<CouponSalePaymentIdBean>() {
                override fun onBegin() {}

                override fun onEnd() {}

                override fun onResponse(
                    response: CouponSalePaymentIdBean,
                    id: Int
                ) {
                    // Only bizCode 0 continues; any other value shows the server message, if there
                    // is one, and stops without polling.
                    if (response.bizCode == 0) {
                        // 1.获取paymentID后查询支付状态
                        paymentId = response.paymentId
                        // The payment window starts when the id arrives, not when the earlier
                        // request was sent.
                        startPollTime = SystemClock.uptimeMillis()
                        handler.post(pollPayStatusRunnable)
                    } else {
                        val msg = response.bizMsg
                        if (msg != null) {
                            mContext.showToast(msg)
                        }
                        LoadingHelper.hide()
                    }
                }

                override fun onNetError(e: Exception?, id: Int) {
                    LoadingHelper.hide()
                    mContext.showToastResource(R.string.hint_no_network_please_retry)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    LoadingHelper.hide()
                    mContext.showToastResource(R.string.hint_request_fail_please_retry)
                }
            })
    }

    private fun queryPayInfo(orderId: String?, paymentId: Long?) {
        val map = HashMap<String, String>()
        map["orderId"] = orderId ?: ""
        // A null paymentId is sent as the text "null", because Kotlin's toString on a null Long
        // gives that.
        map["paymentId"] = paymentId.toString()

        OKHttpManager.getWithParams(
            mContext, ServiceUrls.ApiUrls.getCouponPayInfoUrl(),
            map, object : Callback<CouponSalePayInfoBean>() {
                override fun onBegin() {}

                override fun onEnd() {}

                override fun onResponse(response: CouponSalePayInfoBean, id: Int) {
                    LoadingHelper.hide()
                    if (response.bizCode == 0) {
                        handlePayStatus(response)
                    } else {
                        val msg = response.bizMsg
                        if (msg != null) {
                            mContext.showToast(msg)
                        }
                    }
                }

                override fun onNetError(e: Exception?, id: Int) {
                    // A failed request reposts the tick with the noneMs delay; the time check in
                    // pollPayStatusRunnable is what ends a run of failures.
                    handler.postDelayed(pollPayStatusRunnable, AppConstants.noneMs)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    handler.postDelayed(pollPayStatusRunnable, AppConstants.noneMs)
                }
            })
    }

    /**
     * 拉取支付状态
     * 1、支付中 -> 重新查询支付状态
     * 2、支付成功 -> 拉起第三方支付
     * 3、支付失败 -> 提示支付失败
     * 4、支付完成 -> 回调支付成功
     */
    private fun handlePayStatus(bean: CouponSalePayInfoBean?) {
        // A null bean is treated like a waiting status and polls again.
        if (bean == null) {
            handler.postDelayed(pollPayStatusRunnable, AppConstants.noneMs)
            return
        }
        val payStatus = bean.paymentInfo.paymentStatus
        LogManager.log(
            "轮询支付状态:",
            "ClassName:" + this.toString() + "currentThread:" + Thread.currentThread()
                .name + payStatus.toString() + "-orderId:" + orderId
        )
        // Waiting polls again right away, with or without payment data, until the window ends.
        if (payStatus == OrderStatusConstants.PAY_STATUS_WAITING) {
            handler.postDelayed(pollPayStatusRunnable, AppConstants.noneMs)
        } else if (payStatus == OrderStatusConstants.PAY_STATUS_SUCCESS) {
            // A success status without paymentJson posts nothing more, so the loop stops here with
            // no callback.
            if (bean.paymentInfo.paymentJson != null) {
                LoadingHelper.hide()
                doThirdPay(bean.paymentInfo.paymentJson)
            }
        } else if (payStatus == OrderStatusConstants.PAY_STATUS_PAID) {
            // 支付完成
            mxPayCallback.onPaySuccess()
        } else if (payStatus == OrderStatusConstants.PAY_STATUS_FAILED) {
            // 支付失败
            val msg = mContext.getString(R.string.tip_pay_status_failed)
            mxPayCallback.onPayFailed(msg)
        }
    }

    /**
     * 拉起第三方支付
     */
    private fun doThirdPay(
        paymentJson: PaymentBean?
    ) {
        // MxPayManager receives the same mxPayCallback that this helper uses for its timeout, paid
        // and failed results.
        val payManager = MxPayManager.getInstance(mContext, mxPayCallback)
        payManager.payByXML(paymentJson, selectPayId, false, orderId)
    }

    /**
     * Entry point of the payment flow. The fields are stored first because later callbacks read
     * orderId, selectPayId and mxPayCallback from the instance.
     */
    fun startPayStatusPolling(orderId: String, selectPayId: Int, totalPrice: String, mxPayCallback: MxPayCallback) {
        this.orderId = orderId
        this.selectPayId = selectPayId
        this.totalPrice = totalPrice
        this.mxPayCallback = mxPayCallback
        queryPaymentId(orderId, selectPayId, totalPrice)
    }

    /**
     * 显示订单已取消Dlg
     */
    private fun showOrderCanceledDlg() {
        LoadingHelper.hide()
        val dlg = CustomAlertDlg(mContext, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        // The dialog is shown only while the activity is alive, but its listeners and texts are
        // set either way.
        if (!mContext.isDestroyed) {
            dlg.show()
        }
        // Confirm opens the buy-coupon page for the default cinema and closes this screen; cancel
        // only closes it.
        dlg.setOkListener(View.OnClickListener {
            Coupon.gotoBuyCoupon(
                mContext, getDefaultTicketCinemaId()
            )
            mContext.finish()
        })

        dlg.setCancelListener(View.OnClickListener {
            mContext.finish()
        })
        dlg.setLabels(
            mContext.getString(R.string.rebuy_coupon),
            mContext.getString(R.string.btn_confirm)
        )
        dlg.setDlgContent(mContext.getString(R.string.buycoupon_canceld_content))
    }

    /**
     * 显示购卡超时Dlg
     */
    private fun showBuyCouponOvertimeDlg() {
        iCouponPayView.showBuyingView(false)
        LoadingHelper.hide()
        val dlg = CustomAlertDlg(mContext, CustomAlertDlg.TYPE_OK)
        if (!mContext.isDestroyed) {
            dlg.show()
        }
        // Opens the order list on the coupons tab, then finishes this activity.
        dlg.setOkListener(View.OnClickListener {
            val intent = Intent()
            intent.putExtra(
                AppConstants.tabFragmentKey,
                Person.MyOrdersFlag.COUPONS.value
            )
            JumpManager.getInstance().jumpToActivity(mContext, OrderRoute.myOrderList(), intent)
            mContext.finish()
        })
        dlg.setOkText(mContext.getString(R.string.back_to_my_order_list))
        dlg.setDlgContent(mContext.getString(R.string.buycoupon_overtime_content))
    }

    private fun handleOrderStatus(bean: CouponSaleOrderStatusBean?) {
        // A null bean retries after delay2s, the same as any status not handled below.
        if (bean == null) {
            handler.postDelayed(pollRunnable, AppConstants.delay2s)
            return
        }
        val orderStatus = bean.lastStatus
        LogManager.log(
            "轮询购卡订单状态:",
            "ClassName:" + this.toString() + "currentThread:" + Thread.currentThread()
                .name + orderStatus.toString() + "-orderId:" + orderId
        )
        val cdParams = HashMap<String, String>()
        cdParams["area1"] = "PayVoucher"
        cdParams["pn"] = "BuyVoucherPay"

        // A paid voucher opens the success page with orderId. A used, refunded or expired order,
        // or one that expires soon, opens the result page without it. A canceled order shows a
        // dialog, and any other status polls again after delay2s.
        if (orderStatus == OrderStatusConstants.ORDER_STATUS_VOUCHER_PAID) {
            iCouponPayView.showBuyingView(false)
            LoadingHelper.hide()
            StatisticManager.getInstance().params.putAll(cdParams)
            val intent = Intent()
            intent.putExtra(
                AppConstants.orderIdKey, orderId
            )
            JumpManager.getInstance()
                .jumpToActivity(mContext, CouponRoute.couponPaySuccess(), intent)
            mContext.finish()
        } else if (orderStatus == OrderStatusConstants.ORDER_STATUS_USED
            || orderStatus == OrderStatusConstants.ORDER_STATUS_REFUNDED
            || orderStatus == OrderStatusConstants.ORDER_STATUS_EXPIRED_SOON
            || orderStatus == OrderStatusConstants.ORDER_STATUS_EXPIRED) {
            iCouponPayView.showBuyingView(false)
            LoadingHelper.hide()
            StatisticManager.getInstance().params.putAll(cdParams)
            val intent = Intent()
            JumpManager.getInstance().jumpToActivity(mContext, CouponRoute.couponPayResult(), intent)
            mContext.finish()
        } else if (orderStatus == OrderStatusConstants.ORDER_STATUS_CANCELED) {
            // 已取消
            showOrderCanceledDlg()
        } else {
            // 其他状态继续轮询
            handler.postDelayed(pollRunnable, AppConstants.delay2s)
        }
    }

    /**
     * 开启轮询购卡订单状态
     */
    fun startPollBuyCouponOrderStatus() {
        // Shows the buying view and a loading indicator, sets isLoop, restarts the window, then
        // runs the first tick at once.
        iCouponPayView.showBuyingView(true)
        LoadingHelper.show(mContext, false)
        isLoop = true
        startPollTime = SystemClock.uptimeMillis()
        handler.post(pollRunnable)
    }

    fun removeHandlerCallbacks() {
        // Passing null removes every pending runnable and message on this handler, which stops
        // both loops between ticks. A request already in flight can still post a new tick when it
        // returns.
        handler.removeCallbacksAndMessages(null)
    }

    fun cancelHttpRequest() {
        // Passes the activity to cancelTag; every request in this helper is made with that same
        // activity as its first argument.
        OKHttpManager.cancelTag(mContext)
    }
}
