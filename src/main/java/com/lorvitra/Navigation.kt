/*
 * Sends the user to one tab of the main screen. Each function puts that tab's name under
 * AppConstants.tabKey in an Intent and passes the Intent to JumpManager with Routes.mainRoute.
 */
package com.lorvitra

import android.content.Intent
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants
import com.mx.navigation.Routes

/*
 * 跳转主页首页Tab
 */
fun jumpToTabHome(activity: BaseActivity) {
    val bundle = Intent()
    bundle.putExtra(AppConstants.tabKey, AppConstants.homeTabName)
    // The home tab goes through jumpToActivity. The mall and person tabs use jumpToFragment and
    // also pass the tab name as a separate argument.
    JumpManager.instance.jumpToActivity(activity, Routes.mainRoute, bundle)
}

/*
 * 跳转主页商城Tab
 */
fun jumpToTabMall(activity: BaseActivity) {
    val bundle = Intent()
    bundle.putExtra(AppConstants.tabKey, AppConstants.mallTabName)
    JumpManager.instance.jumpToFragment(activity, Routes.mainRoute, AppConstants.mallTabName, bundle)
}

/*
 * 跳转主页个人Tab
 */
fun jumpToTabPerson(activity: BaseActivity) {
    val bundle = Intent()
    bundle.putExtra(AppConstants.tabKey, AppConstants.personTabName)
    JumpManager.instance.jumpToFragment(activity, Routes.mainRoute, AppConstants.personTabName, bundle)
}
