package com.mx.navigation

object RouteHolder {
    /** Where the wallet returns to when it was opened with a return extra. */
    fun getReturnPage() = Routes.mainRoute
}
