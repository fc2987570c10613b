/*
 * Gives the main tab host's class name under the name mainActivity.
 */
package com.mx.navigation

object ActivityIds {
    const val mainActivity = Routes.mainRoute
}
