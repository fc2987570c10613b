/*
 * Scans a gift-coupon QR code through the camera preview and opens the card-coupon bind page with
 * the decoded text. createView sets up the screen and the timer. initVariable then opens the
 * camera at once if a surface already exists, or otherwise waits for surfaceChanged. handleCamera
 * checks the camera permission and initCamera opens the driver and builds the ScanActivityHandler
 * that getHandler exposes. Decoded results come back through handleDecode, and stop and destroy
 * release the handler, the camera and the timer.
 */
package com.calvotor.person.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button

import com.cyning.statusbarcompat.d
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.permission.utils.hasCameraPermission
import com.mx.navigation.CityHolder
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import com.calvotor.person.scan.ScanActivityHandler
import com.library.format.ToastUtils
import com.zxing.camera.CameraManager
import com.zxing.decoding.InactivityTimer
import com.zxing.view.ViewfinderView

import java.util.Vector

/**
 * PackageName:com.calvotor.person.activity
 * Description: 扫卡二维码提货券
 */
class ScanGiftActivity : ScanBaseActivity(),SurfaceHolder.Callback {
    /**
     * Set on the first surfaceChanged and cleared in surfaceDestroyed, so the camera is opened
     * once per surface; initVariable reads it to choose between opening now and waiting.
     */
    private var hasSurface = false

    /**
     * Reset to null in initVariable and passed as is to ScanActivityHandler, as is characterSet.
     */
    private var decodeFormats: Vector<BarcodeFormat>? = null

    private var characterSet: String? = null

    /**
     * Becomes true in initVariable and gates the vibration in playBeepSoundAndVibrate.
     */
    private var vibrate = false

    /**
     * Built in initCamera and quit and nulled in stop, so the next camera open builds a fresh one.
     */
    private var scanHandler: ScanActivityHandler? = null

    /**
     * Assigned in createView; handleDecode and destroy use it, so they rely on createView having
     * run.
     */
    private lateinit var  inactivityTimer: InactivityTimer

    companion object {
        /**
         * Milliseconds, as passed to Vibrator.vibrate(long).
         */
        private val VIBRATE_DURATION = 200L
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_gift_scan)
        setStatusBarColor(false,statusBarType(),R.color.status_color,1)
        d.b(context as Activity)

        initTitle()
        // Must run before CameraManager.get() is called in initCamera or stop.
        CameraManager.init(application)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        val digitNum = findViewById<Button>(R.id.inputNumberBtn)
        digitNum?.let {
            it.setOnClickListener {
                jumpToBindActivity()
            }
        }

        val viewfinderView = findViewById<ViewfinderView>(R.id.viewFinderView)
        viewfinderView?.let {
            it.setTipsContent(ResourcesUtils.getString(R.string.person_scan_gift_tips))
        }

    }

    /**
     * The manual-entry button uses the empty default, so the bind page then receives an empty
     * extra; a scan passes the decoded text.
     */
    private fun jumpToBindActivity(code :String = "") {
        val intent = Intent().apply {
            putExtra("card_coupon_gift_number",code)
        }
        JumpManager.getInstance().jumpToActivity(this,CityHolder.cardCouponBindPage(),intent)
    }

    private fun initTitle() {
        NormalTitleView(this,findViewById(R.id.scanGfitTitle),BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        if(actionType ==BaseTitleView.ActionType.TYPE_BACK){
                            finish()
                        }
                    }
                }).apply{
            setBackText(resources.getString(R.string.ic_titlebar_back))
            setTitleContent(resources.getString(R.string.person_gift_scan))
            setTitleContentColor(ContextCompat.getColor(this@ScanGiftActivity, R.color.color_ffffff))
            setBackIconColor(ContextCompat.getColor(this@ScanGiftActivity, R.color.color_ffffff))
            setBackGroundColor(ContextCompat.getColor(this@ScanGiftActivity, R.color.color_00000000))
            setDivideVisibity(View.GONE)
        }
    }

    /**
     * A refusal closes the screen; a grant retries the camera open with the preview surface's
     * holder.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (isDenial(grantResults)) {
            finish()
        }else{
            val  surfaceView = findViewById<SurfaceView>(R.id.previewView)
            handleCamera(surfaceView.holder)
        }
    }

    private fun handleCamera(surfaceHolder: SurfaceHolder?) {
        // Below M the camera opens directly; from M on it opens only when
        // hasCameraPermission(true) returns true, and onRequestPermissionsResult re-enters here
        // after the user answers.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (hasCameraPermission(true)) {
                initCamera(surfaceHolder)
            }
        } else {
            initCamera(surfaceHolder)
        }
    }

    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        try {
            // If the driver fails to open, the method returns before any handler is created, so no
            // decoding starts.
            CameraManager.get().openDriver(surfaceHolder)
        } catch (e: Exception) {
            LogManager.error(e.toString())
            ToastUtils.show(R.string.please_open_camera_perssion)
            return
        }

        try {
            // The null check keeps a single handler when both surfaceChanged and the permission
            // result reach this method.
            if (scanHandler == null) {
                scanHandler = ScanActivityHandler(this, decodeFormats, characterSet)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }

    }

    override fun surfaceCreated(holder: SurfaceHolder?) {

    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // Only the first change after creation or destruction opens the camera; later size changes
        // are ignored.
        if (!hasSurface) {
            hasSurface = true
            handleCamera(surfaceHolder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        hasSurface = false
    }

    override fun drawViewfinder() {
        val viewfinderView = findViewById<ViewfinderView>(R.id.viewFinderView)
        viewfinderView.drawViewfinder()
    }

    override fun getViewfinderView(): ViewfinderView {
        return findViewById<ViewfinderView>(R.id.viewFinderView)
    }


    override fun loadData() {

    }

    /**
     * When returning to a screen whose surface still exists, the camera opens right away;
     * otherwise this activity registers as callback and surfaceChanged opens it.
     */
    override fun initVariable() {
        val  surfaceView = findViewById<SurfaceView>(R.id.previewView)
        val surfaceHolder = surfaceView?.holder
        if (hasSurface) {
            handleCamera(surfaceHolder)
        } else {
            surfaceHolder?.addCallback(this)
            surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        decodeFormats = null
        characterSet = null
        vibrate = true
    }

    override fun getHandler(): Handler?  = scanHandler

    override fun handleDecode(rawResult: Result?) {
        /** 处理扫描结果*/
        handleScanResult(rawResult)

        inactivityTimer.onActivity()
        playBeepSoundAndVibrate()
    }

    private fun playBeepSoundAndVibrate() {
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(VIBRATE_DURATION)
        }
    }
    private fun handleScanResult(rawResult: Result?) {
        // A null result or empty text causes no jump, but handleDecode still vibrates.
        if(rawResult!=null &&!TextUtils.isEmpty(rawResult.text)){
            val code = rawResult.text
            jumpToBindActivity(code)
        }
    }

    override fun stop() {
        // The handler is stopped before the driver is closed, and it is nulled so that initCamera
        // rebuilds it.
        if (scanHandler != null) {
            scanHandler?.quit()
        }
        scanHandler = null
        CameraManager.get().closeDriver()
    }

    override fun destroy() {
        // The timer is shut down only here, not in stop.
        inactivityTimer.shutdown()
    }
    override fun unLoadData() {

    }

    override fun requestData() {

    }

}
