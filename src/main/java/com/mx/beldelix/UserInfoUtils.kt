/*
 * Records and clears the signed-in user's state across the user manager's in-memory fields, the
 * disk cache, preferences and two statistics services. setUserValue marks a login and stores the
 * profile and token, while clearUserInfo reverses it, first posting a push-device unbind when a
 * profile is present. The two request methods post the push registration id kept in preferences to
 * the server and, on a response, only log its business code and message.
 */
package com.mx.beldelix

import android.content.Context
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.utils.CacheUtils
import com.dravenix.resource.R
import com.mx.UserManager
import com.mx.dramevik.DeviceTokenActiveBean
import com.mx.dramevik.UserInfo
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.talrabex.UmengStatUtils
import okhttp3.Call

object UserInfoUtils {

    fun setUserValue(context: Context, response: UserInfo) {
        val userManager = UserManager.getInstance()
        userManager.isLogin = true
        // A null or empty nickname is replaced by the string resource before the profile is
        // cached, so the cached copy carries the fallback too.
        if (response.nickName.isNullOrEmpty()) response.nickName = context.getString(R.string.wanda_fans)
        userManager.userInfo = response
        //保存userInfo
        CacheUtils.save(context, AppConstants.userInfoKey, response)

        // The token saved here is read from the user manager, not from the response, so it is
        // whatever token the manager holds when this is called.
        PrefsManager.getInstance().putString(AppConstants.loginTokenKey, userManager.token)

        //设置用户ID到统计。
        StatisticManager.getInstance().userId = response.uid

        //设置用户ID到友盟
        UmengStatUtils.onProfileSignIn(response.uid)
    }

    /**
     * Unbinds the push device from the user while the token still signs the request, resets the
     * login state, the cached profile, the movie reminder and the token, then detaches the uid from
     * both statistics services.
     */
    fun clearUserInfo(context: Context) {
        val userManager = UserManager.getInstance()
        // 解除推送设备与用户的绑定（有登录用户时），须在清除token之前发出
        if (userManager.userInfo != null) requestUnBindDevice(context)
        userManager.userInfo = null
        userManager.isLogin = false

        // Writes null under this key in preferences, the same way the login token is cleared
        // below.
        PrefsManager.getInstance().putString("_mi_", null)

        PrefsManager.getInstance().putString(AppConstants.loginTokenKey, null)

        //清除userInfo
        CacheUtils.save(context, AppConstants.userInfoKey, null)
        //清除电影预约信息
        userManager.movieRemindBean = null

        userManager.token = null

        //清除统计的userId
        StatisticManager.getInstance().userId = ""

        //清除友盟的ID
        UmengStatUtils.onProfileSignOff()
    }

    //绑定设备
    fun requestBindDevice(context: Context) {
        val params = HashMap<String, String>()
        // The deviceToken value is the push registration id saved in preferences; the unbind
        // request sends the same key.
        params["deviceToken"] = PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey)
        // The method returns without waiting for the reply. Its begin, end, error and
        // network-error handlers are empty, so a failed bind has no effect on app state and is not
        // reported to the caller.
        OKHttpManager.postWithParams(context, ServiceUrls.bindDeviceUrl, params, object : Callback<DeviceTokenActiveBean>() {
            override fun onError(call: Call, e: Exception, id: Int) {
            }

            override fun onResponse(response: DeviceTokenActiveBean, id: Int) {
                LogManager.e("requestBindDevice: bizCode : " + response.bizCode + "  + bizMsg : " + response.bizMsg)
            }

            override fun onBegin() {
            }

            override fun onEnd() {
            }

            override fun onNetError(e: Exception, id: Int) {
            }
        })
    }

    //解除绑定设备
    fun requestUnBindDevice(context: Context) {

        val params = HashMap<String, String>()
        params["deviceToken"] = PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey)
        // This is the same request as in requestBindDevice, posted to the unbind URL instead.
        OKHttpManager.postWithParams(context, ServiceUrls.unbindDeviceUrl, params, object : Callback<DeviceTokenActiveBean>() {
            override fun onBegin() {
            }

            override fun onError(call: Call, e: Exception, id: Int) {
            }

            override fun onResponse(response: DeviceTokenActiveBean, id: Int) {
                LogManager.e("requestBindDevice: bizCode : " + response.bizCode + "  + bizMsg : " + response.bizMsg)
            }

            override fun onEnd() {
            }

            override fun onNetError(e: Exception, id: Int) {
            }
        })
    }
}
