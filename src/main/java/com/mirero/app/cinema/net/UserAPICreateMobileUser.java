/*
 * Registers a new account by mobile number at "/user/register". The constructor hashes the
 * password with MD5 and derives a signature from the check code, mobile, hashed password and a
 * fixed package string. getRequestParams then sends these together with the terminal. The caller's
 * UserModel is handed to UserResponse when the reply is parsed.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.UserModel;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPICreateMobileUser extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/register";

    private final String mMobile;
    private final String mPassWord;
    private final String mCheckCode;
    private final String mSign;
    private final UserModel mUserModel;
    private final String mRandomKey;
    private final String mImagecheckcodeva;
    private final String mTerminal;


    /**
     * @param mobile 手机号码
     * @param passWord 密码
     * @param checkCode 手机接收短信验证码的值
     * @param model
     * @param imagecheckcodeva 验证码图片的值
     */
    public UserAPICreateMobileUser(String mobile, String passWord, String terminal, String checkCode, UserModel model, String imagecheckcodeva, String randomKey) {
        super(RELATIVE_URL);

        // This must run before the sign is built, because the sign uses the hashed password, not
        // the plain one.
        mPassWord = Md5Utils.md5(passWord);
        // sign = md5(checkcode&mobile&md5(password)&package)
        mSign = Md5Utils.md5(checkCode + "&" + mobile + "&" + mPassWord + "&" + "com.calvotor.app");
        mMobile = mobile;
        mCheckCode = checkCode;
        mUserModel = model;
        mImagecheckcodeva = imagecheckcodeva;
        mRandomKey = randomKey;
        mTerminal = terminal;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        // Returns 0, whereas the comment and message requests in this package return 2. The base
        // class interprets the value.
        return 0;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();

        params.put("sign", mSign);
        params.put("mobile", mMobile);
        params.put("password", mPassWord);
        params.put("checkcode",mCheckCode);
        params.put("terminal", mTerminal);

        return params;
    }

    @Override
    public RegisterAPIResponse parseResponse(JSONObject jsonObject) {
        // The result is null if UserResponse throws JSONException while reading the reply.
        RegisterAPIResponse response = null;
        try {
            response = new RegisterAPIResponse(jsonObject, mUserModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Adds nothing to UserResponse. It gives parseResponse a specific return type.
     */
    public class RegisterAPIResponse extends UserResponse {
        public RegisterAPIResponse(JSONObject jsonObject, UserModel model) throws JSONException {
            super(jsonObject, model);
        }
    }
}
