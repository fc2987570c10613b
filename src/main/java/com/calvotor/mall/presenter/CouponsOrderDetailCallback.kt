/*
 * Handles the response to a coupon order-detail request. The response goes into the presenter's
 * model first, and the model's stored couponsOrderDetail, not the raw response, decides what the
 * view shows. The loading indicator is shown in onBegin and hidden in onEnd.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CouponsOrderDetail
import com.calvotor.mall.R
import com.calvotor.mall.view.CouponsView

class CouponsOrderDetailCallback(private val view:CouponsView, private val presenter:CouponsPresenter, private val orderId:String):Callback<CouponsOrderDetail>() {
    override fun onResponse(response: CouponsOrderDetail?, id: Int) {
        handleOrderDetail(response, id)
    }

    override fun onBegin() {
        view.showLoading()
    }

    fun handleOrderDetail(detail: CouponsOrderDetail?, id: Int) {
        presenter.iModel.handleCouponsOrderDetail(detail)
        // apply returns its non-null receiver, so the elvis branch runs only when the model holds
        // no detail after the update. That case shows the same toast as onError.
        presenter.iModel.couponsOrderDetail?.apply {
            presenter.displayCouponsOrderDetailView(this)
        }?:view.showToast(view.getString(R.string.hint_create_order_fail))
    }

    override fun onError(call: okhttp3.Call?, e: java.lang.Exception?, id: Int) {
        view.showToast(view.getString(R.string.hint_create_order_fail))
    }

    /**
     * Network failures get the dedicated net-error view instead of a toast.
     */
    override fun onNetError(e: java.lang.Exception?, id: Int) {
        view.showNetError()
    }

    override fun onEnd() {
        view.hideLoading()
    }
}
