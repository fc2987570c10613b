/*
 * Handles one page of a coupon-list request. The model merges the response according to refresh,
 * and the view then gets either the model's couponsForMall list with hasMore, or the empty state.
 * The loading indicator is shown only when loadingMore is true.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Coupons
import com.calvotor.mall.view.CouponsView

class CouponsRefreshCallback(private val view:CouponsView,
                             private val presenter: CouponsPresenter,
                             private val refresh:Boolean,
                             private val mallId:String,
                             private val loadingMore:Boolean):Callback<Coupons>() {
    override fun onResponse(response: Coupons?, id: Int) {
        handleCoupons(response, id)
    }

    override fun onBegin() {
        if (loadingMore) {
            view.showLoading()
        }
    }

    override fun onEnd() {
        // The same loadingMore flag goes to the presenter, so dismissal matches whether onBegin
        // showed the indicator.
        presenter.dismissLoadingMoreDialog(loadingMore)
    }

    override fun onNetError(e: java.lang.Exception?, id: Int) {
        view.showNetError()
    }

    override fun onError(call: okhttp3.Call?, e: java.lang.Exception?, id: Int) {
        view.showError()
    }

    fun handleCoupons(coupons: Coupons?, id: Int) {
        // The empty check below reads couponsForMall after this update, not the incoming response.
        presenter.iModel.handleCoupons(coupons, refresh)
        if (presenter.iModel.couponsForMall.isNotEmpty()) {
            view.showCoupons(presenter.iModel.couponsForMall, presenter.iModel.hasMore)
        } else {
            view.showEmpty()
        }
    }
}
