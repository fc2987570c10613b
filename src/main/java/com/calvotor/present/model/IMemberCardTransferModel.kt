/*
 * Declares the card side of giving a card away. Builders turn a WeChat template plus a lock
 * context id or an H5 link into share payloads. Requests cover locking, the owner check, image and
 * SMS verification, the transfer itself and the present text. Each request takes a tag, or the
 * activity in requestVerificate, and reports through its Callback; most take a params map whose
 * keys the caller supplies.
 */
package com.calvotor.present.model

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.CardPresentTextBean
import com.mx.dramevik.LockCardResultBean
import com.mx.dramevik.Result
import com.mx.dramevik.ShareMiniProgramParam
import com.mx.dramevik.ShareParam
import com.mx.dramevik.VerifyImgCode
import com.mx.dramevik.WechatTemblteBean

/**
 * Share payloads and requests of giving a member card away: locked for a WeChat share, or moved
 * to another phone.
 */
interface IMemberCardTransferModel {

    fun getWechatShareParams(response: WechatTemblteBean.ResBean?, lockCardContextId: String?): ShareMiniProgramParam?

    fun getShareParams(response: WechatTemblteBean.ResBean?, h5Link: String?): ShareParam?

    fun getH5Link(contextId: String): String?

    fun requestWechatTemplate(tag: Any, callback: Callback<WechatTemblteBean?>)

    /**
     * Unlike the map-based requests, lockCard takes typed arguments; orderId, verifyCode and
     * verifyContextId may be null.
     */
    fun lockCard(tag: Any, cardNo: String, bindPhone: String, giftMark: String, orderId: String?,
                 verifyCode: String?, verifyContextId: String?, callback: Callback<LockCardResultBean?>)

    fun checkOwner(tag: Any, params: HashMap<String, String>, callback: Callback<Result>)

    fun requestCardTransferEnd(tag: Any, params: HashMap<String, String>, callback: Callback<Result?>)

    fun checkImgCode(tag: Any, params: HashMap<String, String>, callback: Callback<VerifyImgCode>)

    fun requestVerifiImg(tag: Any, params: HashMap<String, String>, callback: Callback<ApplyVerifyCode>)

    /**
     * The transfer page calls this with type 1 and the keys card_no and mobile, then reads
     * context_id from the answer.
     */
    fun requestVerificate(context: BaseActivity, type: Int, params: HashMap<String, String>,
                          callback: Callback<BindCardGetSms>)

    fun requestPressentText(tag: Any, callback: Callback<CardPresentTextBean>)
}
