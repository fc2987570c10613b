package com.dravenix.permission.util

import android.content.Context
import com.dravenix.resource.ext.checkPermissionSDCard

object PermissionUtils {

    /** Whether storage may be used; with requestPermission, a live activity asks for what is missing. */
    fun hasStoragePermission(context: Context?, requestPermission: Boolean = false): Boolean =
            context.checkPermissionSDCard(requestPermission)
}
