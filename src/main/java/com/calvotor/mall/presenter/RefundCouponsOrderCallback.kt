/*
 * Turns a refund request's CommonResult into a refund state on the view. This callback has no
 * presenter and updates no model. A bizCode of 0 maps to REFUND_SUCCESS; any other code, for
 * example 1 or -1, maps to REFUND_FAILED.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CommonResult
import com.calvotor.mall.view.CouponsView

class RefundCouponsOrderCallback(private val view:CouponsView):Callback<CommonResult>() {
    override fun onResponse(response: CommonResult?, id: Int) {
        handleRefundResult(response, id)
    }

    override fun onBegin() {
        view.showLoading()
    }

    fun handleRefundResult(result: CommonResult?, id: Int) {
        // A null result skips both branches, so no refund state is shown at all.
        result?.apply {
            if (bizCode == 0) {
                view.showRefundState(CouponsPresenter.CouponsOrderDetailState.REFUND_SUCCESS)
            } else {
                view.showRefundState(CouponsPresenter.CouponsOrderDetailState.REFUND_FAILED)
            }
        }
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
