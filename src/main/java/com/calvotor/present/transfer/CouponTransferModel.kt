/*
 * Builds share parameters for giving a coupon away from a server share template, and sends the
 * coupon transfer requests. The template comes back from requestWechatTemplate as
 * WechatTemblteBean, and its ResBean is what the two builder methods take. Both builders and both
 * POST requests read the current user from UserManager's ApiEndpointHost singleton. Without a
 * user, the builders return null, while the requests still go out with an empty mobile field.
 * Every request passes this model itself as the OKHttpManager tag.
 */
package com.calvotor.present.transfer

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.mx.UserManager
import com.mx.dramevik.CouponWechatShareResultBean
import com.mx.dramevik.ReleasePayBean
import com.mx.dramevik.ShareMiniProgramParam
import com.mx.dramevik.ShareParam
import com.mx.dramevik.WechatTemblteBean
import com.mx.dalsalio.ServiceUrls
import com.calvotor.present.model.ICouponTransferModel

class CouponTransferModel : ICouponTransferModel {

    /**
     * The web page URL and the mini program path both get the same uid and shareCode query
     * appended. miniProgramId, title, content and icon are copied over, with null turned into an
     * empty string.
     */
    override fun getMiniProjectShareParams(response: WechatTemblteBean.ResBean?, shareCode: String?): ShareMiniProgramParam? {
        if (response != null) {
            // With no current user the method returns null, so no link is built without a uid.
            UserManager.ApiEndpointHost.getInstance().getUserInfo() ?: return null
            // A null pageUrl, pagePath or shareCode becomes an empty string. For example, uid 42
            // and shareCode "abc" give
            // "<pageUrl>?uid=42&shareCode=abc".
            return ShareMiniProgramParam((response.pageUrl ?: "") + "?uid=" + (UserManager.ApiEndpointHost.getInstance().getUserInfo()?.uid
                                                                       ?: "") + "&shareCode=" + (shareCode ?: ""),
                                         response.miniProgramId
                                             ?: "", ((response.pagePath ?: "") + "?uid=" + (UserManager.ApiEndpointHost.getInstance().getUserInfo()?.uid
                                                                                    ?: "")  + "&shareCode=" + (shareCode ?: "")), response.title
                                         ?: "", response.content ?: "", response.icon
                                         ?: "")
        }
        // A null template also gives null.
        return null
    }

    override fun getShareParams(response: WechatTemblteBean.ResBean?, shareCode: String?): ShareParam? {
        if (response != null) {
            // The text fields are copied straight from the template, with null mapped to an empty
            // string.
            var shareParam = ShareParam()
            shareParam.shareMessage = response.content ?: ""
            shareParam.shareTitle = response.title ?: ""
            shareParam.shareImageUrl = response.icon ?: ""

            // The user check runs after the fields are filled, so a missing user throws away the
            // partly built ShareParam and returns null.
            UserManager.ApiEndpointHost.getInstance().getUserInfo() ?: return null
            // getCouponShareUrl supplies a format pattern, which is filled with uid and then
            // shareCode in that order, each empty when null.
            shareParam.shareUrl = String.format(UserManager.ApiEndpointHost.getInstance().getCouponShareUrl(), UserManager.ApiEndpointHost.getInstance().getUserInfo()?.uid
                                                                                     ?: "", shareCode ?: "")
            return shareParam
        }
        return null
    }

    override fun requestWechatTemplate(callback: Callback<WechatTemblteBean?>) {
        var map = HashMap<String,String>()
        // This model asks for template id 2, while MemberCardTransferModel asks for 1.
        map["tId"] = 2.toString()
        OKHttpManager.getWithParams(this, ServiceUrls.ApiUrls.wechatTemplateUrl(), map, callback)
    }

    override fun requestCouponWechatData(voucherNos: String, gainRuleCount: String, shareMemo: String,
                                         securityCode: String, requestId: String,
                                         callback: Callback<CouponWechatShareResultBean?>) {

        var map = HashMap<String, String>()
        map["voucherNos"] = voucherNos
        // Without a current user, the mobile is sent as an empty string instead of the request
        // being stopped.
        map["mobile"] = UserManager.ApiEndpointHost.getInstance().getUserInfo()?.mobile ?: ""
        // gainRule is always 1 here, and gainRuleCount is passed through as the caller gives it.
        map["gainRule"] = 1.toString()
        map["gainRuleCount"] = gainRuleCount
        map["shareMemo"] = shareMemo
        map["securityCode"] = securityCode
        map["requestId"] = requestId
        OKHttpManager.postWithParams(this, ServiceUrls.ApiUrls.couponWechatShareUrl(), map,
                                                   callback)
    }

    override fun requestPhonePresent(voucherNos: String, targetMobile: String, shareMemo: String,
                                     securityCode: String, requestId: String,
                                     callback: Callback<ReleasePayBean?>) {
        var map = HashMap<String, String>()
        map["voucherNos"] = voucherNos
        map["targetMobile"] = targetMobile
        // targetMobile comes from the caller, while memberPhone is the current user's own mobile,
        // or empty when there is no user.
        map["memberPhone"] = UserManager.ApiEndpointHost.getInstance().getUserInfo()?.mobile ?: ""
        map["shareMemo"] = shareMemo
        map["securityCode"] = securityCode
        map["requestId"] = requestId
        OKHttpManager.postWithParams(this, ServiceUrls.ApiUrls.phonePresentUrl(), map,
                                                   callback)
    }
}
