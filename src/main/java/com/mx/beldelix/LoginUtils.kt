/*
 * Sends the user to the login screen in CityHolder.loginTarget when UserManager reports no login,
 * and returns true so callers can stop their own action; the second overload passes an Intent
 * along to the jump.
 */
package com.mx.beldelix

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.UserManager
import com.mx.navigation.CityHolder

/**
 * @Describe 登录工具类
 */
object LoginUtils {
    /**
     * 如果未登录则跳转登录页面
     */
    fun logging(context: Context): Boolean {
        if (!UserManager.getInstance().isLogin()) {
            JumpManager.getInstance().jumpToActivity(context, CityHolder.loginTarget)
            return true
        }
        return false
    }

    fun logging(context: Context, intent: Intent): Boolean {
        if (!UserManager.getInstance().isLogin()) {
            JumpManager.getInstance().jumpToActivity(context, CityHolder.loginTarget, intent)
            return true
        }
        return false
    }

}
