package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.BindCardResult
import com.mx.dramevik.VerifyImgCode
import java.util.HashMap

/**
 * Binding an existing member card: the SMS code to the card's phone, the image code asked for on the
 * way, the bind itself and the news of a card added.
 */
interface IBindMemberCardModel {

    /** The phone the codes go to. */
    var verfyCode: String
    /** The id of the SMS code sent, given back with the code. */
    var verifyContextId: String
    var imgRequestId: String
    var cardBindPhone: String
    /** The card is bound to another phone, whose owner must confirm. */
    var transferVerfiy: Boolean

    fun requestVerifiImg(tag: Any, callback: Callback<ApplyVerifyCode>)

    fun checkImageVerficode(tag: Any, vcode: String, callback: Callback<VerifyImgCode>)

    fun requestVerificate(tag: Any, cardNo: String, callback: Callback<BindCardGetSms>)

    fun sendAddSuccessMessage()

    fun requestBindCardOprate(tag: Any, params: HashMap<String, String>, callback: Callback<BindCardResult>)
}
