package com.mx.route

/**
 * Order screens, named by their activity class.
 */
object OrderRoute {
    /** My orders; the tab to show goes under AppConstants.tabFragmentKey. */
    fun myOrderList() = "com.calvotor.person.activity.MyOrderActivity"
}
