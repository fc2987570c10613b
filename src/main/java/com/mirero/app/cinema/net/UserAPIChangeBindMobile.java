/*
 * Changes the mobile number bound to the account, sending the old and new numbers with their SMS
 * codes, an image check code pair and an MD5 signature. The constructor computes the signature
 * once from the four SMS values, so the stored fields and the sign always come from the same
 * input. The image check code fields are sent but are not part of the signature.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

public class UserAPIChangeBindMobile extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/changemobile";

    // 签名
    private final String mSign;

    // 新手机号
    private final String mNewMobile;

    // 新手机号的短信验证码
    private final String mNewCheckCode;

    // 原手机号
    private final String mOldMobile;

    // 原手机号的短信验证码
    private final String mOldCheckCode;

    private final String mImagecheckcodekey;

    private final String mImagecheckcodevalue;

    public UserAPIChangeBindMobile(String newMobile, String newCheckCode, String oldMobile,
            String oldCheckCode, String imagecheckcodekey, String imagecheckcodevalue) {
        super(RELATIVE_URL);
        // The order is new code, new mobile, old code, old mobile, then the fixed app suffix. With
        // codes "11"/"22" and mobiles "N"/"O", the hashed text begins "11&N&22&O&". A null
        // argument is appended as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(newCheckCode);
        builder.append("&");
        builder.append(newMobile);
        builder.append("&");
        builder.append(oldCheckCode);
        builder.append("&");
        builder.append(oldMobile);
        builder.append("&");
        builder.append("com.calvotor.app");
        mSign = Md5Utils.md5(builder.toString());

        mNewMobile = newMobile;
        mNewCheckCode = newCheckCode;
        mOldMobile = oldMobile;
        mOldCheckCode = oldCheckCode;
        mImagecheckcodekey = imagecheckcodekey;
        mImagecheckcodevalue = imagecheckcodevalue;

    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("sign", mSign);
        ret.put("newmobile", mNewMobile);
        ret.put("newcheckcode", mNewCheckCode);
        ret.put("oldmobile", mOldMobile);
        ret.put("oldcheckcode", mOldCheckCode);
        ret.put("imagecheckcodekey", mImagecheckcodekey);
        ret.put("imagecheckcodevalue", mImagecheckcodevalue);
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
