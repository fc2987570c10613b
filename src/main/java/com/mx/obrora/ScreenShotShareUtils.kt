/*
 * Turns a screenshot into a share flow: showScreenDialog opens a preview dialog tagged with the
 * page id, and that dialog's OK callback hands the bitmap it returns to a ShareView limited to
 * WeChat and QQ. submitScreenShotShareLog is a separate step for when a channel has been picked.
 * It closes the preview if it is still open, maps the channel to a numeric code and sends a GET
 * request carrying that code, the page id and the device's Android ID. The dialog instance is kept
 * in a field and reused across calls while it belongs to the current act.
 */
package com.mx.obrora

import android.graphics.Bitmap
import android.provider.Settings
import com.library.widgets.dialog.ShareView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.resource.ext.runIfAlive
import com.mx.dramevik.ShareLogReslutBean
import com.mx.dramevik.ShareParam
import com.mx.dalsalio.ServiceUrls
import okhttp3.Call

/**
 * 第二版截图分享弹窗的方法
 * act：载体
 * screenShotpage：“页面id”归属页面获取
 * shareType：要分享的渠道
 */
class ScreenShotShareUtils(var act: BaseActivity, var screenShotpage:String) {
    var screenShotShareDialog: ScreenShotShareDialog? = null

    companion object {
        val PAGE_ORDER_DETAIL = "OrderDetail_Ticket"
        val PAGE_ORDER_MALL_DETAIL = "OrderDetail_Stuff"
        val PAGE_CINEMA_SHOWTIME = "Cinema_Schedule"
    }
    fun showScreenDialog(imagePath: String){
        // Returns early while a preview is already on screen, so repeated screenshots do not stack
        // dialogs or replace the image shown.
        if (screenShotShareDialog!=null && screenShotShareDialog?.isShowing != null && screenShotShareDialog?.isShowing!!){
            return
        }
        act.runIfAlive {
            // A new dialog is built when none exists or the cached one was made for a different
            // context, since act is a var and may have been swapped.
            if (screenShotShareDialog == null || screenShotShareDialog?.context != act)
                screenShotShareDialog = ScreenShotShareDialog(act,screenShotpage)
            screenShotShareDialog?.show()
            screenShotShareDialog?.setImageData(imagePath)
            screenShotShareDialog?.setOkListener(object : ScreenShotShareDialog.OnOkListener {
                override fun onOk(bitmap: Bitmap?) {
                    showShareView(bitmap)
                }
            })
        }
    }
    private fun showShareView(bitmap: Bitmap?){
        // A null bitmap from the preview simply produces no share sheet.
        if (bitmap != null){
            ShareView(act, ShareView.ShareType.SHARE_TYPE_VIEW).run {
                setShareParam(ShareParam())
                setShareBitmap(bitmap)
                setShowShareType(ShareView.ShowShareType.SHOW_WECHAT_QQ)
                show()
            }
        }
    }
    fun submitScreenShotShareLog(shareType: ShareItemLayout.ShareType, pageName: String){
        if (screenShotShareDialog?.isShowing != null && screenShotShareDialog?.isShowing!!) {
            screenShotShareDialog?.closeDialog()
        }
        // The channel becomes the code sent as channelCode: for example SHARE_QQ gives 3, WeChat
        // friend gives 1, and any other type gives 0.
        when(shareType){
            ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND -> 1
            ShareItemLayout.ShareType.SHARE_QQ  -> 3
            else -> 0
        }.let {
            val paramsMap = HashMap<String, String>()
            paramsMap["shareType"] = "2"
            paramsMap["channelCode"] = "$it"
            paramsMap["sharePageId"] = pageName
            // Uses the device's Settings.Secure.ANDROID_ID as the visitId sent with the log.
            paramsMap["visitId"] = Settings.Secure.getString(act.contentResolver, Settings.Secure.ANDROID_ID)
            OKHttpManager.getWithParams(act, ServiceUrls.ApiUrls.shareLogUrl(), paramsMap, object : Callback<ShareLogReslutBean>() {
                override fun onBegin() {
                }

                override fun onEnd() {
                }

                override fun onNetError(e: Exception?, id: Int) {
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                /**
                 * 获取截图分享日志接口成功回调
                 */
                override fun onResponse(response: ShareLogReslutBean?, id: Int) {
                }
            })
        }
    }
}
