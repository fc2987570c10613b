/*
 * Receives either a resolved location or a failure message with an optional cause.
 */
package com.mx.brivono

interface LocationListener<in T : ILocation> {
    fun onLocationSuccess(location: T)

    fun onLocationFail(msg: String, e: Exception?)
}
