/*
 * Resets a password using a mobile number and check code. Only an MD5 hash of the new password is
 * sent, together with a signature over all three values.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

/**
 * displayName: 用户接口修改密码界面接
 * 
 */
public class UserAPIResetPassword extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/resetpassword";

    private final String mSign;
    private final String mMobile;
    private final String mCheckCode;
    private final String mPassWord;

    /**
     * @param mobile 用户手机号
     * @param checkCode 短信验证码
     * @param passWord 用户密码
     */
    public UserAPIResetPassword(String mobile, String checkCode, String passWord) {
        super(RELATIVE_URL);
        // The password is hashed first because both the sent password and the signature use the
        // hash. The plain password is not kept in any field.
        mPassWord = Md5Utils.md5(passWord);
        // The signature input is the check code, mobile number, password hash and a fixed key,
        // joined by "&" in that order. A different order gives a different hash.
        mSign = Md5Utils.md5(checkCode + "&" + mobile + "&" + mPassWord + "&"
                + "YOUR_API_SIGN_KEY");
        mMobile = mobile;
        mCheckCode = checkCode;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("sign", mSign);
        ret.put("mobile", mMobile);
        ret.put("password", mPassWord);
        ret.put("checkcode", mCheckCode);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 0;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

}
