/*
 * Static device helpers that mostly stand alone: a lasting device id, foreground and install
 * checks, soft-keyboard control and detection, and stream closing. It also covers bitmap work for
 * barcodes, Base64 images and the share picture. Failures in close, createBarcode, toBitmap and
 * saveShareBitmap are logged or turned into null rather than thrown. StatisticManager sends
 * getDeviceId's value with every event.
 */
package com.dravenix.kotlinframe.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.FileCache
import com.dravenix.kotlinframe.manager.LogManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Facts of this device and helpers around it: its id, the soft keyboard, installed apps, storage
 * and barcode images.
 */
open class DeviceIdUtils {

    interface KeyboardListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    companion object {
        /**
         * The same name serves as both the preferences file and the key inside it.
         */
        private const val PREFS = "device_id"

        /** ANDROID_ID, or a random id kept in the app's preferences when the system has none. */
        @JvmStatic
        fun getDeviceId(): String {
            val context = FrameApplication.context
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // ANDROID_ID is used whenever present. The stored UUID is only a fallback, made on the
            // first call that lacks it and reused after that.
            if (!androidId.isNullOrEmpty()) return androidId
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            return prefs.getString(PREFS, null) ?: UUID.randomUUID().toString().also {
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the value, so the next caller reads the same id.
                prefs.edit().putString(PREFS, it).apply()
            }
        }

        /** True while one of this app's activities is on screen. */
        @JvmStatic
        fun isForeground(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null runningAppProcesses counts as not in the foreground.
            return manager.runningAppProcesses?.any {
                it.processName == context.packageName &&
                        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
        }

        @JvmStatic
        fun isAppInstalled(context: Context, packageName: String): Boolean = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        @JvmStatic
        fun isSdCardExist(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

        @JvmStatic
        fun close(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                // A failing close is logged and swallowed, so callers can use this in finally
                // blocks.
                LogManager.logError(e.toString())
            }
        }

        /** True when the touch falls outside the focused EditText, so the keyboard should go. */
        @JvmStatic
        fun shouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
            // Anything that is not an EditText, including null, never hides the keyboard.
            if (v !is EditText) return false
            val location = IntArray(2)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            // Strict comparisons make a touch exactly on an edge count as outside, so it returns
            // true.
            return !(event.x > left && event.x < left + v.width && event.y > top && event.y < top + v.height)
        }

        @JvmStatic
        fun hideKeyboard(context: Context, v: View?) {
            if (v == null) return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }

        @JvmStatic
        fun showSoftInput(context: Context, v: View) {
            v.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun showSoftKeyboard(context: Context, v: View) = showSoftInput(context, v)

        @JvmStatic
        fun showKeyboard(context: Context, v: View) = showSoftInput(context, v)

        /**
         * Tells listener when the keyboard opens or closes over activity: the visible part of the
         * window shrinking by more than a quarter of the screen counts as open.
         */
        @JvmStatic
        fun addKeyboardListener(activity: Activity, view: View, listener: KeyboardListener) {
            val root = activity.window.decorView
            // shown lives in the closure, so each added listener keeps its own state and reports
            // only changes.
            var shown = false
            view.viewTreeObserver.addOnGlobalLayoutListener {
                val visible = Rect()
                root.getWindowVisibleDisplayFrame(visible)
                // For example, with a root height of 2000 and a visible bottom of 1400, the 600
                // hidden pixels exceed 500, so the keyboard counts as open. A 100-pixel navigation
                // bar alone does not.
                val isShown = root.height - visible.bottom > root.height / 4
                if (isShown != shown) {
                    shown = isShown
                    if (isShown) listener.onKeyboardShow() else listener.onKeyboardHide()
                }
            }
        }

        /** A CODE 128 barcode of code, 600 x 200 px, black on white. */
        @JvmStatic
        fun createBarcode(code: String): Bitmap? = try {
            // An empty or unencodable code throws here and ends as null after logging.
            val matrix = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 600, 200)
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
            for (x in 0 until matrix.width) {
                for (y in 0 until matrix.height) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            LogManager.logError(e.toString())
            null
        }

        /** The image given as Base64 text (a "data:image/...;base64," prefix is allowed), or null. */
        @JvmStatic
        fun toBitmap(data: String?): Bitmap? {
            if (data.isNullOrEmpty()) return null
            return try {
                // substringAfter returns the whole string when the marker is missing, so plain
                // Base64 works too; "data:image/png;base64,XYZ" decodes XYZ.
                val bytes = Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)
                // Bad Base64 throws and yields null; bytes that are not an image give null from
                // decodeByteArray.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /** Writes the picture to share as PNG where ShareViewV2 reads it. */
        @JvmStatic
        fun saveShareBitmap(bitmap: Bitmap?) {
            if (bitmap == null) return
            val dir = File(FileCache.PATH_CACHE_SHARE_PIC)
            dir.mkdirs()
            try {
                // use closes the stream even when compress fails. The file name is fixed, so each
                // call overwrites the last picture, and quality 100 is ignored for PNG.
                FileOutputStream(File(dir, "sharebitmap.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                LogManager.logError(e.toString())
            }
        }
    }
}
