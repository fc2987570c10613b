/*
 * Holds the invoice link for a mall order and opens it in a browser when the invoice text is
 * tapped. onGetOrderDetail first resets the link, then copies the order id and snackInvoiceUrl
 * from the bean. onClick always records a statistics event and launches the browser only when the
 * link is non-empty.
 */
package com.calvotor.mall.widgets

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.mx.talrabex.utils.StatisticOrderDetailUtils
import com.mx.welnedor.OrderDetailMallViewBean
import com.calvotor.mall.R

class MallOrderInvoiceViewHelper(private val context : BaseActivity, rootView : View) : View.OnClickListener {
    private val invoiceTv : TextView
    private var url : String?=null
    private var orderId : String?=null

    init {
        invoiceTv = rootView.findViewById(R.id.showInvoice) as TextView
        invoiceTv.setOnClickListener(this)
    }

    companion object {
        var invoiceH5Path : String = "http://203.0.113.10:8080/api/invoice/index.html?param="
    }

    override fun onClick(v : View) {
        // The event is sent even when no link is set, with an empty order id if none was bound.
        StatisticOrderDetailUtils.submitInvoice(orderId ?: "", StatisticEnum.EnumOrderType.GOODS.value)

        if(!TextUtils.isEmpty(url)){
            openBrowser(url!!)
        }
    }

    private fun openBrowser(s : String) {
        val intent = Intent()
        // This is an implicit VIEW intent, so the system picks whichever installed app handles the
        // URI.
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(s)
        context.startActivity(intent)
    }

    fun onGetOrderDetail(bean : OrderDetailMallViewBean?) {
        // Resetting first means a null bean clears any earlier link, and orderId also becomes
        // null.
        url = ""
        orderId = bean ?. orderId
        bean ?. apply {
            url = snackInvoiceUrl
        }
    }


}
