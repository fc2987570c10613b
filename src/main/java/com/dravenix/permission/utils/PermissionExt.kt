package com.dravenix.permission.utils

import android.content.Context
import com.dravenix.resource.ext.checkPermissionCamera

/** Whether the camera may be used; with requestPermission, a live activity asks for it. */
fun Context?.hasCameraPermission(requestPermission: Boolean = false): Boolean = checkPermissionCamera(requestPermission)
