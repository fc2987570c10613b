/*
 * Class name of the mall order detail page; instance returns the object itself.
 */
package com.mx.navigation

object OrderActivityIds {
    val instance get() = this

    const val orderDetailActivity = "com.calvotor.mall.activity.OrderDetailMallActivity"
}
