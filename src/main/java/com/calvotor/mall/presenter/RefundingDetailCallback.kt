/*
 * Handles a refund-progress request. It stores the response through the model's
 * handleRefundingDetail, then shows the model's refundingDetail, or the empty state when the model
 * holds none.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.RefundingDetail
import com.calvotor.mall.view.CouponsView

class RefundingDetailCallback(private val view:CouponsView, private val presenter:CouponsPresenter, private val orderId:String):Callback<RefundingDetail>() {
    override fun onResponse(response: RefundingDetail?, id: Int) {
        handleRefundingDetail(response, id)
    }

    override fun onBegin() {
        view.showLoading()
    }

    fun handleRefundingDetail(detail: RefundingDetail?, id: Int) {
        presenter.iModel.handleRefundingDetail(detail)
        presenter.iModel.refundingDetail?.apply {
            view.showRefundingDetail(this)
            // apply is inline, so this return exits handleRefundingDetail itself. Without it,
            // showEmpty would also run after a detail was shown.
            return
        }
        view.showEmpty()
    }

    override fun onError(call: okhttp3.Call?, e: java.lang.Exception?, id: Int) {
        view.showError()
    }

    override fun onNetError(e: java.lang.Exception?, id: Int) {
        view.showNetError()
    }

    override fun onEnd() {
        view.hideLoading()
    }
}
