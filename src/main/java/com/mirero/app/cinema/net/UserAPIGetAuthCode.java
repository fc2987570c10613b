/*
 * Asks "/user/smsauthcode" to send an SMS code to a mobile number for a numeric type, and reads a
 * "code" string from the reply. The constructor maps the type to the cookie level that
 * isCookiedRequired later reports, and it rejects unknown types.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIGetAuthCode extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/smsauthcode";

    private final String mMobile;
    private final int mType;
    /**
     * The initial 1 is replaced in every constructor branch that does not throw.
     */
    private int mCookieRequiredType = 1;

    public UserAPIGetAuthCode(String mobile, int type) {
        super(RELATIVE_URL);
        mMobile = mobile;
        mType = type;

        // Types 1, 2, 5 and 7 use level 1, and types 3 and 4 use level 2. Any other value, such as
        // 0 or 6, throws IllegalArgumentException, so only these six types can build a request.
        if (type == 1 || type == 2 || type == 5 || type == 7) {
            mCookieRequiredType = 1;
        } else if (type == 3 || type == 4) {
            mCookieRequiredType = 2;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public int isCookiedRequired() {
        return mCookieRequiredType;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        params.put("type", Integer.toString(mType));
        params.put("mobile", mMobile);
        return params;
    }

    @Override
    public TestCode parseResponse(JSONObject jsonObject) {
        TestCode response = null;
        try {
            response = new TestCode(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class TestCode extends BasicResponse {
        public final String code;

        public TestCode(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // optString returns an empty string when "code" is absent, not null.
            code = jsonObject.optString("code");
        }
    }
}
