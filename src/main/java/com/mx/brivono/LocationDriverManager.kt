/*
 * Keeps one process-wide driver and hands out services from it. registerDriver must run before
 * getLocationService; otherwise the lookup logs a debug message and returns null.
 */
package com.mx.brivono

import android.content.Context
import com.baidu.location.LocationClientOption
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.dramevik.LocationRaw

object LocationDriverManager {

    /**
     * Single slot: each registerDriver call overwrites it, so the last registered driver wins.
     */
    private var locationDriver: LocationDriver? = null

    fun getLocationService(context: Context, config: LocationConfiguration): LocationService<LocationClientOption, LocationRaw>? {
        if (locationDriver == null) {
            LogManager.d("\n\t\t\t" +
                    "**** LocationDriverManager ****\n\t\t\t" +
                    "Can't register location driver!\n\t\t\t" +
                    "**** LocationDriverManager ****"
            )
            return null
        }

        return locationDriver?.getLocationService(context, config)
    }

    fun registerDriver(locationDriver: LocationDriver) {
        this.locationDriver = locationDriver
    }
}
