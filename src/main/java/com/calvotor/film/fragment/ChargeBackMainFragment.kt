/*
 * Loads the refund options for one order, shows a full-order refund and a partial (snack) refund,
 * lets the user pick one and submits the request. The order id comes from the host
 * ChargeBackActivity in initVariable, and createView binds the views. requestData posts the order
 * id to the refund-detail URL, and a good response is stored in orderRefund and drawn by
 * showChargeBackDetail, which chooses the selected option and calls setRadioSelected to fill the
 * amounts. The state shared between rendering, clicks and submit is orderRefund, chargeType, the
 * isSelected flags of llaAllList and llaSale, and the fee kept as a tag on tvPay.
 */
package com.calvotor.film.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.OrderRefund
import com.mx.dramevik.Result
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CommonActivityClassNames
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.library.widgets.FlushScrollView
import com.library.widgets.HotlinePhoneView
import com.mx.obrora.NormalTitleView
import com.calvotor.film.R
import com.calvotor.film.activity.ChargeBackActivity
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

class ChargeBackMainFragment : BaseFragment(), View.OnClickListener {
    /**
     * Status codes compared with fullRefund.showStatus and snackRefund.showStatus. Only CAN_CHARGE
     * makes an option selectable. In onClick, CANNOT_CHARGE opens the refund detail screen, and
     * the other two open a web page.
     */
    companion object {
        val CAN_CHARGE = 1  //可以退款
        val CANNOT_CHARGE = 2  //不可以退款
        val CANNOT_CHARGE_TIME_OUT = 3  //不可以退款-超时不可退
        val CHARGE_BACKING = 4  //退款审核中
    }

    private var rootView: View? = null
    private lateinit var activity: BaseActivity
    private lateinit var llaAllList: LinearLayout
    private lateinit var llaSale: LinearLayout
    private lateinit var llaNoCharge: LinearLayout
    private lateinit var relOnlySale: RelativeLayout
    private lateinit var relOnlyAllList: RelativeLayout
    private lateinit var llaRoot: LinearLayout
    private lateinit var failedLayout: View//加载失败布局
    private lateinit var dataEmptyLayout: View//空白布局
    private lateinit var netErrorLayout: View//网络错误布局
    private lateinit var fullScreenView: FlushScrollView
    /**
     * Starts as an empty instance so reads before the first response do not hit null. It is
     * replaced only by a response whose bizCode is 0.
     */
    private var orderRefund: OrderRefund = OrderRefund()
    private var orderId = ""//总订单id
    private var subOrderIds = "" //子订单id列表  “45868,468658,45863”
    private lateinit var tvSelectDetail: TextView
    private lateinit var tvChargeBackState: TextView
    private lateinit var buffsetDetailLayout: View
    private lateinit var tvSubmitRegister: TextView
    /**
     * Set by showChargeBackDetail and by clicks on the two options. Only returnChargeBackResult
     * reads it. requestSubmitRegister decides the refund type from llaAllList.isSelected instead.
     * It stays 0 when neither option can be refunded.
     */
    private var chargeType: Int = 0//退票类型 1整单退货  2部分退货
    private lateinit var tvPayFact: TextView
    private lateinit var tvPay: TextView
    private lateinit var tvChargeBack: TextView
    private lateinit var viewPayLine: View
    private lateinit var relChargeBackPay: RelativeLayout
    private lateinit var tvReturnMethod: TextView
    private lateinit var tvFreeRule: TextView
    private lateinit var llaNoCanCharge: LinearLayout
    /**
     * Assigned only in showChargeBackDetail, so it has no value until a successful detail response
     * has been drawn.
     */
    private lateinit var customerServiceCall: String
    private lateinit var hotLinePhoneView: HotlinePhoneView

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        rootView = inflater?.inflate(R.layout.frg_charge_back, null)
        return rootView
    }

    override fun initVariable() {
        // The host must be a ChargeBackActivity, or the cast on the next line throws. The order id
        // is read once here and reused by both the detail request and the submit request.
        activity = getActivity() as BaseActivity
        orderId = (activity as ChargeBackActivity).orderId
    }

    private fun initViews(rootView: View) {
        bindViews(rootView)
        initTitleBar(rootView)
        setListeners()
    }

    private fun bindViews(rootView: View) {
        llaAllList = rootView.findViewById(R.id.lla_enable_all_list) as LinearLayout
        llaSale = rootView.findViewById(R.id.lla_enable_sale) as LinearLayout
        llaNoCharge = rootView.findViewById(R.id.lla_no_charge) as LinearLayout
        relOnlySale = rootView.findViewById(R.id.rel_only_all_sale) as RelativeLayout
        llaRoot = rootView.findViewById(R.id.lla_root) as LinearLayout
        tvSelectDetail = rootView.findViewById(R.id.tv_select_detail) as TextView
        tvChargeBackState = rootView.findViewById(R.id.tv_sale_state) as TextView
        tvSubmitRegister = rootView.findViewById(R.id.tv_submit_charge_back_register) as TextView
        tvPayFact = rootView.findViewById(R.id.tv_pay_fact) as TextView
        tvPay = rootView.findViewById(R.id.tv_charge_back_pay) as TextView
        tvChargeBack = rootView.findViewById(R.id.tv_charge_back) as TextView
        viewPayLine = rootView.findViewById(R.id.view_charge_pay_line) as View
        relChargeBackPay = rootView.findViewById(R.id.rel_charge_back_pay) as RelativeLayout
        relOnlyAllList = rootView.findViewById(R.id.rel_only_all_order) as RelativeLayout
        failedLayout = rootView.findViewById(R.id.loading_failed_layout)
        dataEmptyLayout = rootView.findViewById(R.id.loading_data_empty_layout)
        netErrorLayout = rootView.findViewById(R.id.loading_network_error_layout)
        tvReturnMethod = rootView.findViewById(R.id.tv_return_method) as TextView
        tvFreeRule = rootView.findViewById(R.id.tv_free_rule) as TextView
        fullScreenView = rootView.findViewById(R.id.fs_root) as FlushScrollView
        llaNoCanCharge = rootView.findViewById(R.id.lla_no_can_charge) as LinearLayout
        hotLinePhoneView = rootView.findViewById(R.id.hot_line_phone) as HotlinePhoneView
        // The hotline view starts disabled. Its number is filled in later from the detail
        // response.
        hotLinePhoneView.isEnabled = false
        buffsetDetailLayout = rootView.findViewById(R.id.buffset_detail_layout)
    }

    private fun initTitleBar(rootView: View) {
        // The back action logs a statistics event and then closes the host activity, which closes
        // this screen with it.
        val normalTitleView = NormalTitleView(activity, rootView.findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackTitleBack())
                activity.finish()
            }
        })
        normalTitleView.setTitle(resources.getString(R.string.film_charge_back_register))
    }

    private fun setListeners() {
        tvSelectDetail.setOnClickListener(this)
        llaAllList.setOnClickListener(this)
        llaSale.setOnClickListener(this)
        buffsetDetailLayout.setOnClickListener(this)
        tvSubmitRegister.setOnClickListener(this)
        tvFreeRule.setOnClickListener(this)
    }


    override fun requestData() {
        //从网络取数据
        requestChargeBackData()
        UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackLoad())
    }

    override fun loadData() {
       UmengStatUtils.onPageStart(getActivity(), StatEvent.chargeBackPage())
    }

    override fun unLoadData() {
       UmengStatUtils.onPageEnd(getActivity(), StatEvent.chargeBackPage())
    }

    private fun requestChargeBackData() {
        // With an empty order id no request is sent and no loading indicator is shown, so the page
        // keeps its inflated state.
        if (!TextUtils.isEmpty(orderId)) {
            // The loading indicator is shown before posting and hidden in onEnd, so retries from
            // the error layouts show it again.
            LoadingHelper.showLoading(activity)
            val map = HashMap<String, String>()
            map.put("orderId", orderId)
            OKHttpManager.postWithParams(activity, ServiceUrls.getRefundDetailUrl(), map, object : Callback<OrderRefund>() {
                override fun onBegin() {

                }

                override fun onEnd() {
                    LoadingHelper.hideLoading()
                }

                override fun onNetError(e: Exception?, id: Int) {
                    // On a network error the retry layout calls this same method, which repeats
                    // the whole request with the same order id.
                    LoadingHelper.showNetError(netErrorLayout, View.OnClickListener {

                        requestChargeBackData()
                    })
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    LoadingHelper.showFailed(failedLayout, View.OnClickListener {
                        requestChargeBackData()
                    })
                }

                override fun onResponse(response: OrderRefund?, id: Int) {
                    // The empty layout is hidden first, so a retry that succeeds clears an earlier
                    // empty state. A null response turns it back on.
                    LoadingHelper.showEmpty(dataEmptyLayout, false)
                    if (response != null) {
                        // A nonzero bizCode only shows the server message as a toast. The previous
                        // orderRefund is kept and nothing is redrawn.
                        if (response.bizCode == 0)
                            this@ChargeBackMainFragment.orderRefund = response
                        else {
                            ToastUtils.show(response.bizMsg)
                            return
                        }
                        showChargeBackDetail()
                    } else {
                        LoadingHelper.showEmpty(dataEmptyLayout, true)
                    }
                }
            })
        }

    }

    /**
     * Turns orderRefund into visible state and picks the default option. Traced through the
     * branches below: full CAN_CHARGE with snack CANNOT_CHARGE gives chargeType 1. If both are
     * CAN_CHARGE, the full refund wins and chargeType is 1. Full CANNOT_CHARGE with snack
     * CAN_CHARGE selects llaSale and gives chargeType 2. If neither is refundable, llaNoCanCharge
     * is hidden.
     */
    private fun showChargeBackDetail() {
        // Comma-joined ids from snackRefund.subIds, e.g. ["45868","468658"] -> "45868,468658"; only
        // returnChargeBackResult sends them, and only for chargeType 2.
        subOrderIds = getSubIds(orderRefund.snackRefund?.subIds ?: ArrayList())
        // This lateinit field is set only here. hotLinePhoneView gets its number from this value.
        customerServiceCall = orderRefund.customerServiceCall
        hotLinePhoneView.setPhoneNumber(customerServiceCall)
        // A full refund that is missing or not refundable hides its selectable row and shows the
        // server prompt in tvSelectDetail. Clicks on tvSelectDetail then route by that status in
        // onClick.
        if (orderRefund.fullRefund?.showStatus != CAN_CHARGE) {
            tvSelectDetail.visibility = View.VISIBLE
            llaAllList.visibility = View.GONE
            tvSelectDetail.text = orderRefund.fullRefund?.showPrompt ?: ""
            llaAllList.isSelected = false
        } else
            llaAllList.isSelected = true
        tvReturnMethod.text = orderRefund.refundMethod
        if (!TextUtils.isEmpty(orderRefund.fullRefund?.feeRule)) {
            tvFreeRule.text = orderRefund.fullRefund?.feeRule
            tvFreeRule.visibility = View.VISIBLE
        } else {
            tvFreeRule.text = ""
            tvFreeRule.visibility = View.GONE
        }
        fullScreenView.visibility = View.VISIBLE
        // When hasSnackRefound is false, the whole snack section is hidden even if snackRefund
        // itself is present.
        if (!orderRefund.hasSnackRefound) {
            relOnlySale.visibility = View.GONE
        } else {
            // A snack refund that cannot be refunded shows its prompt in place of the selectable
            // row. Clicks on buffsetDetailLayout then route by snack status in onClick.
            if (orderRefund.snackRefund?.showStatus != CAN_CHARGE) {
                buffsetDetailLayout.visibility = View.VISIBLE
                llaSale.visibility = View.GONE
                tvChargeBackState.text = orderRefund.snackRefund?.showPrompt ?: ""
            }
        }
        // The branches below cover each present/absent pair of full and snack refunds. They hide
        // llaNoCanCharge when nothing can be refunded and otherwise set chargeType for the
        // preferred option.
        if (orderRefund.snackRefund == null && orderRefund.fullRefund == null) {
            llaNoCanCharge.visibility = View.GONE
        } else if (orderRefund.fullRefund != null && orderRefund.snackRefund == null) {
            if (orderRefund.fullRefund?.showStatus != CAN_CHARGE)
                llaNoCanCharge.visibility = View.GONE
            else
                chargeType = 1
        } else if (orderRefund.fullRefund == null && orderRefund.snackRefund != null) {
            if (orderRefund.snackRefund?.showStatus != CAN_CHARGE)
                llaNoCanCharge.visibility = View.GONE
            else {
                llaSale.isSelected = true
                chargeType = 2
            }
        } else if ((orderRefund.fullRefund != null && orderRefund.fullRefund?.showStatus == CAN_CHARGE)
                ||
                (orderRefund.snackRefund != null && orderRefund.snackRefund?.showStatus == CAN_CHARGE)) {
            // This condition is true whenever the full refund is refundable, so when both options
            // are refundable the full refund is preferred. Otherwise the outer condition means
            // only the snack refund is refundable, and the else branch selects it.
            if (((orderRefund.fullRefund != null && orderRefund.fullRefund?.showStatus == CAN_CHARGE)
                    ||
                    (orderRefund.snackRefund == null || orderRefund.snackRefund?.showStatus != CAN_CHARGE))) {
                if ((orderRefund.fullRefund != null && orderRefund.fullRefund?.showStatus == CAN_CHARGE)) {
                    chargeType = 1
                }
            } else {
                llaSale.isSelected = true
                chargeType = 2
            }
        } else {
            llaNoCanCharge.visibility = View.GONE
        }

        // Amounts follow the selection flag on llaAllList: full-refund figures when it is set, and
        // snack figures otherwise.
        setRadioSelected(llaAllList.isSelected)
    }


    /**
     * Fills the paid, fee and refund amounts for the chosen option. It also stores the fee as an
     * Int tag on tvPay under the key R.string.app_name, and requestSubmitRegister later sends that
     * tag as refundFee. For example, when hasFee is false the tag is 0 and the fee row is hidden.
     */
    private fun setRadioSelected(allSelected: Boolean) {
        var priceStr: String
        if (allSelected) {
            //可选择整单退
            priceStr = PriceFormatter.format((orderRefund.fullRefund?.realPay ?: 0).toLong())
            if (!TextUtils.isEmpty(priceStr))
                setPriceValue(tvPayFact, priceStr)
            if ((orderRefund.fullRefund?.hasFee ?: false)) {
                // The raw Int fee is stored, not the formatted string, so the submit step can send
                // it unchanged.
                tvPay.setTag(R.string.app_name, orderRefund.fullRefund?.fee ?: 0)
                setChargeFee(PriceFormatter.format(orderRefund.fullRefund?.fee?.toLong() ?: 0))
                tvPay.visibility = View.VISIBLE
                relChargeBackPay.visibility = View.VISIBLE
                tvFreeRule.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(orderRefund.fullRefund?.feeRule))
                    tvFreeRule.text = orderRefund.fullRefund?.feeRule ?: ""
                else
                    tvFreeRule.text = ""
            } else {
                tvPay.setTag(R.string.app_name, 0)
                tvPay.visibility = View.GONE
                relChargeBackPay.visibility = View.GONE
                tvFreeRule.visibility = View.GONE
            }
            priceStr = PriceFormatter.format((orderRefund.fullRefund?.refundMoney ?: 0).toLong())
            if (!TextUtils.isEmpty(priceStr))
                setPriceValue(tvChargeBack, priceStr)
        } else {
            // With no snack refund the method returns before touching any view, so the amounts
            // from the last render stay on screen.
            val snackRefund = orderRefund.snackRefund ?: return
            //可选择部分退货
            priceStr = PriceFormatter.format(snackRefund.realPay.toLong())
            if (!TextUtils.isEmpty(priceStr))
                setPriceValue(tvPayFact, priceStr)
            if (snackRefund.fee == 0) {
                tvFreeRule.visibility = View.GONE
            } else {
                tvFreeRule.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(orderRefund.snackRefund?.feeRule))
                    tvFreeRule.text = orderRefund.snackRefund?.feeRule ?: ""
                else
                    tvFreeRule.text = ""
            }

            // Both branches below set the visibility of tvFreeRule again, so this hasFee check
            // decides whether the rule text is finally shown.
            if (orderRefund.snackRefund?.hasFee ?: false) {
                tvPay.setTag(R.string.app_name, orderRefund.snackRefund?.fee ?: 0)
                setChargeFee(PriceFormatter.format(orderRefund.snackRefund?.fee?.toLong() ?: 0))
                tvPay.visibility = View.VISIBLE
                relChargeBackPay.visibility = View.VISIBLE
                tvFreeRule.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(orderRefund.snackRefund?.feeRule))
                    tvFreeRule.text = orderRefund.snackRefund?.feeRule ?: ""
                else
                    tvFreeRule.text = ""
            } else {
                tvPay.setTag(R.string.app_name, 0)
                tvPay.visibility = View.GONE
                relChargeBackPay.visibility = View.GONE
                tvFreeRule.visibility = View.GONE
            }
            priceStr = PriceFormatter.format((orderRefund.snackRefund?.refundMoney ?: 0).toLong())
            if (!TextUtils.isEmpty(priceStr))
                setPriceValue(tvChargeBack, priceStr)
        }
    }

    /**
     * Puts the formatted price into the cinema_show_time_price format string. A null view is
     * ignored, and an empty price clears the text.
     */
    private fun setPriceValue(textView: TextView?, priceStr: String) {
        if (textView != null) {
            if (!TextUtils.isEmpty(priceStr)) {
                val priceFormat = activity.getString(R.string.cinema_show_time_price)
                val formatString = String.format(priceFormat, priceStr)
                textView.text = formatString
            } else {
                textView.text = ""
            }
        }
    }


    /**
     * Puts the formatted fee into the sale_charge_ticket format string, or clears tvPay when the
     * fee string is empty.
     */
    private fun setChargeFee(fee: String) {
        if (TextUtils.isEmpty(fee))
            tvPay.text = ""
        else {
            var payString = activity.resources.getString(R.string.sale_charge_ticket)
            var text = String.format(payString, fee)
            tvPay.text = text
        }
    }


    /**
     * Joins the ids with commas and no trailing separator. A null or empty list gives an empty
     * string, and a single id such as ["7"] gives "7".
     */
    private fun getSubIds(subIds: List<String>?): String {
        var sb = StringBuilder()
        if (subIds != null && !subIds.isEmpty()) {
            for ((index, item) in subIds.withIndex()) {
                if (index == 0)
                    sb.append(item)
                else
                    sb.append(",").append(item)
            }
        }
        return sb.toString()
    }

    /**
     * Handles every registered click by comparing the clicked view with the bound fields.
     */
    override fun onClick(view: View?) {
        // Consumer agreement page, used as the link target by the web-view branches below except the fee-rule page.
        var webViewUrl = UserManager.instance.consumerAgreement
        if (view == tvSelectDetail) {
            // A CAN_CHARGE or null status falls through to else and does nothing, because in that
            // case the selectable row is shown instead.
            when (orderRefund.fullRefund?.showStatus) {
                CANNOT_CHARGE -> {
                    //跳到选择退款详情
                    UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackFullDetail())
                    chargeType = 1
                    returnChargeBackResult()
                }
                // Time-out and under-review both open the agreement page. Only the under-review
                // case logs the checking event first.
                CANNOT_CHARGE_TIME_OUT, CHARGE_BACKING -> {
                    if (orderRefund.fullRefund?.showStatus == CHARGE_BACKING) {
                        UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackChecking())
                    }
                    if (!TextUtils.isEmpty(webViewUrl.url))
                        loadWebView(webViewUrl.url)
                    else
                        ToastUtils.show(R.string.there_is_no_link)
                }
                else -> {
                    return
                }
            }
        } else if (view == tvSubmitRegister) {
            UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackSubmit())
            // A full refund is submitted only when its row is selected and its data is present.
            // The confirmation dialog appears only when hasFee is true and the fee is above 0.
            if (llaAllList.isSelected && orderRefund.fullRefund != null) {
                if (orderRefund.fullRefund?.hasFee ?: false && orderRefund.fullRefund?.fee ?: 0 > 0) {
                    //整单退款,有手续费
                    val fee = PriceFormatter.format(orderRefund.fullRefund?.fee?.toLong() ?: 0)
                    //弹出确认退款dialog
                    showRefundFeeConfirmDlg(fee)
                } else {
                    //整单退款,没有手续费
                    requestSubmitRegister()
                }
            } else if (llaSale.isSelected) {
                // A partial refund is submitted at once, with no fee confirmation.
                requestSubmitRegister()
            }
        } else if (view == tvChargeBackState || view == buffsetDetailLayout) {
            //小吃退
            when (orderRefund.snackRefund?.showStatus) {
                CANNOT_CHARGE -> {
                    //跳到选择退款详情
                    UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackSnackDetail())
                    chargeType = 2
                    returnChargeBackResult()
                }
                CANNOT_CHARGE_TIME_OUT, CHARGE_BACKING -> {
                    if (orderRefund.snackRefund?.showStatus == CHARGE_BACKING) {
                        UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackChecking())
                    }
                    if (!TextUtils.isEmpty(webViewUrl.url))
                        loadWebView(webViewUrl.url)
                    else
                        ToastUtils.show(R.string.there_is_no_link)
                }
            }
        } else if (view == llaAllList) {
            //选中整单退
            UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackSelectAll())
            // The fee row is shown before setRadioSelected runs. setRadioSelected may hide it
            // again when the chosen option has no fee, so this order gives it the final say.
            chargeType = 1
            setOtherVisibilityOfPayLine(true)
            setRadioSelected(true)
        } else if (view == llaSale) {
            //选中部分退
            UmengStatUtils.onEventWithMap(getActivity(), StatEvent.chargeBackSelectSnack())
            chargeType = 2
            // Selecting the partial option hides the divider and the fee row first.
            // setRadioSelected then shows the fee row again if the snack refund has a fee.
            setOtherVisibilityOfPayLine(false)
            setRadioSelected(false)
        } else if (view == tvFreeRule) {
            //手续费说明跳转
            if (llaAllList.isSelected) {
                if (orderRefund.fullRefund != null && ((orderRefund.fullRefund?.hasFee ?: false) && !TextUtils.isEmpty(orderRefund.fullRefund?.feeRuleUrl))) {
                    //去退手续信息
                    loadWebView(orderRefund.fullRefund?.feeRuleUrl)
                } else {
                    ToastUtils.show(R.string.there_is_no_link)
                }
            } else {
                if (!TextUtils.isEmpty(webViewUrl.url))
                    loadWebView(webViewUrl.url)
                else
                    ToastUtils.show(R.string.there_is_no_link)
            }
        }
    }

    /**
     * Opens the refund detail screen with the order id and chargeType. The comma-joined sub-order
     * ids are added only for chargeType 2.
     */
    private fun returnChargeBackResult() {
        var intent = Intent()
        intent.putExtra(AppConstants.getAllOrderChargeKey(), orderId)
        intent.putExtra(AppConstants.getOrderRefundStatusKey(), chargeType)
        if (chargeType == 2)
            intent.putExtra(AppConstants.getSubOrderIdsKey(), subOrderIds)
        JumpManager.getNavigator().jumpToActivity(activity as Activity, FilmActivityIds.getChargeBackDetailActivity(), intent)
    }

    /**
     * Opens the shared web view screen titled with refund_info. The url may be null; this method
     * does not check it.
     */
    private fun loadWebView(url: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.getUrlKey(), url)
        intent.putExtra(AppConstants.getActivityTitleKey(), activity.resources.getString(R.string.refund_info))
        JumpManager.getNavigator().jumpToActivity(activity as Activity, CommonActivityClassNames.getWebViewActivity(), intent)
    }


    /**
     * The OK button closes the dialog and then submits. Cancel only closes it, so the user stays
     * on the page with the same selection.
     */
    private fun showRefundFeeConfirmDlg(fee: String) {
        val customAlertDlg = CustomAlertDlg(getActivity() as Context, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        customAlertDlg.show()
        customAlertDlg.setDlgContent(String.format(getString(R.string.dialog_refund_fee__content), fee))
        customAlertDlg.setLabels(getString(R.string.btn_confirm_refund), getString(R.string.btn_seeagain))
        customAlertDlg.setOkListener(View.OnClickListener {
            customAlertDlg.dismiss()
            requestSubmitRegister()
        })
        customAlertDlg.setCancelListener(View.OnClickListener {
            customAlertDlg.dismiss()
        })
    }

    /**
     * Builds the submit form. refundFee comes from the tag on tvPay: a tag of 200 gives "200". A
     * missing or non-Int tag, for example before any render, gives "0".
     */
    private fun requestSubmitRegister() {
        val map = HashMap<String, String>()
        map.put("orderId", orderId)
        if (tvPay.getTag(R.string.app_name) != null && tvPay.getTag(R.string.app_name) is Int) {
            var fee = tvPay.getTag(R.string.app_name) as Int
            map.put("refundFee", fee.toString())

        } else {
            map.put("refundFee", 0.toString())
        }
        // refundOrderType: 1整单退 2部分退
        if (llaAllList.isSelected) {
            map.put("refundOrderType", 1.toString())
        } else {
            val snackRefund = orderRefund.snackRefund
            if (snackRefund != null) {
                val subIds = snackRefund.subIds
                var sb = StringBuilder()
                if (!subIds.isEmpty()) {
                    for (i in subIds.indices) {
                        if (i == 0)
                            sb.append(subIds[i])
                        else
                            sb.append(",").append(subIds[i])
                    }
                }
                map.put("subIds", sb.toString())
            }
            map.put("refundOrderType", 2.toString())
        }

        OKHttpManager.postWithParams(activity, ServiceUrls.getRefundSubmitUrl(), map, object : Callback<Result>() {
            override fun onBegin() {
                // Unlike the detail request, loading here starts in onBegin and is hidden in
                // onEnd.
                LoadingHelper.showLoading(activity)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            // Transport and server errors only show a toast. The page stays open, so the user can
            // submit again.
            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.charge_ticket_fail)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtils.show(R.string.charge_ticket_fail)
            }

            // Any response closes the activity, even a null one or a failed bizCode. RESULT_OK is
            // set only when bizCode is 0, so the caller can tell success from failure.
            override fun onResponse(response: Result?, id: Int) {
                val result = response
                if (result != null) {
                    ToastUtils.show(if (result.bizCode == 0) R.string.charge_ticket_success else R.string.charge_ticket_fail)
                    if (result.bizCode == 0) {
                        activity.setResult(Activity.RESULT_OK)
                    }
                }
                activity.finish()
            }
        })

    }


    //切换整单退/部分退时显示或隐藏手续费行及分割线
    private fun setOtherVisibilityOfPayLine(allSelected: Boolean) {
        // Keeps exactly one of the two options selected. The submit and fee-rule click paths read
        // these flags rather than chargeType.
        viewPayLine.visibility = if (allSelected) View.VISIBLE else View.GONE
        relChargeBackPay.visibility = if (allSelected) View.VISIBLE else View.GONE
        llaAllList.isSelected = allSelected
        llaSale.isSelected = !allSelected
    }

    /**
     * The lateinit view fields are assigned here. The network callbacks and click handlers that
     * use them expect this to have run.
     */
    override fun createView(rootView: View) {
        initViews(rootView)
    }


    override fun stop() {

    }

    override fun destroy() {

    }

}
