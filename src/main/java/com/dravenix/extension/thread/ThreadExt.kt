package com.dravenix.extension.thread

import android.app.Activity

/**
 * Runs block on the activity's main thread, unless the activity is finishing.
 */
fun runOnMainThread(activity: Activity, block: () -> Unit) {
    activity.runOnUiThread {
        if (!activity.isFinishing) block()
    }
}
