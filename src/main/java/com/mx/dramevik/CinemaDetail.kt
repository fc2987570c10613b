package com.mx.dramevik

import java.io.Serializable

/**
 * The answer of the cinema detail request. The nested CinemaDetail travels between screens, so it
 * is Serializable; the outer field keeps the backend's spelling, cinemaDetial.
 */
class CinemaDetail {
    var cinemaDetial: CinemaDetail? = null

    class CinemaDetail : Serializable {
        var cinemaName: String = ""
        var address: String = ""
        var firstTel: String = ""
        var baiduLatitude: Double = 0.0
        var baiduLongitude: Double = 0.0
        var trafficLine: String = ""
        var couponInfo: String = ""
        var featureFacility: List<FeatureFacility> = ArrayList()

        data class FeatureFacility(
            var icon: String = "",
            var name: String = "",
            var description: String = ""
        ) : Serializable
    }
}
