/*
 * Sends a share-event report to the server. The method turns the chosen share platform into a
 * numeric code, reads the device's Android ID through the Activity's content resolver, and issues
 * a GET request with these values as parameters through OKHttpManager. The Activity given to the
 * constructor supplies both the resolver and the request context.
 */
package com.mx.beldelix

import android.app.Activity
import android.provider.Settings
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ShareLogReslutBean
import com.mx.dalsalio.ApiUrls
import com.mx.obrora.ShareItemLayout
import okhttp3.Call

class ShareLogUtils(val act: Activity) {
    companion object {
        var FILM_SCORE_SHARE = "FILM_SCORE_SHARE"

        var FILM_DETAIL_SHARE = "FILM_DETAIL_SHARE"
    }

    /**
     * Reports a share action to the server.
     * @param shareType 分享类型标识
     * @param sharePlatfomType 分享的平台，作为 channelCode 上报
     * @param pageName 分享页面的名称
     */
    fun submitFilmScoreShareLog(shareType: Int, sharePlatfomType: ShareItemLayout.ShareType, pageName: String) {
        // Starts at 0 and stays 0 for any platform not listed below; the four listed types become
        // 1 to 4, so SHARE_QQ is sent as channelCode "3".
        var pageType = 0
        when (sharePlatfomType) {
            ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND -> pageType = 1
            ShareItemLayout.ShareType.SHARE_WECHAT_WORLD -> pageType = 2
            ShareItemLayout.ShareType.SHARE_QQ -> pageType = 3
            ShareItemLayout.ShareType.SHARE_SINA -> pageType = 4
            else -> {
            }
        }
        // The lookup may return null, which the String? value type of the map accepts as visitId.
        val id = Settings.Secure.getString(act.contentResolver, Settings.Secure.ANDROID_ID)
        val params = hashMapOf<String, String?>("shareType" to shareType.toString(), "channelCode" to pageType.toString(), "sharePageId" to pageName, "visitId" to id)
        OKHttpManager.getWithParams(act, ApiUrls.shareLogUrl(), params, object : Callback<ShareLogReslutBean>() {
            override fun onBegin() {
            }

            override fun onEnd() {
            }

            override fun onResponse(response: ShareLogReslutBean?, id: Int) {
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
            }

            override fun onNetError(e: Exception?, id: Int) {
            }
        })
    }
}
