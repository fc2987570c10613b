/*
 * Fetches the cinema list for a location id, stores it in UserManager and then shows either the
 * list or the empty view. The loading dialog opens in onBegin and is closed only in onEnd, so none
 * of the result branches close it.
 */
package com.calvotor.film.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.CinemaListNewBean
import com.calvotor.film.model.ISelectCinemaModel
import com.calvotor.film.model.SelectCinemaModel
import com.calvotor.film.view.SelectCinemaView
import okhttp3.Call

class SelectCinemaPresenter(val iView: SelectCinemaView) {

    private val iModel: ISelectCinemaModel = ModelFactory.createModel(SelectCinemaModel::class.java)

    /**
     * 展示影院列表
     */
    fun requestCinemaList(locationId: String) {
        iModel.requestCinemaList(iView, locationId, object : Callback<CinemaListNewBean>() {
            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onError(call: Call?, e: Exception?, resultCode: Int) {
                iView.showLoadingFailedView()
            }

            override fun onNetError(e: Exception, resultCode: Int) {
                iView.showNetErrorView()
            }

            override fun onResponse(response: CinemaListNewBean?, resultCode: Int) {
                // A null response or a null list stores an empty list, which replaces any list
                // stored earlier.
                UserManager.getInstance().setCinemaList(response?.cinemaInfoList ?: ArrayList())
                // Both a null list and an empty one end at showDataEmptyView.
                if (response?.cinemaInfoList != null && (response.cinemaInfoList?.isNotEmpty() == true)) {
                    iView.showCinemaListView(response.cinemaInfoList)
                    return
                }
                iView.showDataEmptyView()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }
        })
    }
}
