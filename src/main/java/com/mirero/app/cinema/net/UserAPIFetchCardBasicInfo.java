/*
 * Looks up basic information for a card at "/user/fetchcardbasicinfo", sending the card number and
 * the MD5 of its password. The reply gives the card status and type. The mobile number is read
 * only when the status is 2.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIFetchCardBasicInfo extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/fetchcardbasicinfo";

    private final String mCardNumber;
    private final String mPassWordMd5;

    public UserAPIFetchCardBasicInfo(String cardNumber, String passWord) {
        super(RELATIVE_URL);

        mCardNumber = cardNumber;
        // Only the hash is kept. The plain password is not stored in the request.
        mPassWordMd5 = Md5Utils.md5(passWord);
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        params.put("cardnum", mCardNumber);
        params.put("password", mPassWordMd5);
        return params;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        return 1;
    }

    @Override
    public UserAPIFetchCardBasicInfoResponse parseResponse(JSONObject jsonObject) {
        UserAPIFetchCardBasicInfoResponse response = null;
        try {
            response = new UserAPIFetchCardBasicInfoResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPIFetchCardBasicInfoResponse extends BasicResponse {
        public int cardStatus;
        public int cardType;
        public String mobile;

        public UserAPIFetchCardBasicInfoResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // jsonObject must be non-null here, since there is no null check and parseResponse
            // catches only JSONException. A missing "cardstatus" reads as 0.
            cardStatus = jsonObject.optInt("cardstatus");
            cardType = jsonObject.optInt("cardtype");

            // For example, cardstatus 2 fills mobile from the reply, while cardstatus 1 or 0
            // leaves mobile null.
            if (cardStatus == 2) {
                mobile = jsonObject.optString("mobile");
            }
        }
    }
}
