package com.mx.dramevik

import com.mx.brivono.ILocation

/**
 * A located place as the location services report it: the coordinates, the city and, besides the
 * ILocation fields, the city's alias and the street address.
 */
class LocationRaw : ILocation {
    override var isLocated: Boolean = false
    override var latitude: Double? = null
    override var longitude: Double? = null
    override var cityId: String? = null
    override var name: String? = null
    var alias: String? = null
    var address: String? = null

    companion object {
        @JvmStatic
        fun create(isLocated: Boolean, latitude: Double?, longitude: Double?, cityId: String?,
                   name: String?, alias: String?, address: String?): LocationRaw {
            val raw = LocationRaw()
            raw.isLocated = isLocated
            raw.latitude = latitude
            raw.longitude = longitude
            raw.cityId = cityId
            raw.name = name
            raw.alias = alias
            raw.address = address
            return raw
        }
    }
}
