package com.mx.navigation

/**
 * Screen ids of the app shell. Every id in com.mx.navigation is a fully qualified activity class
 * name that JumpManager resolves with Class.forName.
 */
object Routes {
    const val mainRoute = "com.calvotor.app.activity.MainFragmentTabActivity"

    fun main() = mainRoute

    fun getHomePage() = mainRoute
}
