/*
 * Class names of the mall goods list and the snack detail page.
 */
package com.mx.navigation

object MallRoutes {
    fun snackList() = "com.calvotor.mall.activity.GoodsListActivity"
    fun snackDetail() = "com.calvotor.mall.activity.SnackDetailActivity"
}
