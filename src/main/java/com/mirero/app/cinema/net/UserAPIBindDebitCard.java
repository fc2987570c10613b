/*
 * Binds a card to the user's account by sending card number, password, card type, mobile and SMS
 * check code, then parses the bound card from the reply. The password is sent exactly as passed
 * in; nothing here hashes it. parseResponse returns null when the card object is missing.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.model.util.CardUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定卡
 */
public class UserAPIBindDebitCard extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/bindcard";

    private final String mCardNumber;
    private final String mPassWordMd5;
    private final int mCardType;
    private final String mobile;
    private final String checkCode;

    public UserAPIBindDebitCard(String carNumber, String passWordMd5, int cardType,
            String bindMobile,String checkcode) {
        super(RELATIVE_URL);

        this.mCardNumber = carNumber;
        this.mPassWordMd5 = passWordMd5;
        this.mCardType = cardType;
        this.mobile=bindMobile;
        this.checkCode=checkcode;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("cardnumber", mCardNumber);
        ret.put("password", mPassWordMd5);
        // String.valueOf turns a null mobile or check code into the text "null", while a null card
        // number or password goes to put unchanged.
        ret.put("cardtype", String.valueOf(mCardType));
        ret.put("mobile", String.valueOf(mobile));
        ret.put("checkcode", String.valueOf(checkCode));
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
    public UserAPIBindDebitCardResponse parseResponse(JSONObject json) {
        UserAPIBindDebitCardResponse response;
        try {
            response = new UserAPIBindDebitCardResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public class UserAPIBindDebitCardResponse extends BasicResponse {

        public final Card mCard;
        public UserAPIBindDebitCardResponse(JSONObject json) throws JSONException {
            super(json);
            // card is required. If CardUtil returned null, the next line would throw
            // NullPointerException, and parseResponse does not catch that.
            JSONObject cardObj = json.getJSONObject("card");
            mCard = CardUtil.getCard(cardObj);
            mCard.setCreateTime(System.currentTimeMillis());
        }
        
    }

}
