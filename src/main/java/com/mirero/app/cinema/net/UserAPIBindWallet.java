/*
 * Binds either a wallet card or a coupon to the user by code, with an optional password, and
 * reports which one came back. getRequestParams sends the cinema id and code, plus the password
 * both MD5-hashed and Base64-encoded when one is given. The response keeps the card if present,
 * otherwise the coupon, otherwise neither.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.model.util.CardUtil;
import com.mirero.app.cinema.model.util.CouponUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定钱包卡/优惠券
 */
public class UserAPIBindWallet extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/bindwallet";

    private String mCinemaId;

    private String mCode;

    private String mPassWd;

    public UserAPIBindWallet(String cinemaId, String code, String password) {
        super(RELATIVE_URL);
        this.mCinemaId = cinemaId;
        this.mCode = code;
        this.mPassWd = password;

    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("cinemaid", mCinemaId);
        // A null or empty password sends neither passwd nor Passwd64.
        if (!TextUtils.isEmpty(mPassWd)) {
            ret.put("passwd", Md5Utils.md5(mPassWd));
            // getBytes uses the platform's default charset.
            ret.put("Passwd64", Base64.encodeToString(mPassWd.getBytes(), Base64.DEFAULT));
        } 
        ret.put("code", mCode);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        // Returns 1 where the sibling requests here return 2.
        return 1;
    }

    @Override
    public UserAPIBindCardResponse parseResponse(JSONObject json) {
        UserAPIBindCardResponse response;
        try {
            response = new UserAPIBindCardResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public class UserAPIBindCardResponse extends BasicResponse {

        public final Card mCard;
        public final Coupon mCoupon;

        public UserAPIBindCardResponse(JSONObject json) throws JSONException {
            super(json);
            JSONObject cardObj = json.optJSONObject("card");
            // The card takes priority: if both card and coupon are present, mCoupon stays null.
            // With only a coupon, mCard is null and mCoupon is set; with neither, both are null,
            // so callers must test each field.
            if (cardObj != null) {
                mCoupon = null;
                mCard = CardUtil.getCard(cardObj);
                mCard.setCreateTime(System.currentTimeMillis());
            }else {
                mCard = null;
                JSONObject couponObj = json.optJSONObject("coupon");
                if(couponObj != null) {
                    mCoupon = CouponUtil.getCoupon(couponObj);
                    mCoupon.setCreateTime(System.currentTimeMillis());
                }else {
                    mCoupon = null;
                }
            }
        }

    }

}
