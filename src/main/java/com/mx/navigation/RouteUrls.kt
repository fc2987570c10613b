package com.mx.navigation

object RouteUrls {
    fun getSnackListUrl() = MallRoutes.snackList()

    fun getSnackCouponUrl() = SnackPageRouter.selectSnackCouponPage

    /** The page that shows a snack order's pay result. */
    fun getOrderResultUrl() = OrderActivityIds.orderDetailActivity
}
