package com.mx.route

/**
 * Screens of the app shell, named by their activity class for JumpManager and ActivityHelper.
 */
object Routes {
    /** The main tabs. */
    const val main = "com.calvotor.app.activity.MainFragmentTabActivity"
}
