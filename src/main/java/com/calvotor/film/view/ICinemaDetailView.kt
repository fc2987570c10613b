package com.calvotor.film.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.CinemaDetail

/**
 * The cinema detail page: the cinema's base info, then each section that has content.
 */
interface ICinemaDetailView : IView {
    fun showCinemaDetailView(cinemaDetail: CinemaDetail.CinemaDetail)

    fun showCinemaTrafficView(trafficLine: String)

    fun showCinemaFeatureView(featureInfos: List<CinemaDetail.CinemaDetail.FeatureFacility>)

    fun showCinemaCouponView(couponInfos: List<String>)
}
