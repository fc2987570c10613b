/*
 * Class name of the snack coupon picker, which RouteUrls.getSnackCouponUrl returns.
 */
package com.mx.navigation

object SnackPageRouter {
    const val selectSnackCouponPage = "com.calvotor.mall.activity.SelectSnackCouponActivity"
}
