/*
 * Drives the refund row of a mall order detail screen: it shows the order amount, picks an icon
 * and hint text from the order's status fields, and opens the chargeback screen when the hint is
 * tapped. onGetOrderDetail has to run first, because it stores orderId and writes the hint text.
 * onClick then reads that displayed hint text back and compares it with string resources to choose
 * a statistics event and whether to navigate. The hint text and orderId are therefore the state
 * the two methods share.
 */
package com.calvotor.mall.widgets

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.StringUtils
import com.library.format.PriceFormatter
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.utils.StatisticOrderDetailUtils
import com.mx.welnedor.OrderDetailMallViewBean
import com.library.widgets.TextViewAwesome
import com.calvotor.mall.R
import com.calvotor.mall.activity.OrderDetailMallActivity

class MallOrderChargbackViewHelper(val context : BaseActivity, val rootView : View) : View.OnClickListener{
    private val tvaIcon : TextViewAwesome
    private val hintText : TextView
    private val totalPrice : TextView
    /**
     * Empty until onGetOrderDetail runs, and onClick ignores taps while it is empty.
     */
    private var orderId : String

    init {
        tvaIcon = rootView.findViewById(R.id.tva_icon) as TextViewAwesome
        hintText = rootView.findViewById(R.id.tv_hint_text) as TextView
        totalPrice = rootView.findViewById(R.id.tv_totol_price) as TextView
        hintText.setOnClickListener(this)
        orderId = ""
    }

    fun onGetOrderDetail(bean : OrderDetailMallViewBean) {
        orderId = bean.orderId

        // Timed-out unpaid orders show the total price, all others the amount actually paid
        val orderStatus = if (bean.showOrderStatus == OrderStatusConstants.ORDERSTATUS_TIME_OUT_UNPAY()) bean.totalPrice else bean.realPay

        // The price label is only rewritten when formatting gives a non-empty string, so otherwise
        // the previous text stays.
        var price = PriceFormatter.formatPrice(orderStatus.toLong())
        if (price.isNotEmpty()) {
            val fromat = context.resources.getString(R.string.str_horn_price)
            totalPrice.text = String.format(fromat, price)
        }

        val subOrderStatus = bean.subOrderStatus
        val showOrderStatus = bean.showOrderStatus
        // Cancelled-unfinished orders hide the whole row, and INVISIBLE still keeps its layout
        // space.
        if (subOrderStatus == OrderStatusConstants.ORDERSTATUS_CANCEL_UNFINISH() || showOrderStatus == OrderStatusConstants.ORDERSTATUS_RED_PAPER_CANCEL_UNFINISH()) {
            tvaIcon.visibility = View.INVISIBLE
            hintText.visibility = View.INVISIBLE
        } else {
            tvaIcon.visibility = View.VISIBLE
            hintText.visibility = View.VISIBLE

            val subRefundOrderStatus = bean.subRefundOrderStatus
            val subRefundStatus = bean.subRefundStatus
            // Only when both the order's and the sub-order's refund status are "none" does the row
            // depend on the expiry date and isAllowRefund.
            if (subRefundOrderStatus == OrderStatusConstants.getOrderstatusRefundNone() && subRefundStatus == OrderStatusConstants.getOrderstatusRefundNone()) {
                // Server time is compared with expiryDate, so once expiryDate has passed the row
                // is hidden even if refunds were allowed.
                if (DateUtils.getServiceTime() < bean.expiryDate) {
                    if (bean.isAllowRefund) {
                        tvaIcon.setText(R.string.ic_refund)
                        hintText.setText(R.string.apply_chargback)
                    } else {
                        tvaIcon.setText(R.string.ic_unrefund)
                        hintText.setText(R.string.cannot_chargback)
                    }
                } else {
                    tvaIcon.visibility = View.INVISIBLE
                    hintText.visibility = View.INVISIBLE
                }
            } else {
                // Any existing refund state shows the state-viewing hint, which onClick treats as
                // "view refund" rather than "apply".
                tvaIcon.setText(R.string.ic_refund)
                hintText.setText(R.string.film_charge_back_select_state)
            }
        }

    }

    override fun onClick(v : View) {
        // The trim removes every character up to and including a space, so whitespace and control
        // characters cannot break the comparisons below.
        val hintTextString = hintText.text.toString().trim { it <= ' ' }
        if (!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(hintTextString)) {
            val applyChargback = context.getString(R.string.apply_chargback)
            val filmChargeBack = context.getString(R.string.film_charge_back_select_state)

            // The decision rests on the localized text shown, so the "cannot chargback" hint
            // matches neither string and a tap on it does nothing.
            if(hintTextString == applyChargback){
                StatisticOrderDetailUtils.submitRefundOrder(orderId)
            }

            if(hintTextString == filmChargeBack){
                StatisticOrderDetailUtils.submitViewRefund(orderId)
            }

            // Both the apply and view cases open the chargeback screen with the order id, using
            // the detail activity's request code so that activity can refresh on return.
            if(hintTextString == applyChargback || hintTextString == filmChargeBack){
                var intent = Intent()
                intent.putExtra(AppConstants.getOrderIdKey(), orderId)
                JumpManager.instance.jumpToActivityForResult(context as Activity, FilmActivityIds.getChargeBackActivity(),intent,OrderDetailMallActivity.getChargeBackRefresh())
            }

        }
    }
}
