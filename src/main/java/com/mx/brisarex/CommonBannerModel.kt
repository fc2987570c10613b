/*
 * Builds the banner query from the stored city id and the page and area symbols, then sends it as
 * a GET through the shared HTTP manager, passing the parsed result to the caller's callback.
 */
package com.mx.brisarex

import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.PageBannerBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls

/**
 * @description Model层
 */
class CommonBannerModel : ICommonBannerModel {
    override fun requestCommonBanner(tag: Any, pageSymbol: CommonBannerPageSymbol,
                                     areaSymbol: CommonBannerAreaSymbol, cinemaId: String?, filmId: String?, callback: Callback<PageBannerBean>) {
        val params = HashMap<String, Any>()
        params.put("cityId", PrefsManager.getInstance().getString(AppConstants.instance.cityIdKey))
        params.put("pageSymbol", pageSymbol.value)
        params.put("areaSymbol", areaSymbol.value)
        // Null ids are left out of the query entirely rather than sent as empty values.
        if (cinemaId != null) params.put("cinemaId", cinemaId)
        if (filmId != null) params.put("filmId", filmId)
        OKHttpManager.getWithParams(tag, ServiceUrls.ApiUrls.commonBannerUrl(), params, callback)
    }
}
