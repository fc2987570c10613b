/*
 * Shows a non-cancelable order-timeout dialog over the given activity as soon as the object is
 * built, but only if that activity is still alive. Its two buttons either return to the home
 * screen or reopen the seat page, and both finish the activity. The showtime is read only when OK
 * is tapped, so setShowtimeViewBean may be called after construction as long as it comes before
 * that tap.
 */
package com.mx.obrora

import android.view.View
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.resource.R
import com.dravenix.resource.ext.runIfAlive
import com.mx.dramevik.ShowtimeViewBean
import com.mx.taltatia.Film

/**
 * 订单锁座时间用尽提示弹窗工具类
 */
class OrderTimeOutDlgUtils(context: BaseActivity){
    private var showtimeViewBean: ShowtimeViewBean? = null
    init {
        context.runIfAlive{
            var orderTimeOutDlg = CustomAlertDlg(context, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
            orderTimeOutDlg.show()
            orderTimeOutDlg.setCancelable(false)
            orderTimeOutDlg.setLabels(context.getString(R.string.ticket_rebuy), context.getString(R.string.ticket_return_to_home))
            orderTimeOutDlg.setDlgContent(context.getString(R.string.ticket_order_time_out_tips))
            orderTimeOutDlg.setCancelListener(View.OnClickListener {
                orderTimeOutDlg.dismiss()
                context.finish()
                FrameApplication.returnToHome()
            })
            orderTimeOutDlg.setOkListener(View.OnClickListener {
                orderTimeOutDlg.dismiss()
                // If setShowtimeViewBean was never called, showtimeViewBean is still null here and
                // null is passed on.
                Film.gotoSeatPage(context,showtimeViewBean)
                context.finish()
            })
        }
    }

    fun setShowtimeViewBean(showtimeViewBean: ShowtimeViewBean) {
        this.showtimeViewBean = showtimeViewBean
    }

}
