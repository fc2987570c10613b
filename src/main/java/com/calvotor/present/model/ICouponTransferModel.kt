/*
 * Declares the coupon side of presenting. Two builders turn a WeChat template response and a share
 * code into share payloads; either input may be null, and so may the result. Three requests report
 * only through the Callback they are given.
 */
package com.calvotor.present.model

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CouponWechatShareResultBean
import com.mx.dramevik.ReleasePayBean
import com.mx.dramevik.ShareMiniProgramParam
import com.mx.dramevik.ShareParam
import com.mx.dramevik.WechatTemblteBean

/**
 * Share payloads and requests of presenting coupons to a friend.
 */
interface ICouponTransferModel {

    fun getMiniProjectShareParams(response: WechatTemblteBean.ResBean?, shareCode: String?): ShareMiniProgramParam?

    fun getShareParams(response: WechatTemblteBean.ResBean?, shareCode: String?): ShareParam?

    fun requestWechatTemplate(callback: Callback<WechatTemblteBean?>)

    fun requestCouponWechatData(voucherNos: String, gainRuleCount: String, shareMemo: String,
                                securityCode: String, requestId: String,
                                callback: Callback<CouponWechatShareResultBean?>)

    /**
     * Both present requests carry the same securityCode and requestId pair along with the vouchers
     * and memo; the phone request names a target mobile, while the WeChat request sends a
     * gainRuleCount instead.
     */
    fun requestPhonePresent(voucherNos: String, targetMobile: String, shareMemo: String,
                            securityCode: String, requestId: String,
                            callback: Callback<ReleasePayBean?>)
}
