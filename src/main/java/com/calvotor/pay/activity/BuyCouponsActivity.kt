/*
 * Shows a coupon order for payment and lets the user pay for it with a chosen method. initVariable
 * reads the order id and price from the intent and builds the pay callback and helpers. createView
 * inflates the layout, title and lists, and loadData then sends two GET requests: the order detail
 * fills the goods card and coupon list, and the pay method list fills the pay rows. Choosing a pay
 * row sets the activity id and type, and pay_now hands the order to CouponPayHelper with the
 * shared callback. Because initView formats totalPrice, the intent extras must be read before
 * createView runs.
 */
package com.calvotor.pay.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.ext.showToast
import com.mx.UserManager
import com.mx.dramevik.CouponOrderDetailBean
import com.mx.dramevik.PayItemListBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.norriro.listener.MxResultCodes
import com.mx.talrabex.utils.CouponPayStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.pay.R
import com.calvotor.mall.adapter.CouponOrderDetailAdapter
import com.calvotor.pay.adapter.PayItemAdapter
import com.calvotor.pay.manager.CouponPayCallback
import com.calvotor.pay.manager.MxPayHelper
import com.calvotor.pay.manager.MxPayManager
import com.calvotor.pay.mall.CouponPayHelper
import com.calvotor.pay.view.ICouponPayView
import com.calvotor.app.pay.viewbean.PayItemViewBean
import kotlinx.android.synthetic.main.act_buy_coupons.*
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

/**
 * Passed as the ICouponPayView to CouponPayHelper, with showBuyingView as the hook for the buying
 * overlay.
 */
class BuyCouponsActivity : BaseActivity(), View.OnClickListener, ICouponPayView {

    var logTag = "BuyCouponsActivity"

    private var buyingView: View? = null
    /**
     * Set from the chosen pay row by the select listener's getSelectPayItem.
     */
    private var cmcPayTypeCode: String? = null
    /**
     * Empty string when the intent has no order id; used as the detail query, the polling id and
     * the wap pay id.
     */
    private var orderId: String? = null
    /**
     * Never null after readIntentExtras, so the toString calls in doPayNow give digits, e.g. 3500
     * becomes "3500".
     */
    private var totalPrice: Int? = 0

    var couponPayHelper: CouponPayHelper? = null
    /**
     * Created in initView and read by renderGoodsInfo and toggleCouponDetail, so those calls need
     * the view built first.
     */
    private lateinit var adapter: CouponOrderDetailAdapter
    /**
     * Assigned in initPayHelper; destroy reads it, so it relies on initPayHelper having run.
     */
    private lateinit var mxPayCallback: CouponPayCallback
    private var mxPayHelper: MxPayHelper? = null
    /**
     * Starts true to match the coupon list being visible in the layout; toggleCouponDetail flips
     * it on every tap.
     */
    var isExpanded = true
    /**
     * These three fields are written only by the adapter's callBack and read only by doPayNow.
     */
    private var paymentMethodSelected = false
    private var selectedActivityId: Int = 0
    private var selectedActivityType: Int = 0
    private var payMethodRecycler: RecyclerView? = null
    private var payItemAdapter: PayItemAdapter? = null
    private var paySelectListener: PayItemAdapter.IPaySelectListener? = null

    override fun getBaseActivity(): BaseActivity {
        return this
    }

    /**
     * Reuses this instance for a new order: setIntent makes later getIntent calls see the new
     * extras, the helpers are rebuilt, and the price and order detail are refreshed, while the pay
     * method rows already loaded stay as they are.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.setIntent(intent)
        readIntentExtras(intent)
        initPayHelper()
        updateTotalPrice()
        getCouponOrder()
    }

    override fun initVariable() {
        readIntentExtras(intent)
        initPayHelper()
        initStatistic()
    }

    /**
     * A null intent or a missing extra gives an order id of "" and a price of 0.
     */
    private fun readIntentExtras(intent: Intent?) {
        orderId = intent?.getStringExtra(AppConstants.IntentKeys.orderIdKey) ?: ""
        totalPrice = intent?.getIntExtra(AppConstants.IntentKeys.couponPayPriceKey, 0) ?: 0
    }

    private fun initPayHelper() {
        // The callback is shared by MxPayHelper, the polling started in doPayNow and MxPayManager
        // in destroy.
        mxPayCallback = object : CouponPayCallback {
            override fun onPaySuccess() {
                // The helper is looked up when the call arrives, so once destroy has set it to
                // null a late success does nothing.
                this@BuyCouponsActivity.couponPayHelper?.startPollBuyCouponOrderStatus()
            }

            override fun onPayFailed(bizMsg: String) {
                ToastUtils.show(R.string.tip_pay_status_failed)
            }

            override fun onPayOvertime() {
                val context = this@BuyCouponsActivity
                val string = getString(R.string.tip_coupon_pay_timeout)
                context.showToast(string)
            }

            override fun onPayBegin() {}

            override fun onPayEnd() {}
        }
        mxPayHelper = MxPayHelper.getInstance(this, mxPayCallback, AppConstants.IntentKeys.couponPayType)
        couponPayHelper = CouponPayHelper(this)

        // Marks this screen as the current page; requestData sets the same key again.
        UserManager.getInstance().setCurrentPage(AppConstants.IntentKeys.buyCouponKey)
    }

    private fun initStatistic() {
        mPageLabel = "BuyVoucherPay"
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_buy_coupons)
        initTitle()
        initView()
    }

    override fun loadData() {
        getCouponOrder()
        getCustomPayMethodList()
    }

    /**
     * Asks the server which pay methods apply to the default cinema for the coupon business and
     * app channel.
     */
    private fun getCustomPayMethodList() {
        val params = HashMap<String, String>()
        params["cinemaId"] = getDefaultTicketCinemaId()
        params["businessId"] = AppConstants.IntentKeys.couponBusinessId
        params["channelType"] = AppConstants.IntentKeys.appChannelType

        OKHttpManager.getWithParams(this, ServiceUrls.ApiUrls.payMethodListUrl,
            params, object : Callback<PayItemListBean>() {

                override fun onResponse(response: PayItemListBean?, id: Int) {
                    // This request has no loading dialog of its own; it also closes the one opened
                    // by getCouponOrder's onBegin.
                    LoadingHelper.dismiss()
                    // A null response, a null list or an empty list logs an error and leaves the
                    // pay rows empty.
                    if (response != null && response.payMethodList != null && !response.payMethodList.isEmpty()) {
                        val payItemViewBeans = ArrayList<PayItemViewBean>()
                        // Copies each server item field by field into a view bean, keeping the
                        // server's order.
                        for (item in 0 until response.payMethodList.size) {
                            val data = response.payMethodList[item]
                            val bean = PayItemViewBean()
                            bean.setId(data.id)
                            bean.setPayName(data.name)
                            bean.setPayMethodType(data.payMethodType)
                            bean.setPayIconUrl(data.icon)
                            bean.setCmcPayTGypeCode(data.cmcPayTypeCode)
                            payItemViewBeans.add(bean)
                        }
                        // addAll appends, and it runs only from loadData, so the rows are filled
                        // once.
                        payItemAdapter?.addAll(payItemViewBeans)
                    } else {
                        LogManager.error("获取第三方支付列表为空")
                    }
                }

                override fun onBegin() {

                }

                override fun onEnd() {

                }

                // Network and server errors both close the shared loading dialog, so it never
                // stays open after a failed request.
                override fun onNetError(e: Exception?, id: Int) {
                    LoadingHelper.dismiss()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    LoadingHelper.dismiss()
                    LogManager.error("获取第三方支付列表失败：" + e.toString())
                }
            })
    }

    /**
     * Fetches the order detail by orderId; onBegin opens the loading dialog, and every outcome
     * that is handled closes it.
     */
    private fun getCouponOrder() {
        val params = HashMap<String, String>()
        params["orderId"] = orderId ?: ""
        OKHttpManager.getWithParams(this, ServiceUrls.ApiUrls.couponOrderDetailUrl,
            params, object : Callback<CouponOrderDetailBean>() {

                override fun onResponse(response: CouponOrderDetailBean, id: Int) {
                    LoadingHelper.dismiss()
                    showCouponOrder(response)
                }

                override fun onBegin() {
                    LoadingHelper.show(context)
                }

                override fun onEnd() {}
                override fun onError(call: Call, e: Exception, id: Int) {
                    LoadingHelper.dismiss()
                }

                override fun onNetError(e: Exception?, id: Int) {
                    LoadingHelper.dismiss()
                }
            })
    }

    private fun showCouponOrder(bean: CouponOrderDetailBean) {
        renderGoodsInfo(bean)
    }

    /**
     * Renders only the first goods entry; a null or empty goods list returns early and leaves the
     * layout's default views.
     */
    private fun renderGoodsInfo(bean: CouponOrderDetailBean) {
        val goodsInfoList = bean.goodsList
        if (goodsInfoList?.isEmpty() != false) {
            return
        }
        val goodsInfo = goodsInfoList[0]
        // The image size and corner radius are given in dp and converted to pixels for the current
        // screen.
        val imageWidth = ScreenUtils.dip2px(context, 130f)
        val imageHeight = ScreenUtils.dip2px(context, 88f)
        val radius = ScreenUtils.dip2px(context, 7f)
        GlideImageManager.loadConerImageSized(
            goodsInfo.pic, iv, R.mipmap.pic_mall_coupon,
            radius, 0, imageWidth, imageHeight, GlideRoundedCornersTransformation.CornerType.ALL
        )
        tv_name.setText(goodsInfo.goodsName)
        // Fills the str_snack_count format string with the goods quantity.
        val numDesc = String.format(
            context.resources.getString(
                R.string.str_snack_count), goodsInfo.goodsQuantity)
        tv_num.setText(numDesc)

        val couponTypeList = goodsInfo.couponTypeList
        if (couponTypeList == null || couponTypeList.size < 0) {
            return
        }
        // Shows the summed count padded with spaces, e.g. types with quantities 2 and 3 give " 5
        // ".
        tv_count.setText(" ${sumCouponQuantity(couponTypeList)} ")
        adapter.setData(couponTypeList)
    }

    /**
     * Adds up couponQuantity across all coupon types; an empty list gives 0.
     */
    private fun sumCouponQuantity(list: MutableList<CouponOrderDetailBean.CouponTypeListItem>): Int {
        var total = 0
        list.forEach {
            total += it.couponQuantity
        }
        return total
    }

    /**
     * Collapsing hides the list and the divider under the brief and shows view_divider; expanding
     * reverses this, so exactly one divider is visible. Each state also sets the matching label
     * and arrow glyph.
     */
    fun toggleCouponDetail() {
        if (isExpanded) {
            rv_coupon_detail.visibility = View.GONE
            tv_operate.text = getString(R.string.tip_show_open)
            tv_icon.text = context.getString(R.string.ic_dropdown_arrow)
            divider_under_coupon_brief.visibility = View.GONE
            view_divider.visibility = View.VISIBLE
        } else {
            rv_coupon_detail.visibility = View.VISIBLE
            // Refreshes the rows in case setData ran while the list was hidden.
            adapter.notifyDataSetChanged()
            tv_operate.text = getString(R.string.tip_show_closed)
            tv_icon.text = context.getString(R.string.ic_foldup_arrow)
            divider_under_coupon_brief.visibility = View.VISIBLE
            view_divider.visibility = View.GONE
        }
        isExpanded = !isExpanded
    }

    /**
     * Sets the current page key again, the same one initPayHelper sets.
     */
    override fun requestData() {
        UserManager.getInstance().setCurrentPage(AppConstants.IntentKeys.buyCouponKey)
    }

    override fun stop() {

    }

    override fun unLoadData() {
    }

    /**
     * Ends any payment through MxPayManager with the same callback, then stops the helper's
     * pending handler and HTTP work. Dropping the helper turns later onPaySuccess calls into
     * no-ops.
     */
    override fun destroy() {
        MxPayManager.getInstance(this, mxPayCallback).payEnd()
        couponPayHelper?.removeHandlerCallbacks()
        couponPayHelper?.cancelHttpRequest()
        couponPayHelper = null
    }

    /**
     * Builds the coupon detail list without pull-to-refresh or load-more, wires both click
     * targets, and sets up the pay method list with an empty adapter that getCustomPayMethodList
     * fills later.
     */
    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(this)
        rv_coupon_detail.setLayoutManager(linearLayoutManager)
        rv_coupon_detail.setPullRefreshEnabled(false)
        rv_coupon_detail.setLoadingMoreEnabled(false)
        adapter = CouponOrderDetailAdapter(this)
        rv_coupon_detail.setAdapter(adapter)
        ll_coupon_info_operate.setOnClickListener(this)
        pay_now.setOnClickListener(this)
        buyingView = findViewById(R.id.buying_view)

        payMethodRecycler = findViewById(R.id.pay_method_recycler)
        val pm = LinearLayoutManager(this)
        pm.canScrollVertically()
        pm.orientation = LinearLayoutManager.VERTICAL
        payMethodRecycler?.layoutManager = pm
        payItemAdapter = PayItemAdapter(this, ArrayList())
        payMethodRecycler?.adapter = payItemAdapter
        paySelectListener = object : PayItemAdapter.IPaySelectListener {
            // Keeps the chosen row's pay type code.
            override fun getSelectPayItem(payItemViewBean: PayItemViewBean) {
                cmcPayTypeCode = payItemViewBean.getCmcPayTGypeCode()
            }

            // doPayNow() needs this call first, because it sets the flag and the activity id and
            // type that are sent with the payment. Id 0 means the row was deselected.
            override fun callBack(desc: Int, type: Int, idTitle: String?, activityName: String) {
                paymentMethodSelected = desc != 0
                selectedActivityId = desc
                selectedActivityType = type
            }
        }
        payItemAdapter?.setListener(paySelectListener as PayItemAdapter.IPaySelectListener)

        // Shows the intent price at once, which needs readIntentExtras to have run already.
        updateTotalPrice()
    }

    /**
     * The back action in the title bar closes the screen.
     */
    private fun initTitle() {
        NormalTitleView(this, findViewById(R.id.buy_coupons_title),
            BaseTitleView.TitleType.TITLE_BACK_TEXT,
            object : BaseTitleView.ITitleViewActionListener {
                override fun onEvent(actionType: BaseTitleView.ActionType) {
                    if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                        finish()
                    }
                }
            }).setTitleContent(getString(R.string.order_confitm))
    }

    /**
     * A null price is shown as 0.
     */
    private fun updateTotalPrice() {
        total_price.text = String.format(
            getString(R.string.ticket_money_value),
            PriceFormatter.formatPrice(totalPrice?.toLong() ?: 0L))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.pay_now                -> doPayNow()
            R.id.ll_coupon_info_operate -> toggleCouponDetail()
        }
    }

    /**
     * Without a selected pay row only a toast is shown. Otherwise the order id, activity id, price
     * string and shared callback go to the helper, and the same activity id and price are reported
     * as a voucher order for the default cinema. For example, activity 12 and price 3500 send "12"
     * and "3500". The report is sent even when couponPayHelper is null.
     */
    private fun doPayNow() {
        if (!paymentMethodSelected) {
            this.showToast(R.string.plz_select_pay_method)
            return
        }
        couponPayHelper?.startPayStatusPolling(
            orderId ?: "", selectedActivityId,
            totalPrice.toString(), mxPayCallback
        )
        val cinemaId = getDefaultTicketCinemaId()
        val activityId = selectedActivityId.toString()
        val orderType = StatisticEnum.EnumOrderType.VOUCHER.value
        CouponPayStatistics.submitPayVoucher(
            activityId, orderType, cinemaId,
            totalPrice.toString()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the wap pay result code is handled here; it asks MxPayHelper to check the status of
        // this order.
        if (resultCode == MxResultCodes.wapPayResultCode()) {
            mxPayHelper?.handleWapPayStatus(orderId ?: "")
        }
    }

    /**
     * buyingView is found in initView, and the !! makes a call before that throw.
     */
    override fun showBuyingView(show: Boolean) {
        if (show) {
            buyingView!!.visibility = View.VISIBLE
        } else {
            buyingView!!.visibility = View.GONE
        }
    }
}
