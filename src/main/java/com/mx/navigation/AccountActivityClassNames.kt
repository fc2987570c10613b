package com.mx.navigation

object AccountActivityClassNames {
    /** The page whose being open holds a deep link back (FrameApplication.isAllowed): the login page. */
    fun getGuardedPageName() = getLoginActivityName()

    fun getLoginActivityName() = CityHolder.loginActivity
}
