/*
 * Same shape as the manager contract: one start overload per combination of option,
 * LocationOptions and listener, plus stop.
 */
package com.mx.brivono

interface LocationService<in Option, out T : ILocation> {
    fun start()
    fun start(listener: LocationListener<T>)
    fun start(options: LocationOptions)
    fun start(options: LocationOptions, listener: LocationListener<T>)
    fun start(option: Option)
    fun start(option: Option, listener: LocationListener<T>)
    fun start(option: Option, options: LocationOptions)
    /**
     * The nullable form accepts any mix of the three in a single call.
     */
    fun start(option: Option?, options: LocationOptions?, listener: LocationListener<T>?)
    fun stop()
}
