/*
 * Shows one cinema on a Baidu map, with a marker and a popup holding its name, address, distance
 * and action buttons. The cinema comes from intent extras: a brief-info bean, a detail bean, or
 * only an id that is then fetched from the server. loadData asks for the cinema's showtimes to
 * decide whether the seat-selection button shows, then starts a location request that stores the
 * user's position for the distance text. The route button launches navigation in the Baidu Map app
 * or a web page. A static Handler in the companion is shared by every instance, so each instance
 * keeps its own reference in ownHandler.
 */
package com.calvotor.film.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticInfo
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import com.mx.UserManager
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CinemaDetail
import com.mx.dramevik.LocationRaw
import com.mx.dramevik.ShowtimeCinema
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.brivono.ILocation
import com.mx.brivono.LocationListener
import com.mx.brivono.LocationOptions
import com.mx.brivono.mx.MXLocationManager
import com.mx.navigation.NavigationPaths
import com.mx.beldelix.DistanceUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.setSelectMallCinema
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.NormalTitleView
import com.calvotor.film.R
import okhttp3.Call

/**
 * The activity is the click listener for the popup's buttons, for taps on empty map areas and for
 * marker taps.
 */
class CinemaMapActivity : BaseActivity(), View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {

    /**
     * Assigned in initView. Reading it before createView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baiduMap: BaiduMap

    /**
     * Built once in initView and reused by drawMarker and by the handler's typeSecond branch.
     */
    private var markerIcon: BitmapDescriptor? = null
    /**
     * Popup view inflated by initOverlay. updateInfo, setDistance and loadData write into it, so
     * it must exist before updateInfo runs.
     */
    private var layoutView: View? = null

    /**
     * The cinema's coordinates, not the user's. They stay 0.0 until a source provides them, and
     * setDistance treats 0.0 as unknown.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var marker: Marker? = null

    /**
     * Tracks the popup so that hideInfoWindow and showInfoWindow only act when the state actually
     * changes.
     */
    private var isInfoWindowShowing = false
    /**
     * Set to true only when the showtime response contains showtimeFilmInf. It controls whether
     * the seat-selection entry is visible.
     */
    private var isTicket = false

    /**
     * Created only by the route button, and only when no stored user location is usable.
     */
    private var locationClient: LocationClient? = null
    private var locationListenner: MyLocationListenner? = null
    /**
     * This instance's copy of the static handler. destroy uses it to clear only its own messages
     * and to null the static field only if it still points here.
     */
    private var ownHandler: Handler? = null
    /**
     * Limits the location-settings dialog to once per route tap. onClick resets it before each new
     * location attempt.
     */
    private var isFirstRemind = true
    /**
     * Vertical offset for the popup. The -100 default is replaced by the icon's negative height,
     * so an icon 60 px tall gives -60 and the popup sits just above the pin.
     */
    private var yOffset = -100

    private var cinemaName = ""
    private var cinemaAdress = ""
    /**
     * Nullable because getStringExtra returns null when the extra is absent.
     */
    private var cinemaId: String? = ""

    private var cinemaDetailBean: CinemaDetail.CinemaDetail? = null
    private var cinemaBriefInfo: CinemaBriefInfo.CinemaBriefInfoBean? = null

    /**
     * The as? casts turn a missing extra or one of the wrong type into null instead of throwing.
     * updateInfo then picks the first non-null source.
     */
    override fun initVariable() {
        val intent = intent

        cinemaBriefInfo = intent.getSerializableExtra(AppConstants.cinemaBriefInfoKey)
                as? CinemaBriefInfo.CinemaBriefInfoBean

        cinemaDetailBean = intent.getSerializableExtra(AppConstants.cinemaDetailBeanKey)
                as? CinemaDetail.CinemaDetail

        cinemaId = intent.getStringExtra(AppConstants.cinemaIdKey)
    }

    override fun unLoadData() {
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_cinema_map)
        initView()
    }

    /**
     * Order matters here. The overlay is inflated before updateInfo fills it. initHandler runs
     * after updateInfo, so the static handler is set before ownHandler copies it.
     */
    private fun initView() {
        initTitle()
        baiduMap = findViewById<MapView>(R.id.map_view).map
        baiduMap.setOnMapClickListener(this)
        baiduMap.setOnMarkerClickListener(this)
        findViewById<MapView>(R.id.map_view).showZoomControls(false)
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location)
        initOverlay()
        updateInfo()
        initHandler()
        // Captures the Handler that initHandler just stored in the companion, before another
        // instance can overwrite the shared field.
        ownHandler = handler
    }

    /**
     * Message codes: FLAGFINISH closes the screen. typeNone shows a toast and schedules FLAGFINISH
     * after FINISHDENYTIME (3000 ms). typeSecond recomputes the distance, recenters the map, adds
     * a marker and opens the popup on it.
     */
    private fun initHandler() {
        handler = object : Handler() {
            // Marker added by the typeSecond branch. It is kept apart from the activity's marker
            // field.
            private var handlerMarker: Marker? = null
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    FLAGFINISH -> {
                        finish()
                    }

                    AppConstants.typeNone -> {
                        ToastUtils.show(R.string.ticket_get_current_location_failed)
                        sendEmptyMessageDelayed(FLAGFINISH, FINISHDENYTIME)
                    }

                    AppConstants.typeSecond -> {
                        setDistance()
                        val latlng = LatLng(latitude, longitude)
                        val update = MapStatusUpdateFactory.newLatLng(latlng)
                        baiduMap.animateMapStatus(update)
                        val options = MarkerOptions().position(latlng).icon(markerIcon).zIndex(9).draggable(true)
                        handlerMarker = baiduMap.addOverlay(options) as? Marker
                        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_map_location)
                        // Recomputes the popup offset from the icon height in the same way
                        // initOverlay does, falling back to -100 when decoding returns null.
                        val yOffset = if (bitmap != null) -1 * bitmap.height else -100
                        val overlay = InfoWindow(layoutView, handlerMarker?.position, yOffset)
                        baiduMap.showInfoWindow(overlay)
                    }
                }
                super.handleMessage(msg)
            }
        }
    }

    /**
     * Inflates the popup with no parent and routes its three clickable areas to onClick. The icon
     * bitmap is decoded only to measure its height, then recycled.
     */
    private fun initOverlay() {
        layoutView = layoutInflater.inflate(R.layout.view_overlay_pop, null)
        layoutView?.findViewById<LinearLayout>(R.id.layout_distance)?.setOnClickListener(this)
        layoutView?.findViewById<RelativeLayout>(R.id.select_seat)?.setOnClickListener(this)
        layoutView?.findViewById<RelativeLayout>(R.id.layout_searh_path)?.setOnClickListener(this)
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_map_location)
        if (bitmap != null) {
            yOffset = -1 * bitmap.height
            bitmap.recycle()
        }
    }

    private fun initTitle() {
        // The back action closes the activity. No other title action is handled.
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onEvent(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    finish()
                }
            }
        }).setTitleContent(resources.getString(R.string.ciname_mapview))
    }

    /**
     * Sources are tried in priority order: brief info, then detail bean, then a network fetch by
     * id. With none of them the screen only logs an error. Missing coordinates fall back to 0.0.
     */
    private fun updateInfo() {
        when {
            cinemaBriefInfo != null -> {
                // Only the brief-info branch derives cinemaId, from storeId. The detail-bean
                // branch keeps whatever id came with the intent.
                cinemaId = "${cinemaBriefInfo?.storeId}"
                cinemaName = cinemaBriefInfo?.cinemaName ?: ""
                cinemaAdress = cinemaBriefInfo?.address ?: ""
                layoutView?.findViewById<TextView>(R.id.tv_overlay_title)?.text = cinemaBriefInfo?.cinemaName ?: ""
                layoutView?.findViewById<TextView>(R.id.tv_overlay_address)?.text = cinemaBriefInfo?.address ?: ""
                latitude = cinemaBriefInfo?.baiduLatitude ?: 0.0
                longitude = cinemaBriefInfo?.baiduLongitude ?: 0.0
                refreshMap()
            }

            cinemaDetailBean != null -> {
                cinemaAdress = cinemaDetailBean?.address ?: ""
                cinemaName = cinemaDetailBean?.cinemaName ?: ""
                layoutView?.findViewById<TextView>(R.id.tv_overlay_title)?.text = cinemaDetailBean?.cinemaName ?: ""
                layoutView?.findViewById<TextView>(R.id.tv_overlay_address)?.text = cinemaDetailBean?.address ?: ""
                latitude = cinemaDetailBean?.baiduLatitude ?: 0.0
                longitude = cinemaDetailBean?.baiduLongitude ?: 0.0
                refreshMap()
            }

            // The fetch is asynchronous. onGetCinemaDetail later fills the fields and calls
            // refreshMap.
            !StringUtils2.isEmpty(cinemaId) -> {
                requestCinemaDetail()
            }
            else -> {
                LogManager.e("跳转到影院地图传参错误")
            }
        }
    }

    /**
     * Runs distance, marker and popup as one unit. An exception from the map SDK is logged, and
     * the remaining steps are skipped.
     */
    private fun refreshMap() {
        try {
            setDistance()
            drawMarker()
            showInfoWindow()
        } catch (e: Exception) {
            LogManager.e("百度地图刷新失败")
            e.printStackTrace()
        }
    }

    private fun setDistance() {
        // Needs positive cinema coordinates, and user coordinates that differ from
        // Double.MIN_VALUE, which serves as the "no fix" value. Zero or negative cinema
        // coordinates leave the distance row as the layout defines it.
        if (latitude > 0 && longitude > 0 && UserManager.getInstance().latitude != java.lang.Double.MIN_VALUE && UserManager.getInstance().longitude != java.lang.Double.MIN_VALUE) {
            val distanceResult = DistanceUtils.gps2m(latitude, longitude,
                    UserManager.getInstance().latitude, UserManager.getInstance().longitude)
            // gps2m gives a raw distance and getDistance turns it into display text. The row is
            // shown only when that text is non-empty.
            val distance = DistanceUtils.getDistance(distanceResult)
            if (!TextUtils.isEmpty(distance)) {
                layoutView?.findViewById<LinearLayout>(R.id.layout_distance)?.visibility = View.VISIBLE
                layoutView?.findViewById<TextView>(R.id.cinema_distance)?.text = distance
            }
        }
    }

    /**
     * Animates the camera to the cinema and then adds a draggable marker at zIndex 9. Each call
     * adds another overlay, and the field keeps only the latest one.
     */
    private fun drawMarker() {
        val latlng = LatLng(latitude, longitude)
        val update = MapStatusUpdateFactory.newLatLng(latlng)
        baiduMap.animateMapStatus(update)
        val options = MarkerOptions().position(latlng).icon(markerIcon).zIndex(9).draggable(true)
        marker = baiduMap.addOverlay(options) as? Marker
    }

    private fun showInfoWindow() {
        if (isInfoWindowShowing) {
            return
        }
        // Anchored to the marker's position. yOffset lifts the popup above the icon.
        val overlay = InfoWindow(layoutView, marker?.position, yOffset)
        baiduMap.showInfoWindow(overlay)
        isInfoWindowShowing = true
    }

    /**
     * GET with the cinema id as a query parameter. The loading indicator spans the request. Errors
     * are ignored, so on failure the map simply stays without a marker.
     */
    private fun requestCinemaDetail() {
        val map = hashMapOf<String, String>()
        map.put("cinemaid", cinemaId.toString())

        OKHttpManager.getWithParams(this, ServiceUrls.cinemaDetailUrl(), map,
                object : Callback<CinemaDetail>() {
                    override fun onBegin() {
                        LoadingHelper.showLoading(this@CinemaMapActivity)
                    }

                    override fun onEnd() {
                        LoadingHelper.dismissLoading()
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                    }

                    override fun onResponse(response: CinemaDetail?, id: Int) {
                        onGetCinemaDetail(response)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                    }
                })
    }


    /**
     * A null response or a null cinemaDetial returns without any UI change. Otherwise it mirrors
     * updateInfo's detail-bean branch and refreshes the map.
     */
    private fun onGetCinemaDetail(response: CinemaDetail?) {
        if (response == null) {
            return
        }

        val cinemaBean = response.cinemaDetial ?: return

        cinemaName = cinemaBean.cinemaName
        cinemaAdress = cinemaBean.address
        layoutView?.findViewById<TextView>(R.id.tv_overlay_title)?.text = cinemaBean.cinemaName
        layoutView?.findViewById<TextView>(R.id.tv_overlay_address)?.text = cinemaBean.address
        latitude = cinemaBean.baiduLatitude
        longitude = cinemaBean.baiduLongitude
        refreshMap()
    }


    private fun hideInfoWindow() {
        if (!isInfoWindowShowing) {
            return
        }
        baiduMap.hideInfoWindow()
        isInfoWindowShowing = false
    }

    /**
     * A tap on empty map hides the popup, and a tap on the marker brings it back.
     */
    override fun onMapClick(point: LatLng?) {
        hideInfoWindow()
    }

    override fun onMapPoiClick(poi: MapPoi?): Boolean {
        return false
    }

    override fun onMarkerClick(mark: Marker?): Boolean {
        showInfoWindow()
        return false
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        val id = v.id
        when (id) {
            // Stores the selected cinema, opens the main page on the film tab, then closes this
            // screen.
            R.id.select_seat -> {
                setSelectMallCinema(cinemaId.toString(), cinemaName)
                val intent = Intent()
                intent.putExtra(AppConstants.isToViewKey, AppConstants.filmTabName)
                JumpManager.getInstance().jumpToFragment(this@CinemaMapActivity, NavigationPaths.naMainHomePage,
                        AppConstants.filmTabName, intent)
                finish()
            }
            R.id.layout_searh_path -> {
                // Reads the UserManager location object, not the latitude and longitude fields
                // that handleLocationSuccess fills. Navigation starts only when that object has a
                // name and both coordinates.
                if (!TextUtils.isEmpty(UserManager.getInstance().location.name)
                        && UserManager.getInstance().location.latitude != java.lang.Double.MIN_VALUE
                        && UserManager.getInstance().location.longitude != java.lang.Double.MIN_VALUE) {
                    jumpBaiduMapApp()
                } else {
                    LoadingHelper.showLoading(this@CinemaMapActivity)
                    isFirstRemind = true
                    // Reuses a running client by requesting a new fix. Otherwise it creates and
                    // starts one, and MyLocationListenner then handles the result.
                    if (locationClient != null && locationClient?.isStarted == true) {
                        locationClient?.requestLocation()
                    } else {
                        initLocationClient()
                    }
                }
            }
        }
    }

    override fun loadData() {
        // Without an id there is no showtime query and no location request.
        if (StringUtils2.isEmpty(cinemaId)) {
            return
        } else {
            val map = hashMapOf<String, String>()
            map.put("cinemaId", cinemaId ?: "")

            OKHttpManager.getWithParams(this, ServiceUrls.showtimeCinemaUrl(), map,
                    object : Callback<ShowtimeCinema>() {
                        override fun onBegin() {
                            LoadingHelper.showLoading(this@CinemaMapActivity)
                        }

                        override fun onEnd() {
                            LoadingHelper.dismissLoading()
                        }

                        // Failure leaves the seat entry as the layout defines it. Every outcome,
                        // error or success, still ends in startLocation.
                        override fun onError(call: Call, e: Exception, id: Int) {
                            LoadingHelper.dismissLoading()
                            isTicket = false
                            startLocation()
                        }

                        override fun onResponse(response: ShowtimeCinema?, id: Int) {
                            LoadingHelper.dismissLoading()
                            if (response?.showtimeFilmInf != null) {
                                isTicket = true
                            }
                            // The separator line and the seat-selection entry are shown or hidden
                            // together.
                            layoutView?.findViewById<View>(R.id.search_select_line)?.visibility = if (isTicket) View.VISIBLE else View.GONE
                            layoutView?.findViewById<RelativeLayout>(R.id.select_seat)?.visibility = if (isTicket) View.VISIBLE else View.GONE
                            startLocation()
                        }

                        override fun onNetError(e: Exception?, id: Int) {
                            isTicket = false
                            startLocation()
                        }
                    })
        }
    }

    /**
     * Fills UserManager and StatisticInfo on success. On failure it shows a toast and closes the
     * screen after 3000 ms.
     */
    fun startLocation() {
        MXLocationManager.getLocationManager().start(getClientOption(), LocationOptions.LocationOptionsBuilder().build(),
                object : LocationListener<LocationRaw> {
                    override fun onLocationFail(msg: String, e: Exception?) {
                        handleLocationFail(msg)
                    }

                    override fun onLocationSuccess(location: LocationRaw) {
                        handleLocationSuccess(location)
                    }
                })
    }

    /**
     * A scan span of 1000 ms asks for repeated fixes. For that reason MyLocationListenner stops
     * the client after its first usable one.
     */
    private fun getClientOption(): LocationClientOption {
        val option = LocationClientOption()
        option.setOpenGps(true)
        option.setCoorType("bd09ll")
        option.setScanSpan(1000)
        return option
    }


    /**
     * The listener is registered before start so that the first fix is not missed.
     */
    private fun initLocationClient() {
        locationClient = LocationClient(this)
        locationListenner = MyLocationListenner()
        locationClient?.registerLocationListener(locationListenner)
        locationClient?.setLocOption(getClientOption())
        locationClient?.start()
    }


    inner class MyLocationListenner : BDLocationListener {
        /**
         * An unusable fix dismisses the loading indicator and offers the settings dialog once. The
         * client keeps delivering fixes every second until one is valid.
         */
        override fun onReceiveLocation(location: BDLocation?) {
            LoadingHelper.dismissLoading()
            if (location == null || findViewById<MapView>(R.id.map_view) == null
                    || location.latitude == java.lang.Double.MIN_VALUE || location.longitude == java.lang.Double.MIN_VALUE) {
                LoadingHelper.dismissLoading()
                if (isFirstRemind) {
                    openLocationSettings()
                    isFirstRemind = false
                }
                return
            }

            if (UserManager.getInstance().location == null) {
                UserManager.getInstance().location = LocationRaw()
            }

            // Replaces the stored user location with this fix, so later route taps can navigate
            // directly without locating again.
            UserManager.getInstance().location = LocationRaw.create(true, location.latitude, location.longitude, location.cityCode, location.city, location.city, location.addrStr)

            jumpBaiduMapApp()

            // Unregisters and stops after the first valid fix, so periodic updates do not launch
            // navigation again.
            locationClient?.unRegisterLocationListener(locationListenner)
            locationClient?.stop()
        }
    }

    private fun handleLocationSuccess(location: ILocation) {
        // A null coordinate is stored as 0.0. StatisticManager is told to update only after
        // StatisticInfo holds the new values.
        UserManager.getInstance().latitude = location.latitude ?: 0.0
        UserManager.getInstance().longitude = location.longitude ?: 0.0
        StatisticInfo.getInstance().latitude = location.latitude ?: 0.0  //纬度
        StatisticInfo.getInstance().longitude = location.longitude ?: 0.0  //经度
        StatisticManager.getInstance().updateLocation()
    }

    private fun handleLocationFail(msg: String) {
        ToastUtils.show(R.string.ticket_get_current_location_failed)
        // Goes through ownHandler, which destroy nulls and clears. A failure that arrives after
        // destroy therefore schedules nothing.
        ownHandler?.sendEmptyMessageDelayed(FLAGFINISH, FINISHDENYTIME)
    }

    fun stopLocation() {
        MXLocationManager.getLocationManager().stop()
    }

    /**
     * Forwards resume and pause to the MapView, which the Baidu SDK requires in order to manage
     * map rendering.
     */
    override fun requestData() {
        findViewById<MapView>(R.id.map_view)?.onResume()
    }

    override fun stop() {
        findViewById<MapView>(R.id.map_view)?.onPause()
    }

    /**
     * Removes this instance's pending messages. It clears the shared static handler only if it
     * still belongs to this instance, then stops both location sources and destroys the map.
     */
    override fun destroy() {
        ownHandler?.removeCallbacksAndMessages(null)
        if (handler === ownHandler) handler = null
        ownHandler = null
        stopLocation()
        locationClient?.stop()
        findViewById<MapView>(R.id.map_view)?.onDestroy()
    }


    /**
     * The OK button opens the system location settings with request code 0. Cancel only dismisses
     * the dialog.
     */
    private fun openLocationSettings() {
        val dlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dlg.show()
        dlg.setOkListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dlg.dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 0)
            }

        })
        dlg.setCancelListener(View.OnClickListener { dlg.dismiss() })
        dlg.setLabels(resources.getString(R.string.ticket_settings),
                resources.getString(R.string.btn_cancel))
        dlg.setDlgContent(resources.getString(R.string.ticket_location_prompt))
    }

    private fun jumpBaiduMapApp() {
        // Uses the app when its package is installed and the web page otherwise. Both format
        // string resources receive user latitude, user longitude, cinema latitude, cinema
        // longitude and the cinema address in that order. The web one also receives the user's
        // location name.
        if (DeviceIdUtils.isAppInstalled(this@CinemaMapActivity, "com.baidu.BaiduMap")) {
            try {

                var intentStr = getString(R.string.ticket_jump_baidumap_app)
                intentStr = String.format(intentStr, UserManager.getInstance().location.latitude, UserManager.getInstance().location.longitude,
                        latitude, longitude, cinemaAdress)
                // Intent.getIntent parses the formatted text as an intent URI. A bad format, or no
                // activity to handle it, is printed and ignored.
                val intent = Intent.getIntent(intentStr)
                startActivity(intent)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                var intentStr = getString(R.string.ticket_jump_baidumap_h5)
                intentStr = String.format(intentStr, UserManager.getInstance().location.latitude,
                        UserManager.getInstance().location.longitude, latitude, longitude, cinemaAdress,
                        UserManager.getInstance().location.name)
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val contentUrl = Uri.parse(intentStr)
                intent.data = contentUrl
                startActivity(intent)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the screen closes after a location failure.
         */
        private val FINISHDENYTIME = 3000L
        private val FLAGFINISH = 5
        /**
         * Static, so it is shared by every instance of this activity. initHandler overwrites it,
         * which is why each instance also keeps ownHandler.
         */
        private var handler: Handler? = null
    }
}
