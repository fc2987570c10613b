/*
 * Wires the snack detail footer. A CounterView holds the quantity, and the buy-now and add-to-cart
 * buttons read it when clicked. Both paths reject a count of zero or less with a toast, write the
 * count into the bean and log a statistics event. Buy-now then hands the bean to the optional
 * callback, while add-to-cart stores it through DBUtil. Nothing responds until initUI has
 * installed the listeners.
 */
package com.calvotor.mall.widgets

import android.view.View
import android.widget.TextView
import com.library.format.ToastUtils
import com.mx.talrabex.utils.MallStatistics
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.util.DBUtil

class SnacksFooterViewHelper(private val view: View, private val buyNow: ((data: SnackViewBean) -> Unit)?) {

    fun initUI(data: SnackViewBean) {
        view.findViewById<CounterView>(MallResources.id.counterView)
                .setConfig(99, 100)
        view.findViewById<CounterView>(MallResources.id.counterView)
                .setCounterListener(object : CounterView.CounterListener {            //监听数量的变化
                    // Both action buttons follow the counter's enabled flag together.
                    override fun onEnableChanged(enabled: Boolean) {
                        view.findViewById<TextView>(MallResources.id.tv_buy_now).isEnabled = enabled
                        view.findViewById<TextView>(MallResources.id.tv_add_cart).isEnabled = enabled
                    }

                })
        view.findViewById<TextView>(MallResources.id.tv_add_cart)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        addCart(data)
                    }
                })
        view.findViewById<TextView>(MallResources.id.tv_buy_now)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // This calls the private buyNow method, not the constructor callback,
                        // because a member function wins over invoking a property of the same
                        // name.
                        buyNow(data)
                    }
                })
    }

    private fun buyNow(bean: SnackViewBean) {
        var count = view.findViewById<CounterView>(MallResources.id.counterView).getCount()
        if (count <= 0) {
            ToastUtils.show(MallResources.string.hint_choose_buy_num)
        } else {
            // The bean is changed in place, so the object that was passed to initUI carries the
            // latest count.
            bean.snackNum = count
            MallStatistics.logSnackDetailSettlement(bean.snackId.toString(), count.toString())
            // When the callback is null, buy-now stops after logging.
            buyNow?.invoke(bean)
        }
    }

    private fun addCart(bean: SnackViewBean) {
        var count = view.findViewById<CounterView>(MallResources.id.counterView).getCount()
        if (count <= 0) {
            ToastUtils.show(MallResources.string.hint_choose_buy_num)
        } else {
            bean.snackNum = count
            MallStatistics.logSnackDetailAddToTrolley(bean.snackId.toString(), count.toString())
            // A return of -1L from the insert shows the hint_limit_buy_99 message, and any other
            // value is treated as success.
            if (DBUtil.insertSnack2DB(bean) == -1L) {
                ToastUtils.show(MallResources.string.hint_limit_buy_99)
            } else {
                ToastUtils.show(MallResources.string.hint_add_success)
            }
        }
    }
}
