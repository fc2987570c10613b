package com.mx.navigation.user

import com.mx.navigation.CityHolder
import com.mx.navigation.NavigationRoute

object UserActivityClassNames {
    fun getLoginActivity() = CityHolder.loginActivity

    /** The banner "Wallet" target once the user is logged in. */
    fun getLoginDialogActivity() = NavigationRoute.getWalletPath()

    /** The banner "SaleCards" target: the member cards on sale. */
    fun getSaleCardsActivity() = CityHolder.cardListPage()
}
