/*
 * Keeps the binding state (phone, image request id and related flags) in mutable properties that
 * callers fill in, and builds request parameter maps from them. The requests cover fetching an
 * image captcha, checking it, asking for an SMS code and binding the card. Callers must set
 * verfyCode before any request that reads it, and imgRequestId before checking the image code.
 * Otherwise the empty-string defaults are sent.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.BindCardResult
import com.mx.dramevik.VerifyImgCode
import com.mx.dalsalio.ServiceUrls
import com.mx.message.AddMemberCardMessage1
import com.mx.message.AddMemberCardMessage2
import java.util.HashMap

class BindMemeberCardModel : IBindMemberCardModel {

    override fun requestVerifiImg(tag: Any, callback: Callback<ApplyVerifyCode>) {
        val params = HashMap<String, String>()
        // The "phone" field is filled from verfyCode, not from a method argument, so the phone
        // number has to be stored there first.
        params["phone"] = verfyCode
        OKHttpManager.postWithParams(tag, ServiceUrls.applyImageVerifyCodeUrl(), params, callback)
    }

    override fun checkImageVerficode(tag: Any, vcode: String, callback: Callback<VerifyImgCode>) {
        val params = HashMap<String, String>()
        params["phone"] = verfyCode
        // Pairs the typed code with the id of the image being answered.
        params["requestId"] = imgRequestId
        params["vcode"] = vcode
        params["type"] = 5.toString()
        OKHttpManager.postWithParams(tag, ServiceUrls.checkImageVerifyCodeUrl(), params, callback)
    }


    override fun requestVerificate(tag: Any, cardNo: String, callback: Callback<BindCardGetSms>) {
        val params = HashMap<String, String>()
        params["card_no"] = cardNo
        // The card number comes from the argument, but the mobile is again read from verfyCode.
        // Unlike the two captcha calls, this request is sent with GET.
        params["mobile"] = verfyCode
        params["type"] = 1.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.bindCardSmsUrl(), params, callback)
    }

    override fun sendAddSuccessMessage() {//发送消息
        val message1 = AddMemberCardMessage1("add MemberCard Success")
        val message2 = AddMemberCardMessage2("add MemberCard Success")
        // The sticky post keeps message1 for subscribers that register later. The plain post of
        // message2 reaches only subscribers that are already registered.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(message1)
        org.greenrobot.eventbus.EventBus.getDefault().post(message2)
    }

    override fun requestBindCardOprate(tag: Any, params: HashMap<String, String>, callback: Callback<BindCardResult>) {
        OKHttpManager.getWithParams(tag, ServiceUrls.bindMemberCardUrl(), params, callback)
    }

    override var verfyCode: String = ""
    override var verifyContextId: String = ""
    override var imgRequestId: String = ""
    override var cardBindPhone: String = ""
    override var transferVerfiy: Boolean = false

}
