/*
 * Wraps the Baidu location client as one shared service: initialize creates the client and
 * registers a single internal callback, and every start overload funnels into the three-argument
 * start, which applies the client option and launches a run. Each result the client reports passes
 * through mListener, which judges it by location type. A usable fix may stop the run, be cached
 * into the user and statistics singletons, be broadcast, and is then posted to the listener on the
 * main thread. Unusable results count up in retry until they pass the max retry, then stop,
 * broadcast and fail the listener. initialize must run before start, otherwise nothing starts.
 */
package com.baidu.location

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.baidu.mapapi.SDKInitializer
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.statistic.StatisticInfo
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.mx.UserManager
import com.mx.dramevik.LocationRaw
import com.mx.brivono.LocationConfiguration
import com.mx.brivono.LocationListener
import com.mx.brivono.LocationOptions
import com.mx.brivono.LocationService

/**
 * The private constructor plus the lazy instance means every caller shares one client, listener,
 * options and retry counter.
 */
class BDLocationService private constructor() : LocationService<LocationClientOption, LocationRaw> {
    /**
     * Makes the started check and the following start or stop call in startClient and stopClient
     * one step.
     */
    private val objLock = Any()
    private var context: Context? = null
    private var client: LocationClient? = null
    /**
     * Per-run options set by start; when null, mListener falls back to config for auto-stop,
     * caching, broadcast and max retry.
     */
    private var options: LocationOptions? = null
    /**
     * Read when a posted callback runs rather than when the fix arrives, so a listener swapped in
     * between receives that result.
     */
    private var listener: LocationListener<LocationRaw>? = null
    private val defClientOption = LocationClientOption()
    /**
     * Counts consecutive unusable results; reset to 0 whenever either callback is posted.
     */
    private var retry = 0
    private var config = LocationConfiguration.getDefault()

    companion object {
        val instance: BDLocationService by lazy { BDLocationService() }

        const val KEY_EXTRA_LOCATION_DATA = "data"
        const val BD_LOCATION_SUCCESS = "ACTION_INTENT_BD_LOCATION_SUCCESS"
    }

    init {
        defClientOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy //设置定位模式
        defClientOption.setCoorType("bd09ll")
        // A nonzero interval asks the client for repeated fixes, so without auto-stop the listener
        // keeps receiving results every 3 seconds.
        defClientOption.scanSpan = 3000 //设置发起定位请求的间隔
        defClientOption.setIsNeedAddress(true) //设置是否需要地址信息
        defClientOption.setIsNeedLocationDescribe(true) //设置是否需要地址描述
        defClientOption.isNeedDeviceDirect = false //设置是否需要设备方向结果
        defClientOption.isLocationNotify = false //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        defClientOption.setIgnoreKillProcess(true) //设置是否在stop的时候杀死这个进程
        defClientOption.setIsNeedLocationDescribe(true) //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        defClientOption.setIsNeedLocationPoiList(true) //设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        defClientOption.SetIgnoreCacheException(false) //设置是否收集CRASH信息
        defClientOption.setIsNeedAltitude(false)  //设置定位时是否需要海拔信息

    }

    fun setListener(listener: LocationListener<LocationRaw>) {
        this.listener = listener
    }

    fun getListener(): LocationListener<LocationRaw>? {
        return listener
    }

    fun initialize(context: Context) {
        initialize(context, LocationConfiguration.getDefault())
    }

    /**
     * A null config keeps the current one, and an existing client is reused, so a later context is
     * stored but the client stays built on the first.
     */
    fun initialize(context: Context, config: LocationConfiguration?) {
        this.context = context
        if (config != null) {
            this.config = config
        }
        if (client == null) {
            client = LocationClient(context)
        }
        SDKInitializer.initialize(context)
        registerListener(mListener)
    }


    /**
     * 注册定位监听
     */
    private fun registerListener(listener: BDAbstractLocationListener) {
        client?.registerLocationListener(listener)
    }

    /**
     * 注销定位监听
     */
    private fun unregisterListener(listener: BDAbstractLocationListener) {
        client?.unRegisterLocationListener(listener)
    }

    /**
     * 设置定位参数
     *
     * @return option不为空时返回true
     */
    private fun setLocationOption(option: LocationClientOption?): Boolean {
        // Returns false only for a null option; a running client is stopped after the option is
        // set, so it must be started again.
        var isSuccess = true
        if (option != null) {
            client?.locOption = option
            if (client?.isStarted == true) {
                client?.stop()
            }
        } else {
            isSuccess = false
        }
        return isSuccess
    }

    /**
     * 开始定位
     */
    private fun startClient() {
        synchronized(objLock) {
            // isStart is null before initialize, so comparing with false skips starting when there
            // is no client.
            if (isStart() == false) {
                LogManager.e("BDLocationManager 开始定位")
                client?.start()
            }
        }
    }

    /**
     * 停止定位
     */
    private fun stopClient() {
        synchronized(objLock) {
            if (isStart() == true) {
                LogManager.e("BDLocationManager 停止定位")
                client?.stop()
            }
        }
    }

    /**
     *
     * @return client是否启动，client为空时返回null
     */
    private fun isStart(): Boolean? {
        return client?.isStarted
    }

    override fun start() {
        start(null, null, null)
    }

    override fun start(listener: LocationListener<LocationRaw>) {
        start(null, null, listener)
    }

    override fun start(options: LocationOptions) {
        start(null, options, null)
    }

    override fun start(option: LocationClientOption) {
        start(option, null, null)
    }

    override fun start(option: LocationClientOption, options: LocationOptions) {
        start(option, options, null)
    }

    override fun start(option: LocationClientOption, listener: LocationListener<LocationRaw>) {
        start(option, null, listener)
    }

    override fun start(options: LocationOptions, listener: LocationListener<LocationRaw>) {
        start(null, options, listener)
    }

    override fun start(option: LocationClientOption?, options: LocationOptions?, listener: LocationListener<LocationRaw>?) {
        // A start while the client runs joins that run: its listener hears the run's results too
        // (the main screen's start and the cinema list's start overlap). Options change only
        // between runs; before initialize (client null) nothing starts.
        if (isStart() == true && listener != null) {
            // Example: a run starts with listener A; a start with B while running makes the
            // listener both(A, B), and a third with C nests it as both(both(A, B), C). A running
            // start without a listener changes nothing.
            val running = this.listener
            this.listener = if (running == null || running === listener) listener else both(running, listener)
        }
        // Returns when the client is running (true) or not yet created (null); only a stopped
        // client goes on.
        if (isStart() != false) {
            return
        }
        // A fresh run replaces both fields, so a null argument clears the previous value and
        // config then applies.
        this.options = options
        this.listener = listener
        setLocationOption(option ?: defClientOption)
        if (isStart() == false) {
            startClient()
        }
    }


    /**
     * Calls first, then second, for each result; if first throws, second does not hear that
     * result.
     */
    private fun both(first: LocationListener<LocationRaw>, second: LocationListener<LocationRaw>) =
        object : LocationListener<LocationRaw> {
            override fun onLocationSuccess(location: LocationRaw) {
                first.onLocationSuccess(location)
                second.onLocationSuccess(location)
            }

            override fun onLocationFail(msg: String, e: Exception?) {
                first.onLocationFail(msg, e)
                second.onLocationFail(msg, e)
            }
        }

    override fun stop() {
        if (isStart() == true) {
            stopClient()
        }
    }


    private fun resetRetry() {
        retry = 0
    }

    private fun isLocationSuccess(location: BDLocation?): Boolean {
        // Only GPS, network, offline and cached results count as a usable fix; every other
        // location type is treated as failure.
        return location != null && (location.locType == BDLocation.TypeGpsLocation
                || location.locType == BDLocation.TypeNetWorkLocation
                || location.locType == BDLocation.TypeOffLineLocation
                || location.locType == BDLocation.TypeCacheLocation)
    }

    private val mListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            if (isLocationSuccess(location)) {
                // Each switch reads the start's options when given, else config; stopping before
                // delivery ends the periodic scan once a usable fix arrives.
                if (if (options != null) options!!.isAutoStop() else config!!.isAutoStop()) {
                    stop()
                }
                if (if (options != null) options!!.isCacheLocation() else config!!.isCacheLocation()) {
                    cacheLocation(location)
                }
                if (if (options != null) options!!.isSendBroadcast() else config!!.isSendBroadcast()) {
                    sentBroadcast(location)
                }
                callbackLocationSuccess(location)
            } else {
                // Example with max retry 2: the first two unusable results only count; the third
                // makes retry 3, which is greater than 2, so the run may stop and broadcast, and
                // the fail callback resets retry to 0.
                retry++
                if (retry > if (options != null) options!!.getMaxRetry() else config!!.getMaxRetry()) {
                    if (if (options != null) options!!.isAutoStop() else config!!.isAutoStop()) {
                        stop()
                    }
                    if (if (options != null) options!!.isSendBroadcast() else config!!.isSendBroadcast()) {
                        // The unusable location is sent under the same success action, so
                        // receivers cannot tell success from failure by the action alone.
                        sentBroadcast(location)
                    }
                    callbackLocationFail(location)
                }
            }
        }
    }

    private fun callbackLocationSuccess(location: BDLocation) {
        resetRetry()
        // Posting to the main looper runs the listener on the UI thread, whichever thread the
        // client reported on.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                listener?.onLocationSuccess(
                    LocationRaw.create(
                        true, location.latitude, location.longitude, location.cityCode,
                        location.city, location.city, location.addrStr
                    )
                )
            }
        })
    }

    private fun callbackLocationFail(location: BDLocation) {
        resetRetry()

        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                listener?.onLocationFail("提供商定位失败", null)
            }
        })
    }

    private fun cacheLocation(location: BDLocation) {
        // Stores the fix in UserManager both as a LocationRaw and as bare coordinates, then
        // mirrors the coordinates into StatisticInfo before notifying StatisticManager.
        UserManager.getInstance().setLocationRaw(
            LocationRaw.create(
                true,
                location.latitude,
                location.longitude,
                location.cityCode,
                location.city,
                location.city,
                location.addrStr
            )
        )

        UserManager.getInstance().longitude = location.longitude
        UserManager.getInstance().latitude = location.latitude

        StatisticInfo.getInstance().longitude = location.longitude
        StatisticInfo.getInstance().latitude = location.latitude

        StatisticManager.getInstance().onLocationUpdate()
    }

    private fun sentBroadcast(location: BDLocation) {
        // Before initialize there is no context, so nothing is sent.
        val ctx = context ?: return
        val intent = Intent(BD_LOCATION_SUCCESS)
        // Limiting the intent to this app's package keeps other apps from receiving the location.
        intent.setPackage(ctx.packageName)
        intent.putExtra(KEY_EXTRA_LOCATION_DATA, location)
        ctx.sendBroadcast(intent)
    }
}
