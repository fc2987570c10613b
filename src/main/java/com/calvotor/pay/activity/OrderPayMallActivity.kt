/*
 * Runs the payment screen for a goods order. It reads the order id from the launching Intent and
 * asks OrderPayMallHelper for the order and the user's cards. It then draws what the helper pushes
 * back through the IOrderPayMall setters: total price, snacks, coupons, cards, pay methods and
 * price detail rows. The amount due lives in totalPrice, totalPriceAfterUseCoupon and
 * useCardBalance: a coupon result sets the discounted total, and refreshUiCards splits that total
 * between the selected stored-value card and an external pay method. On pay, buildSelectBean turns
 * this state into selectBean for orderPayHelper.pay, and mxPayCallback routes each outcome to
 * order-status polling, an order-result screen or the order list. initListeners reads the lateinit
 * mxPayCallback, so initVariable must have assigned it first or the access throws.
 */
package com.calvotor.pay.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.UserManager
import com.mx.dramevik.PayItemListBean
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.Constant
import com.mx.payment.manager.result.MxResultCodes
import com.mx.f.manager.MxReleasePayCallback
import com.mx.f.manager.MxReleasePayManager
import com.mx.navigation.CityHolder
import com.mx.navigation.RouteUrls
import com.mx.taltatia.Person
import com.mx.talrabex.StatEvent
import com.mx.talrabex.StatisticBusinessParamContent
import com.mx.talrabex.StatisticsUtils
import com.mx.talrabex.utils.StatisticOrderPayMallUtils
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.SelectCardViewBean
import com.mx.welnedor.SnackCouponViewBean
import com.mx.welnedor.SnackViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.library.widgets.FullyLinearLayoutManager
import com.mx.obrora.ListDividerDecoration
import com.mx.obrora.NormalTitleView
import com.library.widgets.NotScrollRecyclerView
import com.library.widgets.TextViewAwesome
import com.calvotor.pay.R
import com.calvotor.pay.adapter.PayDetailAdapter
import com.calvotor.pay.adapter.PayItemAdapter
import com.calvotor.mall.adapter.OrderGoodsListAdapter as SnackListAdapter
import com.calvotor.pay.manager.MallPayCallback
import com.calvotor.pay.manager.MxPayCallback
import com.calvotor.pay.manager.MxPayHelper
import com.calvotor.pay.manager.MxPayManager
import com.calvotor.app.pay.manager.bean.ExternalPayment
import com.calvotor.app.pay.manager.bean.SelectBean
import com.calvotor.app.pay.manager.bean.SnackVoucher
import com.calvotor.app.pay.manager.bean.StoredCardPayment
import com.calvotor.pay.mall.OrderPayMallHelper
import com.calvotor.pay.view.IOrderPayMall
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean
import com.calvotor.app.pay.viewbean.PayItemViewBean

class OrderPayMallActivity : BaseActivity(), IOrderPayMall {
    /**
     * Ends the pay session through MxPayManager with the same mxPayCallback used for paying; this
     * also relies on initVariable having assigned the lateinit callback.
     */
    override fun destroy() {
        MxPayManager.getInstance(this, mxPayCallback).payEnd()
    }

    /**
     * Satisfies IOrderPayMall by returning the context property that comes from BaseActivity.
     */
    override fun getContextMy(): BaseActivity {
        return context
    }

    override fun unLoadData() {

    }

    /**
     * Read from the launching Intent in initVariable and passed to every request, pay, release,
     * wap status check and result screen; it stays empty until then.
     */
    private var orderId = ""

    /**
     * Passed unchanged to the order result screen by onGetOrderStatusSuccess and
     * onGetOrderStatusFail.
     */
    private var fromOrderList = false

    private lateinit var orderPayHelper: OrderPayMallHelper

    /**
     * Position last reported by paySelectListener and copied into externalPayment.paymentType; the
     * pay button treats a paymentType of 0 as no method chosen.
     */
    private var payType: Int = 0

    //    支付详情列表
    private var payDetailAdapter: PayDetailAdapter? = null

    /**
     * Section shown or hidden by the pay info text and its arrow icon.
     */
    private lateinit var payDetailView: View

    private lateinit var titleLayout: View

    private lateinit var linearLayoutManager: LinearLayoutManager

    //支付详情标题
    private lateinit var payDetailTitleTv: TextView

    //    支付方式列表
    private lateinit var payTypeRecyclerView: NotScrollRecyclerView

    /**
     * Starts with an empty list; setPayMethodList fills it once the helper reports the pay
     * methods.
     */
    private lateinit var payItemAdapter: PayItemAdapter

    /**
     * Null until a pay method is tapped; paySelectListener creates it once and then only updates
     * paymentType, and buildSelectBean sets its price and return URL.
     */
    private var externalPayment: ExternalPayment? = null

    //    零食
    private var snackListAdapter: SnackListAdapter? = null

    /**
     * Null until setSnacksInfo runs; it is forwarded as is to the snack list screen when
     * layout_more is tapped.
     */
    private var snackViewBeanList: ArrayList<SnackViewBean>? = null

    /**
     * Set by setCinemaId; sent to the coupon picker and to pay statistics, where null is sent as
     * an empty string.
     */
    private var cinemaId: String? = null

    /**
     * Sent to the coupon picker, and copied into selectBean.goodInfo only when a coupon discount
     * applies.
     */
    private var goodInfo: String = ""

    //查看更多
    private lateinit var layoutMore: LinearLayout

    private lateinit var snackNumTv: TextView

    /**
     * One request object reused for every pay tap: orderId is set once in initVariable, while
     * buildSelectBean overwrites snackVoucher, cardPayment and externalPayment on each tap.
     */
    private lateinit var selectBean: SelectBean

    //零食券
    private var snackCouponViewBeanList: ArrayList<SnackCouponViewBean> = ArrayList()
    /**
     * Coupon numbers of the checked, usable coupons; refreshUiCoupons clears and rebuilds it each
     * time it gets a non-empty list.
     */
    private val couponNums = ArrayList<String>()

    /**
     * Full order price from setTotalPrice, as the integer amount PriceFormatter formats; every
     * discount is measured against it.
     */
    private var totalPrice = 0

    /**
     * Amount still due after coupons. It equals totalPrice until a coupon result supplies another
     * amount. Example: totalPrice 3000 and a coupon result of 2500 give a discount of 500 in
     * buildSelectBean and refreshUiCoupons.
     */
    private var totalPriceAfterUseCoupon = 0

    /**
     * Allot string returned by the coupon picker; it is sent back when the picker is opened again
     * and used as SnackVoucher.vouchers.
     */
    private var selectedSnackName: String? = null

    /**
     * Holds the post-coupon price returned under the snack coupon price key. The value -1 means
     * none was returned, and onActivityResult then falls back to totalPrice.
     */
    private var selectPayId = -1

    private lateinit var privilegeSnackDescTv: TextView

    //银行卡
    private var selectCardViewBeanList: ArrayList<SelectCardViewBean> = ArrayList()
    /**
     * First card flagged isSelect, recomputed by refreshUiCards; null means no card takes part in
     * the payment.
     */
    private var selectCardViewBean: SelectCardViewBean? = null
    private lateinit var layoutCard: LinearLayout
    private lateinit var arlBalance: RelativeLayout
    private lateinit var cardPayView: RelativeLayout
    private lateinit var balanceTv: TextView
    private lateinit var useBalanceTv: TextView
    private lateinit var ivUseBalance: ImageView
    private lateinit var paymentCardDescTv: TextView
    /**
     * Part of the amount due that the selected card pays: the smaller of the card balance and
     * totalPriceAfterUseCoupon, or 0 with no card. Example: 5000 due and a balance of 3000 give
     * 3000, which leaves 2000 for externalPayment.
     */
    private var useCardBalance = 0


    private lateinit var privilegeWayTv: TextView
    private lateinit var payWayTv: TextView

    // 点击“立即支付”按钮
    private lateinit var payBtn: Button
    private lateinit var payInfoTv: TextView
    //    总价
    private lateinit var totalPriceTv: TextView
    private lateinit var totalPriceValue: TextView

    // 包含支付详情&使用的优惠券列表
    private lateinit var payInfoRecyclerview: RecyclerView

    private lateinit var snacksRecyclerView: RecyclerView

    private lateinit var phoneNumberTv: TextView

    private lateinit var payLayoutInfo: LinearLayout
    private lateinit var iconPayInfo: TextViewAwesome

    /**
     * Id of the pay item last reported by getSelectPayItem; it is only sent to pay statistics.
     */
    private var allot: String = ""

    /**
     * Assigned in initListeners, which createView calls before it hands the listener to
     * payItemAdapter.
     */
    private lateinit var paySelectListener: PayItemAdapter.IPaySelectListener

    /**
     * Payment deadline from setPayEndTime, compared with DateUtils.serviceTime for the countdown
     * sent with pay statistics; it is 0 until set.
     */
    private var payEndTime = 0L

    /**
     * Reads the order id and source flag from the Intent, creates the helper and the shared
     * SelectBean, and builds mxPayCallback before any view or pay helper needs it.
     */
    override fun initVariable() {
        UserManager.instance.setCurrentBusiness(Constant.getBuyGoodsKey())
        orderId = intent.getStringExtra(Constant.KEY_ORDER_ID)
        fromOrderList = intent.getBooleanExtra(Constant.getFromOrderListKey(), false)

        orderPayHelper = OrderPayMallHelper(this@OrderPayMallActivity, orderId)
        selectBean = SelectBean()
        selectBean.orderId = orderId
        // 先把支付的回调完成，没有支付的回调整个支付流程走不完
        mxPayCallback = object : MallPayCallback {
            override fun onPaySuccess() {
                LogManager.e("商城订单，支付成功")
                // Confirms the channel's success by querying the deal result, passing this same
                // callback object to MxPayManager.
                MxPayManager.getInstance(this@OrderPayMallActivity, this).queryPayDealResult()
            }

            // Paid with nothing left for a channel (the member card paid it all): the order's status
            // is polled, and the result opens through onGetOrderStatusSuccess, Fail or Timeout.
            override fun payDealResultSuccess() {
                orderPayHelper.startPollOrderStatus()
            }

            // A cancel is handled like a completed deal: the polled order status decides the next
            // screen.
            override fun payCancel() {
                orderPayHelper.startPollOrderStatus()
            }

            override fun onPayOvertime() {
                makeToast(R.string.go_pay_overtime)
                jump2OrderList()
            }

            // bizMsg is not shown; the user gets a generic retry toast and the order list.
            override fun onPayFailed(bizMsg: String) {
                makeToast(R.string.go_pay_failed_retry)
                jump2OrderList()
            }

            // Asks MxReleasePayManager to release the order's payment. If cantPay comes back, it
            // tries once more with a new callback, and a second cantPay shows release_failed and
            // opens the order list. canPay has no body in either round, so a successful release
            // leaves the user on this screen.
            override fun onPayUnknown() {
                MxReleasePayManager.builder(this@OrderPayMallActivity, object : MxReleasePayCallback {
                    override fun canPay() {

                    }

                    override fun cantPay(msg: String) {
                        MxReleasePayManager.builder(this@OrderPayMallActivity, object : MxReleasePayCallback {
                            override fun canPay() {

                            }

                            override fun cantPay(msg: String) {
                                ToastUtils.show(R.string.release_failed)
                                jump2OrderList()
                            }

                        }).releasePay(orderId)
                    }
                }).releasePay(orderId)
            }

        }
        mPageLabel = "SelectPay"
    }

    /**
     * A new Intent with a non-empty from_bankabc_param extra makes the pay helper check the wap
     * payment status for this order. Other new Intents are ignored, and setIntent is not called,
     * so getIntent keeps the first Intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val newIntent = intent.getStringExtra("from_bankabc_param")

        if (!TextUtils.isEmpty(newIntent)) {
            newIntent?.let {
                mxPayHelper?.handleWapPayStatus(orderId)
            }
        }

    }

    /**
     * Inflates the layout, binds views and adapters, and wires clicks; data arrives later through
     * loadData. initListeners runs first because paySelectListener and onClickListener are
     * lateinit and used below.
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_order_pay_mall)

        initListeners()

        //标题
        titleLayout = findViewById(R.id.title_layout)
        // Only the back action is handled: it logs a back event and finishes the screen.
        NormalTitleView(this@OrderPayMallActivity, titleLayout,
                BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnActionListener {
            override fun onActionClick(actionType: BaseTitleView.ActionType) {
                if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                    StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.backClickEvent());
                    this@OrderPayMallActivity.finish()
                }
            }
        }).setTitleContent(getString(R.string.title_order_pay))


        layoutMore = findViewById(R.id.layout_more)
        snackNumTv = findViewById(R.id.tv_snack_num)

        //支付详情
        payDetailView = findViewById(R.id.pay_info_layout)
        payDetailTitleTv = findViewById(R.id.pay_detail_title)
        //优惠券
        privilegeSnackDescTv = findViewById(R.id.tv_privilege_snack_desc)
        //银行卡
        layoutCard = findViewById(R.id.layout_card)
        arlBalance = findViewById(R.id.arl_balance)
        cardPayView = findViewById(R.id.card_pay_view)
        paymentCardDescTv = findViewById(R.id.tv_payment_card_desc)
        balanceTv = findViewById(R.id.tv_balance)
        useBalanceTv = findViewById(R.id.tv_use_balance)
        ivUseBalance = findViewById(R.id.iv_use_balance)

        privilegeWayTv = findViewById(R.id.privilege_way)
        payLayoutInfo = findViewById(R.id.pay_layout_info)
        iconPayInfo = findViewById(R.id.icon_pay_info)
        payWayTv = findViewById(R.id.pay_way)
        totalPriceTv = findViewById(R.id.total_price_tv)
        totalPriceValue = findViewById(R.id.total_price_value)

        //零食列表
        snacksRecyclerView = findViewById(R.id.snacks_recyclerView)
        // Snacks scroll horizontally in a single row.
        var snackLayoutManager = LinearLayoutManager(this)
        snackLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        snacksRecyclerView.layoutManager = snackLayoutManager

        //支付详情列表
        payInfoRecyclerview = findViewById(R.id.pay_info_recyclerview)
        linearLayoutManager = LinearLayoutManager(this)
        payInfoRecyclerview.layoutManager = linearLayoutManager

        payTypeRecyclerView = findViewById(R.id.pay_type_recyclerView)
        var layoutManager = FullyLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        payTypeRecyclerView.layoutManager = layoutManager
        payTypeRecyclerView.addItemDecoration(ListDividerDecoration(
                this,
                0,
                ListDividerDecoration.getDividerSize(),
                ContextCompat.getColor(this, R.color.color_e5e5e5)
        ))
        val payItemViewBeanList = ArrayList<PayItemViewBean>()

        payItemAdapter = PayItemAdapter(this@OrderPayMallActivity, payItemViewBeanList)
        payTypeRecyclerView.adapter = payItemAdapter
        payItemAdapter.setListener(paySelectListener)


        phoneNumberTv = findViewById(R.id.tv_phone_number)
        // hotline_tv_number is a format string whose placeholder is filled with
        // UserManager.hererUrl.
        val phone = getString(R.string.hotline_tv_number)
        val phoneStr = UserManager.instance.hererUrl
        val hereString = String.format(phone, phoneStr)
        phoneNumberTv.text = hereString


        // 立即支付
        payBtn = findViewById(R.id.pay_btn)

        // All these views share onClickListener, which dispatches on the view id.
        payBtn.setOnClickListener(onClickListener)
        iconPayInfo.setOnClickListener(onClickListener)
        payInfoTv = findViewById(R.id.pay_info_tv)
        payInfoTv.setOnClickListener(onClickListener)
        privilegeSnackDescTv.setOnClickListener(onClickListener)
        paymentCardDescTv.setOnClickListener(onClickListener)
        ivUseBalance.setOnClickListener(onClickListener)
        layoutMore.setOnClickListener(onClickListener)

        // Labels are set in code after the views are bound; the pay info toggle later compares
        // payInfoTv's text with R.string.pay_info.
        initText()
    }

    private fun initText() {
        privilegeWayTv.setText(R.string.privilege_way)
        payWayTv.setText(R.string.pay_way)
        payBtn.setText(R.string.pay_right_now)
        totalPriceTv.setText(R.string.total_price)
        payInfoTv.setText(R.string.pay_info)
        payDetailTitleTv.setText(R.string.pay_price_detail)
    }

    /**
     * Dispatches on resultCode only, not on requestCode. A card result replaces the cards when the
     * list is non-empty. A coupon result applies only when its changed flag is true. A pay result
     * triggers a wap status check, and a reload result repeats loadData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == MxResultCodes.getCardsCode()) {
            // A missing or empty list keeps the current cards.
            val cards = data?.getSerializableExtra(Constant.getCardsKey()) as? ArrayList<SelectCardViewBean>
            if (null != cards && cards.isNotEmpty()) {
                setCards(cards)
            }
        } else if (resultCode == MxResultCodes.getSnackCouponCode()) {
            if (data != null && data.getBooleanExtra(Constant.getPayCouponIsChangedKey(), false)) {

                val list = data.getSerializableExtra(Constant.getSnackCouponsKey()) as? ArrayList<SnackCouponViewBean>
                selectPayId = data.getIntExtra(Constant.getSnackCouponPriceKey(), -1)
                selectedSnackName = data.getStringExtra(Constant.getSnackCouponAllotKey()) ?: ""


                // Both refreshes below read this value, so it has to be set first. Example:
                // totalPrice 3000 and a returned 2600 give 2600, while a returned -1 restores
                // 3000.
                totalPriceAfterUseCoupon = if(selectPayId == -1) {
                    totalPrice
                }else {
                    selectPayId
                }

                list?.let {
                    setSnackCoupons(list)
                }
                // Recomputes useCardBalance for the new amount due, since a card that covered the
                // old total may not cover a changed one.
                refreshUiCards(selectCardViewBeanList)
                refreshUiTotalPrice()

            }
        } else if (resultCode == MxResultCodes.getPayCode()) {
            mxPayHelper?.handleWapPayStatus(orderId)
        } else if (resultCode == MxResultCodes.getReloadCode()) {
            loadData()
        }
    }


    /**
     * Sends the order info and user card requests; results come back through the IOrderPayMall
     * setters. This is also the retry action of the error layouts and the response to a reload
     * result.
     */
    override fun loadData() {
        orderPayHelper.requestOrderInfo(orderId)
        orderPayHelper.requestUserCards(orderId)
    }

    /**
     * Sets the business key again and starts the page statistic that stop ends.
     */
    override fun requestData() {
        UserManager.instance.setCurrentBusiness(Constant.getBuyGoodsKey())

        StatisticsUtils.onPageStart(this, StatEvent.StatPage.orderPayMallPage());
    }

    override fun stop() {
        StatisticsUtils.onPageEnd(this, StatEvent.StatPage.orderPayMallPage());
    }

    /**
     * mxPayHelper is created here with mxPayCallback, so wap status checks report through the same
     * callback as the pay flow.
     */
    private fun initListeners() {
        mxPayHelper = MxPayHelper.getInstance(this, mxPayCallback, Constant.getIntTwoG())

        onClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.pay_info_tv, R.id.icon_pay_info -> {
                    StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.payInfoClickEvent());
                    // The toggle reads its state from the label: the pay_info text means
                    // collapsed, so a tap expands the section and switches the label to pack_up.
                    if (payInfoTv.text.toString() == resources.getString(R.string.pay_info)) {
                        payInfoTv.text = getString(R.string.pack_up)
                        iconPayInfo.text = getString(R.string.ic_dropdown_arrow)
                        payDetailView.visibility = View.VISIBLE
                    } else {
                        payInfoTv.text = getString(R.string.pay_info)
                        iconPayInfo.text = getString(R.string.ic_foldup_arrow)
                        payDetailView.visibility = View.GONE
                    }
                }
                R.id.layout_more -> {
//                    跳转零食列表页
                    StatisticOrderPayMallUtils.submitPreviewGoods()
                    val intent = Intent()
                    intent.putExtra(Constant.getSnackListKey(), snackViewBeanList)

                    // snackViewBeanList is put as is, so the snack list screen gets null if
                    // setSnacksInfo has not run yet.
                    JumpManager.instance.jumpToActivity(this@OrderPayMallActivity, RouteUrls.getSnackListUrl(), intent)
                }
                //不使用储值卡
                R.id.iv_use_balance -> {
                    StatisticOrderPayMallUtils.submitOrderCard()
                    StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.cancelCardClickEvent());
                    // Unselects the card, which also hides the balance row and sets useCardBalance
                    // back to 0.
                    cancelSelectCard()
                }
                //选择储值卡
                R.id.tv_payment_card_desc -> {

                    StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.cardClickEvent());

                    // The current cards are sent so the picker can show them; its answer is
                    // handled in onActivityResult through MxResultCodes.getCardsCode.
                    JumpManager.instance.jumpToActivityForResult(this@OrderPayMallActivity, CityHolder.getCardListUrl(),
                            Intent().apply {
                                putExtra(Constant.getCardsKey(), selectCardViewBeanList)
                                putExtra(Constant.getIsFromMallKey(), true)
                            }, MxResultCodes.getCardCode())
                }
                //选择零食券
                R.id.tv_privilege_snack_desc -> {
                    StatisticOrderPayMallUtils.submitGoodsOrderVoucher()
                    StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.snackCouponClickEvent());
                    // The current coupon state (price, allot, list, cinema, goods) is sent so the
                    // picker can show it; its answer comes back under getSnackCouponCode.
                    JumpManager.instance.jumpToActivityForResult(this@OrderPayMallActivity, RouteUrls.getSnackCouponUrl(),
                            Intent().apply {
                                putExtra(Constant.getSnackCouponPriceKey(), selectPayId)
                                putExtra(Constant.getSnackCouponAllotKey(), selectedSnackName)
                                putExtra(Constant.getSnackCouponListKey(), snackCouponViewBeanList)
                                putExtra(Constant.getCinemaIdParamKey(), cinemaId)
                                putExtra(Constant.getGoodInfoKey(), goodInfo);
                                putExtra(Constant.getIsFromMallKey(), true)
                            }, MxResultCodes.getSnackCouponCode())
                }
                // 点击提交支付
                R.id.pay_btn -> {
                    StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.payClickEvent());
                    // selectBean is rebuilt before validation, so it changes even when the checks
                    // below reject the tap.
                    buildSelectBean()
                    // With nothing due after coupons, the checks are skipped. Otherwise an
                    // external method with a non-zero paymentType is required unless a selected
                    // card covers the whole amount. Example: 5000 due and a card paying 3000 need
                    // a method; 2000 due and a card paying 2000 do not.
                    if (totalPriceAfterUseCoupon > 0) {
                        // 1，先判断是否选择银行卡
                        if (selectCardViewBean == null) {
                            // 2，再判断是否选择第三方支付方式
                            if (null == externalPayment) {
                                makeToast(R.string.select_your_payment)
                                return@OnClickListener
                            } else {
                                if (externalPayment?.paymentType == 0) {
                                    makeToast(R.string.select_your_payment)
                                    return@OnClickListener
                                }
                            }
                        } else {
                            if (totalPriceAfterUseCoupon > useCardBalance) {
                                // 2，再判断是否选择第三方支付方式
                                if (null == externalPayment) {
                                    makeToast(R.string.select_your_payment)
                                    return@OnClickListener
                                } else {
                                    if (externalPayment?.paymentType == 0) {
                                        makeToast(R.string.select_your_payment)
                                        return@OnClickListener
                                    }
                                }
                            }
                        }
                    }


                    // Remaining time, clamped at 0. Example: a deadline of 10000 and a server time
                    // of 9400 give 600; any server time past the deadline gives 0.
                    val countDowTime: Long = if (payEndTime - DateUtils.serviceTime >= 0) {
                        (payEndTime - DateUtils.serviceTime)
                    } else {
                        0
                    }

                    // Statistics only: it sends the full price, the price after coupons and their
                    // difference as the discount.
                    StatisticOrderPayMallUtils.submitGoPayDetails(StatisticBusinessParamContent.PARAM_ORDER_MALL, countDowTime.toString(), false,
                            selectBean.snackVoucher != null, false, allot, "card",
                            totalPrice.toString(), totalPriceAfterUseCoupon.toString(), cinemaId
                            ?: "", (totalPrice - totalPriceAfterUseCoupon).toString())
                    // The result of the payment comes back through mxPayCallback.
                    orderPayHelper.pay(orderId, totalPriceAfterUseCoupon, selectBean, mxPayCallback)
                }
                R.id.privilege_way -> {
                    orderPayHelper.startPollOrderStatus()
                }
            }
        }

        // The adapter's position becomes both payType and externalPayment.paymentType; count,
        // accountId and activityName are ignored.
        paySelectListener = object : PayItemAdapter.IPaySelectListener {
            override fun callBack(position: Int, count: Int, accountId: String?, activityName: String) {
                this@OrderPayMallActivity.payType = position
                if (null == externalPayment) {
                    externalPayment = ExternalPayment()
                }
                externalPayment?.paymentType = payType
            }

            override fun getSelectPayItem(payItemViewBean: PayItemViewBean) {
                allot = payItemViewBean.id.toString()
            }
        }
    }

    private lateinit var onClickListener: View.OnClickListener

    private lateinit var mxPayCallback: MxPayCallback
    /**
     * Null until initListeners runs; until then the safe calls in onNewIntent and onActivityResult
     * do nothing.
     */
    private var mxPayHelper: MxPayHelper? = null

    /**
     * Turns the screen state into selectBean's three parts. Example: totalPrice 6000, 5000 after
     * coupons and a selected card with a 3000 balance give a voucher discount of 1000, a card
     * payment of 3000 and an external payment of 2000.
     */
    private fun buildSelectBean() {
        // A voucher is attached only when coupons lower the price; goodInfo is written only in
        // this case and otherwise keeps any earlier value.
        if (totalPrice > totalPriceAfterUseCoupon) {
            val snackVoucher = SnackVoucher()
            snackVoucher.vouchers = (selectedSnackName)
            snackVoucher.discountPrice = (totalPrice - totalPriceAfterUseCoupon)
            selectBean.goodInfo = goodInfo
            selectBean.snackVoucher = snackVoucher
        } else {
            selectBean.snackVoucher = null
        }

        // The card part is dropped when no card is selected or the card pays nothing.
        if (useCardBalance == 0 || selectCardViewBean == null) {
            selectBean.cardPayment = null
        } else {
            val cardPayment = StoredCardPayment()
            cardPayment.paymentPrice = useCardBalance
            cardPayment.cardNumber = selectCardViewBean?.cardNo ?: ""
            cardPayment.ticketTypeName = selectCardViewBean?.cardTypeName ?: ""
            cardPayment.paymentType = selectCardViewBean?.paymentType ?: 0
            cardPayment.ticketType = selectCardViewBean?.cardTypeCode ?: ""

            selectBean.cardPayment = cardPayment
        }
        // The external part is sent only when something is left after the card. It changes the
        // shared externalPayment instance in place and sets the return URL from Constant.
        if (null == externalPayment || totalPriceAfterUseCoupon <= useCardBalance) {
            selectBean.externalPayment = null
        } else {
            externalPayment?.paymentPrice = (totalPriceAfterUseCoupon - useCardBalance)
            externalPayment?.returnUrl = Constant.getPayFinishedUrl()
            selectBean.externalPayment = externalPayment
        }
    }


    /**
     * The back event is logged after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        StatisticsUtils.onEventWithMap(context, StatEvent.StatPage.backClickEvent());
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoading(this@OrderPayMallActivity)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
    }

    /**
     * Both the error layout and the failed layout retry with loadData; the empty layout below gets
     * no retry action.
     */
    override fun showNetErrorView() {
        LoadingHelper.showErrorLayout(this@OrderPayMallActivity, R.id.loading_network_error_layout,
                View.OnClickListener { loadData() })
    }

    override fun showLoadingFailedView() {
        LoadingHelper.showFailedLayout(this@OrderPayMallActivity, R.id.loading_data_fail_layout,
                View.OnClickListener { loadData() })
    }

    override fun showDataEmptyView() {
        LoadingHelper.showEmptyLayout(this@OrderPayMallActivity, R.id.loading_data_empty_layout, true)
    }

    /**
     * A non-empty message shows a dialog that cannot be cancelled and whose OK closes this screen;
     * an empty message shows nothing but the loading view is still dismissed.
     */
    override fun showErrorDialog(infoResourceId: Int) {
        val errorStr = getString(infoResourceId)

        LoadingHelper.dismissLoading()

        if (!errorStr.isEmpty()) {
            val ckDlg = CustomAlertDlg(this@OrderPayMallActivity, CustomAlertDlg.TYPE_OK)
            ckDlg.show()
            ckDlg.setOkListener(View.OnClickListener {
                ckDlg.dismiss()
                finish()
            })
            ckDlg.setCancelable(false)
            ckDlg.setLabels(getString(R.string.btn_ok), "")
            ckDlg.setDlgContent(errorStr)
        }
    }


    /**
     * Copies each pay method from the server into a PayItemViewBean and hands the batch to addAll;
     * an empty list leaves the adapter as it is.
     */
    override fun setPayMethodList(payMethodList: MutableList<PayItemListBean.PayMethodListBean>) {
        if (payMethodList.isNotEmpty()) {
            val payItemViewBeanList = ArrayList<PayItemViewBean>()
            for (payMethodListBean in payMethodList) {
                val payItemViewBean = PayItemViewBean()
                payItemViewBean.id = payMethodListBean.id
                payItemViewBean.payName = payMethodListBean.name
                payItemViewBean.payMethodType = payMethodListBean.payMethodType
                payItemViewBean.payIconUrl = payMethodListBean.icon
                payItemViewBean.cmcPayTGypeCode = payMethodListBean.cmcPayTypeCode
                payItemViewBeanList.add(payItemViewBean)
            }
            payItemAdapter.addAll(payItemViewBeanList)
        }
    }


    override fun makeToast(stringRes: Int) {
        ToastUtils.show(stringRes)
    }


    /**
     * The first row creates the adapter and attaches it to the detail list; later rows go through
     * addData.
     */
    override fun addPayDetailItem(bean: PayDetailItemViewBean) {
        if (payDetailAdapter != null) {
            payDetailAdapter?.addData(bean)
        } else {
            val payDetailItemInfoList = ArrayList<PayDetailItemViewBean>()
            payDetailItemInfoList.add(bean)
            payDetailAdapter = PayDetailAdapter(this, payDetailItemInfoList)
            payInfoRecyclerview.adapter = payDetailAdapter
        }

    }

    /**
     * Builds a new adapter on each call; the count label comes from
     * ViewBeanUtil.getSnacksTotalCount over the same list.
     */
    override fun setSnacksInfo(snackViewBeanList: ArrayList<SnackViewBean>) {
        this.snackViewBeanList = snackViewBeanList
        snackListAdapter = SnackListAdapter(this, snackViewBeanList)
        snacksRecyclerView.adapter = snackListAdapter
        snackNumTv.text = getString(R.string.str_totol_num, ViewBeanUtil.getSnacksTotalCount(snackViewBeanList))
    }


    override fun setPayEndTime(payEndTime: Long) {
        this.payEndTime = payEndTime
    }

    /**
     * Keeps the list so the coupon picker gets the current selection the next time it opens.
     */
    override fun setSnackCoupons(snackCouponViewBeanList: ArrayList<SnackCouponViewBean>) {
        this.snackCouponViewBeanList = snackCouponViewBeanList
        refreshUiCoupons(snackCouponViewBeanList)

    }

    /**
     * Counts the checked coupons that are neither disabled nor temporarily disabled, and shows the
     * first one's title, the count and the discount. Example: two such coupons, totalPrice 3000
     * and 2500 after coupons show 2 coupons and 500 off, and add a detail row of -500.
     */
    private fun refreshUiCoupons(snackCouponViewBeanList: ArrayList<SnackCouponViewBean>) {
        if (snackCouponViewBeanList.isEmpty()) {
            privilegeSnackDescTv.setText(R.string.hint_no_snack_coupon)
        } else {
            couponNums.clear()
            var couponDisStr: String = ""
            for (snackCouponViewBean in snackCouponViewBeanList) {
                if (!snackCouponViewBean.isDisable && !snackCouponViewBean.isTmpDisable && snackCouponViewBean.isChecked) {
                    couponNums.add(snackCouponViewBean.couponNumber)
                    if (couponDisStr.isEmpty()) {
                        couponDisStr = snackCouponViewBean.couponTitle
                    }
                }
            }
            if (couponNums.size > 0) {
                privilegeSnackDescTv.text = getString(R.string.str_coupon_desc, couponDisStr, couponNums.size, PriceFormatter.format((totalPrice - totalPriceAfterUseCoupon).toLong()))


                // Negative when coupons lower the price, and the row stores that negative value; a
                // zero or positive value adds no row.
                val discoutPrice = (totalPriceAfterUseCoupon - totalPrice)

                if(discoutPrice < 0){
                    val payDetailItem = PayDetailItemViewBean()
                    payDetailItem.name = getString(R.string.privilege_snack)
                    payDetailItem.price = discoutPrice

                    addPayDetailItem(payDetailItem)
                }

            } else {

                // With no checked coupon it shows how many coupons are available and removes the
                // coupon row from the detail list.
                var avaliableSnackCoupons = ViewBeanUtil.getAvaliableSnackCoupons(snackCouponViewBeanList)
                if (avaliableSnackCoupons > 0) {
                    privilegeSnackDescTv.text = getString(R.string.str_payment_card_desc, avaliableSnackCoupons)
                } else {
                    privilegeSnackDescTv.setText(R.string.hint_no_snack_coupon)
                }

                payDetailAdapter?.removeCouponItem()
            }
        }
    }


    /**
     * Replaces the card list and recomputes the selected card and useCardBalance from it.
     */
    override fun setCards(cardList: ArrayList<SelectCardViewBean>) {
        selectCardViewBeanList = cardList
        refreshUiCards(selectCardViewBeanList)
    }

    /**
     * Clears only the first selected card; refreshUiCards then finds none selected and sets
     * useCardBalance to 0.
     */
    private fun cancelSelectCard() {

        for (cardView in selectCardViewBeanList) {
            if (cardView.isSelect) {
                cardView.isSelect = false
                break
            }
        }
        refreshUiCards(selectCardViewBeanList)
    }

    /**
     * An empty list only sets the hint text, so selectCardViewBean and useCardBalance keep their
     * previous values.
     */
    private fun refreshUiCards(cardList: ArrayList<SelectCardViewBean>) {
        if (cardList.isEmpty()) {
            paymentCardDescTv.setText(R.string.hint_no_card)
        } else {
            selectCardViewBean = cardList.firstOrNull { it.isSelect }

            if (selectCardViewBean == null) {
                useCardBalance = 0
                arlBalance.visibility = View.GONE

                // Counts the cards flagged isAble for the hint; with none it shows hint_no_card.
                var count = 0
                for (cardViewBean in cardList) {
                    if (cardViewBean.isAble) {
                        count++
                    }
                }
                if (count != 0) {
                    paymentCardDescTv.setText(getString(R.string.str_payment_card_desc, count))
                } else {
                    paymentCardDescTv.text = getString(R.string.hint_no_card)
                }

                payWayTv.visibility = View.VISIBLE
                payWayTv.setText(R.string.pay_way)
                payTypeRecyclerView.visibility = View.VISIBLE

            } else {
                arlBalance.visibility = View.VISIBLE

                val balance = selectCardViewBean?.balance ?: 0
                val balanceFormat = (getString(R.string.card_balance)
                                + String.format(ResourcesUtils.getString(R.string.ticket_money_value), PriceFormatter.format(balance)))
                balanceTv.setText(balanceFormat)

                // Example: 5000 due and a balance of 3000 make the card pay 3000 and keep the
                // method list visible for the remaining 2000; 2000 due and a balance of 3000 make
                // the card pay 2000 and hide the list.
                val useCardBalanceStr = if (totalPriceAfterUseCoupon > balance) {
                    payWayTv.visibility = View.VISIBLE
                    payWayTv.setText(R.string.residue_pay)
                    payTypeRecyclerView.visibility = View.VISIBLE
                    useCardBalance = balance
                    String.format(getString(R.string.ticket_money_value), PriceFormatter.format(balance))
                } else {
                    payWayTv.visibility = View.GONE
                    payTypeRecyclerView.visibility = View.GONE
                    useCardBalance = totalPriceAfterUseCoupon
                    //点选了零食券也要显示券抵扣的金额
                    getString(R.string.ticket_money_value, PriceFormatter.format(totalPriceAfterUseCoupon))
                }
                useBalanceTv.text = getString(R.string.card_use_balance) + useCardBalanceStr

                paymentCardDescTv.text = selectCardViewBean?.cardName
            }
        }
    }

    /**
     * Opens the order result screen with the failure title and the source flag, then finishes this
     * screen.
     */
    override fun onGetOrderStatusFail() {
        val successIntent = Intent()
        successIntent.putExtra(Constant.KEY_ORDER_ID, orderId)
        successIntent.putExtra(Constant.getTitleKey(), getString(R.string.order_failure))
        successIntent.putExtra(Constant.getFromOrderListKey(), fromOrderList)
        JumpManager.instance.jumpToActivity(this@OrderPayMallActivity, RouteUrls.getOrderResultUrl(), successIntent)
        finish()
    }

    /**
     * Same as the failure path but with the success title.
     */
    override fun onGetOrderStatusSuccess() {
        val successIntent = Intent()
        successIntent.putExtra(Constant.KEY_ORDER_ID, orderId)
        successIntent.putExtra(Constant.getTitleKey(), getString(R.string.order_success))
        successIntent.putExtra(Constant.getFromOrderListKey(), fromOrderList)
        JumpManager.instance.jumpToActivity(this@OrderPayMallActivity, RouteUrls.getOrderResultUrl(), successIntent)
        finish()
    }

    /**
     * Polling ran out of time: the loading view is closed and the user is pointed to the order
     * list.
     */
    override fun onGetOrderStatusTimeout() {
        dismissLoadingDialog()
        showOverTimeDlg()
    }

    override fun setCinemaId(cinemaId: String) {
        this.cinemaId = cinemaId
    }

    override fun setGoodInfo(goodInfo: String) {
        this.goodInfo = goodInfo
    }

    /**
     * Resets the amount due to the full price, so any coupon amount applied before is dropped.
     */
    override fun setTotalPrice(totalPrice: Int) {
        this.totalPrice = totalPrice
        this.totalPriceAfterUseCoupon = totalPrice

        refreshUiTotalPrice()
    }

    private fun refreshUiTotalPrice() {
        LogManager.d(TAG, "totalPriceAfterUseCoupon=" + totalPriceAfterUseCoupon)
        totalPriceValue.setText(getString(R.string.ticket_money_value, PriceFormatter.format(totalPriceAfterUseCoupon)))
    }

    /**
     * When the activity is finishing, or destroyed on API 17 and later where isDestroyed exists,
     * it goes straight to the order list instead of showing a dialog. Otherwise OK leads there,
     * and the key listener consumes Back, so Back does not dismiss the dialog.
     */
    private fun showOverTimeDlg() {
        if (isFinishing) {
            jump2OrderList()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) {
            jump2OrderList()
            return
        }
        val overTimeDlg = CustomAlertDlg(this@OrderPayMallActivity, CustomAlertDlg.TYPE_OK)
        overTimeDlg.show()
        overTimeDlg.setOkListener(View.OnClickListener {
            overTimeDlg.dismiss()
            jump2OrderList()
        })
        overTimeDlg.setOkText(getString(R.string.enter_my_order))
        overTimeDlg.setDlgContent(getString(R.string.poll_order_overtime))
        overTimeDlg.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    /**
     * Opens the goods tab of the order list and finishes this screen.
     */
    private fun jump2OrderList() {
        Person.openOrderList(context, Person.MyOrdersFlag.GOODS)
        finish()
    }

}
