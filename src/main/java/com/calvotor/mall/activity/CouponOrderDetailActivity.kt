/*
 * Shows the detail screen for one coupon order. It reads an order id from the launching intent,
 * asks the presenter to fetch the order, and the presenter's result arrives in refreshUI, which
 * fills the pay, coupon-info and refund sections. showRefundView stores view tags on the refund
 * hint label, and refundOperate reads them on click to choose between opening the status screen,
 * asking for a refund or opening a link. For an order pending payment a countdown runs, and when
 * it ends a blocking dialog closes the screen; destroy cancels the countdown. Cancel and refund
 * requests go straight to the server and, on success, finish the screen or reload the order, while
 * screenshot listening runs between requestData and stop.
 */
package com.calvotor.mall.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.extension.thread.runOnMainThread
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.DateUtils
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.dalsalio.ServiceUrls
import com.mx.dramevik.CouponOrderCancelBean
import com.mx.dramevik.CouponOrderDetailBean
import com.mx.dramevik.CouponOrderRefundBean
import com.mx.navigation.CommonActivityClassNames
import com.mx.classname.MainActivityClassNames
import com.mx.classname.OrderActivityClassNames
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.message.ShareToWechatMessage
import com.mx.taltatia.PayNavigator
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrderDetailUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.ScreenShotManager
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.ScreenShotShareUtils
import com.mx.obrora.ShareItemLayout
import com.mx.obrora.TitleOfNormalView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.mall.R
import com.calvotor.mall.adapter.CouponOrderDetailAdapter
import com.calvotor.mall.presenter.OrderDetailCouponPresenter
import com.calvotor.mall.view.IOrderDetailCouponView
import kotlinx.android.synthetic.main.act_order_detail_coupon.*
import okhttp3.Call
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

/**
 * Serves as the view for OrderDetailCouponPresenter and handles all button clicks itself through
 * onClick.
 */
class CouponOrderDetailActivity : BaseActivity(), View.OnClickListener, IOrderDetailCouponView {

    /**
     * Created in initVariable; its results come back through the IOrderDetailCouponView methods,
     * such as refreshUI and the error or empty views.
     */
    private lateinit var prensenter: OrderDetailCouponPresenter
    /**
     * Empty when the intent has no order id; doRefundRequest then sends nothing, but the other
     * requests still send the empty value.
     */
    private lateinit var orderId: String
    /**
     * goodsId and count are copied from the first goods item in showCouponInfo and sent with the
     * refund request; until the first load they stay "" and 0.
     */
    private var goodsId = ""
    private var count = 0
    /**
     * Listening is started in requestData and stopped in stop; each captured screenshot reaches
     * the callback set in initScreenShot.
     */
    private var screenShotManager: ScreenShotManager? = null //截图工具
    /**
     * Created lazily on the first screenshot and then reused; share-result logging works only once
     * it exists.
     */
    private var screenShotShareUtils: ScreenShotShareUtils? = null //截图分享
    /**
     * showPayView creates a timer only while this is null, so a reload does not start a second
     * countdown; destroy clears it.
     */
    private var countDownTimer: TimerCountDown? = null
    /**
     * Keeps the expiry dialog built by payOrderExpire.
     */
    private var customDlg: CustomAlertDlg? = null
    /**
     * Taken from bean.invoice in showRefundView; the invoice button is shown only when it is
     * non-empty.
     */
    var invoiceUrl = ""

    private lateinit var titleOfNormal: TitleOfNormalView
    private lateinit var recyclerView: XRecyclerView
    private lateinit var adapter: CouponOrderDetailAdapter
    /**
     * Holds the last loaded payAmount and is handed to the pay screen, with 0 used when it is
     * null.
     */
    private var totalPrice:Int? = 0

    override fun initVariable() {
        // A missing extra becomes "" rather than null, because orderId is a non-null lateinit
        // String.
        orderId = intent.getStringExtra(AppConstants.orderIdKey) ?: ""
        prensenter = OrderDetailCouponPresenter(this)
        // initStatistic reads orderId, so it must run after orderId is assigned above.
        initStatistic()
    }

    private fun initStatistic() {
        // Sets the page label and the same orderId map for the open, close and timing statistics
        // fields.
        mPageLabel = "OrderDetail"
        openParam = hashMapOf("orderId" to orderId)
        closeParam = hashMapOf("orderId" to orderId)
        timingParam = hashMapOf("orderId" to orderId)
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_order_detail_coupon)
        initView()
        initScreenShot()

    }

    /**
     * A screenshot is logged for this order, and a share dialog appears only when the callback
     * gives a non-null path.
     */
    private fun initScreenShot() {
        screenShotManager = ScreenShotManager.create(this)
        screenShotManager?.setCallback(object : ScreenShotManager.Callback {
            override fun onScreenShot(path: String?) {
                StatisticOrderDetailUtils.submitScreenShot(orderId)
                path?.let { p ->
                    if (screenShotShareUtils == null) {
                        screenShotShareUtils = ScreenShotShareUtils(this@CouponOrderDetailActivity, "OrderDetail")
                    }
                    screenShotShareUtils?.showScreenDialog(p)
                }
            }
        })
    }

    /**
     * Cancelling the countdown stops further ticks and onTimeFinish from touching views or opening
     * the expiry dialog after the screen is gone.
     */
    override fun destroy() {
        countDownTimer?.cancel();
        countDownTimer = null;
    }

    private fun initView() {
        initTitle()
        recyclerView = findViewById(R.id.rv_coupon_detail)
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        // The list only shows the coupon types of one order, so pull-to-refresh and load-more are
        // both turned off.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        adapter = CouponOrderDetailAdapter(this)
        recyclerView.adapter = adapter

        // All five clickable views share this activity as listener and are told apart by id in
        // onClick.
        btn_order.setOnClickListener(this)
        cancel_btn.setOnClickListener(this)
        tv_hint_text.setOnClickListener(this)
        showInvoice.setOnClickListener(this)
        ll_coupon_info_operate.setOnClickListener(this)
    }

    private fun initTitle() {
        titleOfNormal =
                TitleOfNormalView(this, findViewById<View>(R.id.title_layout), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        when (actionType) {
                            // Only the back action is handled; every other title action is
                            // ignored.
                            BaseTitleView.ActionType.TYPE_BACK -> onBackPressed()
                            else -> {}
                        }
                    }
                })
        titleOfNormal.setTitleContent(getString(R.string.order_detail))
    }

    /**
     * Opens the home screen and passes the given flag under AppConstants.isToViewKey.
     */
    private fun jump2Home(flag: String) {
        val intent = Intent()
        intent.putExtra(AppConstants.isToViewKey, flag)
        JumpManager.getInstance().jumpToActivity(this, MainActivityClassNames.homeActivity, intent)
    }

    /**
     * Starts the order fetch; it is also the retry action of the fail and net-error views and runs
     * again after a successful refund or a refund result.
     */
    override fun loadData() {
        prensenter.requestOrderInfo(orderId)
    }

    /**
     * Together with stop, this keeps screenshot listening and page timing active only between
     * these two calls.
     */
    override fun requestData() {
        screenShotManager?.start()
        UmengStatUtils.onPageStart(this, StatEvent.couponOrderDetailPage)
    }

    override fun stop() {
        screenShotManager?.stop()
        UmengStatUtils.onPageEnd(this, StatEvent.couponOrderDetailPage)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.showInvoice -> showInvoice(invoiceUrl)
            R.id.cancel_btn -> cancelOrderOperate(orderId)
            R.id.btn_order -> {
                // The pay screen gets the order id and the amount from the last load, and this
                // screen closes right after, so going back from payment does not return here.
                PayNavigator.gotoPay(this, orderId, totalPrice?.toInt()?:0)
                finish()
            }
            R.id.tv_hint_text -> refundOperate()
            R.id.ll_coupon_info_operate -> showCouponItemInfo()
        }
    }

    private fun showInvoice(url: String){
        // The click is logged even when the URL is empty, and in that case nothing opens.
        StatisticOrderDetailUtils.submitInvoice(orderId,StatisticEnum.EnumOrderType.VOUCHER.value)
        if (url.isNotEmpty()) {
            val intent = Intent()
            // An implicit VIEW intent, so the system chooses the app that opens the invoice URL.
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            getContext().startActivity(intent)
        }

    }

    /**
     * Posts the cancel request; the loading dialog spans onBegin to onEnd, and the screen closes
     * only on bizCode 0, while a null body or any other code shows the failure toast.
     */
    private fun requestCancelOrder(orderId: String) {
        val map = hashMapOf(
                "orderId" to orderId
        )
        OKHttpManager.post(this, ServiceUrls.cancelCouponOrderUrl, map, object : Callback<CouponOrderCancelBean>() {
            override fun onBegin() {
                showLoadingDialog()
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.network_invisiable)
            }

            override fun onEnd() {
                dismissLoadingDialog()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtils.show(R.string.order_cancle_fail)
            }

            override fun onResponse(response: CouponOrderCancelBean?, id: Int) {
                if (response != null && response.bizCode == 0) {
                    finish()
                } else {
                    ToastUtils.show(R.string.order_cancle_fail)
                }
            }
        })
    }

    /**
     * Asks for confirmation first; only the OK button logs the event and sends the cancel request,
     * and Cancel just closes the dialog.
     */
    private fun cancelOrderOperate(orderId: String) {
        val dialog = CustomAlertDlg(getContext(), CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dialog.show()
        dialog.setOkListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                UmengStatUtils.onEvent(getContext(), StatEvent.cancelCouponOrder)
                requestCancelOrder(orderId)
            }
        })
        dialog.setCancelListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        // Texts and colour are set after show() and update the dialog while it is already on
        // screen.
        dialog.setCancelTextColor(ContextCompat.getColor(FrameApplication.instance().applicationContext, R.color.color_3399ff))
        dialog.setCancelText(resources.getString(R.string.cancel))
        dialog.setOkText(resources.getString(R.string.btn_ok))
        dialog.setDlgContent(FrameApplication.instance().resources.getString(R.string.cancle_order_message))
    }

    /**
     * Builds the confirmation dialog on the main thread; OK starts the refund request before
     * closing the dialog.
     */
    private fun showRefundDialog() {
        runOnMainThread(this) {
            val dialog = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
            dialog.show()
            dialog.setOkText("确定")
            dialog.setOkListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    doRefundRequest()
                    dialog.dismiss()
                }
            })
            dialog.setCancelText("取消")
            dialog.setCancelListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                }
            })
            dialog.setDlgContent("您确认要取消这一笔订单吗？")
        }
    }


    /**
     * The dialog cannot be closed by back or by touching outside, so its OK button, which finishes
     * the activity, is the only way out.
     */
    private fun payOrderExpire() {
        runOnMainThread(this) {
            customDlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK)
            customDlg?.show()
            customDlg?.setOkText("知道了")
            customDlg?.setOkListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
            customDlg?.setDlgContent("订单已取消，请重新下单")
            customDlg?.setCancelable(false)
            customDlg?.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Shows the loader before the request; every callback except onBegin hides it, so it is hidden
     * whether the request succeeds or fails.
     */
    private fun doRefundRequest() {
        if (!TextUtils.isEmpty(orderId)) {
            LoadingHelper.show(this)
            val map = HashMap<String, String>()
            map["orderId"] = orderId
            // The refund number is a fixed prefix plus the current epoch milliseconds, so a
            // request at 1700000000000 ms sends "R1_1700000000000".
            map["refundOrderNo"] = "R1_${System.currentTimeMillis()}"
            map["goodsId"] = goodsId
            // Sends the goods quantity saved from the first goods item.
            map["count"] = count.toString()
            OKHttpManager.post(this, ServiceUrls.refundCouponOrderUrl, map, object : Callback<CouponOrderRefundBean>() {
                override fun onBegin() {
                }

                override fun onNetError(e: Exception?, id: Int) {
                    LoadingHelper.hide()
                }

                override fun onEnd() {
                    LoadingHelper.hide()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    LoadingHelper.hide()
                }

                override fun onResponse(response: CouponOrderRefundBean?, id: Int) {
                    LoadingHelper.hide()
                    response?.let {
                        // A non-zero bizCode shows the server message or a fallback text; bizCode
                        // 0 reloads the order so the new refund state is shown.
                        if (it.bizCode != 0) {
                            ToastUtils.show(it.bizMsg ?: "出错啦～")
                        } else {
                            loadData()
                        }
                    } ?: kotlin.run {
                        ToastUtils.show("请稍候再试")
                    }
                }

            })
        }
    }

    /**
     * The tag stored under the R.string.app_name key picks the action: "status" opens the order
     * status screen, "refund" asks for a refund, and "H5" opens a link. With no tag, a click does
     * nothing.
     */
    private fun refundOperate() {
        val tag = tv_hint_text.getTag(R.string.app_name)
        if (tag != null) {
            when {
                "status" == tag as String -> {
                    StatisticOrderDetailUtils.submitOrderDetail(orderId)
                    //待发送或发送相关中
                    val intent = Intent()
                    intent.putExtra(AppConstants.orderIdKey, orderId)
                    JumpManager.getInstance().jumpToActivity(this, OrderActivityClassNames.orderStatusActivity, intent)

                }
                "refund" == tag -> {
                    StatisticOrderDetailUtils.submitRefundOrder(orderId)
                    // This second tag holds the payExpireTime stored by showRefundView; a Long
                    // value of 0 returns here without a dialog, and any other value or type goes
                    // on to the dialog.
                    val refundTag = tv_hint_text.getTag(R.string.appbar_scrolling_view_behavior)
                    if (refundTag != null && (refundTag as? Long) == 0L) {
                        return
                    }
                    showRefundDialog()
                }
                "H5" == tag -> {
                    StatisticOrderDetailUtils.submitReleasePay(orderId)
                    // The same second tag is read here as a URL; a missing, non-String or empty
                    // value shows the no-link toast.
                    val url = tv_hint_text.getTag(R.string.appbar_scrolling_view_behavior)
                    if (url != null && url is String) {
                        if (!TextUtils.isEmpty(url)) {
                            loadWebView(url)
                        } else {
                            ToastUtils.show(R.string.there_is_no_link)
                        }
                    } else {
                        ToastUtils.show(R.string.there_is_no_link)
                    }
                }
            }
        }
    }

    /**
     * Opens the shared web view screen with the URL and the refund-info title.
     */
    fun loadWebView(url: String) {
        var intent = Intent()
        intent.putExtra(AppConstants.urlKey, url)
        intent.putExtra(AppConstants.activityTitleKey, getContext().resources.getString(R.string.refund_info))
        JumpManager.getInstance().jumpToActivity(getContext(), CommonActivityClassNames.webViewActivity, intent)
    }

    /**
     * The fail and empty layouts are hidden first, so a load that succeeds after an error leaves
     * no overlay on screen.
     */
    override fun refreshUI(couponOrderDetailBean: CouponOrderDetailBean) {
        dismissFailLayout()
        showPayView(couponOrderDetailBean)
        showCouponInfo(couponOrderDetailBean)
        showRefundView(couponOrderDetailBean)
    }

    private fun showCouponInfo(bean: CouponOrderDetailBean) {
        // Fills the str_order_num format string with the order id.
        if ("${bean.orderId}".isNotEmpty()) {
            val orderId = getContext().resources.getString(R.string.str_order_num).format(bean.orderId)
            tv_order_num.text = orderId
        }
        // Status codes not listed in parseOrderStatus show an empty text.
        tv_order_status.text = parseOrderStatus(bean.orderStatus)


        val goodsList = bean.goodsList
        if (goodsList != null && goodsList.isNotEmpty()) {
            // Only the first goods item is shown; any other items in the list are ignored.
            val goodsItem = goodsList[0]
            // Image size and corner radius are converted from dp to pixels for the rounded Glide
            // load, with pic_mall_coupon as the placeholder.
            val picWidth = ScreenUtils.dp2px(getContext(), 130f)
            val picHeight = ScreenUtils.dp2px(getContext(), 88f)
            val yRadis = ScreenUtils.dp2px(getContext(), 7f)
            val url = goodsItem.pic
            GlideImageManager.loadRoundedImage(url, iv, R.mipmap.pic_mall_coupon, yRadis, 0, picWidth, picHeight, GlideRoundedCornersTransformation.CornerType.ALL)
            tv_name.text = goodsItem.goodsName
            val num = getContext().resources.getString(R.string.str_snack_count).format(goodsItem.goodsQuantity)
            tv_num.text = num
            val couponList = goodsItem.couponTypeList
            if (couponList != null && couponList.size >= 0) {
                // Shows the total number of coupons with a space on each side, so types with
                // quantities 2 and 3 show " 5 ".
                tv_count.text = " ${getItmesSize(couponList)} "
                adapter.setData(couponList)
            }
            // Saved for doRefundRequest, which sends both values with the refund.
            goodsId = goodsItem.goodsId.toString()
            count = goodsItem.goodsQuantity
        }
    }

    /**
     * Sums couponQuantity over all coupon types; an empty list gives 0.
     */
    private fun getItmesSize(couponItems: MutableList<CouponOrderDetailBean.CouponTypeListItem>): Int {
        var count = 0
        for (item in couponItems) {
            count += item.couponQuantity
        }
        return count
    }

    /**
     * Maps each OrderStatusConstants code to its detail-screen text and returns "" for any other
     * code.
     */
    private fun parseOrderStatus(orderStatus: Int): String = when (orderStatus) {
        OrderStatusConstants.statusPendingPay -> {
            getContext().resources.getString(R.string.pending_pay_order_detail)
        }
        OrderStatusConstants.statusBuySuccess -> {
            getContext().resources.getString(R.string.buy_successed_order_detail)
        }
        OrderStatusConstants.statusBuyFailed -> {
            getContext().resources.getString(R.string.buy_failed_order_detail)
        }
        OrderStatusConstants.statusRefunding -> {
            getContext().resources.getString(R.string.refunding_order_detail)
        }
        OrderStatusConstants.statusRefundSuccess -> {
            getContext().resources.getString(R.string.refund_successed_order_detail)
        }
        OrderStatusConstants.statusRefundFailed -> {
            getContext().resources.getString(R.string.refund_failed_order_detail)
        }
        OrderStatusConstants.statusCanceled -> {
            getContext().resources.getString(R.string.canceled_coupon_order_detail)
        }
        OrderStatusConstants.statusSending -> {
            getContext().resources.getString(R.string.sending_coupon_order_detail)
        }
        else -> {
            ""
        }
    }


    private fun showPayView(bean: CouponOrderDetailBean?) {
        // A missing bean or expiry time counts as 0, so a pending order without an expiry time
        // goes to the branch that hides the pay view.
        val payExpireTime = bean?.payExpireTime ?: 0L
        // The current time from DateUtils.correctSystemTime(), compared directly with
        // payExpireTime.
        val currentTime = DateUtils.correctSystemTime()
        val orderStatus = bean?.orderStatus ?: 0

        if (orderStatus == OrderStatusConstants.statusPendingPay) {
            view_pay.visibility = View.VISIBLE
            // The countdown length is the remaining time, so expiry 1,000,900,000 with now
            // 1,000,000,000 passes 900,000; if a timer already exists, the pay view just stays
            // visible.
            if (currentTime < payExpireTime && countDownTimer == null) {
                countDownTimer = object : TimerCountDown((payExpireTime - currentTime)) {
                    override fun onTickCallBack(value: String, min: String, sec: String, millis: Long) {

                    }

                    override fun onTickCallBackFlagged(value: String, min: String, sec: String, flag: Boolean) {

                    }

                    override fun onTickHourMinute(value: String, hour: String, min: String) {

                    }

                    // When the countdown ends, the display is set to 00:00 and the expiry dialog
                    // opens.
                    override fun onTimeFinish() {
                        textMin.text = "00"
                        textSecond.text = "00"
                        payOrderExpire()
                    }

                    // Only this tick callback updates the screen, writing minutes and seconds into
                    // the timer views; the other tick callbacks do nothing.
                    override fun onTickCallBackTo(value: String, min: String, sec: String) {
                        timer_layout.visibility = View.VISIBLE
                        textMin.text = min
                        textSecond.text = sec
                    }
                }
                countDownTimer?.start()
                view_pay.visibility = View.VISIBLE
                timer_layout.visibility = View.VISIBLE
            } else if (currentTime >= payExpireTime) {
                view_pay.visibility = View.GONE
            }
        } else {
            view_pay.visibility = View.GONE
        }
    }

    /**
     * Shows or hides the refund icon and the hint label together.
     */
    private fun hideRefundView(isHide: Boolean) {
        tva_icon.visibility = if (isHide) View.GONE else View.VISIBLE
        tv_hint_text.visibility = if (isHide) View.GONE else View.VISIBLE
    }


    /**
     * The refund-ability text is chosen first; refund-related statuses then replace it with the
     * status link, and pending-payment orders hide the label.
     */
    private fun showRefundView(bean: CouponOrderDetailBean) {
        val canRefund = bean.canRefund
        val payExpireTime = bean.payExpireTime

        if (canRefund) {
            hideRefundView(false)
            tva_icon.text = FrameApplication.instance().resources.getString(R.string.ic_refund)
            tv_hint_text.text = FrameApplication.instance().resources.getString(R.string.film_order_detail_for_refund)
            // Tells refundOperate that a click should ask for a refund.
            tv_hint_text.setTag(R.string.app_name, "refund")
            // refundOperate reads this value when deciding whether to show the refund dialog.
            tv_hint_text.setTag(R.string.appbar_scrolling_view_behavior, payExpireTime)
        } else {
            hideRefundView(false)
            tva_icon.text = FrameApplication.instance().resources.getString(R.string.ic_unrefund)
            tv_hint_text.text = FrameApplication.instance().resources.getString(R.string.coupon_unrefund_detail)
        }

        if (bean.orderStatus == OrderStatusConstants.statusRefunding || bean.orderStatus == OrderStatusConstants.statusRefundSuccess || bean.orderStatus == OrderStatusConstants.statusRefundFailed) {
            hideRefundView(false)
            tv_hint_text.text = FrameApplication.instance().getString(R.string.film_charge_back_select_state)
            tva_icon.text = FrameApplication.instance().resources.getString(R.string.ic_refund)
            // For refunding, refunded or refund-failed orders, a click opens the order status
            // screen.
            tv_hint_text.setTag(R.string.app_name, "status")
        } else if (bean.orderStatus == OrderStatusConstants.statusPendingPay) {
            hideRefundView(true)
        }

        // The price text is set only when PriceFormatter returns a non-empty string, and
        // totalPrice keeps the raw amount for payment.
        val price = PriceFormatter.format(bean.payAmount.toLong())
        totalPrice = bean.payAmount
        if (price.isNotEmpty()) {
            tv_totol_price.text = getContext().resources.getString(R.string.str_horn_price).format(price)
        }

        invoiceUrl = bean.invoice
        if (TextUtils.isEmpty(invoiceUrl)){
            showInvoice.visibility = View.GONE
        }else{
            showInvoice.visibility = View.VISIBLE
        }

    }


    /**
     * Toasts a string resource sent by the presenter.
     */
    override fun showMessage(resId: Int) {
        ToastUtils.show(resId)
    }

    override fun showLoadingDialog() {
        LoadingHelper.show(this)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.hide()
    }

    override fun showLoadingFailedView() {
        // The fail view's click handler retries loadData.
        LoadingHelper.showFail(this, R.id.loading_data_fail_layout, View.OnClickListener { loadData() })
    }

    /**
     * No order data shows the empty layout and a dialog whose button goes back.
     */
    override fun showDataEmptyView() {
        LoadingHelper.showLayout(this, R.id.loading_data_empty_layout, true)
        showAlertDialog()
    }

    /**
     * Unlike the other dialogs, this one is fully set up before show() is called.
     */
    private fun showAlertDialog() {
        val dialog = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK)
        dialog.setOkListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                onBackPressed()
            }
        })
        dialog.setOkText(getString(R.string.back))
        dialog.setDlgContent(getString(R.string.alert_text_order_mall_exception))
        dialog.show()
    }

    /**
     * The network-error view retries loadData on click.
     */
    override fun showNetErrorView() {
        LoadingHelper.showNetError(this, R.id.loading_network_error_layout, object : View.OnClickListener {
            override fun onClick(v: View) {
                loadData()
            }
        })
    }

    /**
     * Left empty, so this view callback does nothing.
     */
    override fun unLoadData() {

    }

    /**
     * Hides all three overlay layouts that the error, empty and fail callbacks can show.
     */
    private fun dismissFailLayout() {
        LoadingHelper.showLayout(this, R.id.loading_network_error_layout, false)
        LoadingHelper.showLayout(this, R.id.loading_data_empty_layout, false)
        LoadingHelper.showLayout(this, R.id.loading_data_fail_layout, false)
    }

    /**
     * Empty messages are ignored, so no blank toast appears.
     */
    override fun showMessage(msg: String) {
        if (msg.isNotEmpty()) {
            ToastUtils.show(msg)
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    /**
     * EventBus delivers this on the main thread; code 0 is treated as a successful WeChat share
     * and is logged for this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareToWechatResult(message: ShareToWechatMessage?) {
        if (message != null && message.code == 0) {
            screenShotShareUtils?.submitScreenShotShareLog(ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND, ScreenShotShareUtils.PAGE_ORDER_MALL_DETAIL)
        }
    }

    /**
     * RESULT_OK for REQUEST_CODE_ORDER_REFUND reloads the order; the same data is then passed to
     * the Tencent SDK, which logs a completed QQ share, and cancel or error is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_ORDER_REFUND == requestCode) {
                loadData()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)

        //分享回调
        Tencent.handleResultData(data, object : IUiListener {
            override fun onCancel() {
            }

            override fun onComplete(o: Any) {
                screenShotShareUtils?.submitScreenShotShareLog(ShareItemLayout.ShareType.SHARE_QQ, ScreenShotShareUtils.PAGE_ORDER_MALL_DETAIL)
            }

            override fun onError(uiError: UiError) {
            }
        })
    }

    companion object {
        /**
         * Request code that onActivityResult checks to reload after a refund.
         */
        val REQUEST_CODE_ORDER_REFUND = 911
    }

    /**
     * True while the coupon list is expanded; each call to showCouponItemInfo flips it.
     */
    var isShow = true
    /**
     * Collapsing hides the list and swaps the dividers and the arrow text; expanding shows the
     * list again and refreshes the adapter before restoring them.
     */
    fun showCouponItemInfo() {
        if (isShow) {
            //关闭
            rv_coupon_detail.visibility = View.GONE
            tv_operate.text = getString(R.string.tip_show_open)
            tv_icon.text = getContext().getString(R.string.ic_dropdown_arrow)
            divider_under_coupon_brief.visibility = View.GONE
            view_divider.visibility = View.VISIBLE
        } else {
            //打开
            rv_coupon_detail.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
            tv_operate.text = getString(R.string.tip_show_closed)
            tv_icon.text = getContext().getString(R.string.ic_foldup_arrow)
            divider_under_coupon_brief.visibility = View.VISIBLE
            view_divider.visibility = View.GONE
        }
        // The flag is flipped after the views change, so the next click does the opposite action.
        isShow = !isShow
    }
}
