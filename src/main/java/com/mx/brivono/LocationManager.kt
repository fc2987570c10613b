/*
 * Start/stop contract over a provider option type and a result type, with one start overload for
 * each subset of option, LocationOptions and listener.
 */
package com.mx.brivono

interface LocationManager<in Option, out T : ILocation> {
    fun start(option: Option, listener: LocationListener<T>)

    fun start(option: Option, options: LocationOptions)

    fun start(options: LocationOptions, listener: LocationListener<T>)

    fun start(options: LocationOptions)

    fun start(option: Option?, options: LocationOptions?, listener: LocationListener<T>?)

    fun start(listener: LocationListener<T>)

    fun start()

    fun start(option: Option)

    fun stop()
}
