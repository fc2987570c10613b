/*
 * Builds a request for one cinema's details by putting the cinema id under the "cinemaid" key and
 * passing it, with the tag and callback, to OKHttpManager.getWithParams.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaDetail
import com.mx.dalsalio.ServiceUrls

class CinemaDetailModel : ICinemaDetailModel {

    override fun requestCinemaDetail(tag: Any, cinemaId: String, callback: Callback<CinemaDetail>) {
        var params = HashMap<String, String>()
        params["cinemaid"] = cinemaId
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaDetailUrl(), params, callback)
    }

}
