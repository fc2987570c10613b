/*
 * Drives the coupon gift screen: each public method sends one request through the model from
 * ModelFactory and turns the callback outcome into view calls. requestPhonePresent gifts vouchers
 * to a phone number and ends in a success toast plus onSuccess when bizCode is 0.
 * requestCouponWechatData obtains a share code and, on success, chains into requestWehcatTemplate.
 * That method fetches a template, builds mini-program share parameters from it and the share code,
 * and hands them to the view. The loading indicator shown when the first request begins stays up
 * across that chain and is hidden by whichever callback finishes it.
 */
package com.calvotor.present.presenter

import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.dramevik.CouponWechatShareResultBean
import com.mx.dramevik.ReleasePayBean
import com.mx.dramevik.WechatTemblteBean
import com.calvotor.present.R
import com.calvotor.present.view.ICouponTransferView
import com.calvotor.present.transfer.CouponTransferModel
import com.calvotor.present.model.ICouponTransferModel
import okhttp3.Call

/**
 * view is a var, so each callback writes to whatever view is assigned at the moment it fires, not
 * the one present when the request started.
 */
internal class CouponTransferPresenter(var view: ICouponTransferView) {
    private val iModel: ICouponTransferModel =
        ModelFactory.createModel(CouponTransferModel::class.java)

    /**
     * DESC:赠送提交接口
     */
    fun requestPhonePresent(voucherNos: String, targetMobile: String, shareMemo: String, securityCode: String, requestId: String) {
        // Loading is shown in onBegin and hidden only in onEnd; the two failure handlers just
        // toast one shared retry message.
        iModel.requestPhonePresent(voucherNos, targetMobile, shareMemo, securityCode, requestId, object : Callback<ReleasePayBean?>() {
            override fun onResponse(response: ReleasePayBean?, id: Int) {
                handleResponse(response, id)
            }

            override fun onBegin() {
                view.showLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                val msg: String = FrameApplication.instance.resources.getString(R.string.present_net_error_retry)
                view.showToast(msg)
            }

            override fun onNetError(e: Exception?, id: Int) {
                val msg: String = FrameApplication.instance.resources.getString(R.string.present_net_error_retry)
                view.showToast(msg)
            }

            override fun onEnd() {
                view.hideLoading()
            }

            fun handleResponse(response: ReleasePayBean?, id: Int) {
                // A null body is ignored without any message.
                if (response == null) return
                // bizCode 0 is the only success; any other code toasts the server's bizMsg, or an
                // empty string when bizMsg is null.
                if (response.bizCode == 0) {
                    val msg: String = FrameApplication.instance.resources.getString(R.string.share_success)
                    view.showToast(msg)
                    view.onSuccess()
                } else
                    view.showToast(response.bizMsg ?: "")

            }
        })
    }

    /**
     * DESC:赠送别人熟悉产品接口
     */
    fun requestCouponWechatData(voucherNos: String, gainRuleCount: String, shareMemo: String, securityCode: String, requestId: String) {
        // No onEnd override here: loading is hidden explicitly on each failure path, so on success
        // it stays visible until requestWehcatTemplate hides it.
        iModel.requestCouponWechatData(voucherNos, gainRuleCount, shareMemo, securityCode, requestId, object : Callback<CouponWechatShareResultBean?>() {
            override fun onResponse(response: CouponWechatShareResultBean?, id: Int) {
                handleResponse(response, id)
            }

            override fun onBegin() {
                view.showLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                val msg: String = FrameApplication.instance.resources.getString(R.string.present_net_error_retry)
                view.showToast(msg)
                view.hideLoading()
            }

            override fun onNetError(e: Exception?, id: Int) {
                val msg: String = FrameApplication.instance.resources.getString(R.string.present_net_error_retry)
                view.showToast(msg)
                view.hideLoading()
            }

            fun handleResponse(response: CouponWechatShareResultBean?, id: Int) {
                if (response == null) {
                    view.hideLoading()
                    return
                }
                // On bizCode 0 the view is told first, then the returned shareCode, which may be
                // null, is passed on to fetch the template while loading remains shown.
                if (response.bizCode == 0) {
                    view.onShareCodeReady()
                    requestWehcatTemplate(response.shareCode)
                } else {
                    view.showToast(response.bizMsg ?: "")
                    view.hideLoading()
                }
            }
        })
    }

    /**
     * DESC:分享卡片给好友
     */
    fun requestWehcatTemplate(shareCode: String?) {
        // No onBegin here, so the loading started by requestCouponWechatData carries over; this
        // callback's onEnd hides it.
        iModel.requestWechatTemplate(object : Callback<WechatTemblteBean?>() {
            override fun onResponse(response: WechatTemblteBean?, id: Int) {
                handleResponse(response, id)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                val msg: String = FrameApplication.instance.resources.getString(R.string.present_net_error_retry)
                view.showToast(msg)
            }

            override fun onNetError(e: Exception?, id: Int) {
                val msg: String = FrameApplication.instance.resources.getString(R.string.present_net_error_retry)
                view.showToast(msg)
            }

            override fun onEnd() {
                view.hideLoading()
            }

            fun handleResponse(response: WechatTemblteBean?, id: Int) {
                if (response == null) return
                if (response.bizCode == 0) {
                    // The model combines the template payload with shareCode; a null result is
                    // reported as a share failure rather than with the server message.
                    val paramBean = iModel.getMiniProjectShareParams(response.res, shareCode)

                    if (paramBean != null) view.shareMiniProgram(paramBean, shareCode)
                    else view.showToast(ResourcesUtils.getString(R.string.share_failed))

                } else view.showToast(response.bizMsg ?: "")
            }

        })
    }
}
