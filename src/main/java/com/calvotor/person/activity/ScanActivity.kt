/*
 * Runs a barcode scan screen on the zxing CameraManager. The camera opens only once a preview
 * surface exists and permission is held. requestData either opens it at once or registers for
 * surface callbacks, and surfaceChanged then opens it. After the driver opens, a
 * ScanActivityHandler is created and exposed through getHandler. Decoded results reach
 * handleDecode, which broadcasts the text, vibrates and finishes. unLoadData quits the handler and
 * closes the driver, and destroy shuts down the inactivity timer.
 */
package com.calvotor.person.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.SurfaceHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.library.format.Action
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.resource.ext.hasCameraPermission
import com.mx.beldelix.BroadcastKey
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import com.calvotor.person.scan.ScanActivityHandler
import com.zxing.camera.CameraManager
import com.zxing.decoding.InactivityTimer
import com.zxing.view.ViewfinderView
import kotlinx.android.synthetic.main.act_scan.*
import java.util.Vector

class ScanActivity : ScanBaseActivity(), SurfaceHolder.Callback {
    /**
     * The handler stays null until the driver opens. unLoadData resets it so that the next
     * requestData builds a fresh one.
     */
    private var scanHandler: ScanActivityHandler? = null
    private lateinit var inactivityTimer: InactivityTimer
    private var characterSet: String? = null
    private var vibrate: Boolean = false

    /**
     * This is true from the first surfaceChanged until surfaceDestroyed, so repeated
     * surfaceChanged calls do not reopen the camera.
     */
    private var hasSurface: Boolean = false
    private var decodeFormats: Vector<BarcodeFormat>? = null

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_scan)
        initTitle()
        // CameraManager must be initialised here before any later CameraManager.get() call.
        CameraManager.init(application)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
    }

    override fun initVariable() {

    }

    private fun initTitle() {
        NormalTitleView(this, title_scan, BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                    finish()
                }
            }
        }).setTitleContent(resources.getString(R.string.person_scan))
    }


    override fun loadData() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial closes the screen; otherwise the camera opens on the current preview holder.
        if (isDenial(grantResults)) {
            this.finish()
        } else {
            handleCamera(preview_view?.holder)
        }
    }

    private fun handleCamera(holder: SurfaceHolder?) {
        // Below Android M, permissions are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasCameraPermission(this, true))
                initCamera(holder)
        } else {
            initCamera(holder)
        }
    }

    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        try {
            CameraManager.get().openDriver(surfaceHolder)
        } catch (e: Exception) {
            LogManager.e(e.toString())
            ToastUtils.show(R.string.please_open_camera_perssion)
            // If the driver fails to open, no handler is created and no decoding starts.
            return
        }

        try {
            // Repeated initCamera calls reuse the existing handler rather than building a second
            // one.
            if (scanHandler == null) {
                scanHandler = ScanActivityHandler(this, decodeFormats, characterSet)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the handler cannot be built, the screen finishes.
            finish()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        if (!hasSurface) {
            hasSurface = true
            handleCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // Clearing the flag makes the next requestData register the callback again instead of
        // opening the camera immediately.
        hasSurface = false
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
    }

    override fun stop() {
    }

    override fun drawViewfinder() {
        viewfinder_view.drawViewfinder()
    }

    override fun getViewfinderView(): ViewfinderView {
        return viewfinder_view
    }

    override fun requestData() {
        val surfaceHolder = preview_view?.holder

        // When the surface already exists, for example on returning to the screen, the camera
        // opens now; otherwise it waits for surfaceChanged.
        if (hasSurface) {
            handleCamera(surfaceHolder)
        } else {
            surfaceHolder?.addCallback(this)
            // Older Android versions need this buffer type for camera previews; newer ones ignore
            // it.
            surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }

        decodeFormats = null
        characterSet = null
        // This enables the vibration in playBeepSoundAndVibrate on a later decode.
        vibrate = true
    }

    override fun getHandler(): Handler? {
        return this.scanHandler
    }

    override fun handleDecode(result: Result?) {
        // The result is broadcast before finish, and the screen closes even when sendBC sends
        // nothing.
        sendBC(result)
        inactivityTimer.onActivity()
        playBeepSoundAndVibrate()
        finish()
    }

    private fun playBeepSoundAndVibrate() {
        if (vibrate) {
            // The safe cast yields null if the service is not a Vibrator, which skips vibration;
            // otherwise it vibrates for 200 ms.
            val vibrator: Vibrator? = this.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(200)
        }
    }

    private fun sendBC(rawResult: Result?) {
        // A null result, null text or empty text sends no broadcast.
        if (rawResult != null && rawResult.text?.isNotEmpty() == true) {
            val intent = Intent()
            intent.action = Action.ACTION_SCAN
            intent.putExtra(BroadcastKey.scanResultKey(), rawResult.text)
            this.sendBroadcast(intent)
        }
    }

    override fun unLoadData() {
        // The handler quits before the driver closes, and nulling it lets initCamera create a new
        // one later.
        scanHandler?.quit()
        scanHandler = null
        CameraManager.get().closeDriver()
    }

    override fun destroy() {
        inactivityTimer.shutdown()
    }
}
