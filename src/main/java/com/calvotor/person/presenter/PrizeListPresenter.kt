/*
 * Loads the prize list for one screen. requestPrizeInfo passes the view as the request tag and a
 * callback that shows a loading indicator around the call, then picks the empty, list, error or
 * network-error state.
 */
package com.calvotor.person.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Prize
import com.calvotor.person.model.IPrizeModel
import com.calvotor.person.model.PrizeModel
import com.calvotor.person.view.IPrizeView
import okhttp3.Call

class PrizeListPresenter(private val view: IPrizeView) {
    private val model = ModelFactory.createModel(PrizeModel::class.java) as IPrizeModel

    fun requestPrizeInfo() {
        model.requestPrizeInfo(view, object : Callback<Prize>() {
            override fun onResponse(response: Prize?, id: Int) {
                handlePrizeResponse(response as Prize?, id)
            }

            private fun handlePrizeResponse(response: Prize?, id: Int) {
                val prizeList = response?.objects
                // A null response, null objects or an empty list all show the empty view; only a
                // non-empty list reaches showPrizeListView.
                if (prizeList.isNullOrEmpty()) {
                    view.showEmptyView()
                } else {
                    view.showPrizeListView(prizeList)
                }
            }

            override fun onBegin() {
                view.showLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                view.showError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                view.showNetError()
            }

            override fun onEnd() {
                view.hideLoading()
            }
        })
    }

    val iView: IPrizeView
        get() = view
}
