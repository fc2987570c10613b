/*
 * Extension functions that ask for runtime permissions from an Activity and run code only while
 * the Activity is alive. Each request function checks every permission in its group with
 * ContextCompat and collects the ones not yet granted. It calls ActivityCompat.requestPermissions
 * only if at least one is missing, with a separate request code for each group so the activity's
 * result callback can tell them apart. A null receiver makes each function return without doing
 * anything.
 */
package com.dravenix.resource.ext

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

fun Activity?.showSafeDialog(method: () -> Unit): Unit {
    if (this == null) return
    // Once the activity is finishing or destroyed, the block is skipped, so UI such as a dialog is
    // never attached to a dead window.
    if (!isFinishing && !isDestroyed) {
        method.invoke()
    }
}

object ActivityPermissions {
    fun runIfAlive(activity: Activity?, block: () -> Unit) = activity.showSafeDialog(block)
}

/**
 * Runs block only while the activity is alive, as showSafeDialog does.
 */
fun Activity?.runIfAlive(block: () -> Unit) = showSafeDialog(block)

fun Activity?.requestPermissionsSDCard(): Unit {
    if (this == null) return
    val requests = ArrayList<String>()
    // Only permissions not yet granted are added, so calling again asks just for what is still
    // missing.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // 129: storage request code
    if (requests.size > 0) ActivityCompat.requestPermissions(this, requests.toTypedArray(), 129)
}

fun Activity?.requestPermissionCamera(): Unit {
    if (this == null) return
    val requests = ArrayList<String>()
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.CAMERA)
    // 128: camera request code
    if (requests.size > 0) ActivityCompat.requestPermissions(this, requests.toTypedArray(), 128)
}

/**
 * The location request also asks for both storage permissions, the same group that
 * checkPermissionLocation tests.
 */
fun Activity?.requestPermissionLocation(): Unit {
    if (this == null) return
    val requests = ArrayList<String>()
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.ACCESS_FINE_LOCATION)
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // 127: location and storage request code
    if (requests.size > 0) ActivityCompat.requestPermissions(this, requests.toTypedArray(), 127)
}
