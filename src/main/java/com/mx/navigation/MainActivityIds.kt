/*
 * The main tab host's class name, kept as a constant named mainActivity.
 */
package com.mx.navigation

object MainActivityIds {
    const val mainActivity = Routes.mainRoute
}
