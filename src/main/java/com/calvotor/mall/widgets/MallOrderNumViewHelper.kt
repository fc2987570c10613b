/*
 * Fills the order number and order status text views, which are looked up once in rootView when
 * the helper is built. Callers push values in through onGetOrderNum and onGetOrderStatus.
 * parseOrderStatus turns the status code into a label, and every string comes from the context's
 * resources.
 */
package com.calvotor.mall.widgets

import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.sellebex.OrderStatusConstants
import com.calvotor.mall.MallResources

class MallOrderNumViewHelper(val context: BaseActivity, val rootView: View) {

    private val orderNumText = rootView.findViewById<TextView>(MallResources.id.tv_order_num)
    private val orderStatusText = rootView.findViewById<TextView>(MallResources.id.tv_order_status)

    /**订单编号*/
    fun onGetOrderNum(orderNum: String) {
        // An empty order number leaves the view's current text untouched instead of rendering the
        // pattern with a blank value.
        if (orderNum.isNotEmpty()) {
            val numText = context.resources.getString(MallResources.string.str_order_num)
            // The resource string is a format pattern, and String.format puts orderNum into its
            // placeholder.
            orderNumText.text = String.format(numText, orderNum)
        }
    }

    /**显示订单状态*/
    fun onGetOrderStatus(status: Int) {
        // An unknown status code yields an empty string, so the view is cleared instead of keeping
        // a stale label.
        orderStatusText.text = parseOrderStatus(status)
    }

    /**获取订单状态显示*/
    private fun parseOrderStatus(orderStatus: Int): String {
        // Each of the nine listed status constants maps to exactly one string resource, and any
        // other code falls to the else branch.
        return when (orderStatus) {
            OrderStatusConstants.ORDER_STATUS_WAIT_PAY -> {
                context.resources.getString(MallResources.string.order_status_waitpay)
            }
            OrderStatusConstants.ORDER_STATUS_IN_THE_GOODS -> {
                context.resources.getString(MallResources.string.order_status_in_the_goods)
            }
            OrderStatusConstants.ORDER_STATUS_FAILURE -> {
                context.resources.getString(MallResources.string.order_status_failure)
            }
            OrderStatusConstants.ORDER_STATUS_UNUSE -> {
                context.resources.getString(MallResources.string.order_status_unuse)
            }
            OrderStatusConstants.ORDER_STATUS_USED -> {
                context.resources.getString(MallResources.string.order_status_used)
            }
            OrderStatusConstants.ORDER_STATUS_OVER_TIME -> {
                context.resources.getString(MallResources.string.order_status_over_time)
            }
            OrderStatusConstants.ORDER_STATUS_REFUNDING -> {
                context.resources.getString(MallResources.string.order_status_refunding)
            }
            OrderStatusConstants.ORDER_STATUS_REFUND_FAIL -> {
                context.resources.getString(MallResources.string.order_status_refund_fail)
            }
            OrderStatusConstants.ORDER_STATUS_REFUNDED -> {
                context.resources.getString(MallResources.string.order_status_refunded)
            }
            else -> ""
        }
    }
}
