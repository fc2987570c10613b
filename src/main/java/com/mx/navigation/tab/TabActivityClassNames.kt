/*
 * Gives the tab host's class name, Routes.mainRoute, as the tab activity.
 */
package com.mx.navigation.tab

import com.mx.navigation.Routes

object TabActivityClassNames {
    fun getTabActivity() = Routes.mainRoute
}
