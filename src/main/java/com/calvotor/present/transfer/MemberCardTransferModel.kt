/*
 * Builds share parameters for handing over a member card, and wraps the card transfer requests.
 * Mini program links carry the current user's uid plus a lock context id. getH5Link formats a web
 * link, and getShareParams puts whatever link it is given into shareUrl without changing it.
 * Unlike the coupon model, every request takes its OKHttpManager tag from the caller
 * (requestVerificate uses its BaseActivity). Most requests forward a map the caller built,
 * unchanged.
 */
package com.calvotor.present.transfer

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.mx.UserManager
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.CardPresentTextBean
import com.mx.dramevik.LockCardResultBean
import com.mx.dramevik.Result
import com.mx.dramevik.ShareMiniProgramParam
import com.mx.dramevik.ShareParam
import com.mx.dramevik.VerifyImgCode
import com.mx.dramevik.WechatTemblteBean
import com.mx.dalsalio.ServiceUrls
import com.calvotor.present.model.IMemberCardTransferModel

class MemberCardTransferModel : IMemberCardTransferModel {

    override fun getWechatShareParams(response: WechatTemblteBean.ResBean?, lockCardContextId: String?): ShareMiniProgramParam? {
        // Unlike the coupon model, the user check comes first, so a missing user gives null before
        // the template is even looked at.
        UserManager.ApiEndpointHost.getInstance().getUserInfo() ?: return null
        if (response != null) {
            // Both the page URL and the mini program path get the uid and lockContentId query
            // appended, with null parts made empty. For example, uid 7 and id "c1" give
            // "<pagePath>?uid=7&lockContentId=c1".
            return ShareMiniProgramParam((response.pageUrl ?: "") + "?uid=" + (UserManager.ApiEndpointHost.getInstance().getUserInfo()?.uid ?: "") + "&lockContentId=" + (lockCardContextId ?: ""),
                                         response.miniProgramId
                                             ?: "", (response.pagePath ?: "") + "?uid=" + ((UserManager.ApiEndpointHost.getInstance().getUserInfo()?.uid ?: "") + "&lockContentId=" + (lockCardContextId ?: "")),
                                         response.title ?: "", response.content ?: "",
                                         response.icon ?: "")
        }
        return null
    }

    override fun getShareParams(response: WechatTemblteBean.ResBean?, h5Link: String?): ShareParam? {
        if (response == null) return null

        var shareParam = ShareParam()
        shareParam.shareMessage = response.content ?: ""
        shareParam.shareTitle = response.title ?: ""
        shareParam.shareImageUrl = response.icon ?: ""

        // As in the coupon model, a missing user throws away the already filled ShareParam and
        // returns null.
        UserManager.ApiEndpointHost.getInstance().getUserInfo() ?: return null
        // No uid is added here, and a null link becomes an empty string; getH5Link builds a link
        // of this kind.
        shareParam.shareUrl = h5Link ?: ""
        return shareParam
    }

    /**
     * Returns an empty string, never null, when there is no user. Otherwise getCardShareUrl's
     * pattern is formatted with uid and then contextId.
     */
    override fun getH5Link(contextId: String): String? {
        var userInfo = UserManager.ApiEndpointHost.getInstance().getUserInfo()
        var url = ""
        if (userInfo != null) {
            url = String.format(UserManager.ApiEndpointHost.getInstance().getCardShareUrl(), userInfo.uid, contextId)
        }
        return url
    }

    override fun requestWechatTemplate(tag: Any, callback: Callback<WechatTemblteBean?>) {
        var map = HashMap<String,String>()
        // The card flow asks for template id 1, while the coupon model asks for 2.
        map["tId"] = 1.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.ApiUrls.wechatTemplateUrl(), map,
                                                  callback)
    }

    override fun lockCard(tag: Any, cardNo: String, bindPhone: String, giftMark: String,
                          orderId: String?, verifyCode: String?, verifyContextId: String?,
                          callback: Callback<LockCardResultBean?>) {
        // orderId, verifyCode and verifyContextId become empty strings when null, so all six keys
        // are always sent.
        var map = HashMap<String, String>()
        map["card_no"] = cardNo
        map["source_user_mobile"] = bindPhone
        map["gift_mark"] = giftMark
        map["order_id"] = orderId ?: ""
        map["verify_code"] = verifyCode ?: ""
        map["verify_context_id"] = verifyContextId ?: ""
        OKHttpManager.getWithParams(tag, ServiceUrls.ApiUrls.lockCardUrl(), map,
                                                  callback)
    }

    /**
     * The caller owns the parameter keys; the map is forwarded as it is.
     */
    override fun checkOwner(tag: Any, params: HashMap<String, String>, callback: Callback<Result>) {
        OKHttpManager.getWithParams(tag, ServiceUrls.ApiUrls.checkOwnerUrl(), params,
                                                  callback)
    }

    override fun requestCardTransferEnd(tag: Any, params: HashMap<String, String>,
                                        callback: Callback<Result?>) {
        OKHttpManager.getWithParams(tag, ServiceUrls.ApiUrls.cardTransferEndUrl(), params,
                                                  callback)
    }

    override fun checkImgCode(tag: Any, params: HashMap<String, String>,
                              callback: Callback<VerifyImgCode>) {
        // checkImgCode and requestVerifiImg POST the caller's map, while the other pass-through
        // calls use GET.
        OKHttpManager.postWithParams(tag, ServiceUrls.ApiUrls.checkImgCodeUrl(), params,
                                                   callback)
    }

    override fun requestVerifiImg(tag: Any, params: HashMap<String, String>,
                                              callback: Callback<ApplyVerifyCode>) {
        OKHttpManager.postWithParams(tag, ServiceUrls.ApiUrls.verifyImgUrl(), params,
                                                   callback)
    }

    override fun requestVerificate(context: BaseActivity, type: Int,
                                   params: HashMap<String, String>, callback: Callback<BindCardGetSms>) {
        // The activity is passed as the request tag.
        OKHttpManager.getWithParams(context, ServiceUrls.ApiUrls.verifyCodeUrl(), params,
                                                  callback)
    }

    override fun requestPressentText(tag: Any, callback: Callback<CardPresentTextBean>) {
        // A plain GET with no parameters.
        OKHttpManager.get(tag, ServiceUrls.ApiUrls.cardPresentTextUrl(), callback)
    }

}
