/*
 * Factory contract that turns a context and a configuration into a service typed by
 * LocationClientOption and LocationRaw.
 */
package com.mx.brivono

import android.content.Context
import com.baidu.location.LocationClientOption
import com.mx.dramevik.LocationRaw

interface LocationDriver {
    fun getLocationService(context: Context, config: LocationConfiguration): LocationService<LocationClientOption, LocationRaw>
}
