/*
 * Binds a card to the current account: the constructor stores the card number, the password value
 * as given and the card type, getRequestParams adds them to the base parameters, and parseResponse
 * turns the server's JSON into a response carrying the bound card.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.model.util.CardUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定折扣卡或次卡
 */
public class UserAPIBindCard extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/bindcard";

    private final String mCardNumber;
    private final String mPassWordMd5;
    private final int mCardType;

    public UserAPIBindCard(String cardNumber, String passWordMd5, int cardType) {
        super(RELATIVE_URL);
        mCardNumber = cardNumber;
        mPassWordMd5 = passWordMd5;
        mCardType = cardType;
    }

    @Override
    protected RequestParams getRequestParams() {
        // Starts from the base class's parameters so the shared fields stay; the int card type is
        // sent as text, e.g. 3 becomes "3".
        RequestParams ret = super.getRequestParams();
        ret.put("cardnumber", mCardNumber);
        ret.put("password", mPassWordMd5);
        ret.put("cardtype", Integer.toString(mCardType));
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

    @Override
    public UserAPIBindCardResponse parseResponse(JSONObject json) {
        UserAPIBindCardResponse response;
        // A JSONException, such as a missing "card" object, is printed and yields null, so callers
        // must check for null.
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

        public UserAPIBindCardResponse(JSONObject json) throws JSONException {
            super(json);
            // getJSONObject throws when "card" is absent or not an object, and the outer
            // parseResponse turns that into null.
            mCard = CardUtil.getCard(json.getJSONObject("card"));
        }
    }
}
