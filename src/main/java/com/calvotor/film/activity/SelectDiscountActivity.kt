/*
 * Runs the screen where a user picks snack packages and goods for an order whose seats are already
 * chosen. initVariable reads the showtime, seats, snack catalogue, payment deadline, order id and
 * film id from the launching intent, and createView then fills the list and starts the payment
 * countdown. The adapter reports each quantity change through two callbacks that both reach
 * selectSnack, which keeps buffetLlist and the total price in step. Going forward hands all of
 * this state to the order confirmation screen. Going back asks whether to cancel the order, and
 * only a successful cancel request closes the screen.
 */
package com.calvotor.film.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.library.seattable.viewbean.SeatInfo
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.UserManager
import com.mx.dramevik.Result
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.Constant
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticSelectGoodsUtils
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.SnackViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.NormalTitleView
import com.mx.obrora.OrderTimeOutDlgUtils
import com.calvotor.film.R
import com.calvotor.film.adapter.BuffetAdapter
import okhttp3.Call

/**
 * 选择卖品界面
 */
class SelectDiscountActivity : BaseActivity() {

    /**
     * Created in createView, so nothing may use it before that step.
     */
    private lateinit var buffetAdapter: BuffetAdapter
    /**
     * Remaining pay time: set from payEndTime minus currentTime, then overwritten by every tick.
     * Its current value is what jumpToOrderConfirm passes on as leftTimeKey.
     */
    private var dateInSecond: Long = 0
    /**
     * Total of showPrice times snackNum over the selection, rebuilt from zero on every selectSnack
     * call.
     */
    private var butTotalPrice: Double = 0.0
    var filmId = ""
    /**
     * 单个卖品选择回调
     */
    private val buffsetCallback = object : BuffetAdapter.BuffsetCallback {
        // Both callbacks share one path, so a quantity change and a refresh are handled the same
        // way.
        override fun callBack(buf: SnackViewBean) {
            selectSnack(buf)
        }
    }

    /**
     * 选择卖品后重新刷新详情界面
     */
    private val updateScreenCallback = object : BuffetAdapter.UpdateScreenCallback {
        override fun update(buf: SnackViewBean) {
            selectSnack(buf)
        }
    }

    /**
     * Default values remain when the intent lacks the matching extra.
     */
    private var showtimeBean = ShowtimeViewBean()
    private var seatList = ArrayList<SeatInfo.RealtimeSeats.Area.Seat>()
    private var snackList = listOf<SnackViewBean>()

    private var orderId: String = ""

    //选择的卖品
    var buffetLlist = arrayListOf<SnackViewBean>()

    /**
     * Payment deadline from the intent. It defaults to 0, and then no countdown starts.
     */
    private var payEndTime: Long = 0

    /**
     * Read once in initVariable. It must use the same unit as payEndTime for the subtraction in
     * startCountDown to make sense.
     */
    private var currentTime: Long = 0
    /**
     * Non-null only while a countdown exists, which stops startCountDown from creating a second
     * timer.
     */
    private var countDownTimer: TimerCountDown? = null

    override fun unLoadData() {
        UmengStatUtils.onPageEnd(this, StatEvent.pageName())
    }

    override fun initVariable() {
        intent.getSerializableExtra(Constant.showtimeBeanKey)?.let {
            showtimeBean = it as ShowtimeViewBean
        }

        intent.getSerializableExtra(Constant.selectedSeatsKey)?.let {
            seatList = it as ArrayList<SeatInfo.RealtimeSeats.Area.Seat>
        }

        intent.getSerializableExtra(Constant.snackDataKey)?.let {
            // Converted once here. showSnackList later sets isGoods on these same bean objects.
            snackList = ViewBeanUtil.convert2SnackViewBean(it as List<SnacksResponse.SnackList>)
        }

        payEndTime = intent.extras.getLong(Constant.payEndTimeKey, 0)

        currentTime = DateUtils.getServiceTime()

        orderId = intent.getStringExtra(Constant.KEY_ORDER_ID)

        filmId = intent.getStringExtra(Constant.FILM_ID)

        // Page label used by the base class.
        mPageLabel = "SelectGoods"
    }

    override fun stop() {

    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_select_discount)

        NormalTitleView(this, findViewById<View>(R.id.title_layout), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                    showExitDialog()
                    UmengStatUtils.onEventWithMap(this@SelectDiscountActivity, StatEvent.backClick())
                }
            }
        }).setTitleContent(getString(R.string.select_dicount_package))

        findViewById<Button>(R.id.next_step).setOnClickListener { _ ->
            StatisticSelectGoodsUtils.submitNext()
            UmengStatUtils.onEventWithMap(this@SelectDiscountActivity, StatEvent.nextStepClick())
            jumpToOrderConfirm()
        }

        // The starting state matches the empty-selection branch of selectSnack: the price row is
        // hidden and the hint is shown.
        findViewById<LinearLayout>(R.id.price_layout).visibility = View.GONE

        findViewById<TextView>(R.id.select_tips).visibility = View.VISIBLE

        findViewById<TextView>(R.id.select_tips).text = getString(R.string.unselect_package_tips)

        findViewById<RecyclerView>(R.id.goodsRecyclerView).layoutManager = LinearLayoutManager(this)

        // Listeners are attached before showSnackList fills the adapter, so callbacks from the
        // first bind reach selectSnack.
        buffetAdapter = BuffetAdapter(this)

        findViewById<RecyclerView>(R.id.goodsRecyclerView).adapter = buffetAdapter

        buffetAdapter.setListener(buffsetCallback)

        buffetAdapter.setRefreshListener(updateScreenCallback)

        showSnackList()

        startCountDown()
    }

    private fun showSnackList() {
        // Falls back to an empty text when no prompt config is available.
        findViewById<TextView>(R.id.validity_tips).text = UserManager.instance().getPromptConf()?.snackExiredTime ?: ""

        val packageList = ArrayList<SnackViewBean>()
        val goodsList = ArrayList<SnackViewBean>()
        // Counts non-package beans seen so far, so only the first of them is flagged.
        var firstFlag = 0
        for (bean in snackList) {
            // goods type 3 items are listed first
            if (bean.goodsType == 3) {
                packageList.add(bean)
            } else {
                // Only the first non-type-3 bean gets isGoods = true, and every later one gets
                // false. For types [1,3,2,3] the order becomes [3,3,1,2], with only the type-1
                // bean flagged.
                when (firstFlag) {
                    0 -> {
                        firstFlag++
                        bean.isGoods = true
                        goodsList.add(bean)
                    }

                    else -> {
                        bean.isGoods = false
                        goodsList.add(bean)
                    }
                }
            }
        }
        // Packages come first, followed by the other goods in their original order.
        packageList.addAll(goodsList)
        buffetAdapter.addAll(packageList)

    }

    /**
     * 计算支付剩余时间
     */
    private fun startCountDown() {
        // Skips the timer when the deadline has already passed or was missing (0), and when a
        // timer already exists. In those cases dateInSecond keeps its last value.
        if (currentTime < payEndTime && countDownTimer == null) {
            dateInSecond = payEndTime - currentTime

            countDownTimer = object : TimerCountDown(dateInSecond) {
                // When the timer ends, the label is pinned at 00:00 and the showtime is handed to
                // OrderTimeOutDlgUtils.
                override fun onTimeFinish() {
                    findViewById<TextView>(R.id.pay_time).text = String.format(resources.getString(R.string.order_leave_time), "00", "00")
                    showShowtimeInfo()
                }

                override fun onTickCallBackTo(value: String, min: String, sec: String) {
                    findViewById<TextView>(R.id.pay_time).text = String.format(resources.getString(R.string.order_leave_time), min, sec)
                }

                override fun onTickCallBack(value: String, min: String, sec: String, time: Long) {
                    // Keeps the latest remaining time so it can be forwarded to the confirmation
                    // screen.
                    dateInSecond = time
                }

                override fun onTickCallBackFlagged(value: String, min: String, sec: String, isFlag: Boolean) {

                }

                override fun onTickHourMinute(value: String, hour: String, min: String) {
                }

            }
            countDownTimer?.start()
        }

    }

    private fun showShowtimeInfo() {
        OrderTimeOutDlgUtils(this).setShowtimeViewBean(showtimeBean)
    }

    private fun selectSnack(bean: SnackViewBean) {
        butTotalPrice = 0.toDouble()
        // Selected beans are matched by snackId. Quantity and price are read from the bean that
        // was just passed in.
        val snackId = bean.snackId
        if (buffetLlist.size == 0) {
            buffetLlist.add(bean)
        } else {
            var index = -1
            // Keeps the last index whose snackId matches. Because matches are replaced in place,
            // at most one entry should exist for each id.
            for (i in 0 until buffetLlist.size) {
                if (buffetLlist[i].snackId == snackId) {
                    index = i
                }
            }

            if (index == -1) {
                buffetLlist.add(bean)
            } else {
                // Inserting at index and then removing index+1 replaces the old entry while
                // keeping its position in the list.
                buffetLlist.add(index, bean)
                buffetLlist.removeAt(index + 1)
            }
        }

        val list = ArrayList<SnackViewBean>()

        for (buff in buffetLlist) {
            // Beans with a quantity of zero add nothing here and are then dropped. For example,
            // with A(20×1) and B(15×2), an update setting A to 0 gives a total of 30 and leaves
            // only B.
            butTotalPrice += (buff.showPrice * buff.snackNum).toDouble()
            if (buff.snackNum > 0) {
                list.add(buff)
            }
        }

        buffetLlist.clear()
        // A fresh list is assigned, so only beans with snackNum greater than 0 stay selected and
        // get forwarded.
        buffetLlist = ArrayList(list)

        // A zero total restores the starting "nothing selected" view. Otherwise the formatted
        // total is shown.
        if (butTotalPrice <= 0) {
            findViewById<TextView>(R.id.select_tips).visibility = View.VISIBLE
            findViewById<TextView>(R.id.price_value).visibility = View.GONE
            findViewById<TextView>(R.id.select_tips).setText(R.string.unselect_package_tips)
            findViewById<LinearLayout>(R.id.price_layout).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.select_tips).visibility = View.GONE
            findViewById<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.price_value).text = String.format(resources.getString(R.string.ticket_money_value), PriceFormatter.format(butTotalPrice))
            findViewById<TextView>(R.id.price_value).visibility = View.VISIBLE
        }
    }

    /**
     * 进入订单界面
     */
    private fun jumpToOrderConfirm() {
        val intent = Intent()
        // Forwards everything the confirmation screen needs. fromBuffsetKey marks the request as
        // coming from this screen.
        intent.putExtra(Constant.showtimeBeanKey, showtimeBean)
        intent.putExtra(Constant.orderCancelTimeKey, payEndTime)
        intent.putExtra(Constant.KEY_ORDER_ID, orderId)
        intent.putExtra(Constant.selectedSeatsKey, seatList)
        intent.putExtra(Constant.fromBuffsetKey, true)
        // Holds only snacks with a positive quantity, and may be empty if nothing was chosen.
        intent.putExtra(Constant.selectBuffetsKey, buffetLlist)
        intent.putExtra(Constant.leftTimeKey, dateInSecond)
        intent.putExtra(Constant.FILM_ID, filmId)
        JumpManager.getInstance().jumpToActivity(this, FilmActivityIds.orderConfirmActivity, intent)
    }

    /**
     * 按物理返回 显示是否返回
     */
    private fun showExitDialog() {
        CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG).apply {
            show()
            // The OK button only closes the dialog, so the user stays on this screen and the order
            // stays open.
            setOkListener(View.OnClickListener {
                dismiss()
            })
            setCancelListener(View.OnClickListener {
                // The cancel button closes the dialog and asks the server to cancel the order. The
                // screen closes only if that request succeeds.
                dismiss()
                requestCancelOrder()
            })
            setLabels(resources.getString(R.string.select_sale_goto_order), resources.getString(R.string.select_sale_again_choice_seat))
            setOkBtnColor(R.color.color_3399ff)
            setDlgContent(resources.getString(R.string.select_sale_message))
        }
    }

    /**
     * 取消订单
     */
    private fun requestCancelOrder() {
        // With an empty order id no request is sent and the screen stays open.
        if (!TextUtils.isEmpty(orderId)) {
            val map = HashMap<String, String>()
            map["orderId"] = orderId
            OKHttpManager.postWithParams(this, ServiceUrls.cancelOrderUrl(),
                map,
                object : Callback<Result>() {
                    override fun onBegin() {
                        LoadingHelper.showLoading(this@SelectDiscountActivity, false)
                    }

                    override fun onEnd() {
                        LoadingHelper.hideLoading()
                    }

                    override fun onResponse(response: Result?, requestId: Int) {
                        handleCancelResult(response, requestId)
                    }

                    override fun onError(call: Call, e: Exception, requestId: Int) {
                        ToastUtils.show(R.string.order_cancle_fail)
                    }

                    override fun onNetError(error: Exception?, requestId: Int) {
                        ToastUtils.show(R.string.network_invisiable)
                    }

                    private fun handleCancelResult(result: Result?, requestId: Int) {
                        // On success the countdown is stopped before finishing. A null or false
                        // result only shows the failure toast.
                        if (result != null && result.getResult()) {
                            stopCountDown()
                            finish()

                        } else {
                            ToastUtils.show(R.string.order_cancle_fail)
                        }
                    }
                })
        }

    }

    override fun loadData() {
        UmengStatUtils.onEventWithMap(this, StatEvent.pageLoad())
    }

    override fun requestData() {
        UmengStatUtils.onPageStart(this, StatEvent.pageName())
    }

    override fun destroy() {
        // Clears the timer when the screen is destroyed.
        stopCountDown()
    }

    private fun stopCountDown() {
        // Setting the field to null lets a later startCountDown call create a new timer.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 处理物理返回键
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the exit dialog decides whether the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
