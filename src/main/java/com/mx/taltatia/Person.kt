/*
 * Opens the Me tab's pages by handing JumpManager an activity class name and an intent through the
 * private open helper. Most pages need only the context. The ticket order detail carries the order
 * id, the order list carries a MyOrdersFlag value selecting its tab, and the wallet first checks
 * UserManager's login state.
 */
package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.UserManager
import com.mx.sellebex.AppConstants

/**
 * Opens the pages of the Me tab. Pages are named by their activity class, which JumpManager
 * resolves.
 */
object Person {
    private const val loginPage = "com.calvotor.person.activity.LoginActivity"
    private const val walletPage = "com.calvotor.person.activity.MyWalletActivity"
    private const val myOrderPage = "com.calvotor.person.activity.MyOrderActivity"
    private const val ticketOrderDetailPage = "com.calvotor.film.activity.OrderDetailActivity"
    private const val callCenterPage = "com.calvotor.person.activity.RobotActivity"
    private const val messagePage = "com.calvotor.person.activity.MessageDetailInfoListActivity"
    private const val myMoviePage = "com.calvotor.person.activity.MyMoviesActivity"
    private const val myPrizePage = "com.calvotor.person.activity.MyPrizeListActivity"
    private const val myRightsPage = "com.calvotor.person.activity.MemberLevelActivity"
    private const val personalInfoPage = "com.mx.taltatia.PersonalInfoActivity"
    /** The settings page of the app. */
    private const val settingPage = "com.calvotor.app.assist.Settings"

    /** The tab MyOrderActivity opens on, passed as value under tabFragmentKey. */
    enum class MyOrdersFlag(val value: Int) {
        /**
         * The value, not the ordinal, is what goes into the intent, so changing a number changes
         * the tab asked for.
         */
        TICKETS(1),
        GOODS(2),
        COUPONS(3),
        CARDS(4)
    }

    /**
     * The default Intent carries no extras, for pages that need none.
     */
    private fun open(context: Context, page: String, intent: Intent = Intent()) {
        JumpManager.getInstance().jumpToActivity(context, page, intent)
    }

    fun gotoLogin(context: Context) = open(context, loginPage)

    /**
     * orderId may be null and is put under orderIdKey as is.
     */
    fun gotoOrderDetail(context: Context, orderId: String?) {
        val intent = Intent()
        intent.putExtra(AppConstants.orderIdKey, orderId)
        open(context, ticketOrderDetailPage, intent)
    }

    fun gotoCallCenter(context: Context) = open(context, callCenterPage)

    fun gotoSetting(context: Context) = open(context, settingPage)

    fun gotoMessageCenter(context: Context) = open(context, messagePage)

    fun gotoPersonalInfo(context: Context) = open(context, personalInfoPage)

    fun gotoMyRights(context: Context) = open(context, myRightsPage)

    fun gotoMyMovie(context: Context) = open(context, myMoviePage)

    fun gotoMyPrize(context: Context) = open(context, myPrizePage)

    /**
     * The order list opened here starts on the tickets tab (value 1).
     */
    fun gotoMyOrder(context: Context) = openMyOrders(context, MyOrdersFlag.TICKETS)

    /**
     * The wallet needs a logged-in user; without one the login page opens instead. Returns whether
     * the wallet was opened.
     */
    fun gotoMyWallet(context: Context): Boolean {
        // When no user is logged in, the login page opens and false tells the caller that the
        // wallet did not.
        if (!UserManager.getInstance().isLogin()) {
            gotoLogin(context)
            return false
        }
        open(context, walletPage)
        return true
    }

    /**
     * For example, GOODS puts 2 under tabFragmentKey.
     */
    fun openMyOrders(context: Context, flag: MyOrdersFlag) {
        val intent = Intent()
        intent.putExtra(AppConstants.tabFragmentKey, flag.value)
        open(context, myOrderPage, intent)
    }

    /**
     * Another name for openMyOrders with the same flag.
     */
    fun openOrderList(context: Context, flag: MyOrdersFlag) = openMyOrders(context, flag)
}
