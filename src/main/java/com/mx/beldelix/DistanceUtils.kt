/*
 * Turns two latitude/longitude points into a distance in metres and formats that distance as a
 * short label. gps2m first asks Baidu's DistanceUtil. If that call throws, it logs the error and
 * falls back to the haversine formula on a sphere of EARTH_RADIUS metres. getDistance then maps a
 * metre value to display text.
 */
package com.mx.beldelix

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.dravenix.kotlinframe.manager.LogManager

/**
 *<pre>
 * desc   : 计算离开你你距离
 *</pre>
 */
object DistanceUtils {

    // 地球半径（米）
    private val EARTH_RADIUS = 6378137.0;

    /**
     * 使用百度提供的工具将经纬度换算成米
     *
     */
    fun gps2m(lat_a: Double, lng_a: Double, lat_b: Double, lng_b: Double): Double {
        try {
            val start = LatLng(lat_a, lng_a); // 第一点
            val end = LatLng(lat_b, lng_b); // 第二点
            return DistanceUtil.getDistance(start, end)
        } catch (e: Exception) {
            LogManager.e(e.toString())
            // 百度工具出错时按球面公式计算
            val radLat1 = lat_a * Math.PI / 180.0
            val radLat2 = lat_b * Math.PI / 180.0
            val a = radLat1 - radLat2
            val b = (lng_a - lng_b) * Math.PI / 180.0
            // Haversine: s is the central angle in radians between the points, and multiplying it
            // by the radius gives the arc length in metres.
            var s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2.0) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2.0)))
            s *= EARTH_RADIUS
            s = (Math.round(s * 10000) / 10000).toDouble()
            return s
        }
    }

    /**
     * 将距离转成千米或者米为单位显示
     *
     * @param distance m
     */
    fun getDistance(distance: Double): String {
        // Buckets: 0.4 gives "", 300 gives "<500m" and 750.9 gives "750m". 1234 gives "1.2km" and
        // 25000 gives ">20km". Exactly 20000 still shows "20.0km".
        if (distance < 1) {
            //距离获取不到则不显示
            return ""
        } else if (distance < 500) {
            return "<500m"
        } else if (distance < 1000) {
            return String.format("%dm", distance.toInt())
        } else if (distance <= 20000) {
            return String.format("%.1fkm", (distance / 1000).toFloat())
        } else {
            return ">20km"
        }
    }




}
