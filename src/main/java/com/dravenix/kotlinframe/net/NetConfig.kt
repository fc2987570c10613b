package com.dravenix.kotlinframe.net

import android.os.Build

/**
 * What every request says about the app: its version and user agent.
 */
object NetConfig {

    /** The app's version name; BaseActivity fills it from the package. */
    var versionName: String = ""

    val userAgent: String
        get() = "calvotor/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
