/*
 * Builds form parameters for each gift and coupon request and sends them through OKHttpManager,
 * posting to bind and getting to check, with the caller's tag and callback passed straight
 * through. The IBindMemberCardModel members are delegated to a BindMemeberCardModel created with
 * each instance.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BindCouponBean
import com.mx.dramevik.CheckCodeTypeBean
import com.mx.dramevik.CheckCouponBean
import com.mx.dramevik.GiftBindResult
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.BindGiftResultViewBean
import java.util.HashMap

/**
 * Binding a gift code (a gift bag of cards and coupons) or a coupon code; the member card binding
 * it inherits is the bind-card model's.
 */
class GiftBindModel : IGiftBindModel, IBindMemberCardModel by BindMemeberCardModel() {

    override fun getGiftBindResultViewBean(giftBindResult: GiftBindResult?): BindGiftResultViewBean {
        return BindGiftResultViewBean().apply {
            // Counts as success only when bizCode is exactly 0, so a null result or a null bizCode
            // gives false. A null res gives an empty list.
            isSuccess = giftBindResult?.bizCode == 0
            giftResultList = giftBindResult?.res?.toMutableList() ?: mutableListOf()
        }
    }

    override fun bindGift(tag: Any, giftBagNumber: String, giftBagPwd: String, callback: Callback<GiftBindResult>) {
        val params = HashMap<String, String>()
        params["giftBagNumber"] = giftBagNumber
        params["giftBagPwd"] = giftBagPwd
        OKHttpManager.postWithParams(tag, ServiceUrls.bindGiftBagUrl(), params, callback)
    }

    override fun bindCoupon(tag: Any, isScratch: Boolean, voucherNumber: String, scratchNumber: String, callback: Callback<BindCouponBean>) {
        val params = HashMap<String, String>()
        // One code field serves both kinds: the scratch number when isScratch is true, and the
        // voucher number otherwise. The flag itself goes as "true" or "false".
        params["couponCode"] = if (isScratch) scratchNumber else voucherNumber
        params["isScratch"] = isScratch.toString()
        OKHttpManager.postWithParams(tag, ServiceUrls.couponBindUrl(), params, callback)
    }

    override fun checkCodeType(tag: Any, code: String, callback: Callback<CheckCodeTypeBean>) {
        val params = HashMap<String, String>()
        params["code"] = code
        OKHttpManager.getWithParams(tag, ServiceUrls.getCheckCodeTypeUrl(), params, callback)
    }

    override fun checkCoupon(tag: Any, couponNo: String, callback: Callback<CheckCouponBean>) {
        val params = HashMap<String, String>()
        // Uses the same couponCode key as bindCoupon.
        params["couponCode"] = couponNo
        OKHttpManager.getWithParams(tag, ServiceUrls.checkVoucherUrl(), params, callback)
    }
}
