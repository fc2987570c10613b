/*
 * Holds the class name of the mall's shopping cart page.
 */
package com.mx.navigation

object MallActivityIds {
    fun getShoppingCartActivity() = "com.calvotor.mall.activity.ShoppingCartActivity"
}
