/*
 * Describes a resolved position: optional longitude, latitude, address name and city id, plus a
 * located flag.
 */
package com.mx.brivono

interface ILocation {
    /**
     * 获取经度
     */
    val longitude: Double?

    /**
     * 获取纬度
     */
    val latitude: Double?

    /**
     * 获取地址名称
     */
    val name: String?

    /**
     * 获取当前地址cityid
     */
    val cityId: String?

    val isLocated: Boolean
}
