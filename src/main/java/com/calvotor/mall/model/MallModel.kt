/*
 * Builds query maps and issues GET requests for the mall screen: banner, snacks, member cards,
 * coupons and nearby cinemas. Each method puts its parameters in a fresh HashMap of strings and
 * hands it, with the caller's tag and callback, to OKHttpManager, so results arrive only through
 * that callback. Cards and coupons share the fixed first-page paging values held in the two
 * fields.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager.ApiEndpointHost
import com.mx.dramevik.BuyMemeberCardListBean
import com.mx.dramevik.CinemaList
import com.mx.dramevik.Coupons
import com.mx.dramevik.PageBannerBean
import com.mx.dramevik.SnacksResponse
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls

class MallModel : IMallModel {

    /**
     * Paging is fixed: only the first page of five items is ever requested, kept as strings
     * because the maps hold strings.
     */
    private val pageIndex = "1"
    private val pageSize = "5"

    override fun requestMallBanner(
        tag: Any,
        cinemaId: String?,
        callback: Callback<PageBannerBean>
    ) {
        val map = hashMapOf<String, String>()
        map["cityId"] = PrefsManager.instance.getString(AppConstants.cityIdKey)
        // A null cinema id is still sent as the cinemaId key with an empty value rather than left
        // out.
        map["cinemaId"] = cinemaId ?: ""
        OKHttpManager.getWithParams(tag, ServiceUrls.mallBannerUrl(), map, callback)
    }

    override fun requestSnacks(tag: Any, cinemaId: String, callback: Callback<SnacksResponse>) {
        val map = hashMapOf<String, String>()
        map["cinemaId"] = cinemaId
        OKHttpManager.getWithParams(
            tag,
            ServiceUrls.snacksUrl(),
            map,
            callback
        )
    }

    override fun requestMallCards(
        tag: Any,
        cinemaId: String,
        callback: Callback<BuyMemeberCardListBean>
    ) {
        val map = hashMapOf<String, String>()
        // This endpoint takes the key cinema_id, unlike the cinemaId key the other requests use.
        map["cinema_id"] = cinemaId
        map["pageSize"] = pageSize
        map["pageIndex"] = pageIndex
        OKHttpManager.getWithParams(
            tag,
            ServiceUrls.mallCardsUrl(),
            map,
            callback
        )
    }

    override fun requestMallCoupons(tag: Any, cinemaId: String, callback: Callback<Coupons>) {
        val map = hashMapOf<String, String>()
        map["cinemaId"] = cinemaId
        map["pageSize"] = pageSize
        map["pageIndex"] = pageIndex
        OKHttpManager.getWithParams(
            tag,
            ServiceUrls.mallCouponsUrl(),
            map,
            callback
        )
    }

    override fun requestCinemaList(tag: Any, locationId: String, callback: Callback<CinemaList>) {
        // When the host reports Double.MIN_VALUE (the smallest positive double), 0.0 is sent
        // instead, so an unset longitude goes out as "0.0"; latitude below follows the same rule.
        val lon = if (ApiEndpointHost.instance.lon() != Double.MIN_VALUE) {
            ApiEndpointHost.instance.lon()
        } else {
            0.0
        }
        val lat = if (ApiEndpointHost.instance.lat() != Double.MIN_VALUE) {
            ApiEndpointHost.instance.lat()
        } else {
            0.0
        }
        val map = hashMapOf<String, String>()
        map["locationId"] = locationId
        map["lon"] = lon.toString()
        map["lat"] = lat.toString()
        OKHttpManager.getWithParams(
            tag,
            ServiceUrls.cinemaListUrl(),
            map,
            callback
        )
    }
}
