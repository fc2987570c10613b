/*
 * Verifies an SMS check code for a mobile number, signing code and number with MD5 and sending the
 * image check code keys on every request. The signature is fixed at construction and does not
 * cover the image fields.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

public class UserAPICheckVerifyCode extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/checkverifycode";

    private String mobile;
    private String mCheckCode;
    private String mSign;
    
    /**
     * 图片验证码，为空时发送空串
     */
    private final String mImagecheckcodeva;
    
    /**
     * 图片验证码的随机key，为空时发送空串
     */
    private final String mRandomKey;

    public UserAPICheckVerifyCode(String mobile, String checkCode, String imagecheckcodeva,
            String randomKey) {
        super(RELATIVE_URL);
        this.mobile = mobile;
        this.mCheckCode = checkCode;

        // The signed text is check code, mobile, then the suffix; code "1234" with mobile "139"
        // begins "1234&139&". A null is appended as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(mCheckCode);
        builder.append("&");
        builder.append(mobile);
        builder.append("&");
        builder.append("com.calvotor.app");
        mSign = Md5Utils.md5(builder.toString());
        this.mImagecheckcodeva = imagecheckcodeva;
        this.mRandomKey = randomKey;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("mobile", mobile);
        ret.put("checkcode", mCheckCode);
        ret.put("sign", mSign);
        if (!TextUtils.isEmpty(mImagecheckcodeva)) {
            ret.put("imagecheckcodevalue", mImagecheckcodeva);
        } else {
            ret.put("imagecheckcodevalue", "");
        }
        if (!TextUtils.isEmpty(mRandomKey)) {
            ret.put("imagecheckcodekey", mRandomKey);
        } else {
            ret.put("imagecheckcodekey", "");
        }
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
