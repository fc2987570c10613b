/*
 * Mall page names taken from OrderActivityIds and MallRoutes: the mall order detail page and the
 * goods list.
 */
package com.mx.navigation.mall

import com.mx.navigation.MallRoutes
import com.mx.navigation.OrderActivityIds

object MallActivityClassNames {
    fun getGoodsOrderDetailActivity() = OrderActivityIds.orderDetailActivity

    fun getProductListActivity() = MallRoutes.snackList()
}
