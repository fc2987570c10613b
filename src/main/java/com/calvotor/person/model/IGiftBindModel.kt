/*
 * Adds gift-bag and coupon binding calls on top of IBindMemberCardModel. Each call sends its
 * inputs under a caller tag and delivers the reply through a Callback. One further method maps a
 * bind result to a view bean.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BindCouponBean
import com.mx.dramevik.CheckCodeTypeBean
import com.mx.dramevik.CheckCouponBean
import com.mx.dramevik.GiftBindResult
import com.mx.welnedor.BindGiftResultViewBean

interface IGiftBindModel : IBindMemberCardModel {

    /**
     * Accepts a null result, yet its return type requires a non-null view bean.
     */
    fun getGiftBindResultViewBean(giftBindResult: GiftBindResult?): BindGiftResultViewBean

    /**
     * 卡券绑定接口
     */
    fun bindGift(tag: Any, giftBagNumber: String, giftBagPwd: String, callback: Callback<GiftBindResult>)

    /**
     * 绑定券码接口
     * isScratch=true ，这个时候上传的处理码scratchNumber
     * isScratch=false，这个时候上传的就是voucherNumber
     */
    fun bindCoupon(tag: Any, isScratch: Boolean, voucherNumber: String, scratchNumber: String, callback: Callback<BindCouponBean>)

    /**
     * 当输入的是卡券处理码时，判断券码类型
     */
    fun checkCodeType(tag: Any, code: String, callback: Callback<CheckCodeTypeBean>)

    /**
     * 检查卡券是否可以绑定
     */
    fun checkCoupon(tag: Any, couponNo: String, callback: Callback<CheckCouponBean>)
}
