package com.mx.navigation

object AccountActivityClassNames {
    /** The page a deep link lands on; FrameApplication.isAllowed decides whether it may open. */
    fun getGuardedPageName() = Routes.mainRoute

    fun getLoginActivityName() = CityHolder.loginActivity
}
