/*
 * Loads one cinema's details through a model created by ModelFactory and passes the outcome to
 * ICinemaDetailView. requestCinemaDetail gives the model the view, the cinema id and an anonymous
 * Callback. That callback shows the loading dialog in onBegin, hides it in onEnd, and sends errors
 * to either the loading-failed view or the network-error view. A successful response is unpacked
 * in handleCinemaDetail, which shows the main details first and then adds only the optional
 * sections that have content.
 */
package com.calvotor.film.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaDetail
import com.calvotor.film.model.CinemaDetailModel
import com.calvotor.film.model.ICinemaDetailModel
import com.calvotor.film.view.ICinemaDetailView
import okhttp3.Call

class CinemaDetailPresenter {

    private val iModel: ICinemaDetailModel
    val iView: ICinemaDetailView

    constructor(iView: ICinemaDetailView){
        this.iView = iView
        iModel = ModelFactory.createModel(CinemaDetailModel::class.java)
    }

    fun requestCinemaDetail(cinemaId: String){
        iModel.requestCinemaDetail(iView,cinemaId,object : Callback<CinemaDetail>(){
            override fun onResponse(`object`: CinemaDetail?, id: Int) {
                handleCinemaDetail(`object` as CinemaDetail?,id)
            }
            override fun onBegin() {
                iView.showLoadingDialog()
            }
            // Both a null response and a response whose cinemaDetial is null lead to the
            // empty-data view.
            fun handleCinemaDetail(response:CinemaDetail?,id:Int){
               val cinemaDetial = response?.cinemaDetial
                if (cinemaDetial==null){
                    iView.showDataEmptyView()
                }else{
                    iView.showCinemaDetailView(cinemaDetial)
                    // The traffic, feature and coupon sections are each shown only when they have
                    // content, and always after the main detail view.
                    if(!cinemaDetial.trafficLine.isNullOrEmpty()){
                        iView.showCinemaTrafficView(cinemaDetial.trafficLine)
                    }
                    if(cinemaDetial.featureFacility.isNotEmpty()){
                        iView.showCinemaFeatureView(cinemaDetial.featureFacility)
                    }
                    if(!cinemaDetial.couponInfo.isNullOrEmpty()){
                        // couponInfo is a single comma-separated string, so "a,b" becomes the two
                        // coupon entries "a" and "b".
                        var couponInfo = cinemaDetial.couponInfo.split(",")
                        iView.showCinemaCouponView(couponInfo.toList())
                    }
                }
            }
            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showLoadingFailedView()
            }
            override fun onNetError(e: Exception?, id: Int) {
                iView.showNetErrorView()
            }
            override fun onEnd() {
                iView.dismissLoadingDialog()
            }
        })
    }
}
