/*
 * Loads the upcoming-films screen with one batched request. `requestIncomingList` first starts a
 * separate want-see request for logged-in users. It then serializes two sub-requests, upcoming
 * films by city and cinemas by location with coordinates, into a `postInfos` JSON parameter and
 * sends them together through the model. `handleBantchData` splits the batch result by path: the
 * cinema part updates the user's cinema list and may store a default cinema in prefs, and the film
 * part becomes incoming and attention lists for the view. `isRefresh` and `isLastListEmpty` decide
 * whether loading dialogs and full-screen error or empty views appear.
 */
package com.calvotor.film.presenter

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.BatchBean
import com.mx.dramevik.CinemaListNewBean
import com.mx.dramevik.IncomingFilmNewBean
import com.mx.dramevik.PostInfo
import com.mx.dramevik.WantSee
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ConstantGateway
import com.calvotor.film.model.HomeIncomingModel
import com.calvotor.film.model.IHomeIncomingModel
import com.calvotor.film.view.IHomeIncomingView
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

class HomeIncomingPresenter(iView: IHomeIncomingView) {
    /**
     * A `var`, and the callbacks read this property when they fire, so they use whichever view is
     * set at that moment.
     */
    var iView: IHomeIncomingView = iView

    private val iModel: IHomeIncomingModel = ModelFactory.createModel(HomeIncomingModel::class.java)

    /**
     * `isRefresh` suppresses the loading dialog, and error views appear only on a first load or
     * when refreshing a list that was empty.
     */
    fun requestIncomingList(context: Context, isRefresh: Boolean, cityId: String?, isLastListEmpty: Boolean) {
        requestWantSee(context)
        val paramsMap: HashMap<String, String> = HashMap()
        val postInfos: ArrayList<PostInfo> = ArrayList()
        val locInfo = UserManager.instance.getMyLocInfo()
        // Fall back to the default city when none is given
        val mCityId = if (TextUtils.isEmpty(cityId)) "290" else cityId ?: ""

        val incomingParams = arrayListOf(PostInfo.ParamInfo("cityId", mCityId))
        postInfos.add(PostInfo.create("/movie/coming_v6_4.api", ConstantGateway.cinemaApiHost, AppConstants.httpGetMethod, incomingParams))

        val mLocId = if (TextUtils.isEmpty(cityId)) "290" else cityId ?: ""
        val params = arrayListOf(
                PostInfo.ParamInfo("locationId", mLocId),
                PostInfo.ParamInfo("lon", locInfo.longitude?.toString() ?: ""),
                PostInfo.ParamInfo("lat", locInfo.latitude?.toString() ?: "")
        )
        postInfos.add(PostInfo.create("/cinema/by_locationid_v6_4.api", ConstantGateway.cinemaApiHost, AppConstants.httpGetMethod, params))

        // Both sub-requests travel as one JSON array, and `handleBantchData` matches each result
        // back by its path.
        paramsMap["postInfos"] = Gson().toJson(postInfos)
        paramsMap["json"] = true.toString()

        iModel.requestIncomingList(context, paramsMap, object : Callback<BatchBean>() {
            override fun onBegin() {
                if (!isRefresh) {
                    iView.showLoadingDialog()
                }
            }

            override fun onEnd() {
                if (!isRefresh) {
                    iView.dismissLoadingDialog()
                }
                // Runs after success and failure alike, so the refresh indicator always stops.
                iView.refreshCompleted()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.refreshCompleted()
                // For example, with `isRefresh` true and `isLastListEmpty` false, the existing
                // list stays on screen and only the refresh indicator stops.
                if (!isRefresh || isLastListEmpty) {
                    iView.showLoadingFailedView()
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.refreshCompleted()
                if (!isRefresh || isLastListEmpty) {
                    iView.showNetErrorView()
                }
            }

            override fun onResponse(response: BatchBean?, id: Int) {
                handleBantchData(response, isRefresh, isLastListEmpty)
            }
        })
    }

    private fun handleBantchData(result: BatchBean?, isRefresh: Boolean, isLastListEmpty: Boolean) {
        var incomingBean: IncomingFilmNewBean? = null

        iView.refreshCompleted()
        val resultList = result?.result
        if (null != resultList) {
            for (info in resultList) {
                // Entries without a path or data are skipped, and a path matching neither branch
                // has no effect.
                if (TextUtils.isEmpty(info.path) || TextUtils.isEmpty(info.data)) {
                    continue
                }

                when (info.path) {
                    "/cinema/by_locationid_v6_4.api" -> {
                        val cinemaListBean = Gson().fromJson(info.data, CinemaListNewBean::class.java)
                        // A null parse result or null list becomes an empty list, so
                        // `setCinemaList` always receives a non-null list.
                        val cinemaListFromServe: ArrayList<CinemaListNewBean.CinemaInf> = cinemaListBean?.cinemaInfoList ?: arrayListOf()

                        UserManager.instance.setCinemaList(cinemaListFromServe)
                        if (UserManager.instance.getCinemaList().isNotEmpty()) {
                            val prefs = PrefsManager.getInstance()
                            val cinemaIdSp = prefs.getString(AppConstants.cinemaIdKey)
                            // Default to the first cinema when none has been chosen yet
                            if (TextUtils.isEmpty(cinemaIdSp)) {
                                val cinema = UserManager.instance.getCinemaList()[0]
                                prefs.putString(AppConstants.cinemaIdKey, cinema.storeId.toString())
                                prefs.putString(AppConstants.cinemaNameKey, cinema.cinemaName ?: "")
                            }
                        }
                    }
                    "/movie/coming_v6_4.api" -> incomingBean = Gson().fromJson(info.data, IncomingFilmNewBean::class.java)
                }
            }
        }

        // Film data counts only when it was parsed and `bizCode` is 0. A batch without the film
        // entry also ends in the failure branch.
        if (null != incomingBean && incomingBean.bizCode == 0) {
            val incomingList = iModel.getIncomingList(incomingBean)
            val attentionList = iModel.getAttentionList(incomingBean)

            // On a refresh over existing content the empty view is left alone, and the view still
            // receives the lists, possibly empty, along with `isRefresh`.
            if (!isRefresh || isLastListEmpty) {
                iView.setEmptyHideShow(incomingList.size == 0 && attentionList.size == 0)
                if (incomingList.size == 0 && attentionList.size == 0) {
                    iView.clearDataView()
                }
            }

            iView.showIncomingAndAttentionData(incomingList, attentionList, isRefresh)
        } else {
            if (!isRefresh || isLastListEmpty) {
                iView.clearDataView()
                iView.showLoadingFailedView()
            }
        }
    }

    /**
     * Skipped for logged-out users. It runs independently of the batch request, so its result may
     * arrive before or after the batch result.
     */
    fun requestWantSee(context: Context) {
        if (!UserManager.instance.isLogin()) return
        iModel.requestWantList(context, object : Callback<WantSee>() {
            override fun onResponse(response: WantSee?, id: Int) {
                iView.showWantSee(iModel.getWantList(response))
            }
        })
    }
}
