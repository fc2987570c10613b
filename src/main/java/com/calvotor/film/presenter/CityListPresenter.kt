/*
 * Runs a city list screen in two steps. requestCityList fetches the cities and turns the
 * callback's lifecycle into loading, empty, failure and network-error views. On success, the model
 * processes the response, and the full city list and hot city list are then read back from it.
 * searchCityList calls the model synchronously with the typed key and chooses between three search
 * states, depending on whether the key is blank and whether anything matched.
 */
package com.calvotor.film.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CityList
import com.mx.welnedor.CityListViewBean
import com.calvotor.film.activity.CityListActivity
import com.calvotor.film.model.CityListModel
import com.calvotor.film.model.ICityListModel
import com.calvotor.film.view.ICityListView
import okhttp3.Call
import java.util.ArrayList

/**
 * 城市列表
 */
class CityListPresenter {

    private val iModel: ICityListModel
    private val iView: ICityListView

    constructor(iView: ICityListView) {
        this.iView = iView
        iModel = ModelFactory.createModel(CityListModel::class.java)
    }

    fun requestCityList() {
        iModel.requestCityList(iView, object : Callback<CityList>() {
            override fun onResponse(`object`: CityList?, id: Int) {
                handleCityList(`object` as CityList?, id)
            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            fun handleCityList(response: CityList?, id: Int) {
                if (response == null) {
                    iView.showDataEmptyView()
                    return
                }
                // The response is given to the model first, and the two lists that are shown come
                // from the model's getters rather than directly from the response.
                iModel.handleCityList(response)
                iView.showCityList(iModel.getCityList(), iModel.getHotCityList())
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showLoadingFailedView()
            }

            override fun onNetError(e: Exception, id: Int) {
                iView.showNetErrorView()
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }
        })
    }

    fun searchCityList(key: String) {
        // TextUtils.isEmpty treats both null and "" as empty. In that case the normal SEARCH_LIST
        // state is shown with an empty list, not the SEARCH_EMPTY state.
        if (TextUtils.isEmpty(key)) {
            iView.showSearchList(CityListActivity.UIStatus.SEARCH_LIST, ArrayList<CityListViewBean>())
            return
        }
        val list = iModel.getSearchCityList(key)
        // A non-blank key that matches nothing switches to SEARCH_EMPTY, and no list is passed.
        if (list.isEmpty()) {
            iView.showSearchList(CityListActivity.UIStatus.SEARCH_EMPTY)
            return
        }
        iView.showSearchList(CityListActivity.UIStatus.SEARCH_LIST, list)
    }
}
