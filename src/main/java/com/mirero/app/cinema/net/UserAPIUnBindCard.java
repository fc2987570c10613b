/*
 * Unbinds a card or coupon from the wallet by number and type, both sent as text on top of the
 * base parameters.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解除绑定钱包里的卡或券
 */
public class UserAPIUnBindCard extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/unbindcard";

    private final String mCardNumber;
    private final Integer mCardType;

    public UserAPIUnBindCard(String cardNumber, Integer cardType) {
        super(RELATIVE_URL);
        mCardNumber = cardNumber;
        mCardType = cardType;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("cardnumber", mCardNumber);
        // String.valueOf on the Integer turns 2 into "2", while a null type becomes the text
        // "null".
        ret.put("cardtype", String.valueOf(mCardType));
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

}
