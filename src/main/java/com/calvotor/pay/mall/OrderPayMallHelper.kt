/*
 * Drives the payment screen for a snack order through the IOrderPayMall view. requestOrderInfo
 * loads the order, pushes its snacks, price and a detail row to the view, then starts the
 * payment-method and snack-coupon requests for the cinema of the first sub-order. requestUserCards
 * and pay are called separately by the screen. After paying, startPollOrderStatus polls the order
 * status on a Handler until success, failure or a time limit. The polling passes through
 * pullRunnable, orderStatusCallBack, onGetOrderStatus and scheduleNextPoll, which share isLoop,
 * startPullTime and leftPullTime.
 */
package com.calvotor.pay.mall

import android.os.Handler
import android.os.SystemClock
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.dramevik.GetOrderStatus
import com.mx.dramevik.PayItemListBean
import com.mx.dramevik.QueryOrderByUserBean
import com.mx.dramevik.SnackCouponListResponse
import com.mx.dramevik.ValueCardsBean
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.OrderPayViewBeanUtil
import com.mx.welnedor.SelectCardViewBean
import com.mx.welnedor.SnackCouponViewBean
import com.calvotor.pay.R
import com.calvotor.pay.manager.MxPayCallback
import com.calvotor.pay.manager.MxPayManager
import com.calvotor.app.pay.manager.bean.SelectBean
import com.calvotor.pay.view.IOrderPayMall
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

/**
 * The constructor orderId is read only by the polling runnable; the request methods use the
 * orderId argument passed to them instead.
 */
class OrderPayMallHelper(private val iOrderPay: IOrderPayMall, private val orderId: String) {
    val TAG: String = this.javaClass.simpleName
    /**
     * Uptime in milliseconds when polling began, the base for the deadline computed in
     * pullRunnable.
     */
    private var startPullTime: Long = 0
    private var pullTime: Long = 0
    /**
     * Gates every pullRunnable run; only stopPollOrderStatus sets it back to false.
     */
    private var isLoop = false
    /**
     * Counts how many polls have been rescheduled at the short interval; startPollOrderStatus does
     * not reset it, so the count carries over to later polling with the same helper.
     */
    private var leftPullTime = 0
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so the helper
     * must be created on a thread with a Looper, normally the main thread.
     */
    private val handler: Handler = Handler()

    /**
     * 请求订单详情
     */
    fun requestOrderInfo(orderId: String) {
        // With an empty id the method returns before any request, so no loading dialog or error
        // view is shown.
        if (StringUtils.isEmpty(orderId)) {
            LogManager.info("orderId为空查询订单详情失败")
            return
        }

        val params = HashMap<String, String>()
        params["orderId"] = orderId
        // Tagged with this helper; onBegin and onEnd show and hide the loading dialog around the
        // request.
        OKHttpManager.instance.postWithParams(this, ServiceUrls.ApiUrls.queryOrderByUserUrl(), params, object : Callback<QueryOrderByUserBean>() {
            override fun onResponse(response: QueryOrderByUserBean, id: Int) {
                val orderList = response.orderInf
                // Only the first order in the response is used; an empty or null list shows the
                // failure view.
                if (orderList != null && !orderList.isEmpty()) {
                    val orderInfo = orderList[0]
                    if (orderInfo == null) {
                        iOrderPay.showLoadingFailedView()
                        return
                    }
                    val snackOrderInfo = orderInfo.subSnackOrderInfo
                    // An order without snack sub-orders sets nothing in the view and shows no
                    // error either.
                    if (snackOrderInfo != null) {
                        iOrderPay.setPayEndTime(orderInfo.payEndtime)
                        val snackList = ViewBeanUtil.convert2SnackViewBeanList(orderInfo.subSnackOrderInfo!!)
                        iOrderPay.setSnacksInfo(snackList)

                        // salesAmount serves both as the total and as the price of the single
                        // snack detail row.
                        val mainOrderFee = orderInfo.salesAmount
                        iOrderPay.setTotalPrice(mainOrderFee)
                        val detailItem = PayDetailItemViewBean()
                        detailItem.setName(iOrderPay.getContextMy().getString(R.string.snack))
                        detailItem.setPrice(mainOrderFee)
                        iOrderPay.addPayDetailItem(detailItem)
                        val orderDetailInfo = orderInfo.subSnackOrderInfo
                        // The cinema id comes from the basic info of the first snack sub-order; if
                        // that info is null, neither follow-up request is sent.
                        if (orderDetailInfo != null && orderDetailInfo.isNotEmpty()) {
                            val orderBasic = orderDetailInfo[0].subOrderBasicInfo
                            if (orderBasic != null) {
                                val cinemaId = orderBasic.cinemaId.toString()
                                iOrderPay.setCinemaId(cinemaId)

                                // The two follow-up requests run at the same time, and each shows
                                // and dismisses the loading dialog on its own.
                                requestPayItemLists(cinemaId)

                                // The same goodInfo string is stored in the view and sent as the
                                // coupon query parameter.
                                val goodInfo = ViewBeanUtil.getGoodInfo(snackList)
                                iOrderPay.setGoodInfo(goodInfo)
                                requestGoodsCoupons(cinemaId, goodInfo)
                            }
                        }
                    }
                } else {
                    iOrderPay.showLoadingFailedView()
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                iOrderPay.showNetErrorView()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LogManager.debug("查询订单详情失败", "msg=" + e.toString())
                iOrderPay.showLoadingFailedView()
            }

            override fun onBegin() {
                iOrderPay.showLoadingDialog()
            }

            override fun onEnd() {
                iOrderPay.dismissLoadingDialog()
            }
        })
    }

    /**
     * 获取第三方支付列表
     */
    private fun requestPayItemLists(cinemaId: String) {
        if (StringUtils.isEmpty(cinemaId)) {
            LogManager.debug(TAG, "请求第三方支付列表失败，cinemaId为空")
            return
        }
        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        // businessId and channelType come from the app-wide AppConstants singleton.
        params["businessId"] = AppConstants.instance.businessId
        params["channelType"] = AppConstants.instance.channelType
        OKHttpManager.instance.getWithParams(this, ServiceUrls.ApiUrls.payItemListUrl(), params, object : Callback<PayItemListBean>() {
            override fun onResponse(response: PayItemListBean, id: Int) {
                iOrderPay.setPayMethodList(response.payMethodList)
            }

            override fun onNetError(e: Exception?, id: Int) {
                LogManager.debug(TAG, "获取第三方支付列表失败：onNetError")
                // A failure here replaces the screen with an error view even though the order
                // itself has already loaded.
                iOrderPay.showNetErrorView()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LogManager.debug(TAG, "获取第三方支付列表失败：" + e.toString())
                iOrderPay.showLoadingFailedView()
            }

            override fun onBegin() {
                iOrderPay.showLoadingDialog()
            }

            override fun onEnd() {
                iOrderPay.dismissLoadingDialog()
            }
        })
    }

    /**
     * 请求卖品优惠券
     */
    fun requestGoodsCoupons(cinemaId: String, goodInfo: String) {
        if (StringUtils.isEmpty(cinemaId)) {
            LogManager.debug(TAG, "请求卖品优惠券失败，cinemaId为空")
            return
        }

        if (StringUtils.isEmpty(goodInfo)) {
            LogManager.debug(TAG, "请求卖品优惠券失败，goodIds为空")
            return
        }

        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        params["goodInfo"] = goodInfo
        OKHttpManager.instance.getWithParams(this, ServiceUrls.ApiUrls.snackCouponListUrl(), params, object : Callback<SnackCouponListResponse>() {
            override fun onResponse(response: SnackCouponListResponse, id: Int) {
                // bizCode 0 means success; a null converted list is replaced by an empty one so
                // the view still gets a coupon list. Other codes are only logged and the view is
                // left unchanged.
                if (response.getBizCode() == 0) {
                    LogManager.debug(TAG, "requestGoodsCoupons success")
                    val list = ViewBeanUtil.convert2SnackCouponViewBeanList(response.res)
                    if (list != null) {
                        iOrderPay.setSnackCoupons(list)
                    } else {
                        val emptyList = ArrayList<SnackCouponViewBean>()
                        iOrderPay.setSnackCoupons(emptyList)
                    }
                } else {
                    LogManager.debug(TAG, "requestGoodsCoupons data error,res==null:" + (response.res == null).toString())
                }
            }

            // Coupon failures are only logged, so the rest of the page stays usable without
            // coupons.
            override fun onNetError(e: Exception?, id: Int) {
                LogManager.debug(TAG, "requestGoodsCoupons onNetError")
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LogManager.debug(TAG, "requestGoodsCoupons Fail:" + e.toString())
            }

            override fun onBegin() {
                iOrderPay.showLoadingDialog()
            }

            override fun onEnd() {
                iOrderPay.dismissLoadingDialog()
            }

        })
    }

    /**
     * 请求用户储值卡
     */
    fun requestUserCards(orderId: String) {
        val params = HashMap<String, String>()
        params["order_id"] = orderId
        // The card request is tagged with the view object rather than this helper.
        OKHttpManager.instance.getWithParams(iOrderPay, ServiceUrls.ApiUrls.valueCardsUrl(), params, object : Callback<ValueCardsBean>() {
            override fun onResponse(response: ValueCardsBean, id: Int) {
                // An empty or missing card list still reaches the view as an empty list, so the
                // view always gets a result on bizCode 0.
                if (response.getBizCode() == 0) {
                    val cardList = ArrayList<SelectCardViewBean>()
                    val list = response.res
                    if (list == null || list.isEmpty()) {
                        iOrderPay.setCards(cardList)
                    } else {
                        val viewCardList = OrderPayViewBeanUtil.instance.parseSelectCardViewVeanList(list)
                        iOrderPay.setCards(viewCardList)
                    }
                } else {
                    LogManager.debug(TAG, "bizCode=" + response.getBizCode())
                    LogManager.debug(TAG, "bizMg=" + response.getBizMsg())
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
            }

            override fun onError(call: Call, e: Exception, id: Int) {
            }

            override fun onBegin() {
                iOrderPay.showLoadingDialog()
            }

            override fun onEnd() {
                iOrderPay.dismissLoadingDialog()
            }
        })
    }

    /**
     * 支付
     */
    fun pay(orderId: String, totalPrice: Int, selectBean: SelectBean, mxPayCallback: MxPayCallback) {
        // The payment result is reported to mxPayCallback by MxPayManager, not by this helper.
        MxPayManager.getInstance(iOrderPay.getContextMy(), mxPayCallback).goPay(selectBean)
    }

    /**
     * Clearing the flag does not remove posts already queued; a queued pullRunnable still runs but
     * does nothing while isLoop is false.
     */
    private fun stopPollOrderStatus() {
        isLoop = false
    }

    /**
     * 开始轮询订单状态
     */
    fun startPollOrderStatus() {
        // This dialog stays open across all polls; it is dismissed only on success, failure or
        // timeout.
        iOrderPay.showLoadingDialog()
        startPullTime = SystemClock.uptimeMillis()
        isLoop = true
        // post runs the first status request on the next looper pass; later polls are delayed by
        // scheduleNextPoll.
        handler.post(pullRunnable)
    }

    private fun onGetOrderStatus(orderInfo: GetOrderStatus?) {
        // Only the first snack sub-order status is checked; a null or empty status list counts as
        // still pending and polls again.
        if (orderInfo?.subSnackOrderStatus != null && orderInfo.subSnackOrderStatus.isNotEmpty()) {
            val t = orderInfo.subSnackOrderStatus[0].orderStatus
            LogManager.debug("轮询订单状态:", t.toString())
            // Any status other than the success or failure constants is treated as pending.
            if (t == OrderStatusConstants.instance.paySuccessStatus) {
                iOrderPay.dismissLoadingDialog()
                this.stopPollOrderStatus()
                iOrderPay.onGetOrderStatusSuccess()
            } else if (t == OrderStatusConstants.instance.payFailedStatus) {
                iOrderPay.dismissLoadingDialog()
                this.stopPollOrderStatus()
                iOrderPay.onGetOrderStatusFail()
            } else {
                scheduleNextPoll()
            }
        } else {
            scheduleNextPoll()
        }
    }

    /**
     * onBegin and onEnd are empty, so the status requests do not toggle the dialog opened by
     * startPollOrderStatus.
     */
    private var orderStatusCallBack: Callback<GetOrderStatus> = object : Callback<GetOrderStatus>() {
        override fun onResponse(response: GetOrderStatus, id: Int) {
            onGetOrderStatus(response)
        }

        override fun onError(call: Call, e: Exception, id: Int) {
            // Request errors do not stop polling; the loop is still bounded by the deadline in
            // pullRunnable.
            scheduleNextPoll()
        }

        override fun onNetError(e: Exception?, id: Int) {
            scheduleNextPoll()
        }

        override fun onBegin() {
        }

        override fun onEnd() {
        }
    }

    private val pullRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isLoop) {
                val current = SystemClock.uptimeMillis()
                // Time left before the deadline. For example, with maxPollOrderTime 30000,
                // startPullTime 1000 and current 32000, pullTime is 30000 - 31000 = -1000, so the
                // timeout branch runs.
                pullTime = AppConstants.instance.maxPollOrderTime - (current - startPullTime)
                // The deadline is checked only when the runnable fires, so the last request can be
                // sent shortly before the limit.
                if (pullTime > 0) {
                    val params = HashMap<String, String>()
                    params["orderId"] = orderId
                    // Uses the constructor orderId, and the callback continues the loop.
                    OKHttpManager.instance.postWithParams(iOrderPay, ServiceUrls.ApiUrls.orderStatusUrl(), params, orderStatusCallBack)
                } else {
                    LogManager.e("轮询订单状态超过最大时间")
                    iOrderPay.dismissLoadingDialog()
                    iOrderPay.onGetOrderStatusTimeout()
                }
            }
        }
    }

    /**
     * 前10次按较短间隔轮询，之后按较长间隔轮询
     */
    private fun scheduleNextPoll() {
        // leftPullTime goes 0 to 9 over the first ten reschedules, which use shortPollInterval;
        // from the eleventh on it stays at 10 and longPollInterval is used.
        if (leftPullTime < 10) {
            handler.postDelayed(pullRunnable, AppConstants.instance.shortPollInterval)
            leftPullTime++
        } else {
            handler.postDelayed(pullRunnable, AppConstants.instance.longPollInterval)
        }
    }
}
