package com.mx.brivono.manager

import android.content.Context
import com.mx.dramevik.LocationRaw
import com.mx.brivono.LocationCallback
import com.mx.brivono.LocationListener
import com.mx.brivono.mx.MXLocationManager

/**
 * The Java screens' entry to locating: MXLocationManager, with its results handed to a
 * LocationCallback.
 */
class LocationManager private constructor() {

    fun startLocation(callback: LocationCallback<LocationRaw>) {
        MXLocationManager.instance.start(object : LocationListener<LocationRaw> {
            override fun onLocationSuccess(location: LocationRaw) {
                callback.onLocated(location)
            }

            override fun onLocationFail(msg: String, e: Exception?) {
                callback.onError(msg, e)
            }
        })
    }

    fun stopLocation() {
        MXLocationManager.instance.stop()
    }

    companion object {
        private val shared by lazy { LocationManager() }

        /** Sets up the location service once, when the application starts. */
        @JvmStatic
        fun init(context: Context) {
            MXLocationManager.initialize(context)
        }

        @JvmStatic
        fun getInstance() = shared
    }
}
