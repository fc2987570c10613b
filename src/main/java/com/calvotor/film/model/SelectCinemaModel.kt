/*
 * Requests the cinema list for a location ID, adding the user's stored coordinates as lon and lat
 * parameters.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.CinemaListNewBean
import com.mx.dalsalio.ServiceUrls

class SelectCinemaModel : ISelectCinemaModel {

    override fun requestCinemaList(tag: Any, locationId: String, callback: Callback<CinemaListNewBean>) {

        // A stored coordinate equal to Double.MIN_VALUE is sent as 0.0 instead of its raw value,
        // and latitude below follows the same rule.
        val longitude: Double =
            if (UserManager.ApiEndpointHost.getInstance().locationLongitude != Double.MIN_VALUE)
                UserManager.ApiEndpointHost.getInstance().locationLongitude
            else
                0.0

        val latitude: Double =
            if (UserManager.ApiEndpointHost.getInstance().locationLatitude != Double.MIN_VALUE)
                UserManager.ApiEndpointHost.getInstance().locationLatitude
            else
                0.0

        val params = HashMap<String, String>()
        params["locationId"] = locationId
        // Coordinates are sent as Double.toString text, so 0.0 goes out as "0.0".
        params["lon"] = longitude.toString()
        params["lat"] = latitude.toString()

        OKHttpManager.getWithParams(tag, ServiceUrls.getCinemaListUrl(), params, callback)//获得影院列表，数据根据当前用户位置获取
    }


}
