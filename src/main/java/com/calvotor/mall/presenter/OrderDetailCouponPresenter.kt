/*
 * Loads one coupon order's details for the coupon order-detail view. A blank orderId is logged and
 * dropped without any request. Otherwise the callback shows loading around the request, passes the
 * whole response to refreshUI and separates network errors from other errors.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.dramevik.CouponOrderDetailBean
import com.calvotor.mall.model.IOrderDetailCouponModel
import com.calvotor.mall.model.OrderDetailCouponModel
import com.calvotor.mall.view.IOrderDetailCouponView
import okhttp3.Call

class OrderDetailCouponPresenter(iView: IOrderDetailCouponView) {

    val iView: IOrderDetailCouponView = iView
    val iModel: IOrderDetailCouponModel = ModelFactory.createModel(OrderDetailCouponModel::class.java)
    fun requestOrderInfo(orderId: String) {
        // On an empty id the view gets no loading, error or refresh call at all; only the log line
        // records it.
        if (StringUtils.isEmpty(orderId)) {
            LogManager.log("orderId is empty")
            return
        }
        iModel.requestOrderInfo(iView, orderId, object : Callback<CouponOrderDetailBean>() {

            override fun onResponse(response: CouponOrderDetailBean, id: Int) {
                handleOrderInfo(response, id)
            }

            override fun onBegin() {
                iView.showLoading()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showNetError()
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showError()
            }

            private fun handleOrderInfo(response: CouponOrderDetailBean, id: Int) {
                iView.refreshUI(response)
            }

        })
    }
}
