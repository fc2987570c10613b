package com.mx.zenberix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class PermissionManager {

    /** The page that asks, used when a request comes without a context. */
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }

    /** Whether the app may draw windows over others (asked from Android 6 on). */
    fun isGranted(context: Context?): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context ?: this.context)
    }

    /** Opens the system page where the user lets this app draw over others. */
    fun requestPermission(context: Context?) {
        val from = context ?: this.context ?: return
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + from.packageName))
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    companion object {
        val instance by lazy { PermissionManager() }

        /**
         * Request codes are consecutive and must stay distinct when matching results.
         */
        const val CAMERA_PERMISSION_REQUEST = 0x7f
        const val SDK_PERMISSION_REQUEST = 0x80
        const val SD_CARD_PERMISSION_REQUEST = 0x81
    }
}
