package com.calvotor.film.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.CinemaList
import com.calvotor.film.model.ISelectCinemaModel
import com.calvotor.film.model.SelectCinemaModel
import com.calvotor.film.view.ISelectCinemaView
import okhttp3.Call

class SelectCinemaPresenter(val iView: ISelectCinemaView) {

    private val iModel: ISelectCinemaModel = ModelFactory.createModel(SelectCinemaModel::class.java) as ISelectCinemaModel

    /**
     * 展示影院列表
     */
    fun requestCinemaList(locationId: String) {
        iModel.requestCinemaList(iView, locationId, object : Callback<CinemaList> {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onError(call: Call?, e: Exception?, resultCode: Int) {
                iView.showErrorView()
            }

            override fun onNetError(e: Exception, resultCode: Int) {
                iView.showNetErrorView()
            }

            override fun onResponse(response: CinemaList?, resultCode: Int) {
                // Every success replaces the stored cinema list, even with an empty one. A null
                // response or null list stores an empty list.
                UserManager.getInstance().setCinemaList(response?.cinemaInfoList ?: ArrayList())
                // A null response, a null list and an empty list all fall through to the empty
                // view.
                if (response?.cinemaInfoList != null && (response.cinemaInfoList?.isNotEmpty() == true)) {
                    iView.showCinemaListView(response.cinemaInfoList)
                    return
                }
                iView.showEmptyView()
            }

            // Loading is hidden only here. The error callbacks do not hide it themselves.
            override fun onEnd() {
                iView.hideLoading()
            }
        })
    }
}
