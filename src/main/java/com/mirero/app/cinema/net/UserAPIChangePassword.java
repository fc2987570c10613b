/*
 * Changes the user's password. The constructor MD5-hashes both passwords and then signs them
 * together with the image check code and its key. getRequestParams sends the two hashes and the
 * sign, and adds the image fields only when they are non-empty.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

/**
 * 修改密码
 */
public class UserAPIChangePassword extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/changepassword";

    private final String mOldPassWord;
    private final String mNewPassWord;
    private final String mImagecheckcodeva;
    private final String mRandomKey;
    // 签名
    private final String mSign;

    public UserAPIChangePassword(String oldPassWord, String newPassWord, String imagecode, String random) {
        super(RELATIVE_URL);
        // These fields hold hashes rather than plain text, so the signature below covers the
        // hashed values.
        this.mOldPassWord = Md5Utils.md5(oldPassWord);
        this.mNewPassWord = Md5Utils.md5(newPassWord);
        this.mImagecheckcodeva = imagecode;
        this.mRandomKey = random;

        // The signed text is key, image code, new hash, old hash, then the suffix. Empty image
        // fields still take part in it as "" (or "null" for a null), even though they are left out
        // of the request.
        StringBuilder builder = new StringBuilder();
        builder.append(mRandomKey);
        builder.append("&");
        builder.append(mImagecheckcodeva);
        builder.append("&");
        builder.append(mNewPassWord);
        builder.append("&");
        builder.append(mOldPassWord);
        builder.append("&");
        builder.append("com.calvotor.app");
        mSign = Md5Utils.md5(builder.toString());
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("oldpassword", mOldPassWord);
        ret.put("newpassword", mNewPassWord);
        if (!TextUtils.isEmpty(mImagecheckcodeva)) {
            ret.put("imagecheckcodevalue", mImagecheckcodeva);
        }
        if (!TextUtils.isEmpty(mRandomKey)) {
            ret.put("imagecheckcodekey", mRandomKey);
        }
        ret.put("sign", mSign);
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
