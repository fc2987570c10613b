/*
 * Handles loading coupons for one mall. The response goes to the model's handleCouponsForMall, and
 * the view gets the model's coupons list with hasMore, or the empty state when that list is empty.
 * Loading is shown and hidden on every request.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Coupons
import com.calvotor.mall.view.CouponsView

class MallCouponsLoadCallback(private val view:CouponsView, private val presenter:CouponsPresenter, private val mallId:String):Callback<Coupons>() {
    override fun onResponse(response: Coupons?, id: Int) {
        handleMallCoupons(response, id)
    }

    override fun onBegin() {
        view.showLoading()
    }

    override fun onEnd() {
        view.hideLoading()
    }

    override fun onNetError(e: java.lang.Exception?, id: Int) {
        view.showNetError()
    }

    override fun onError(call: okhttp3.Call?, e: java.lang.Exception?, id: Int) {
        view.showError()
    }

    fun handleMallCoupons(coupons: Coupons?, id: Int) {
        // Visibility is decided from the model's coupons list after this call, not from the
        // response directly.
        presenter.iModel.handleCouponsForMall(coupons)
        if (presenter.iModel.coupons.isNotEmpty()) {
            view.showCoupons(presenter.iModel.coupons, presenter.iModel.hasMore)
        } else {
            view.showEmpty()
        }
    }
}
