/*
 * Drives a seat-selection screen by passing requests from ISeatView to ISeatModel and sending each
 * result back to a matching view method. The public entry methods check their arguments and return
 * silently when any are empty. Otherwise they call a private request method, which hands the model
 * an anonymous Callback whose handlers pick the view response. Creating an order starts a polling
 * loop on a main-thread Handler that repeats status queries until the order succeeds, fails, times
 * out, or the view stops looping. On success it loads snacks for the cinemaId stored by
 * requestData, so requestData must run first or the snack step is skipped.
 */
package com.calvotor.film.presenter

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.library.seattable.viewbean.SeatInfo
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.UserManager
import com.mx.dramevik.AutoSeats
import com.mx.dramevik.CreateOrder
import com.mx.dramevik.GetOrderStatus
import com.mx.dramevik.Result
import com.mx.dramevik.SeatBanner
import com.mx.dramevik.ShowtimeCinemaInfo
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.WaitForPay
import com.mx.sellebex.AppConstants
import com.mx.sellebex.BizCodeConstants
import com.mx.sellebex.OrderStatusConstants
import com.calvotor.film.R
import com.calvotor.film.model.ISeatModel
import com.calvotor.film.model.SeatModel
import com.calvotor.film.view.ISeatView
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Call

class SeatPresenter(private val iView: ISeatView) {
    /**
     * Holds state for the whole screen: handleShowtimeCinemaInfo and handleSnackInfo store their
     * results here, and getShowtimeList and getSnackList then read them back, so each handle call
     * must come before its getter.
     */
    private val iModel: ISeatModel = ModelFactory.createModel(SeatModel::class.java)
    /**
     * Set only by requestData and read only by orderStatusSuccess; while it is null, the snack
     * lookup gets an empty id and returns without doing anything.
     */
    private var cinemaId: String? = null
    /**
     * Uptime in milliseconds when the latest order id arrived; the handler measures elapsed
     * polling time from this value against orderStatusTimeout.
     */
    private var startCreateOrderTime: Long = 0

    /**
     * Runs on the main looper, so each poll step and its view calls happen on the UI thread; every
     * message's obj is expected to be the order id string.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 未超时则继续查询订单状态，否则按下单失败处理
            if (msg.obj is String && iView.isLoopingOrderStatus()) {
                // Remaining time is timeout minus elapsed time. For example, with a timeout of
                // 30000 and a start of 1000, a message at 25000 leaves 6000 and polls again, while
                // one at 31000 leaves 0 and shows the re-lock dialog.
                if (AppConstants.instance.orderStatusTimeout - (SystemClock.uptimeMillis() - startCreateOrderTime) > 0) {
                    loadOrderStatus(msg.obj as String)
                } else {
                    iView.showReLockSeatDialog()
                }
            } else if (iView.isLoopingOrderStatus()) {
                iView.showReLockSeatDialog()
            }
        }
    }

    /**
     * Stores the cinema for the later snack lookup, then starts the banner request and the
     * unpaid-order request without waiting for either.
     */
    fun requestData(cinemaId: String) {
        this.cinemaId = cinemaId
        requestSeatBanner()
        loadWithoutPayOrder()
    }

    /**
     * Skipped when no user is logged in; also called again when order creation reports that an
     * unpaid order already exists.
     */
    fun loadWithoutPayOrder() {
        if (UserManager.instance.isLogin()) {
            requestWithoutPayOrder()
        }
    }

    /**
     * 获取座位图
     */
    fun loadSeatChart(dId: String) {
        if (TextUtils.isEmpty(dId)) {
            return
        }
        requestSeatInfo(dId)
    }

    fun loadShowtime(cinemaId: String, filmId: String, date: String) {
        if (TextUtils.isEmpty(cinemaId)
            || TextUtils.isEmpty(filmId)
            || TextUtils.isEmpty(date)
        ) {
            return
        }
        requestShowtimeByCinemaFilmDate(cinemaId, filmId, date)
    }

    /**
     * 自动选座
     *
     * @param count 几座
     */
    fun autoSeat(dId: String, count: String) {
        if (TextUtils.isEmpty(dId) || TextUtils.isEmpty(count)) {
            return
        }
        requestAutoSeat(dId, count)
    }

    fun cancelOrder(orderId: String) {
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        requestCancelOrder(orderId)
    }

    /**
     * Requires both a showing id and at least one seat; an empty seat list is only logged, and the
     * view gets no message.
     */
    fun createOrder(dId: String, seatList: List<SeatInfo.RealtimeSeats.Area.Seat>) {
        if (TextUtils.isEmpty(dId)) {
            return
        }

        if (seatList.isEmpty()) {
            LogManager.log("请选择座位")
            return
        }

        requestCreateOrder(dId, seatList)
    }

    private fun loadOrderStatus(orderId: String) {
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        requestOrderStatus(orderId)
    }

    private fun loadSnackInfoByCinemaId(
        cinemaId: String,
        orderId: String,
        autoCancelTime: Long,
        payEndTime: Long
    ) {
        if (TextUtils.isEmpty(cinemaId) || TextUtils.isEmpty(orderId)) {
            return
        }
        requestSnackInfoByCinemaId(cinemaId, orderId, autoCancelTime, payEndTime)
    }

    private fun requestSeatBanner() {
        // A banner failure is only printed and a null banner is ignored, so the screen simply
        // shows no banner.
        iModel.requestSeatBanner(iView, object : Callback<SeatBanner>() {
            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
            }

            override fun onResponse(response: SeatBanner?, count: Int) {
                handleBanner(response)
            }

            private fun handleBanner(data: SeatBanner?) {
                if (data == null) {
                    return
                }
                iView.showSeatBannerView(data)
            }

            override fun onBegin() {

            }

            override fun onEnd() {

            }

            override fun onNetError(exception: Exception, count: Int) {

            }
        })
    }

    private fun requestWithoutPayOrder() {
        // The loading dialog is shown here rather than in onBegin, so each outcome below must
        // dismiss it itself; a null response dismisses it and shows nothing else.
        iView.showLoadingDialog()
        iModel.requestWithoutPayOrder(iView, object : Callback<WaitForPay>() {

            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.dismissLoadingDialog()
                iView.showWithoutPayOrderLoadingFailedView()
            }

            override fun onResponse(response: WaitForPay?, count: Int) {
                handlePay(response)
            }

            private fun handlePay(data: WaitForPay?) {
                iView.dismissLoadingDialog()
                if (data == null) {
                    return
                }
                iView.showWithoutPayOrderView(data)
            }

            override fun onBegin() {

            }

            override fun onEnd() {

            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.dismissLoadingDialog()
                iView.showWithoutPayOrderLoadingFailedView()
            }

        })
    }

    /**
     * 获取座位图信息
     */
    private fun requestSeatInfo(dId: String) {
        iModel.requestSeatInfo(iView, dId, object : Callback<SeatInfo>() {
            override fun onResponse(response: SeatInfo?, count: Int) {
                handleSeatInfo(response)
            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }

            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.showSeatChartLoadingFailedView()
            }

            private fun handleSeatInfo(data: SeatInfo?) {
                if (data == null) {
                    return
                }
                val bizCode = data.getBizCode()
                // The three showtime codes and any other nonzero code all end in the same alert
                // with the server message; only code 0 draws the seat chart.
                if (bizCode == BizCodeConstants.showtimeInvalidCode() || bizCode == BizCodeConstants.showtimeClosedCode() || bizCode == BizCodeConstants.showtimeExpiredCode()) {
                    iView.alertDialogTips(data.getBizMsg())
                } else {
                    if (bizCode == 0) {
                        iView.showSeatChartView(data)
                    } else {
                        iView.alertDialogTips(data.getBizMsg())
                    }
                }

            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.showNetErrorView()
            }

        })
    }

    private fun requestAutoSeat(dId: String, num: String) {
        iModel.requestAutoSeat(iView, dId, num, object : Callback<AutoSeats>() {
            override fun onResponse(response: AutoSeats?, count: Int) {
                handleAutoSeats(response)
            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }

            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.showAutoSeatLoadingFailedView()
            }

            private fun handleAutoSeats(data: AutoSeats?) {
                if (data == null) {
                    return
                }

                // An empty pick means no seats were chosen. The server message is shown only for
                // the unavailable code, and any other code shows the local not-enough-seats tip. A
                // non-empty pick shows a success tip and passes the seat ids to the view.
                val seatsList = data.getSeatId()
                if (seatsList.isEmpty()) {
                    if (data.getBizCode() == BizCodeConstants.autoSeatUnavailableCode()) {
                        iView.showMessage(data.getBizMsg())
                    } else {
                        iView.showMessage(ResourcesUtils.getString(R.string.seat_auto_seat_not_enough_tips))
                    }
                } else {
                    iView.showMessage(ResourcesUtils.getString(R.string.seat_auto_seat_success_tips))
                    iView.showAutoSeatView(seatsList)
                }
            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.showAutoSeatLoadingFailedView()
            }

        })
    }

    private fun requestCancelOrder(orderId: String) {
        iModel.requestCancelOrder(iView, orderId, object : Callback<com.mx.dramevik.Result>() {
            override fun onResponse(response: Result?, count: Int) {
                handleResult(response)
            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }

            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.showCancelOrderLoadingFailedView()
            }

            // A null response leaves the view unchanged, while a false result is reported the same
            // way as a network failure.
            private fun handleResult(data: Result?) {
                if (data == null) {
                    return
                }
                if (data.getResult()) {
                    iView.showCancelOrderView()
                } else {
                    iView.showCancelOrderLoadingFailedView()
                }
            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.showCancelOrderLoadingFailedView()
            }

        })
    }

    /**
     * 根据影院+影片+日期，获取所有场次信息
     */
    private fun requestShowtimeByCinemaFilmDate(cinemaId: String, filmId: String, date: String) {
        iModel.requestShowtimeByCinemaFilmDate(iView, cinemaId, filmId, date, object :
            Callback<ShowtimeCinemaInfo>() {
            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.showShowtimeLoadingFailedView()
            }

            override fun onResponse(response: ShowtimeCinemaInfo?, count: Int) {
                handleShowtime(response)
            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }

            // A missing body shows the empty state. Otherwise the model filters the data by the
            // requested date before the view reads the resulting list.
            private fun handleShowtime(data: ShowtimeCinemaInfo?) {
                if (data == null) {
                    iView.showShowtimeDataEmptyView()
                    return
                }
                iModel.handleShowtimeCinemaInfo(data, date)
                iView.showShowtimeView(iModel.getShowtimeList())
            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.showShowtimeNetErrorView()
            }

        })
    }

    /**
     * Only cinemaId is sent to the model. The order id and both times are passed through to
     * whichever page the view opens.
     */
    private fun requestSnackInfoByCinemaId(
        cinemaId: String,
        orderId: String,
        autoCancelTime: Long,
        payEndTime: Long
    ) {
        iModel.requestSnackInfoByCinemaId(iView, cinemaId, object : Callback<SnacksResponse>() {
            override fun onResponse(response: SnacksResponse?, count: Int) {
                handleSnacks(response)
            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }

            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.showNoSnackInfoPageView(orderId, autoCancelTime)
            }

            // Every path that yields no snacks opens the no-snack page with the same order id and
            // auto-cancel time, so the order flow goes on even when the snack request fails;
            // payEndTime reaches only the snack page.
            private fun handleSnacks(data: SnacksResponse?) {
                if (data == null) {
                    iView.showNoSnackInfoPageView(orderId, autoCancelTime)
                } else {
                    iModel.handleSnackInfo(data)
                    val list = iModel.getSnackList()
                    if (list.isNotEmpty()) {
                        iView.showSnackInfoPageView(list, orderId, autoCancelTime, payEndTime)
                    } else {
                        iView.showNoSnackInfoPageView(orderId, autoCancelTime)
                    }
                }
            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.showNoSnackInfoPageView(orderId, autoCancelTime)
            }

        })
    }

    private fun requestCreateOrder(dId: String, seatList: List<SeatInfo.RealtimeSeats.Area.Seat>) {
        // The locking dialog stays open through the whole polling loop when an order id is
        // returned. It is closed when no order is created or when polling finds a successful
        // ticket.
        iView.showLockingDialog()
        iModel.requestCreateOrder(iView, dId, seatList, object : Callback<CreateOrder>() {
            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                iView.showReLockSeatDialog()
            }

            override fun onResponse(response: CreateOrder?, count: Int) {
                handleCreateOrder(response)
            }

            private fun handleCreateOrder(data: CreateOrder?) {
                if (data == null) {
                    iView.showReLockSeatDialog()
                    return
                }
                // An order id of zero or less means no order exists. For the unpaid-order code the
                // existing unpaid order is reloaded for the user, and for any other code the
                // server message is shown.
                if (data.getOrderId() <= 0) {
                    iView.dismissLockingDialog()
                    if (data.getBizCode() == BizCodeConstants.unpaidOrderCode()) {
                        loadWithoutPayOrder()
                    } else {
                        iView.showMessage(data.getBizMsg())
                    }
                } else {
                    // The start time is recorded before the first message is sent, so the timeout
                    // window begins here; sendMessage with no delay makes the first status query
                    // run on the next pass of the main loop.
                    startCreateOrderTime = SystemClock.uptimeMillis()
                    handler.sendMessage(getMessage(data.getOrderId().toString()))
                }
            }

            override fun onBegin() {

            }

            override fun onEnd() {

            }

            override fun onNetError(exception: Exception, count: Int) {
                iView.showReLockSeatDialog()
            }

        })
    }

    private fun requestOrderStatus(orderId: String) {
        iModel.requestOrderStatus(iView, orderId, object : Callback<GetOrderStatus>() {
            override fun onResponse(response: GetOrderStatus?, count: Int) {
                handleOrderStatus(response)
            }

            override fun onBegin() {

            }

            override fun onEnd() {

            }

            override fun onError(call: Call, exception: Exception, count: Int) {
                exception.printStackTrace()
                orderStatusLoadFailed(orderId)
            }

            private fun handleOrderStatus(data: GetOrderStatus?) {
                if (data == null) {
                    orderStatusLoadFailed(orderId)
                    return
                }

                val orderStatus = data.getOrderStatus()
                LogManager.log("轮询订单状态: ${orderStatus}")

                // Only the first sub-ticket entry decides the outcome when the order status is
                // success: ticket success opens the snack step, ticket failure asks to re-lock,
                // and any other state or an empty list polls again. An order-failed status also
                // asks to re-lock, and any other order status keeps polling.
                if (orderStatus == OrderStatusConstants.orderSuccess()) {
                    if (data.getSubTicketOrderStatus().isNotEmpty()) {
                        if (OrderStatusConstants.ticketSuccess() == data.getSubTicketOrderStatus()[0].getOrderStatus()) {//订单成功
                            iView.dismissLockingDialog()
                            orderStatusSuccess(orderId, data.getAutoCancelTime(), data.getPayEndTime())
                        } else if (OrderStatusConstants.ticketFailed() == data.getSubTicketOrderStatus()[0].getOrderStatus()) {//订单失败
                            iView.showReLockSeatDialog()
                        } else {// 轮询
                            orderStatusLoadFailed(orderId)
                        }
                    } else {// 轮询
                        orderStatusLoadFailed(orderId)
                    }
                } else if (orderStatus == OrderStatusConstants.orderFailed()) {
                    iView.showReLockSeatDialog()
                } else {
                    orderStatusLoadFailed(orderId)
                }
            }

            override fun onNetError(exception: Exception, count: Int) {
                orderStatusLoadFailed(orderId)
            }

        })
    }

    /**
     * Schedules the next poll after orderStatusPollInterval only while the view is looping. The
     * timeout is not checked here but in the handler when the message arrives, so a poll may start
     * at most one interval late.
     */
    private fun orderStatusLoadFailed(orderId: String) {
        if (iView.isLoopingOrderStatus()) {
            handler.sendMessageDelayed(getMessage(orderId), AppConstants.instance.orderStatusPollInterval)
        }
    }

    private fun orderStatusSuccess(
        orderId: String,
        autoCancelTime: Long,
        payEndTime: Long
    ) {
        // Falls back to an empty cinema id when requestData never ran; loadSnackInfoByCinemaId
        // then returns early and the view receives nothing after a successful order.
        loadSnackInfoByCinemaId(
            cinemaId ?: "",
            orderId,
            autoCancelTime,
            payEndTime
        )
    }

    private fun getMessage(obj: String): Message {
        // Takes a Message from Android's shared pool rather than allocating one, and carries the
        // order id in obj for handleMessage.
        val message = Message.obtain()
        message.obj = obj
        return message
    }

    /**
     * 座位图，日期TITLE
     */
    fun getDateTitle(time: Long): String {
        // Formats the show time as 24-hour hours and minutes, using the device's default locale
        // and time zone.
        val format = SimpleDateFormat("HH:mm")
        val hourMinute = format.format(Date(time))
        val mNow = Date(System.currentTimeMillis())
        val mFilmDate = Date(time)
        // The day gap from now to the show, as computed by DateUtils.getGapCount, chooses the
        // label used below.
        val gap = DateUtils.getGapCount(mNow, mFilmDate)
        val dateText: String
        val dateType = DateType(time)
        // A gap of 0, 1 or 2 uses the today, tomorrow or day-after-tomorrow label. For example, a
        // show two days out at 19:30 formats that label with its month-day and "19:30".
        when (gap) {
            0 -> {
                dateText = String.format(
                    ResourcesUtils.getString(R.string.format_seat_date),
                    ResourcesUtils.getString(R.string.today),
                    dateType?.dateMonthDay,
                    hourMinute
                )
            }
            1 -> {
                dateText = String.format(
                    ResourcesUtils.getString(R.string.format_seat_date),
                    ResourcesUtils.getString(R.string.tomorrow),
                    dateType?.dateMonthDay,
                    hourMinute
                )
            }
            2 -> {
                dateText = String.format(
                    ResourcesUtils.getString(R.string.format_seat_date),
                    ResourcesUtils.getString(R.string.the_day_after_tomorrow),
                    dateType?.dateMonthDay,
                    hourMinute
                )
            }

            else -> {
                // A gap of 3 or more uses the week label joined to the weekday name; a negative
                // gap, meaning a show in the past, returns an empty title.
                dateText = if (gap >= 3) {
                    String.format(
                        ResourcesUtils.getString(R.string.format_seat_date),
                        ResourcesUtils.getString(R.string.date_week2) + dateType?.getDayOfWeek(),
                        dateType?.dateMonthDay,
                        hourMinute
                    )
                } else {
                    ""
                }
            }
        }
        return dateText
    }
}
