/*
 * Turns a banner's jump description into navigation inside the app or out to another app.
 * jumpToApp reads the bean's operate value: "jump" goes through jumpIn to jumpTo, which matches
 * jumpTo against the named targets, and "open" goes to jumpOpen, which shows the url in the detail
 * screen or hands it to an outside app. Tab targets put a view name in the intent and switch the
 * tab activity to that fragment. The film tab targets also set tabType and pageModel on the shared
 * UserManager first. Most account targets check the login state before doing anything else.
 */
package com.mx.beldelix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.intents.ActivityDetailIntents
import com.mx.taltatia.Film
import com.mx.taltatia.Person
import com.mx.taltatia.ShowtimeOrigin
import com.mx.navigation.CommonActivityClassNames
import com.mx.navigation.ActivityClassNames
import com.mx.navigation.FilmActivityIds
import com.mx.navigation.mall.MallActivityClassNames
import com.mx.navigation.tab.TabActivityClassNames
import com.mx.navigation.user.UserActivityClassNames
import com.mx.welnedor.BannerJumpViewBean

object BannerJumpUtils {
    /**
     * The two accepted values of operate, compared exactly and case-sensitively; any other value
     * does nothing.
     */
    private val JUMP = "jump"
    private val OPEN = "open"

    /**
     * Target names are matched with == against jumpTo, case-sensitively, and a name that matches
     * none of them leaves jumpTo with no effect.
     */
    private val IN_THEATERS = "InTheaters"                    //跳转到首页-影院
    private val COMING_SOON = "ComingSoon"                    //跳转到首页-影院-即将上映
    private val ACTIVITY_TAB = "ActivityTab"                   //跳转到首页-活动
    private val ACTIVITY_DETAIL = "ActivityDetail"                //跳转到首页-活动-活动详情
    private val MALL_TAB = "MallTab"                       //跳转到首页-超市
    private val FILM_DETAIL = "FilmDetail"                   //跳转到电影详情
    private val CINEMA_SCHEDULE = "Cinema_Schedule"
    private val WALLET = "Wallet"                        //跳转到我的钱包
    private val ORDER_TICKET = "Order_Ticket"                  //跳转到票订单
    private val ORDER_STUFF = "Order_Stuff"                   //跳转到商品订单
    private val ORDERDETAIL_TICKET = "OrderDetail_Ticket"           //跳转到票订单详情
    private val ORDERDETAIL_STUFF = "OrderDetail_Stuff"            //跳转到商品订单详情
    private val MY_TAB = "MyTab"                        //跳转到首页-个人信息
    private val PRODUCT_LIST = "ProductList"                  //跳转到商品列表
    private val LOGIN = "Login"                           //跳转到登录
    private val SALE_CARDS = "SaleCards"                    //跳转到卖品卡券
    val NONE = "none"

    /**
     * A null bean, an empty or null operate, or an unknown operate all return without navigating;
     * the bean is logged before the operate check.
     */
    fun jumpToApp(context: Context, jumpViewBean: BannerJumpViewBean?) {
        jumpViewBean?.let {
            LogManager.d(LogManager.TAG, "BannerJumpViewBean = $jumpViewBean")
            LogManager.d(LogManager.TAG, "jumpViewBean Operate: ${it.operate} jumpTo: ${it.jumpTo}")

            if (TextUtils.isEmpty(it.operate)) return
            when (it.operate) {
                JUMP -> jumpIn(context, it)
                OPEN -> jumpOpen(context, it)
            }
        }
    }

    /**
     * Public entry that skips the operate check; a bean with a null or empty jumpTo is dropped.
     */
    fun jumpIn(context: Context, jumpViewBean: BannerJumpViewBean) {
        val jumpTo = jumpViewBean.jumpTo
        if (TextUtils.isEmpty(jumpTo)) return
        jumpTo(context, jumpViewBean, jumpTo)

    }

    /**
     * One Intent is built up front and reused by most branches. FLAG_ACTIVITY_NEW_TASK is set
     * because the context may be a non-Activity context, from which Android only starts activities
     * in a new task.
     */
    private fun jumpTo(context: Context, jumpViewBean: BannerJumpViewBean, jumpType: String?) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (jumpType == IN_THEATERS) {
            intent.putExtra(AppConstants.IntentKeys.isToViewKey, AppConstants.IntentKeys.filmTabName)
            // IN_THEATERS and COMING_SOON differ only here: tabType 1 versus 2, both with
            // pageModel 1. These values are stored on UserManager before the tab jump is made.
            UserManager.getInstance().tabType = 1
            UserManager.getInstance().pageModel = 1
            JumpManager.getInstance().jumpToFragment(context, TabActivityClassNames.getTabActivity(), AppConstants.IntentKeys.filmTabName, intent)
        } else if (jumpType == COMING_SOON) {
            intent.putExtra(AppConstants.IntentKeys.isToViewKey, AppConstants.IntentKeys.filmTabName)
            UserManager.getInstance().tabType = 2
            UserManager.getInstance().pageModel = 1
            JumpManager.getInstance().jumpToFragment(context, TabActivityClassNames.getTabActivity(), AppConstants.IntentKeys.filmTabName, intent)
        } else if (jumpType == ACTIVITY_TAB) {
            intent.putExtra(AppConstants.IntentKeys.isToViewKey, AppConstants.IntentKeys.activityTabName)
            JumpManager.getInstance().jumpToFragment(context, TabActivityClassNames.getTabActivity(), AppConstants.IntentKeys.activityTabName, intent)
        } else if (jumpType == ACTIVITY_DETAIL) {
            // This branch builds its own intent from the bean, so the shared intent and its flag
            // are unused. url must be non-null, because !! throws on a null url.
            val actIntent = ActivityDetailIntents.createActivityDetailIntent(jumpViewBean.title, jumpViewBean.url!!, jumpViewBean.imgUrl,
                jumpViewBean.activityId, jumpViewBean.commendId)
            actIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            JumpManager.getInstance().jumpToActivity(context, ActivityClassNames.getDetailActivity(), actIntent)
        } else if (jumpType == MALL_TAB) {
            intent.putExtra(AppConstants.IntentKeys.isToViewKey, AppConstants.IntentKeys.mallTabName)
            JumpManager.getInstance().jumpToFragment(context, TabActivityClassNames.getTabActivity(), AppConstants.IntentKeys.mallTabName, intent)
        } else if (jumpType == FILM_DETAIL) {
            // A null or empty filmId ends the branch with no navigation.
            if (TextUtils.isEmpty(jumpViewBean.filmId)) return
            intent.putExtra(AppConstants.IntentKeys.filmIdKey, jumpViewBean.filmId)
            JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.getFilmDetailActivity(), intent)


        } else if (jumpType == CINEMA_SCHEDULE) {
            // cinemaId and filmId are passed on without any check, whether null or empty.
            Film.gotoShowtimePage(context, ShowtimeOrigin.IN_THEATERS, jumpViewBean.cinemaId, jumpViewBean.filmId)
        } else if (jumpType == WALLET) {
            // Logged-in-only branches follow the same pattern. A logged-out user is sent to login
            // with the whole bean attached under jumpBeanKey, and the branch returns.
            if (!UserManager.getInstance().isLoggedIn) {
                intent.putExtra(AppConstants.IntentKeys.jumpBeanKey, jumpViewBean)
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginActivity(), intent)
                return
            }
            // For a logged-in user the WALLET target starts the login dialog activity, without the
            // shared intent.
            JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginDialogActivity())
        } else if (jumpType == ORDER_TICKET) {
            if (!UserManager.getInstance().isLoggedIn) {
                intent.putExtra(AppConstants.IntentKeys.jumpBeanKey, jumpViewBean)
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginActivity(), intent)
                return
            }
            Person.openMyOrders(context, Person.MyOrdersFlag.TICKETS)
        } else if (jumpType == ORDER_STUFF) {
            if (!UserManager.getInstance().isLoggedIn) {
                intent.putExtra(AppConstants.IntentKeys.jumpBeanKey, jumpViewBean)
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginActivity(), intent)
                return
            }
            Person.openMyOrders(context, Person.MyOrdersFlag.GOODS)
        } else if (jumpType == ORDERDETAIL_TICKET) {
            if (!UserManager.getInstance().isLoggedIn) {
                intent.putExtra(AppConstants.IntentKeys.jumpBeanKey, jumpViewBean)
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginActivity(), intent)
                return
            }
            // The orderId check comes after the login check. A logged-out user is sent to login
            // even when the bean carries no orderId.
            if (TextUtils.isEmpty(jumpViewBean.orderId)) return
            intent.putExtra(AppConstants.IntentKeys.orderIdKey, jumpViewBean.orderId)
            JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.getOrderDetailActivity(), intent)
        } else if (jumpType == ORDERDETAIL_STUFF) {
            if (!UserManager.getInstance().isLoggedIn) {
                intent.putExtra(AppConstants.IntentKeys.jumpBeanKey, jumpViewBean)
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginActivity(), intent)
                return
            }
            if (TextUtils.isEmpty(jumpViewBean.orderId)) return
            intent.putExtra(AppConstants.IntentKeys.orderIdKey, jumpViewBean.orderId)
            JumpManager.getInstance().jumpToActivity(context, MallActivityClassNames.getGoodsOrderDetailActivity(), intent)
        } else if (jumpType == MY_TAB) {
            intent.putExtra(AppConstants.IntentKeys.isToViewKey, AppConstants.IntentKeys.personTabName)
            JumpManager.getInstance().jumpToFragment(context, TabActivityClassNames.getTabActivity(), AppConstants.IntentKeys.personTabName, intent)
        } else if (jumpType == PRODUCT_LIST) {
            // cinemaId is put as-is, so the product list may receive null.
            intent.putExtra(AppConstants.IntentKeys.cinemaIdKey, jumpViewBean.cinemaId)
            JumpManager.getInstance().jumpToActivity(context, MallActivityClassNames.getProductListActivity(), intent)
        } else if (jumpType == LOGIN) {
            // Unlike the other account targets, a logged-out user reaches login here without the
            // bean attached. A logged-in user instead gets the bean's url opened in the web view
            // activity.
            if (!UserManager.getInstance().isLoggedIn) {
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getLoginActivity())
                return
            }
            intent.putExtra(AppConstants.IntentKeys.urlKey, jumpViewBean.url)
            JumpManager.getInstance().jumpToActivity(context, CommonActivityClassNames.getWebViewActivity(), intent)
        } else if (jumpType == SALE_CARDS) {
            // flagKey carries the cinema showtime activity id to the sale cards screen.
            intent.putExtra(AppConstants.IntentKeys.flagKey, FilmActivityIds.getCinemaShowtimeActivity())
            // Only an Activity context starts the sale cards screen; any other context makes this
            // target do nothing.
            if (context is Activity) {
                JumpManager.getInstance().jumpToActivity(context, UserActivityClassNames.getSaleCardsActivity(), intent)
            }
        }

    }

    private fun jumpOpen(context: Context, jumpViewBean: BannerJumpViewBean) {
        // true keeps the link in the app, in the activity detail screen; false hands it to
        // whichever outside app handles ACTION_VIEW for the url.
        if (jumpViewBean.isInAppWebView) {
            val webUrlIntent = Intent()
            webUrlIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            webUrlIntent.putExtra(WebViewKeys.urlKey, jumpViewBean.url)
            webUrlIntent.putExtra(WebViewKeys.webUrlKey, jumpViewBean.url)
            // A null url becomes an empty string here, where the ACTIVITY_DETAIL jump in jumpTo
            // would throw on it.
            JumpManager.getInstance().jumpToActivity(context, ActivityClassNames.getDetailActivity(),
                ActivityDetailIntents.createActivityDetailIntent(jumpViewBean.title, jumpViewBean.url
                    ?: "", jumpViewBean.imgUrl, jumpViewBean.activityId, jumpViewBean.commendId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            val uri = Uri.parse(jumpViewBean.url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // If no app can handle the uri, or the start fails in any other way, the stack trace
            // is printed and nothing else happens.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * 用系统浏览器打开链接
     */
    fun goToRomBroswer(context: Context, link: String) {
        // Builds a plain ACTION_VIEW intent for the link with no flags. Any failure to start it is
        // caught and logged, including the case where no app handles the link.
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(link)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogManager.d(e.toString())
        }

    }


    /**
     * Sets no intent flags itself and only passes the url under urlKey to the common web view
     * activity.
     */
    fun loadWebView(context: Context, url: String) {
        val intent = Intent()
        intent.putExtra(AppConstants.IntentKeys.urlKey, url)
        JumpManager.getInstance().jumpToActivity(context, CommonActivityClassNames.getWebViewActivity(), intent)
    }
}
