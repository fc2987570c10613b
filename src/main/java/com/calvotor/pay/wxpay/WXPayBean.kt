package com.calvotor.pay.wxpay

/**
 * The WeChat pay request's fields as the pay service sends them for the WeChat SDK.
 */
class WXPayBean {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null

    override fun toString() = "WXPayBean(appid=$appid, partnerid=$partnerid, prepayid=$prepayid)"
}
