package com.mx.navigation

object MallRoutes {
    fun snackList() = "com.calvotor.mall.activity.GoodsListActivity"
}
