/*
 * Each instance registers one ContentObserver on the external images table, from startListen until
 * stopListen. Each change notification queries the newest image row and passes its path and added
 * time to onImage. onImage filters by time, keyword and last path, then calls both listeners. The
 * factory methods each build a new instance, so the instance that started listening is the one
 * that must stop.
 */
package com.mx.beldelix

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the media store while a page is shown and reports each new image whose path or name
 * marks it as a screenshot, once.
 */
class ScreenShotManager private constructor(context: Context) {
    interface OnScreenShotListener {
        fun onShot(filePath: String?)
    }

    interface Callback {
        fun onScreenShot(path: String?)
    }

    private val resolver = context.applicationContext.contentResolver
    private var startTime = 0L
    private var lastPath: String? = null
    private var screenShotListener: OnScreenShotListener? = null
    var listener: Callback? = null

    /**
     * Callbacks run on the main thread. A null uri falls back to the whole external images table.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) = onMediaChanged(uri ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    fun setScreenShotListener(listener: OnScreenShotListener?) {
        screenShotListener = listener
    }

    fun setCallback(callback: Callback?) {
        listener = callback
    }

    fun startListen() {
        // Set before registering, so onImage can drop images added before listening began.
        startTime = System.currentTimeMillis()
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    fun stopListen() {
        resolver.unregisterContentObserver(observer)
    }

    fun start() = startListen()

    fun stop() = stopListen()

    private fun onMediaChanged(uri: Uri) {
        val columns = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED)
        try {
            // Sorted newest first, so the first row is the latest image. DATE_ADDED is in seconds,
            // hence the multiplication by 1000; for example, 5 s becomes 5000 ms. A null or empty
            // cursor reports nothing.
            resolver.query(uri, columns, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")?.use {
                if (!it.moveToFirst()) return
                onImage(it.getString(0), it.getLong(1) * 1000)
            }
        } catch (e: SecurityException) {
            // no permission to read the media store: no screenshot can be seen
        }
    }

    /** Reports path if it was added since listening started, looks like a screenshot and is new. */
    internal fun onImage(path: String?, addedMillis: Long) {
        // Example: with startTime at 10000 ms, an image added at 9500 passes and one at 8900 is
        // dropped. Repeated notifications for the same file report it once.
        if (path == null || addedMillis < startTime - 1000 || path == lastPath) return
        if (!isScreenShot(path)) return
        lastPath = path
        screenShotListener?.onShot(path)
        listener?.onScreenShot(path)
    }

    companion object {
        private val KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
                "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "截屏", "截图")

        /**
         * Lower-cases the whole path and matches each keyword as a substring anywhere in it,
         * folder names included.
         */
        fun isScreenShot(path: String) = path.toLowerCase().let { p -> KEYWORDS.any { p.contains(it) } }

        fun getInstance(context: Context) = ScreenShotManager(context)

        fun newInstance(context: Context) = ScreenShotManager(context)

        fun create(context: Context) = ScreenShotManager(context)
    }
}
