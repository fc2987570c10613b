/*
 * Registers a location driver with LocationDriverManager as soon as this class is initialized, and
 * on request sets up the shared BDLocationService instance with the given context and
 * configuration before returning it.
 */
package com.mx.brivono.baidu

import android.content.Context
import com.baidu.location.BDLocationService
import com.baidu.location.LocationClientOption
import com.mx.dramevik.LocationRaw
import com.mx.brivono.LocationConfiguration
import com.mx.brivono.LocationDriver
import com.mx.brivono.LocationDriverManager
import com.mx.brivono.LocationService

class BDLocationDriver : LocationDriver {

    companion object {
        /**
         * Runs once, when the class is first initialized. MXLocationManager triggers this by
         * loading the class by name.
         */
        init {
            LocationDriverManager.registerDriver(BDLocationDriver())
        }
    }

    override fun getLocationService(context: Context, config: LocationConfiguration): LocationService<LocationClientOption, LocationRaw> {
        // The same shared instance is initialized again on every call.
        BDLocationService.instance.initialize(context, config)
        return BDLocationService.instance
    }
}
