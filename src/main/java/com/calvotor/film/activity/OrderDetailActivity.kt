/*
 * Shows one cinema order by its id. loadData asks OrderDetailHelper for the order, and the
 * OrderDetailView callbacks implemented here (showOrderDetail, showSnacks, showShowtime) fill the
 * page from the answers. showOrderDetail branches on the order status to choose which of these are
 * visible: the pay timer, the pay and cancel buttons, the exchange-code block and the failure
 * notice. It then fills the header, the invoice button, the QR image and the snack list. The
 * refund row stores a mode and a payload in two view tags, and onClick reads them back to open a
 * web page, open the charge-back screen or do nothing. The countdown, the screenshot listener and
 * the flags isShowPrice, hasSnackInDetail and orderStatus are shared across these calls, so the
 * order in which they run decides what is shown.
 */
package com.calvotor.film.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.ConfigManager
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.StringUtils2 as StringUtils
import com.dravenix.resource.ext.ActivityPermissions
import com.mx.UserManager
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.message.ShareToWechatMessage
import com.mx.taltatia.Film
import com.mx.navigation.FilmActivityIds
import com.mx.navigation.MainActivityIds
import com.mx.talrabex.StatPage
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrderDetailUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.ScreenShotManager
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CommentInvoiceDialog
import com.mx.obrora.CustomAlertDlg
import com.library.widgets.FullyLinearLayoutManager
import com.mx.obrora.MarketCommentDialog
import com.mx.obrora.NormalTitleView
import com.mx.obrora.ScreenShotShareUtils
import com.mx.obrora.ShareItemLayout
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.film.R
import com.calvotor.film.adapter.BuySaleAdapter
import com.calvotor.film.adapter.RecommendSaleAdapter
import com.calvotor.film.adapter.SeatAdapter
import com.calvotor.film.helper.OrderDetailHelper
import com.calvotor.film.view.OrderDetailView
import com.calvotor.film.viewbean.OrderDetailInfo
import com.calvotor.film.viewbean.SeatBean
import kotlinx.android.synthetic.main.act_order_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One onClick serves every clickable view registered in createView and tells them apart by
 * comparing view identity. The OrderDetailView methods are how the helper's results reach the
 * screen.
 */
class OrderDetailActivity : BaseActivity(), View.OnClickListener, OrderDetailView {
    /**
     * The three adapters are created in createView, so createView must run before any
     * showOrderDetail or showSnacks call touches them.
     */
    private lateinit var orderSeatAdapter: SeatAdapter
    private lateinit var recommendSaleAdapter: RecommendSaleAdapter
    private lateinit var buySaleAdapter: BuySaleAdapter
    private var titleOfNormalView: NormalTitleView? = null
    private var orderDetailInfo: OrderDetailInfo? = null
    /**
     * Set only in showShowtime. It is read by the expiry dialog's re-buy action and by the title's
     * re-buy action, and reading it before showShowtime has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showtimeViewBean: ShowtimeViewBean
    /**
     * Stays -1 until the first successful load. showSnacks compares it against the paid and
     * ticketed states, so snacks arriving before the order never match.
     */
    private var orderStatus = -1
    /**
     * True when the loaded order already contains bought snacks. In that case showSnacks hides the
     * recommendation strip.
     */
    private var hasSnackInDetail = false

    /**
     * Holds at most one running countdown. showTimeCountView only creates a timer while this is
     * null, and destroy cancels it and clears it.
     */
    private var countDownTimer: TimerCountDown? = null
    private var customDlg: CustomAlertDlg? = null

    private var isFromOrderList = false

    /**
     * Passed to the seat adapter to decide whether seat prices are shown. initTitle clears it for
     * some statuses, and changeOrderStatusToChinese sets it again for the wait-pay status.
     */
    private var isShowPrice = true

    /**
     * Copy of the order kept for the invoice button. showInvoiceView writes it and
     * clickInvoiceView reads it, separately from orderDetailInfo.
     */
    private var mOrder: OrderDetailInfo? = null

    /**
     * Written only in the buffet-only refund path, from entity.canRefund, just before it is
     * compared with REFUND_SUPPORT.
     */
    private var statisticCanRefund: Int = 0

    private var screenShotManager: ScreenShotManager? = null
    private var screenShotShareUtils: ScreenShotShareUtils? = null

    private var filmId: String? = ""

    /**
     * Public and not created in this class. openBrowser only hides it when it is set and showing.
     */
    var dialog: CommentInvoiceDialog? = null

    private var isFromOrderCheck: Boolean = false

    private var orderId: String = ""

    /**
     * Built at field initialisation with this activity as its view. It therefore exists before
     * initVariable and createView run.
     */
    private val orderDetailHelper = OrderDetailHelper(this)

    /**
     * Request codes for startActivityForResult. In onActivityResult, the back-recharge code
     * reloads the order and the order-pay code closes this screen.
     */
    companion object {
        val REQUEST_TO_BACK_RECHARGE = 1001
        val REQUEST_TO_ORDER_PAY = 1002
    }

    /**
     * Reads the launch extras. A missing order id becomes an empty string rather than null.
     * initStatistic is called last because every statistic map copies orderId at that moment.
     */
    override fun initVariable() {
        val intent = intent
        orderId = intent.getStringExtra(AppConstants.orderIdKey) ?: ""
        isFromOrderCheck = intent.getBooleanExtra(AppConstants.isFromOrderListKey, false)
        isFromOrderList = intent.getBooleanExtra(AppConstants.isFromOrderCheckKey, false)
        filmId = intent.getStringExtra(AppConstants.filmIdKey)
        initStatistic()
    }

    /**
     * All four statistic maps carry the same orderId. Calling this before orderId is assigned
     * would record an empty id.
     */
    private fun initStatistic() {
        mPageLabel = "OrderDetail"
        openParam = hashMapOf("orderId" to orderId)
        closeParam = hashMapOf("orderId" to orderId)
        timingParam = hashMapOf("orderId" to orderId)
    }

    /**
     * Binds every clickable view to this activity's onClick. Seats are laid out in a three-column
     * grid and recommended snacks in a horizontal list, both starting with empty lists until the
     * order arrives.
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_order_detail)
        btn_order.setOnClickListener(this)
        cancel_btn.setOnClickListener(this)
        order_qr_code_view.setOnClickListener(this)
        sent_exchangeCode.setOnClickListener(this)
        order_detail_seat_list.layoutManager = GridLayoutManager(this, 3)
        orderSeatAdapter = SeatAdapter(this, arrayListOf())
        order_detail_seat_list.adapter = orderSeatAdapter
        layout_order_detail_cinema.setOnClickListener(this)
        btnMap.setOnClickListener(this)
        save.setOnClickListener(this)
        list_sale_recommand.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendSaleAdapter = RecommendSaleAdapter(this, arrayListOf())
        // A tap on a recommended snack is only reported to statistics here. Any navigation happens
        // inside the adapter.
        recommendSaleAdapter.setOnClickListener(object : RecommendSaleAdapter.OnClickListener {
            override fun onClick() {
                StatisticOrderDetailUtils.submitRecommendedSnack(orderId)
            }
        })
        list_sale_recommand.adapter = recommendSaleAdapter

        // The bought-snack list uses FullyLinearLayoutManager and starts empty. showOrderDetail
        // clears it and refills it on each load.
        list_sale_list.layoutManager = FullyLinearLayoutManager(this)
        buySaleAdapter = BuySaleAdapter(this, mutableListOf())
        list_sale_list.adapter = buySaleAdapter
        tv_register_return_ticket.setOnClickListener(this)

        showInvoice.setOnClickListener(this)
        initScreenShot()
    }

    /**
     * When a screenshot is detected, its capture is always logged. The share dialog opens only
     * when a file path is given. The share helper is created on the first such shot and reused
     * afterwards, so the share logs in shareToWechatResult and onActivityResult only fire once it
     * exists.
     */
    private fun initScreenShot() {
        screenShotManager = ScreenShotManager.getInstance(this)
        screenShotManager?.setScreenShotListener(
            object : ScreenShotManager.OnScreenShotListener {
                override fun onShot(filePath: String?) {
                    StatisticOrderDetailUtils.submitScreenShot(orderId)
                    if (null != filePath) {
                        if (screenShotShareUtils == null) {
                            screenShotShareUtils = ScreenShotShareUtils(this@OrderDetailActivity, "OrderDetail")
                        }
                        screenShotShareUtils?.showScreenDialog(filePath)
                    }
                }
            }
        )
    }

    /**
     * Also used as the retry action for the failure and network-error layouts, by the QR image
     * when its tag marks it reloadable, and after a successful return from the charge-back screen.
     */
    override fun loadData() {
        orderDetailHelper.requestOrderInfo(orderId)
        UmengStatUtils.onEventWithMap(this, StatPage.orderDetailLoad)
    }

    /**
     * Paired with protectApp. Page timing and screenshot listening start here and stop there, so
     * shots are only caught between the two calls.
     */
    override fun requestData() {
        UmengStatUtils.onPageStart(this, StatPage.orderDetailPage)
        screenShotManager?.startListen()
    }

    override fun protectApp() {
        UmengStatUtils.onPageEnd(this, StatPage.orderDetailPage)
        screenShotManager?.stopListen()
    }

    /**
     * Clearing the field after cancelling means a later showTimeCountView could start a fresh
     * countdown instead of skipping because one already exists.
     */
    override fun destroy() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Each branch first reports the tap to one or two statistics services and then delegates. Most
     * actions go to OrderDetailHelper, which receives orderDetailInfo; that value may still be
     * null if the order has not loaded.
     */
    override fun onClick(v: View?) {
        if (v == sent_exchangeCode) {
            StatisticOrderDetailUtils.submitSendMsg(orderId)
            UmengStatUtils.onEventWithMap(this, StatPage.sendExchangeCode)
            orderDetailHelper.requestSendTicketMsg(orderDetailInfo, orderId)
        } else if (v == save) {
            StatisticOrderDetailUtils.submitPhoto(orderId)
            UmengStatUtils.onEventWithMap(this, StatPage.saveScreenshot)
            orderDetailHelper.requestSavePhotoPic(orderId)
        } else if (v == layout_order_detail_cinema) {
            // Both blocks do nothing until an order has loaded. The cinema id is sent as a string
            // to the cinema detail screen.
            orderDetailInfo?.let {
                StatisticOrderDetailUtils.submitCinemaInformation(orderId, it.cinemaID.toString())
            }
            orderDetailInfo?.let {
                UmengStatUtils.onEventWithMap(this, StatPage.cinemaInfo)
                val intent = Intent().apply {
                    putExtra(AppConstants.cinemaIdKey, it.cinemaID.toString())
                }
                JumpManager.getInstance().jumpToActivity(this, FilmActivityIds.cinemaDetailActivity, intent)
            }
        } else if (v == btnMap) {
            StatisticOrderDetailUtils.submitAddress(orderId)
            UmengStatUtils.onEventWithMap(this, StatPage.cinemaMap)
            orderDetailHelper.jumpToMapView(orderDetailInfo)
        } else if (v == btn_order) {
            StatisticOrderDetailUtils.submitReleasePay(orderId)
            UmengStatUtils.onEventWithMap(this, StatPage.payNow)
            orderDetailHelper.jumpToOrderPay(orderId, filmId)
        } else if (v == cancel_btn) {
            StatisticOrderDetailUtils.submitCancel(orderId)
            orderDetailHelper.showCancelOrderDialog(orderId)
        } else if (v == tv_register_return_ticket) {
            val temp = tv_register_return_ticket.getTag(R.string.app_name)
            if (temp == null) return
            when (temp as String) {
                "H5" -> {
                    StatisticOrderDetailUtils.submitViewDetails(orderId)
                    val tag = tv_register_return_ticket.getTag(R.string.appbar_scrolling_view_behavior)
                    if (tag == null || tag !is String) {
                        ToastUtils.show(R.string.there_is_no_link)
                        return
                    }
                    if (!TextUtils.isEmpty(tag)) {
                        orderDetailHelper.loadWebView(tag)
                    } else {
                        ToastUtils.show(R.string.there_is_no_link)
                    }
                    UmengStatUtils.onEventWithMap(this, StatPage.viewRefundDetail)
                    return
                }
                "refund" -> {
                    StatisticOrderDetailUtils.submitRefundOrder(orderId)
                    val tag = tv_register_return_ticket.getTag(R.string.appbar_scrolling_view_behavior)
                    if (tag != null && tag is Long) {
                        if (tag == 0L) return
                    }
                    UmengStatUtils.onEventWithMap(this, StatPage.refundTicket)
                }
                "status" -> {
                    StatisticOrderDetailUtils.submitViewRefund(orderId)
                    UmengStatUtils.onEventWithMap(this, StatPage.refundStatus)
                }
                else -> return
            }
            // Reached from "refund" and "status" only. The charge-back screen is opened for a
            // result so that onActivityResult can reload the order after it returns with
            // RESULT_OK.
            val intent = Intent().apply {
                putExtra(AppConstants.orderIdKey, orderId)
            }
            JumpManager.getInstance().jumpToActivityForResult(this, FilmActivityIds.chargeBackActivity, intent, REQUEST_TO_BACK_RECHARGE)
        } else if (v == order_qr_code_view) {
            // getQRInfo stores true under the app_name key whenever no bitmap could be shown. A
            // tap then reloads the whole order, while a tap on a valid code does nothing.
            val tag = v?.getTag(R.string.app_name)
            if (tag != null && tag as Boolean) {
                loadData()
            }
        } else if (v == showInvoice) {
            clickInvoiceView()
        }
    }

    /**
     * A non-null entity means success. A null entity plus isFailed chooses between the failure
     * layout and the network-error layout, and both retry through loadData.
     */
    override fun showOrderDetail(entity: OrderDetailInfo?, isFailed: Boolean) {
        StatisticOrderDetailUtils.submitOrderDetail(orderId)
        if (entity != null) {
            LoadingHelper.showEmpty(loading_data_empty_layout, false)
            orderStatus = entity.orderStatus
            setSendMessageAndPhotoVisibilityByStatus(entity.showOrderStatus)
            hasSnackInDetail = entity.buffetList.isNotEmpty()
            initTitle(entity.orderStatus)
            // The refund row is hidden first. showTopInfo later reveals it only through the
            // refund-view methods, so a status path that never reaches them leaves it hidden.
            hideRefundView(true)
            if (entity.orderStatus == OrderStatusConstants.ORDER_STATUS_WAITPAY) {
                // Compares DateUtils.getServiceTime() with the pay deadline. Before the deadline
                // the timer, pay and cancel buttons show and the countdown starts. After it, the
                // pay button and timer are hidden while the cancel button stays.
                if (DateUtils.getServiceTime() < entity.payEndtime) {
                    setOrderViewVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE)
                    showTimeCountView(entity)
                } else {
                    setOrderViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE)
                    timer_layout.visibility = View.GONE
                }
            } else if (entity.orderStatus == OrderStatusConstants.ORDER_STATE_SUCCESS || entity.orderStatus == OrderStatusConstants.ORDER_STATE_FINISHED) {
                // A successful or finished order shows only the exchange block, and the app-market
                // rating prompt may appear.
                setOrderViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE)
                showMarketDialog()
            } else if (entity.orderStatus == OrderStatusConstants.ORDER_STATE_CANCEL) {
                // A cancelled order hides the timer, the pay and cancel buttons and the exchange
                // block, and keeps the order info visible.
                timer_layout.visibility = View.GONE
                order_info.visibility = View.VISIBLE
                btn_order.visibility = View.GONE
                exchange_view.visibility = View.GONE
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                lp.setMargins(0, 10, 0, 0)
                detail_view.layoutParams = lp
                cancel_btn.visibility = View.GONE
            } else if (entity.orderStatus == OrderStatusConstants.ORDER_STATE_FAIL) {
                // A failed ticket shows the failure notice instead of the timer and the exchange
                // block.
                timer_view.visibility = View.GONE
                view_ticket_fail.visibility = View.VISIBLE
                exchange_view.visibility = View.GONE
            } else if (entity.orderStatus == OrderStatusConstants.ORDER_STATUS_REFUND || entity.orderStatus == OrderStatusConstants.ORDER_STATUS_REFUNDING) {
                // Refunded and refunding orders keep the exchange block and hide the timer and the
                // failure notice.
                timer_view.visibility = View.GONE
                view_ticket_fail.visibility = View.GONE
                exchange_view.visibility = View.VISIBLE
            } else {
                // Every other status goes through showTimeCountView, which only acts when the pay
                // status is unpaid and otherwise hides the timer.
                showTimeCountView(entity)
            }
            // 设置顶部电影相关信息
            showTopInfo(entity)
            // Runs after showTopInfo. Both showInvoiceView and showTopInfo receive the entity
            // directly, before orderDetailInfo is updated.
            showInvoiceView(entity)
            // Must come before getQRInfo, which reads the QR data from this field rather than from
            // the entity.
            orderDetailInfo = entity
            getQRInfo()
            //控制小食的展示
            if (entity.buffetList.isNotEmpty()) {
                // Clearing before adding keeps a reload from duplicating entries.
                buySaleAdapter.clear()
                buySaleAdapter.addData(entity.buffetList)
                buf_layout_buy.visibility = View.VISIBLE
                list_sale_list.visibility = View.VISIBLE
                // Only the first snack entry drives the status label and the notice. Other entries
                // are listed but never affect these texts.
                val buyOne: OrderInfBean.SubOrderInfoBean.SubOrderBasicInfoBean.BuffetBean = entity.buffetList[0]
                val status = buyOne.showOrderStatus
                snack_order_status.text = changeOrderStatusToChinese(status, true)
                val snackStatus = buyOne.orderStatus
                // The notice is hidden while the whole order awaits payment. Otherwise it shows a
                // failure message on BUFFET_STATE_FAIL, or the first snack's expiry formatted to
                // minutes.
                if (entity.showOrderStatus == OrderStatusConstants.ORDER_STATUS_WAITPAY) {
                    tv_sale_notice.visibility = View.GONE
                } else {
                    tv_sale_notice.visibility = View.VISIBLE
                    if (snackStatus == OrderStatusConstants.BUFFET_STATE_FAIL) {
                        tv_sale_notice.setTextColor(ContextCompat.getColor(this, R.color.color_ff7570))
                        tv_sale_notice.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fdfbed))
                        // This background resource replaces the background colour set on the
                        // previous line.
                        tv_sale_notice.setBackgroundResource(R.drawable.bg_ffefee_corner)
                        tv_sale_notice.text = FrameApplication.getInstance().resources.getString(R.string.order_failed_tips)
                    } else {
                        val expireTime = buyOne.expireTime
                        val date = DateType(expireTime).dateYearMonthDayHourMinute
                        tv_sale_notice.setTextColor(ContextCompat.getColor(this, R.color.color_957241))
                        tv_sale_notice.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fdfbed))
                        tv_sale_notice.text = String.format(FrameApplication.getInstance().resources.getString(R.string.expire_of_buffset), date)
                    }
                }
            } else {
                buf_layout_buy.visibility = View.GONE
                list_sale_list.visibility = View.GONE
            }
        } else {
            // initTitle(0) skips both status-specific title branches, so a failed load shows an
            // empty title and no right-hand action.
            initTitle(0)
            if (isFailed) {
                LoadingHelper.showFailed(loading_failed_layout, View.OnClickListener { loadData() })
            } else {
                LoadingHelper.showNetworkError(loading_network_error_layout, View.OnClickListener { loadData() })
            }
        }
    }

    /**
     * The button shows when either the ticket invoice URL or the refund-fee invoice URL is
     * non-empty. The snack and fee URLs are not considered here.
     */
    private fun showInvoiceView(entity: OrderDetailInfo?) {
        mOrder = entity
        if (TextUtils.isEmpty(mOrder?.ticketInvoiceUrl) && TextUtils.isEmpty(mOrder?.refundFeeInvoiceUrl)) {
            showInvoice.visibility = View.GONE
        } else {
            showInvoice.visibility = View.VISIBLE
        }
    }

    /**
     * Runs only while the activity is alive. The URL is chosen in a fixed order of priority:
     * refund fee, then ticket, then snack, then the fee URL. The refund-fee invoice therefore wins
     * when both it and the ticket invoice exist.
     */
    private fun clickInvoiceView() {
        ActivityPermissions.runIfAlive(this) {
            mOrder?.let { order ->
                when {
                    !TextUtils.isEmpty(order.refundFeeInvoiceUrl) -> openRefundFeeInvoice(order)
                    !TextUtils.isEmpty(order.ticketInvoiceUrl) -> openTicketInvoice(order)
                    !TextUtils.isEmpty(order.snackInvoiceUrl) -> openSnackInvoice(order)
                    else -> openFeeInvoice(order)
                }
            }
        }
    }

    private fun isTicketUsedOrOverdue(status: Int): Boolean {
        return status == OrderStatusConstants.ORDER_STATUS_COMPLETE || status == OrderStatusConstants.ORDER_STATUS_OVER_TIME
    }

    private fun openTicketInvoice(entity: OrderDetailInfo) {
        val value = StatisticEnum.EnumOrderType.TICKET.value
        StatisticOrderDetailUtils.submitInvoice(orderId, value)
        openBrowser(entity.ticketInvoiceUrl)
    }

    private fun openSnackInvoice(entity: OrderDetailInfo) {
        val value = StatisticEnum.EnumOrderType.GOODS.value
        StatisticOrderDetailUtils.submitInvoice(orderId, value)
        openBrowser(entity.snackInvoiceUrl)
    }

    private fun openFeeInvoice(entity: OrderDetailInfo) {
        // The fee invoice and the refund-fee invoice are logged under the TICKET order type, the
        // same as the ticket invoice.
        val value = StatisticEnum.EnumOrderType.TICKET.value
        StatisticOrderDetailUtils.submitInvoice(orderId, value)
        openBrowser(entity.feeInvoiceUrl)
    }

    private fun openRefundFeeInvoice(entity: OrderDetailInfo) {
        val value = StatisticEnum.EnumOrderType.TICKET.value
        StatisticOrderDetailUtils.submitInvoice(orderId, value)
        openBrowser(entity.refundFeeInvoiceUrl)
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, so whichever app handles the link shows it.
     */
    private fun openBrowser(destination: String?) {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(destination)
        }
        startActivity(intent)
        if (dialog != null && dialog!!.isShowing) dialog!!.hide()
    }

    /**
     * The QR field is Base64 text that is decoded to bytes and then to a bitmap. Three cases fall
     * back to the disabled placeholder and mark the image reloadable: empty text, bytes that are
     * not an image (null bitmap) and a decode exception.
     */
    private fun getQRInfo() {
        var encodeInformation = orderDetailInfo?.electronicQR ?: ""
        if (!StringUtils.isEmpty(encodeInformation)) {
            try {
                val decode = Base64.decode(encodeInformation, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                if (bitmap != null) {
                    order_qr_code_view.setImageBitmap(bitmap)
                    order_qr_code_view.setTag(R.string.app_name, false)
                } else {
                    order_qr_code_view.setImageResource(R.mipmap.pic_qrcode_disable)
                    order_qr_code_view.setTag(R.string.app_name, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                order_qr_code_view.setImageResource(R.mipmap.pic_qrcode_disable)
                order_qr_code_view.setTag(R.string.app_name, true)
            }
        } else {
            order_qr_code_view.setTag(R.string.app_name, true)
            order_qr_code_view.setImageResource(R.mipmap.pic_qrcode_disable)
        }
    }

    /**
     * Fills the header and the seat and price sections, then picks the refund row. It also makes
     * the main detail view visible, so nothing under it shows before the first successful load.
     */
    @SuppressLint("SetTextI18n")
    private fun showTopInfo(entity: OrderDetailInfo?) {
        entity?.let {
            iv_stamp.visibility = View.VISIBLE
            val orderStatusStamp = it.orderStatusStamp
            // Four stamp values map to their images. Any other value hides the stamp entirely.
            if (orderStatusStamp == OrderStatusConstants.ORDER_STAMP_UNUSED) {
                iv_stamp.setImageResource(R.mipmap.ic_stamp_unused)
            } else if (orderStatusStamp == OrderStatusConstants.ORDER_STAMP_TAKETHETICKET) {
                iv_stamp.setImageResource(R.mipmap.ic_stamp_taketheticket)
            } else if (orderStatusStamp == OrderStatusConstants.ORDER_STAMP_COMPLETED) {
                iv_stamp.setImageResource(R.mipmap.ic_stamp_completed)
            } else if (orderStatusStamp == OrderStatusConstants.ORDER_STAMP_REFUNDED) {
                iv_stamp.setImageResource(R.mipmap.ic_stamp_refunded)
            } else {
                iv_stamp.visibility = View.GONE
            }
            textOrder.text = orderId
            // This call also runs the wait-pay side effect that sets isShowPrice back to true,
            // before the seat adapter below reads it.
            text_order_status.text = changeOrderStatusToChinese(it.showOrderStatus, false)
            movieInfo.text = DateType(it.showTime).dateShowTime
            // An empty movie name leaves the previous text in place rather than clearing it.
            if (it.movieName.isNotEmpty()) {
                movieName.text = it.movieName + "   " + it.movieVersion + "   " + it.movieLanguage
            }
            textMoney.text = it.orderTotalPrice
            exchange_code.text = StringUtils.formatCode(it.electronicCode)
            // Only 11-character numbers are split 3-4-4. For example, 12345678901 becomes "123
            // 4567 8901". Any other length leaves the placeholder argument empty.
            val sendToPhone = it.ticketMoible
            var temp = if (!TextUtils.isEmpty(sendToPhone) && sendToPhone.length == 11) sendToPhone.substring(0, 3) + " " +
                    sendToPhone.substring(3, 7) + " " + sendToPhone.substring(7) else ""
            send_phone_num.text = String.format(resources.getString(R.string.phone_number), temp)
            exchange_tips.text = it.refundTip
            if (!TextUtils.isEmpty(it.cinemaName)) {
                film_cinema_name.text = it.cinemaName
                info_title.text = it.cinemaName
                cinema_address_layout.visibility = View.VISIBLE
                cinema_name_view.visibility = View.VISIBLE
                lla_show_register_back_ticket_splite.visibility = View.VISIBLE
            } else {
                cinema_address_layout.visibility = View.GONE
                cinema_name_view.visibility = View.GONE
                lla_show_register_back_ticket_splite.visibility = View.GONE
            }
            film_hall_name.text = it.hallName
            info_title_address.text = it.cinemaAdress
            // Each source seat is copied into a new SeatBean using its second and third components
            // as the name and the price. A null name becomes an empty string. An empty seat list
            // leaves the adapter's previous contents untouched.
            val seatBeanList = it.seatBeanList
            if (seatBeanList.isNotEmpty()) {
                val tempSeatList = mutableListOf<SeatBean>()
                for (i in seatBeanList.indices) {
                    val (_, seatName, seatPrice) = seatBeanList[i]
                    val tempSeat = SeatBean()
                    tempSeat.seatName = seatName ?: ""
                    tempSeat.seatPrice = seatPrice
                    tempSeatList.add(tempSeat)
                }
                orderSeatAdapter.clear()
                orderSeatAdapter.addAll(tempSeatList, isShowPrice)
            }

            // Runs after the header is filled. It decides the refund row from whether the order
            // has seats, snacks or both.
            showFilmTicketAndBuffsetRefundView(entity)


            // A positive cinema fee is shown formatted as a per-ticket price. Zero or less hides
            // the whole price row.
            if (it.cinemaFee > 0) {
                movieInfo_price.text = String.format(getString(R.string.order_tickt_price_per), PriceFormatter.formatPrice(it.cinemaFee))
            } else {
                movieInfo_price_view.visibility = View.GONE
            }
            order_detail_main.visibility = View.VISIBLE
        }
    }

    /**
     * Seats plus snacks go to showRefundView, seats alone to the film-ticket view and snacks alone
     * to the buffet view. With neither, the row stays hidden from showOrderDetail.
     */
    private fun showFilmTicketAndBuffsetRefundView(entity: OrderDetailInfo) {
        val bufSetBeanList = entity.buffetList
        val seatBeanList = entity.seatBeanList
        if (seatBeanList.isNotEmpty()) {
            if (bufSetBeanList.isNotEmpty()) {
                showRefundView(entity)
            } else {
                showOnlyFilmTicketRefundView(entity)
            }
        } else {
            if (bufSetBeanList.isNotEmpty()) {
                showOnlyBuffsetRefundView(entity)
            }
        }
    }

    /**
     * Snack-only orders take their deadline and display status from the first snack entry.
     * Wait-pay and complete statuses hide the row. Other statuses show it, provided the order and
     * ticket refund statuses both allow a refund.
     */
    private fun showOnlyBuffsetRefundView(entity: OrderDetailInfo) {
        val bufSetBeanList = entity.buffetList
        if (bufSetBeanList.isNotEmpty()) {
            // Positional destructuring: the tenth component is the refund deadline and the
            // thirteenth the display status. Reordering the bean's constructor would silently
            // change these values.
            val (_, _, _, _, _, _, _, _, _, endTime, _, _, buffsetShowStatus) = bufSetBeanList[0]
            if (buffsetShowStatus == OrderStatusConstants.ORDER_STATUS_WAITPAY ||
                buffsetShowStatus == OrderStatusConstants.ORDER_STATUS_COMPLETE
            ) {
                hideRefundView(true)
            } else {
                hideRefundView(false)
                val refundStatus = entity.refundStatus
                if (entity.refundOrderStatus == OrderStatusConstants.REFUND_STATUS_ALLOW && refundStatus == OrderStatusConstants.REFUND_STATUS_ALLOW) {
                    // Past the deadline the row is hidden again even though it was just shown.
                    // Before the deadline the deadline itself is stored as the refund payload that
                    // onClick checks.
                    if (DateUtils.getServiceTime() < endTime) {
                        statisticCanRefund = entity.canRefund
                        if (statisticCanRefund == OrderStatusConstants.REFUND_SUPPORT) {
                            icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                            tv_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.film_order_detail_for_refund)
                            tv_register_return_ticket.setTag(R.string.app_name, "refund")
                            tv_register_return_ticket.setTag(R.string.appbar_scrolling_view_behavior, endTime)
                        } else {
                            // In this not-supported case no mode tag is written, so a tap keeps
                            // whatever mode an earlier load left, or does nothing if none was set.
                            icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_unrefund)
                            tv_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.can_not_refund)
                        }
                    } else {
                        hideRefundView(true)
                    }
                } else {
                    // When either refund status disallows a refund, the row switches to "status"
                    // mode, which opens the charge-back screen to view progress.
                    tv_register_return_ticket.text = FrameApplication.getInstance().getString(R.string.film_charge_back_select_state)
                    icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                    tv_register_return_ticket.setTag(R.string.app_name, "status")
                }
            }
        }
    }

    /**
     * Ticket-only orders use ticketShowOrderStatus rather than the snack status. No deadline check
     * applies here, unlike the two snack paths.
     */
    private fun showOnlyFilmTicketRefundView(entity: OrderDetailInfo) {
        if (entity.ticketShowOrderStatus == OrderStatusConstants.ORDER_STATUS_WAITPAY || entity.ticketShowOrderStatus == OrderStatusConstants.ORDER_STATUS_COMPLETE) {
            hideRefundView(true)
        } else {
            hideRefundView(false)
            val filmTikcetRefundStatus = entity.refundStatus
            val orderFilmRefundStatus = entity.refundOrderStatus
            tv_register_return_ticket.isEnabled = true
            if (orderFilmRefundStatus == OrderStatusConstants.REFUND_STATUS_ALLOW && filmTikcetRefundStatus == OrderStatusConstants.REFUND_STATUS_ALLOW) {
                // REFUND_SUPPORT and REFUND_SUPPORT_AND_PAY_H5 both produce "refund" mode. The H5
                // variant shows the server's refundInfoTips and stores 0L, so a tap does not
                // navigate. Plain support stores no payload and goes straight to the charge-back
                // screen.
                if (entity.canRefund == OrderStatusConstants.REFUND_SUPPORT
                    || entity.canRefund == OrderStatusConstants.REFUND_SUPPORT_AND_PAY_H5
                ) {
                    if (entity.canRefund == OrderStatusConstants.REFUND_SUPPORT_AND_PAY_H5) {
                        icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_unrefund)
                        tv_register_return_ticket.text = entity.refundInfoTips
                        tv_register_return_ticket.setTag(R.string.app_name, "refund")
                        tv_register_return_ticket.setTag(R.string.appbar_scrolling_view_behavior, 0L)
                    } else {
                        icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                        tv_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.film_order_detail_for_refund)
                        tv_register_return_ticket.setTag(R.string.app_name, "refund")
                    }
                } else {
                    // Any other canRefund value shows the "cannot refund, view details" text and
                    // stores the consumer-agreement URL for "H5" mode.
                    icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_unrefund)
                    tv_register_return_ticket.text = FrameApplication.getInstance().getString(R.string.order_cannt_refund_scan_detail)
                    tv_register_return_ticket.setTag(R.string.app_name, "H5")
                    val userInfoBean = UserManager.getInstance().consumerAgreement
                    tv_register_return_ticket.setTag(R.string.appbar_scrolling_view_behavior, userInfoBean.url)
                }
            } else {
                tv_register_return_ticket.text = FrameApplication.getInstance().getString(R.string.film_charge_back_select_state)
                icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                tv_register_return_ticket.setTag(R.string.app_name, "status")
            }
        }
    }

    /**
     * Mixed orders use the first snack's deadline, status and own refund flag. A refund is offered
     * when either the order's canRefund or the snack's flag equals REFUND_SUPPORT.
     */
    private fun showRefundView(entity: OrderDetailInfo) {
        val bufSetBeanList = entity.buffetList
        if (bufSetBeanList.isNotEmpty()) {
            // The thirteenth component shadows the orderStatus field inside this method, so the
            // checks below use the snack's status, not the whole order's.
            val (_, _, _, _, _, _, _, _, _, endTime, _, _, orderStatus, _, bufSetCanRefundStatus) = bufSetBeanList[0]
            if (orderStatus == OrderStatusConstants.ORDER_STATUS_COMPLETE || orderStatus == OrderStatusConstants.ORDER_STATUS_WAITPAY) {
                hideRefundView(true)
            } else {
                hideRefundView(false)
                val filmTikcetRefundStatus = entity.refundStatus
                val orderFilmRefundStatus = entity.refundOrderStatus
                // Failed, refunding, refund-failed and refunded snack states skip the eligibility
                // checks and go directly to "status" mode.
                if (orderStatus != OrderStatusConstants.ORDER_STATUS_FAIL && orderStatus != OrderStatusConstants.ORDER_STATUS_REFUNDING &&
                    orderStatus != OrderStatusConstants.ORDER_STATUS_REFUNDFAIL && orderStatus != OrderStatusConstants.ORDER_STATUS_REFUND
                ) {
                    if (orderFilmRefundStatus == OrderStatusConstants.REFUND_STATUS_ALLOW && filmTikcetRefundStatus == OrderStatusConstants.REFUND_STATUS_ALLOW) {
                        if (DateUtils.getServiceTime() < endTime) {
                            if (entity.canRefund == OrderStatusConstants.REFUND_SUPPORT
                                || bufSetCanRefundStatus == OrderStatusConstants.REFUND_SUPPORT
                            ) {
                                icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                                tv_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.film_order_detail_for_refund)
                                tv_register_return_ticket.setTag(R.string.app_name, "refund")
                                tv_register_return_ticket.setTag(R.string.appbar_scrolling_view_behavior, endTime)
                            } else {
                                icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_unrefund)
                                tv_register_return_ticket.text = FrameApplication.getInstance().getString(R.string.order_cannt_refund_scan_detail)
                                tv_register_return_ticket.setTag(R.string.app_name, "H5")
                                val userInfoBean = UserManager.getInstance().consumerAgreement
                                // Empty URLs are stored as an empty string. onClick then shows the
                                // no-link toast for them.
                                tv_register_return_ticket.setTag(
                                    R.string.appbar_scrolling_view_behavior,
                                    userInfoBean.url.let { url -> if (TextUtils.isEmpty(url)) "" else url })
                            }
                        } else {
                            hideRefundView(true)
                        }
                    } else {
                        tv_register_return_ticket.text = FrameApplication.getInstance().getString(R.string.film_charge_back_select_state)
                        icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                        tv_register_return_ticket.setTag(R.string.app_name, "status")
                    }
                } else {
                    tv_register_return_ticket.text = FrameApplication.getInstance().getString(R.string.film_charge_back_select_state)
                    icon_register_return_ticket.text = FrameApplication.getInstance().resources.getString(R.string.ic_refund)
                    tv_register_return_ticket.setTag(R.string.app_name, "status")
                }
            }
        }
    }

    /**
     * Maps a status code to its label. Success and failure have separate ticket and snack wording.
     * Any unlisted code gets the generic success label.
     */
    private fun changeOrderStatusToChinese(status: Int, isSnacksOrder: Boolean): String {
        return if (status == OrderStatusConstants.ORDER_STATUS_WAITPAY) {
            // Side effect: a wait-pay status re-enables seat prices, overriding what initTitle set
            // earlier in the same load.
            isShowPrice = true
            resources.getString(R.string.order_status_waitpay)
        } else if (status == OrderStatusConstants.ORDER_STATUS_SUCCESS) {
            if (isSnacksOrder) resources.getString(R.string.order_status_in_the_goods)
            else resources.getString(R.string.order_status_in_the_ticket)
        } else if (status == OrderStatusConstants.ORDER_STATUS_FAIL) {
            if (isSnacksOrder) resources.getString(R.string.order_status_failure)
            else resources.getString(R.string.order_status_ticket_fail)
        } else if (status == OrderStatusConstants.ORDER_STATUS_UN_USE) {
            resources.getString(R.string.order_status_unuse)
        } else if (status == OrderStatusConstants.ORDER_STATUS_COMPLETE) {
            resources.getString(R.string.order_status_used)
        } else if (status == OrderStatusConstants.ORDER_STATUS_OVER_TIME) {
            resources.getString(R.string.order_status_over_time)
        } else if (status == OrderStatusConstants.ORDER_STATUS_REFUNDING) {
            resources.getString(R.string.order_status_refunding)
        } else if (status == OrderStatusConstants.ORDER_STATUS_REFUNDFAIL) {
            resources.getString(R.string.order_status_refund_fail)
        } else if (status == OrderStatusConstants.ORDER_STATUS_REFUND) {
            resources.getString(R.string.order_status_hasrefund)
        } else {
            resources.getString(R.string.order_status_success)
        }
    }

    /**
     * Uses the order's own serverTime, not DateUtils, to size the countdown. Missing values
     * default to 0. The unpaid check also hides the refund row, since an unpaid order cannot be
     * refunded.
     */
    private fun showTimeCountView(entity: OrderDetailInfo?) {
        val endTime = entity?.payEndtime ?: 0L
        val serviceTime = entity?.serverTime ?: 0L
        val payStatus = entity?.payStatus ?: 0
        if (payStatus == OrderStatusConstants.PAY_STATUS_UNPAID) {
            hideRefundView(true)
            // The countdown length is endTime minus serviceTime. For example, an end of 1900 and a
            // server time of 1000 counts down 900 units. A second load while a timer already runs
            // keeps the old timer.
            if (serviceTime < endTime && countDownTimer == null) {
                countDownTimer = object : TimerCountDown(endTime - serviceTime) {
                    override fun onTimeFinish() {
                        // At zero the display is forced to 00:00 and the expiry dialog appears.
                        textMin.text = "00"
                        textSecond.text = "00"
                        showPayOrderExpireDialog()
                    }

                    override fun onTickCallBackTo(value: String, min: String, sec: String) {
                        timer_layout.visibility = View.VISIBLE
                        textMin.text = min
                        textSecond.text = sec
                    }

                    // Only the minute-and-second callback updates the screen. The other tick
                    // variants are required overrides and do nothing.
                    override fun onTickCallBackFlagged(value: String, min: String, sec: String, titleFlag: Boolean) {}
                    override fun onTickCallBack(value: String, min: String, sec: String, time: Long) {}
                    override fun onTickHourMinute(value: String, hour: String, min: String) {}
                }
                countDownTimer?.start()
                timer_view.visibility = View.VISIBLE
                timer_layout.visibility = View.VISIBLE
                exchange_view.visibility = View.GONE
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                lp.setMargins(0, 10, 0, 0)
                detail_view.layoutParams = lp
            } else if (serviceTime >= endTime) {
                // The entity is null only when the caller passed null. In that case both times
                // default to 0, so this branch runs and shows the exchange block with no top
                // margin.
                if (entity != null) {
                    timer_layout.visibility = View.GONE
                    btn_order.visibility = View.GONE
                } else {
                    exchange_view.visibility = View.VISIBLE
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    lp.setMargins(0, 0, 0, 0)
                    detail_view.layoutParams = lp
                }
            }
        } else {
            timer_view.visibility = View.GONE
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so one of its two buttons must be
     * pressed. It is shown only while the activity is alive, and its listeners and labels are set
     * right after.
     */
    private fun showPayOrderExpireDialog() {
        customDlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        ActivityPermissions.runIfAlive(this) { customDlg?.show() }
        customDlg?.setOkListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customDlg?.dismiss()

                // When isFromOrderCheck is set, re-buy goes to the home film tab. Otherwise it
                // opens the seat page for showtimeViewBean and closes this screen.
                if (isFromOrderCheck) {
                    goToTabHomePage()
                } else {
                    Film.gotoSeatPage(this@OrderDetailActivity, showtimeViewBean)//跳转到座位页面,关闭当前页面
                    finish()
                }

            }
        })
        customDlg?.setCancelListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The cancel button closes this screen when isFromOrderCheck is set, and otherwise
                // opens the home film tab without finishing.
                if (isFromOrderCheck) {
                    finish()
                    customDlg?.dismiss()
                } else {
                    goToTabHomePage()
                    customDlg?.dismiss()
                }
            }
        })
        customDlg?.setCancelable(false)
        customDlg?.setDlgContent(resources.getString(R.string.ticket_pay_overtime))
        if (isFromOrderCheck) {
            customDlg?.setLabels(resources.getString(R.string.ticket_re_buy), resources.getString(R.string.ticket_return))
        } else {
            customDlg?.setLabels(resources.getString(R.string.ticket_re_buy), resources.getString(R.string.return_home_page))
        }
    }

    /**
     * Sets the four order-state views at once. It also resets the pay button label and gives the
     * detail area a 10-pixel top margin.
     */
    private fun setOrderViewVisibility(showTimeView: Int, btnOrderShow: Int, exchangeViewShow: Int, cancelBtnShow: Int) {
        timer_view.visibility = showTimeView
        btn_order.text = getString(R.string.ticket_pay_now)
        btn_order.visibility = btnOrderShow
        exchange_view.visibility = exchangeViewShow
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.setMargins(0, 10, 0, 0)
        detail_view.layoutParams = lp
        cancel_btn.visibility = cancelBtnShow
    }

    /**
     * The icon and the text of the refund row are always shown or hidden together.
     */
    private fun hideRefundView(isHide: Boolean) {
        icon_register_return_ticket.visibility = if (isHide) View.GONE else View.VISIBLE
        tv_register_return_ticket.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    private fun setSendMessageAndPhotoVisibilityByStatus(orderStatusShow: Int) {
        // 已完成状态或者非待取货待取票状态不显示发送验证码/取票码和保存截图的布局
        sent_exchangeCode.visibility = if (orderStatusShow != OrderStatusConstants.ORDER_STATUS_UN_USE) View.GONE else View.VISIBLE
        save_layout.visibility = if (orderStatusShow != OrderStatusConstants.ORDER_STATUS_UN_USE) View.GONE else View.VISIBLE
    }

    /**
     * Builds a new title view on each call, so every reload replaces the previous listener and
     * texts. Opened from order check but not from the order list, it shows a plain back title and
     * hides prices. Otherwise the right-hand action depends on the status.
     */
    private fun initTitle(orderStatus: Int) {
        var title = ""
        var clickTitle = ""
        val titleType: BaseTitleView.TitleType
        if (isFromOrderCheck && !isFromOrderList) {
            isShowPrice = false
            title = resources.getString(R.string.film_detail)
            titleType = BaseTitleView.TitleType.TITLE_BACK_TEXT
        } else {
            titleType = BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER
            // Status 0 (a failed load) and statuses outside these groups leave the title and
            // action text empty and prices unchanged.
            if (orderStatus != 0) {
                if (orderStatus == OrderStatusConstants.ORDER_STATE_SUCCESS || orderStatus == OrderStatusConstants.ORDER_STATE_FINISHED || orderStatus == OrderStatusConstants.ORDER_STATE_PAID) {
                    isShowPrice = false
                    title = resources.getString(R.string.film_order_sell_success)
                    clickTitle = resources.getString(R.string.ticket_return_home)
                } else if (orderStatus == OrderStatusConstants.ORDER_STATE_TICKET_FAIL) {
                    isShowPrice = false
                    title = resources.getString(R.string.order_status_ticket_fail)
                    clickTitle = resources.getString(R.string.ticket_re_buy)
                }
            }
        }
        titleOfNormalView = NormalTitleView(this, order_detail_title, titleType, object : BaseTitleView.OnActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                when (actionType) {
                    BaseTitleView.ActionType.TYPE_BACK -> {
                        UmengStatUtils.onEventWithMap(this@OrderDetailActivity, StatPage.titleBack)
                        onBackPressed()
                    }
                    BaseTitleView.ActionType.TYPE_OTHER -> {
                        if (isFromOrderCheck) {
                            onBackPressed()
                        } else {
                            // The right text decides the action. Re-buy text opens the seat page,
                            // and anything else goes to the home tab. Every TYPE_OTHER path then
                            // finishes this activity.
                            if (titleOfNormalView?.getRightText() ?: "" == resources.getString(R.string.ticket_re_buy)) {
                                Film.gotoSeatPage(this@OrderDetailActivity, showtimeViewBean)
                            } else {
                                goToTabHomePage()
                            }
                        }
                        finish()
                    }
                    else -> {
                    }
                }
            }
        })
        titleOfNormalView?.setBackIcon(resources.getString(R.string.ic_titlebar_back))
        titleOfNormalView?.setTitle(title)
        titleOfNormalView?.setRightText(clickTitle)
    }

    /**
     * Opens the main activity with the film tab chosen through an intent extra.
     */
    private fun goToTabHomePage() {
        val intent = Intent().apply {
            putExtra(AppConstants.isToViewKey, AppConstants.filmTabName)
        }
        JumpManager.getInstance().jumpToActivity(this, MainActivityIds.mainActivity, intent)
    }

    override fun getScreenState(): Context = this

    override fun showLoading() {
        LoadingHelper.showLoading(this)
    }

    override fun hideLoading() {
        LoadingHelper.hideAll()
    }

    /**
     * Recommendations appear only for paid or ticketed orders that have no snacks yet, and only
     * when the response holds a non-empty snack list. Every other case hides the strip.
     */
    override fun showSnacks(entity: SnacksResponse?) {
        if ((orderStatus == OrderStatusConstants.ORDER_STATE_PAID || orderStatus == OrderStatusConstants.ORDER_STATE_TICKETED) && !hasSnackInDetail) {
            if (entity?.snackList != null && entity.snackList.isNotEmpty()) {
                recommendSaleAdapter.clear()
                recommendSaleAdapter.updateData(entity.snackList)
                buf_layout_recommend.visibility = View.VISIBLE
            } else {
                setRecommendGone()
            }
        } else {
            setRecommendGone()
        }
    }

    /**
     * The bottom divider copies the bought-snack list's visibility. This relies on showOrderDetail
     * having set that visibility before the snacks arrive.
     */
    private fun setRecommendGone() {
        lla_bottom_line.visibility = list_sale_list.visibility
        buf_layout_recommend.visibility = View.GONE
    }

    /**
     * Stored for the re-buy actions. Neither one checks whether this has been called.
     */
    override fun showShowtime(viewBean: ShowtimeViewBean) {
        showtimeViewBean = viewBean
    }

    /**
     * EventBus delivers this on the main thread. Only result code 0 logs a WeChat friend share,
     * and only once the screenshot share helper exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun shareToWechatResult(message: ShareToWechatMessage?) {
        message?.let {
            if (it.code == 0) {
                screenShotShareUtils?.submitScreenShotShareLog(ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND, ScreenShotShareUtils.PAGE_ORDER_DETAIL)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first offered to the Tencent SDK. A completed QQ share is logged, and a
        // cancel or an error is ignored.
        Tencent.handleResultData(data, object : IUiListener {
            override fun onCancel() {}
            override fun onComplete(o: Any) {
                screenShotShareUtils?.submitScreenShotShareLog(ShareItemLayout.ShareType.SHARE_QQ, ScreenShotShareUtils.PAGE_ORDER_DETAIL)
            }

            override fun onError(uiError: UiError) {}
        })

        // Only RESULT_OK results are acted on. Other result codes, or unknown request codes,
        // change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_TO_BACK_RECHARGE -> {
                    loadData()
                }
                REQUEST_TO_ORDER_PAY -> {
                    customDlg?.dismiss()
                    finish()
                }
            }
        }
    }

    /**
     * From the order list, back opens the home film tab without finishing this screen. Otherwise
     * back simply finishes.
     */
    override fun onBackPressed() {
        if (isFromOrderList) {
            goToTabHomePage()
        } else {
            finish()
        }
    }

    /**
     * Only for screens opened from the order list. The rating prompt shows right after an app
     * version change. Otherwise it shows when a delay was requested and at least
     * marketCommentInterval has passed since the stored time.
     */
    private fun showMarketDialog() {
        if (!isFromOrderList) return
        ActivityPermissions.runIfAlive(this) {
            val prefsManager = PrefsManager.instance
            if (prefsManager.getInt(AppConstants.versionCodeKey) != ConfigManager.getVersionCode(this)) {
                //升级覆盖安装
                val dialog = MarketCommentDialog(this)
                dialog.show()
            } else {
                val marketCommentDelay = prefsManager.getBoolean(AppConstants.marketCommentDelayKey)
                val marketCommentDelayTime = prefsManager.getLong(AppConstants.marketCommentDelayTimeKey)
                // For example, with an interval of 100 and a stored time of 500, a current time of
                // 600 shows the dialog and 599 does not.
                if (marketCommentDelay && (System.currentTimeMillis() - marketCommentDelayTime >= AppConstants.marketCommentInterval)) {
                    val dialog = MarketCommentDialog(this)
                    dialog.show()
                }
            }
        }

    }

    override fun unLoadData() {}
}
