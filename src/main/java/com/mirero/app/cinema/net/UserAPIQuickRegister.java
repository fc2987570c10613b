/*
 * Registers a user from a mobile number and check code, sending a signed request of kind 2 with
 * cookie mode 0. A successful parse does more than build a response. It also loads the returned
 * "user" object into the NoLoginUserModel instance.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIQuickRegister extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/fastregister";

    private final String mSign;
    private final String mMobile;
    private final String mCheckCode;
    private final String mTerminal;

    public UserAPIQuickRegister(String mobile, String checkCode, String terminal) {
        super(RELATIVE_URL);
        // The signature is the MD5 of the check code, the mobile number and a fixed key, joined by
        // "&" in that order. Example: check code 1234 and mobile 13800000000 hash
        // "1234&13800000000&" followed by the key.
        mSign = Md5Utils.md5(checkCode + "&" + mobile + "&" + "YOUR_API_SIGN_KEY");
        mMobile = mobile;
        mCheckCode = checkCode;
        mTerminal = terminal;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        return 0;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("sign", mSign);
        ret.put("mobile", mMobile);
        ret.put("checkcode", mCheckCode);
        ret.put("terminal", mTerminal);
        return ret;
    }

    @Override
    public QuickRegisterAPIResponse parseResponse(JSONObject json) {
        QuickRegisterAPIResponse response;
        try {
            response = new QuickRegisterAPIResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class QuickRegisterAPIResponse extends BasicResponse {

        public QuickRegisterAPIResponse(JSONObject json) throws JSONException {
            super(json);
            // A response without a "user" object throws here. parseResponse then returns null, and
            // the shared model is left untouched.
            JSONObject data = json.getJSONObject("user");
            NoLoginUserModel mNoLoginUserModel = NoLoginUserModel.getInstanse();
            // Side effect: each successful parse overwrites the state of the instance that
            // getInstanse returns.
            mNoLoginUserModel.initNoLoginUserModel(data);
        }
    }
}
