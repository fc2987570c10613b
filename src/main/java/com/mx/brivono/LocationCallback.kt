package com.mx.brivono

/**
 * Result of a location started through manager.LocationManager.
 */
interface LocationCallback<T : ILocation> {
    fun onLocated(location: T)

    fun onStatusUpdate(status: String, code: Int)

    fun onError(msg: String, e: Exception?)
}
