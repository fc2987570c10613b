package com.mx.navigation

object NavigationPaths {
    const val mainActivity = Routes.mainRoute
    /** The tab host; the tab to show travels as an extra (JumpManager.jumpToFragment). */
    const val naMainHomePage = Routes.mainRoute
}
