/*
 * Context helpers for colors, custom-layout toasts and permission checks. The toast functions
 * inflate R.layout.view_toast and put the text into R.id.toast_tv. Each checkPermission function
 * reports whether every permission in its group is granted. When asked, it hands off to the
 * matching request function in ActivityPermissions. The showToast, showToastResource, toast and
 * hasXPermission variants only delegate. A null context gives false from the checks and shows no
 * toast.
 */
package com.dravenix.resource.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dravenix.resource.R

fun Context.color(res: Int): Int = ContextCompat.getColor(this, res)

fun Context.mxToast(message: String, length: Int = Toast.LENGTH_SHORT) {
    val toast = Toast(this)
    // The layout is inflated with no parent because the Toast takes the view as its whole content.
    val view = LayoutInflater.from(this).inflate(R.layout.view_toast, null)
    // The cast is to a nullable type, so a layout without toast_tv still shows the toast, only
    // without the message.
    val textView = view.findViewById(R.id.toast_tv) as TextView?
    textView?.text = message
    toast.view = view
    toast.duration = length
    toast.show()
}

fun Context.mxToast(messageRessouce: Int, length: Int = Toast.LENGTH_SHORT) {
    val toast = Toast(this)
    val view = LayoutInflater.from(this).inflate(R.layout.view_toast, null)
    val textView = view.findViewById(R.id.toast_tv) as TextView?
    textView?.text = this.getText(messageRessouce)
    toast.view = view
    toast.duration = length
    toast.show()
}

fun Context?.checkPermissionSDCard(requestPermission: Boolean = false): Boolean {
    if (this == null) return false

    // The result starts true and each missing permission clears it, so it ends true only if the
    // whole group is granted.
    var result = true
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        result = false
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        result = false

    // A request happens only from a live Activity; a plain Context gets just the false result. The
    // request is asynchronous, so the return value still reflects the state before the user
    // answers.
    if (requestPermission && !result && this is Activity && !this.isFinishing && !this.isDestroyed) {
        this.requestPermissionsSDCard()
    }
    return result
}

fun Context?.checkPermissionCamera(requestPermission: Boolean = false): Boolean {
    if (this == null) return false

    var result = true
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        result = false

    if (requestPermission && !result && this is Activity && !this.isFinishing && !this.isDestroyed) {
        this.requestPermissionCamera()
    }
    return result
}

/**
 * For example, if fine and coarse location are granted but write storage is not, the result is
 * false. If requestPermission is true, this also triggers a request.
 */
fun Context?.checkPermissionLocation(requestPermission: Boolean = false): Boolean {
    if (this == null) return false

    var result = true
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        result = false
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        result = false
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        result = false
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        result = false

    if (requestPermission && !result && this is Activity && !this.isFinishing && !this.isDestroyed) {
        this.requestPermissionLocation()
    }
    return result
}

fun Context?.showToast(message: String?) {
    // A null message shows an empty toast instead of being skipped.
    this?.mxToast(message ?: "")
}

fun Context?.showToast(messageResource: Int) {
    this?.mxToast(messageResource)
}

@JvmName("showToastOf")
fun showToast(context: Context?, message: String?) = context.showToast(message)

@JvmName("showToastOf")
fun showToast(context: Context?, messageResource: Int) = context.showToast(messageResource)

fun Context?.showToastResource(messageResource: Int) = showToast(messageResource)

/**
 * Despite the name, this overload just shows the given string.
 */
fun Context?.showToastResource(message: String?) = showToast(message)

@JvmName("showToastResourceOf")
fun showToastResource(context: Context?, messageResource: Int) = context.showToast(messageResource)

@JvmName("showToastResourceOf")
fun showToastResource(context: Context?, message: String?) = context.showToast(message)

fun Context?.toast(messageResource: Int) = showToast(messageResource)

fun Context?.hasCameraPermission(requestPermission: Boolean = false): Boolean = checkPermissionCamera(requestPermission)

@JvmName("hasCameraPermissionOf")
fun hasCameraPermission(context: Context?, requestPermission: Boolean = false): Boolean =
        context.checkPermissionCamera(requestPermission)

fun Context?.hasStoragePermission(requestPermission: Boolean = false): Boolean = checkPermissionSDCard(requestPermission)

@JvmName("hasStoragePermissionOf")
fun hasStoragePermission(context: Context?, requestPermission: Boolean = false): Boolean =
        context.checkPermissionSDCard(requestPermission)

/** The permission checks under the object name Kotlin pages call them by. */
object ContextExt {
    // These are plain functions on an object, so callers pass the context explicitly instead of
    // using the extension form.
    fun hasStoragePermission(context: Context?, requestPermission: Boolean = false) = context.checkPermissionSDCard(requestPermission)
    fun hasLocationPermission(context: Context?, requestPermission: Boolean = false) = context.checkPermissionLocation(requestPermission)
}
