/*
 * Reads the wallet page's class name from CityHolder.walletPath.
 */
package com.mx.navigation

object NavigationRoute {
    fun getWalletPath() = CityHolder.walletPath()
}
