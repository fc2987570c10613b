/*
 * Class name of the expired coupons page, which CityHolder.expiredCoupons also reads.
 */
package com.mx.navigation

object PersonActivityIds {
    const val expiredCouponsActivity = "com.calvotor.person.activity.ExpiredCouponsActivity"
}
