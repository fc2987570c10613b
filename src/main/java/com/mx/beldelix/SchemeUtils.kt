/*
 * Handles deep-link query strings that carry an openApp parameter. getSchemeQueryValueString pulls
 * the openApp value out of an &-separated query and Base64-decodes it. jumpByScheme takes that
 * decoded JSON and stores it in the shared schemeString. If the guarded page is allowed, it copies
 * SchemeDataBean fields into a BannerJumpViewBean for BannerJumpUtils; otherwise it opens login.
 * schemeString is cleared after a jump or when jumpTo is empty, and left set when login is shown.
 */
package com.mx.beldelix

import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.UserManager
import com.mx.dramevik.SchemeDataBean
import com.mx.navigation.AccountActivityClassNames
import com.mx.welnedor.BannerJumpViewBean

object SchemeUtils {

    /**
     * 取出openApp参数并做Base64解码
     *  "http://www.sample.example/test/coupon/index.html?openApp=xxxx"
     */
    fun getSchemeQueryValueString(queryString: String? = ""): String {
        // Null or empty input returns "" before any splitting.
        if (TextUtils.isEmpty(queryString)) {
            return ""
        }
        val queries = queryString?.split("&")
        // Only the first openApp pair is used, and with none the method returns "". For example,
        // "a=1&openApp=abc" selects "openApp=abc".
        val queryValue = queries?.asSequence()?.filter {
            it.startsWith("openApp=")
        }?.firstOrNull() ?: return ""

        var openAppValue = ""
        //以?结尾时会多出一位，需要手动删除
        openAppValue = if (queryString != null && queryString.endsWith("?")) {
            queryValue.substring("openApp=".length, queryValue.length - 1)
        } else {
            queryValue.substring("openApp=".length, queryValue.length)
        }
        // Base64.decode throws IllegalArgumentException on malformed input; the bytes become a
        // String in the platform default charset.
        return String(Base64.decode(openAppValue, Base64.DEFAULT))
    }

    /**
     * 根据query参数openApp跳转功能
     */
    fun jumpByScheme(activity: BaseActivity, queryString: String? = "") {
        //全局变量
        UserManager.ApiEndpointHost.getInstance().schemeString = queryString
        // schemeString has already been overwritten, even with null or empty, before this return.
        if (TextUtils.isEmpty(queryString)) {
            return
        }
        //跳转页面统一做判断
        if (FrameApplication.getInstance().isAllowed(AccountActivityClassNames.getGuardedPageName())) {
            // Malformed JSON makes Gson throw, while an empty string parses to null and returns at
            // the next line.
            val bean = Gson().fromJson(queryString ?: "", SchemeDataBean::class.java)
            bean?:return
            val bannerJumpViewBean = BannerJumpViewBean()
            bannerJumpViewBean.operate = bean.operate ?: ""
            bannerJumpViewBean.jumpTo = bean.jumpTo ?: ""
            // Without jumpTo there is nothing to open, so the stored scheme is discarded.
            if (TextUtils.isEmpty(bean.jumpTo)) {
                UserManager.ApiEndpointHost.getInstance().schemeString = ""
                return
            }
            bannerJumpViewBean.url = bean.url ?: ""
            bannerJumpViewBean.isInAppWebView = bean.isInAppWebView ?: false
            bannerJumpViewBean.cinemaId = bean.cinemaId ?: ""
            bannerJumpViewBean.filmId = bean.filmId ?: ""
            bannerJumpViewBean.title = bean.title ?: ""
            bannerJumpViewBean.imgUrl = bean.imgUrl ?: ""
            bannerJumpViewBean.activityId = bean.activityId ?: ""
            // A missing commendId becomes "0".
            bannerJumpViewBean.commendId = (bean.commendId ?: 0L).toString()
            BannerJumpUtils.jumpIn(activity, bannerJumpViewBean)
            // Cleared only after jumpIn returns.
            UserManager.ApiEndpointHost.getInstance().schemeString = ""
        } else {
            // schemeString stays set on this path.
            JumpManager.getInstance().jumpToActivity(activity, AccountActivityClassNames.getLoginActivityName())
        }
    }

}
