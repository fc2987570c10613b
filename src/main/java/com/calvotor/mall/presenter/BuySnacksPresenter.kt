/*
 * Handles buying snacks: it reloads the chosen snacks by id, checks them against the selected
 * bean, sends a create-order request through OrderHelper, and then polls the order status until it
 * is paid, failed or out of time. OrderHelper reports back through the OrderInterface overrides,
 * so control passes from querySnacksByIds to onGetSnacksByIds, then createOrderSuccess, then the
 * polling callbacks. startPullingOrderStatusTime is set when the first status request goes out,
 * and pollingOrderFail measures the elapsed time from it. task and timer hold the single repeating
 * poll, which stopTaskPollOrderStatus tears down.
 */
package com.calvotor.mall.presenter

import android.os.SystemClock
import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.CreateOrderResultBean
import com.mx.dramevik.GetOrderStatus
import com.mx.dramevik.SnacksResponse
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.cylalin.OrderInterface
import com.mx.cylalin.OrderHelper
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.model.BuySnacksModel
import com.calvotor.mall.model.IShoppingCartModel
import com.calvotor.mall.view.IBuySnacksView
import okhttp3.Call
import java.util.Timer
import java.util.TimerTask

class BuySnacksPresenter(private val iView: IBuySnacksView) : OrderInterface {

    private val iModel: BuySnacksModel = ModelFactory.createModel(BuySnacksModel::class.java)
    /**
     * OrderHelper gets this presenter as its OrderInterface, so its create and poll results arrive
     * in the override methods below.
     */
    private val orderHelper: OrderHelper = OrderHelper(this)
    /**
     * Uptime in milliseconds at the first status request; pollingOrderFail compares the time since
     * then with AppConstants.pollTimeMs.
     */
    private var startPullingOrderStatusTime: Long = 0
    /**
     * task and timer are created together and cleared together, so both being null means no poll
     * is scheduled.
     */
    private var task: TimerTask? = null
    private var timer: Timer? = null

    /**
     * Loading is shown on begin and hidden on end whatever the outcome; only a successful response
     * moves on to validation and ordering with the caller's bean.
     */
    fun querySnacksByIds(ids: String, data: SnackViewBean) {
        iModel.querySnacksByIds(iView, ids, object : Callback<SnacksResponse>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showHint(MallResources.string.hint_request_fail_please_retry)
                LogManager.e("获取商品信息失败")
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showHint(MallResources.string.hint_no_network_please_retry)
                LogManager.e("获取商品信息失败，网络错误")
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            override fun onResponse(response: SnacksResponse, id: Int) {
                LogManager.e("获取商品信息成功")
                onGetSnacksByIds(response, data)
            }
        })
    }

    private fun onGetSnacksByIds(response: SnacksResponse, bean: SnackViewBean) {
        //检测商品是否有效
        val state = iModel.checkSnacks(response.snackList, bean)
        // An off-shelf snack ends the flow, but a price change only shows a hint and the order
        // still goes ahead.
        if (state == IShoppingCartModel.STATE_SNACK_OUT_OF_SHELVES){
            iView.onSnacksInvalid()
            return
        }else if (state == IShoppingCartModel.STATE_PRICE_CHANGE){
            iView.showHint(MallResources.string.hint_price_update)
        }

        // Without user info there is no phone number, so the method returns after logging and the
        // view gets no hint.
        val userInfo = if (UserManager.getInstance().userInfo != null) {
            UserManager.getInstance().userInfo
        } else {
            LogManager.d("userInfo==null,无法获取手机号，下单失败")
            return
        }

        val userPhone = userInfo?.mobile
        if (!userPhone.isNullOrEmpty()) {
            val json = iModel.convertSnacks2JsonStr(bean)
            // An empty JSON string means no snacks to order, so no create request is sent.
            if (json.isEmpty()) {
                LogManager.d("卖品json为空，创建订单失败")
                return
            }
            val param: HashMap<String, String> = HashMap()
            param["retailerCode"] = AppConstants.appTag
            param["mobile"] = userPhone
            param["snack"] = json
            // The result comes back through creatingOrder, createOrderSuccess or createOrderFail.
            orderHelper.requestCreateOrder(param)
        } else {
            iView.showHint(MallResources.string.hint_create_order_fail_because_mobile_is_empty)
        }
    }

    override fun createOrderFail(e: Exception) {
        iView.showError("")
        e.printStackTrace()
    }

    override fun createOrderSuccess(response: CreateOrderResultBean) {
        LogManager.e("创建订单成功，orderId=" + response.orderId)
        // Only a positive orderId starts polling; otherwise the bizMsg toast appears only when
        // bizCode is non-zero and the message is non-empty.
        if (response.orderId > 0) {
            orderHelper.requestOrderStatus(response.orderId)
            startPullingOrderStatusTime = SystemClock.uptimeMillis()
        } else {
            if (response.bizCode != 0 && !TextUtils.isEmpty(response.bizMsg)) {
                iView.showToast(response.bizMsg)
            }
            LogManager.d("创建订单成功，非法的orderId=" + response.orderId)
            LogManager.d("创建订单成功，bizCode=" + response.bizCode)
            LogManager.d("创建订单成功，bizMsg=" + response.bizMsg)
        }
    }

    override fun creatingOrder() {
        iView.showLoading()
        LogManager.e("创建订单中...")
    }

    /**
     * Also reached from pollingOrderSuccess when the status is neither paid nor failed. For
     * example, started at uptime 10000 and now 15000 gives 5000, and polling goes on while that is
     * at most pollTimeMs.
     */
    override fun pollingOrderFail(orderId: Int) {
        LogManager.e("轮训失败")
        val timeDifference = SystemClock.uptimeMillis() - startPullingOrderStatusTime
        if (timeDifference <= AppConstants.pollTimeMs) {
            startTaskPollOrderStatus(orderId)
        } else {
            LogManager.e("超过最大轮询时间，停止轮询，耗时：" + timeDifference / 1000 + " s")
            stopTaskPollOrderStatus()
            iView.showError("")
        }
    }

    private fun startTaskPollOrderStatus(orderId: Int) {
        // This guard keeps one timer at a time; later calls leave the running schedule alone, and
        // it keeps requesting every delay2s until stopped.
        if (task == null && timer == null) {
            task = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own background thread, not the caller's.
                    orderHelper.requestOrderStatus(orderId)
                }
            }
            timer = Timer()
            timer?.scheduleAtFixedRate(task, AppConstants.delay2s, AppConstants.delay2s)
        }
    }

    private fun stopTaskPollOrderStatus() {
        if (task != null) {
            task!!.cancel()
        }
        if (timer != null) {
            timer!!.cancel()
        }
        // Clearing the fields lets a later startTaskPollOrderStatus build a new task and timer.
        task = null
        timer = null
    }

    override fun pollingOrderSuccess(orderId: Int, response: GetOrderStatus) {
        val orderStatus = response.orderStatus
        LogManager.d("轮询成功，订单状态= $orderStatus")
        // Paid and failed both stop the timer; any other status goes through the time check in
        // pollingOrderFail.
        if (orderStatus == OrderStatusConstants.paidStatus) {
            stopTaskPollOrderStatus()
            iView.showOrderSuccess(orderId)
        } else if (orderStatus == OrderStatusConstants.failStatus) {
            stopTaskPollOrderStatus()
            iView.showError("")
        } else {
            pollingOrderFail(orderId)
        }
    }
}
