/*
 * Immutable set of the seven values a WeChat pay request carries: app id, nonce string, package,
 * sign, partner id, prepay id and timestamp. Each is kept as a String, the timestamp included.
 */
package com.mirero.pay.wxpay;

public class WxPayParams {
    public final String mAppId;
    public final String mNoncestr;
    public final String mPackage;
    public final String mSign;
    public final String mPartnerId;
    public final String mPrepayId;
    public final String mTimestamp;

    public WxPayParams(String appId, String noncestr, String packageStr, String sign,
            String partnerId, String prepayId, String timestamp) {
        super();
        mAppId = appId;
        mNoncestr = noncestr;
        mPackage = packageStr;
        mSign = sign;
        mPartnerId = partnerId;
        mPrepayId = prepayId;
        mTimestamp = timestamp;
    }

}
