/*
 * Class names of the coupon and card pickers that the pay pages open.
 */
package com.mx.navigation

object PayPageRouter {
    const val selectCouponPage = "com.calvotor.person.activity.SelectCouponActivity"
    const val selectCardPage = "com.calvotor.person.activity.SelectCardActivity"
}
