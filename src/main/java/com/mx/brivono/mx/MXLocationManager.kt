/*
 * Turns a device location fix into a city lookup and shares the result. One of the initialize
 * functions must run first: it loads the driver class by name so the driver can register itself,
 * then keeps the LocationService that LocationDriverManager returns in the shared service field.
 * Every start overload leads to the three-argument start, which gives the service a listener that
 * either passes valid coordinates straight through or calls requestLoc. requestLoc records the
 * coordinates, reports statistics, queries the server's location endpoint and saves the resolved
 * LocationRaw on UserManager before it notifies the caller's listener.
 */
package com.mx.brivono.mx

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.baidu.location.LocationClientOption
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticLocation
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.resource.R
import com.mx.UserManager
import com.mx.dramevik.LocationRaw
import com.mx.dalsalio.ServiceUrls
import com.mx.brivono.LocationConfiguration
import com.mx.brivono.LocationDriverManager
import com.mx.brivono.LocationListener
import com.mx.brivono.LocationManager
import com.mx.brivono.LocationOptions
import com.mx.brivono.LocationService
import okhttp3.Call

/**
 * The constructor is private, so the single object comes from instance or getLocationManager.
 */
class MXLocationManager private constructor() : LocationManager<LocationClientOption, LocationRaw> {

    /**
     * Each shorter overload passes null for whichever of option, options and listener it lacks.
     */
    override fun start() {
        this.start(null, null, null)
    }

    override fun start(listener: LocationListener<in LocationRaw>) {
        this.start(null, null, listener)
    }

    override fun start(options: LocationOptions) {
        this.start(null, options, null)
    }

    override fun start(option: LocationClientOption) {
        this.start(option, null, null)
    }

    override fun start(option: LocationClientOption, options: LocationOptions) {
        this.start(option, options, null)
    }

    override fun start(option: LocationClientOption, listener: LocationListener<in LocationRaw>) {
        this.start(option, null, listener)
    }

    override fun start(options: LocationOptions, listener: LocationListener<in LocationRaw>) {
        this.start(null, options, listener)
    }

    override fun start(option: LocationClientOption?, options: LocationOptions?, listener: LocationListener<in LocationRaw>?) {
        // Without an initialized service nothing starts, and a listener, if given, learns why
        // through the location_not_register string.
        if (service === null) {
            if (listener !== null) listener.onLocationFail(context.getString(R.string.location_not_register), null)
            return
        }

        // The caller's listener is wrapped so raw fixes can be checked and resolved before the
        // caller sees them.
        service?.start(option, options, object : LocationListener<LocationRaw> {
            override fun onLocationSuccess(location: LocationRaw) {
                // Options that do not need the server send valid raw coordinates straight to the
                // listener with no server city lookup. Invalid ones fall through and fail below.
                if (options !== null && !options.needRequestServer) {
                    if (isLocation(location)) {
                        listener?.onLocationSuccess(location)
                        return
                    } else LogManager.e("onLocationSuccess 没有获取到经纬度……")
                }

                // This is reached when options is null, when needRequestServer is true, or when
                // the direct path found invalid coordinates. In the last case it fails here with
                // an empty message.
                if (isLocation(location)) {
                    // A null coordinate passes isLocation but becomes 0.0 here, so requestLoc then
                    // rejects it with location_invalid.
                    requestLoc(location.longitude ?: 0.0, location.latitude ?: 0.0, listener)
                } else {
                    LogManager.e("没有获取到经纬度……")
                    listener?.onLocationFail("", Exception())
                }
            }

            // Failures from the service reach the caller unchanged.
            override fun onLocationFail(msg: String, e: Exception?) {
                listener?.onLocationFail(msg, e)
            }
        })
    }

    override fun stop() {
        service?.stop()
    }

    // Double.MIN_VALUE marks a coordinate the location service could not determine
    private fun isLocation(raw: LocationRaw): Boolean {
        // Only the exact value Double.MIN_VALUE fails this test. A null coordinate is unequal to
        // it and so counts as located.
        return raw.longitude != java.lang.Double.MIN_VALUE && raw.latitude != java.lang.Double.MIN_VALUE
    }

    // Stores the coordinates and asks the server which city they belong to
    private fun requestLoc(longitude: Double, latitude: Double,
                           listener: LocationListener<in LocationRaw>?) {
        // Both values must be strictly positive. For example, longitude -0.12 or latitude 0.0 goes
        // to the location_invalid branch.
        if (longitude > 0 && latitude > 0) {
            UserManager.instance.latitude = latitude
            UserManager.instance.longitude = longitude
            StatisticLocation.instance.latitude = latitude
            StatisticLocation.instance.longitude = longitude
            // The statistics report is sent before the server request, so it happens even if the
            // lookup later fails.
            StatisticManager.instance.report()

            val params = HashMap<String, String>()
            params["lon"] = longitude.toString()
            params["lat"] = latitude.toString()
            // The coordinates are sent as the decimal strings of the Doubles, such as "116.4"
            // under "lon".
            OKHttpManager.getWithParams(this, ServiceUrls.locationUrl, params,
                    object : Callback<LocationRaw>() {
                        override fun onBegin() {

                        }

                        override fun onError(call: Call, e: Exception, id: Int) {
                            // HTTP errors and network errors both report location_fail. The
                            // network path replaces the original exception with a new one.
                            listener?.onLocationFail(context.getString(R.string.location_fail), e)
                        }

                        override fun onEnd() {

                        }

                        override fun onResponse(raw: LocationRaw?, id: Int) {
                            // A missing response body means the server knows no location for these
                            // coordinates.
                            if (raw === null) {
                                listener?.onLocationFail(context.getString(R.string.location_not_exist), null)
                                return
                            }
                            var location: LocationRaw = raw
                            // The server gave no coordinates, so keep the ones that were sent
                            if ((location.latitude ?: 0.0) == 0.0 && (location.longitude ?: 0.0) == 0.0) {
                                // This happens only when both coordinates are 0.0 or null. For
                                // example, if the reply has latitude null and longitude 0.0, it is
                                // rebuilt with the sent latitude and longitude while keeping
                                // isLocated, cityId, name, alias and address.
                                location = LocationRaw.create(location.isLocated, latitude, longitude, location.cityId, location.name, location.alias, location.address)
                            }
                            // The result is stored even when it is not a city, so UserManager also
                            // holds unresolved replies.
                            UserManager.instance.locationRaw = location
                            if (location.isLocated) {
                                listener?.onLocationSuccess(location)
                            } else {
                                listener?.onLocationFail(context.getString(R.string.location_not_a_city), null)
                            }
                        }

                        override fun onNetError(e: Exception, id: Int) {
                            listener?.onLocationFail(context.getString(R.string.location_fail), Exception("网络错误"))
                        }
                    })
        } else {
            listener?.onLocationFail(context.getString(R.string.location_invalid), null)
        }
    }

    fun isLocationEnabled(): Boolean {
        // From KitKat onward the LOCATION_MODE setting decides, and a missing setting counts as
        // disabled. Older systems count location as enabled when the allowed-providers list is
        // non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                return locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }
        }
        val locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
        return !TextUtils.isEmpty(locationProviders)
    }

    companion object {

        /**
         * The service is shared by every caller and stays null until one of the initialize
         * functions has run.
         */
        private var service: LocationService<in LocationClientOption, LocationRaw>? = null

        /**
         * This is the fully qualified name of BDLocationDriver, which is loaded by reflection.
         */
        private val driverName = "com.mx.brivono.baidu.BDLocationDriver"

        /**
         * This defaults to the application context when the companion is first used.
         * initialize(context, ...) replaces it, and later error strings and settings reads use it.
         */
        private var context: Context = FrameApplication.instance.applicationContext

        val instance: MXLocationManager by lazy { Inner.INSTANCE }

        fun initialize() {
            initialize(LocationConfiguration.createDefault())
        }

        /**
         * The lookup in finally runs even if class loading fails, so service is set to whatever
         * the driver manager returns for this configuration.
         */
        fun initialize(config: LocationConfiguration) {
            // Loading the driver class lets it register itself with LocationDriverManager
            try {
                Class.forName(driverName)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                service = LocationDriverManager.getLocationService(context, config)
            }
        }

        fun initialize(context: Context) {
            initialize(context, LocationConfiguration.createDefault())
        }

        fun initialize(context: Context, config: LocationConfiguration) {
            // The context is replaced before the lookup, so the driver and later string lookups
            // both use the new one.
            this.context = context
            try {
                Class.forName(driverName)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                service = LocationDriverManager.getLocationService(context, config)
            }
        }

        fun getLocationManager(): LocationManager<LocationClientOption, LocationRaw> {
            return MXLocationManager.instance
        }
    }

    /**
     * Holding the instance in a nested object means the manager is created only when instance is
     * first read.
     */
    private object Inner {
        val INSTANCE = MXLocationManager()
    }
}
