package com.mx.navigation

/**
 * Screen ids of the account and wallet pages, read under several names by the screens that open
 * them.
 */
object CityHolder {
    val instance get() = this

    const val loginActivity = "com.calvotor.person.activity.LoginActivity"
    const val loginTarget = loginActivity
    const val loginPath = loginActivity

    fun loginPath() = loginActivity
    fun getLoginPath() = loginActivity
    fun getLoginActivity() = loginActivity
    fun getLoginUrl() = loginActivity
    fun loginPage() = loginActivity

    fun getWebViewActivity() = CommonActivityClassNames.webViewActivity
    fun webPage() = CommonActivityClassNames.webViewActivity

    fun walletPath() = "com.calvotor.person.activity.MyWalletActivity"
    fun getScanGiftPage() = "com.calvotor.person.activity.ScanGiftActivity"

    /** The page that binds a gift code; it hands its result to BindGiftResultActivity. */
    fun cardCouponBindPage() = "com.calvotor.person.activity.BindGiftActivity"

    /** Tells the member card transfer page which page it was opened from. */
    const val sourceId = "com.calvotor.person.activity.MemberCardDetailActivity"

    /** Marks the cinema picker as opened for a result by the card list. */
    fun getCityTarget() = cardListPage()

    fun getCityTargetFromList() = "com.calvotor.app.pay.activity.BuyMemberCardActivity"

    fun cardListPage() = "com.calvotor.person.activity.BuyMemberCardListActivity"
    fun cardDetailPage() = cardListPage()

    /** The card picker of the pay pages. */
    fun getCardListUrl() = PayPageRouter.selectCardPage

    const val expiredCoupons = PersonActivityIds.expiredCouponsActivity
    fun getCityActivity() = expiredCoupons
    fun unusableCouponsPage() = "com.calvotor.person.activity.CouponsCantUseActivity"

    val prAgent get() = MemberCardPages

    object MemberCardPages {
        fun memberCardRechargePage() = PayActivityIds.chargeMemberCardActivity
        fun memberCardBuyPage() = cardListPage()
    }

    object HomeRoute {
        fun getHomePath() = Routes.mainRoute
    }
}
