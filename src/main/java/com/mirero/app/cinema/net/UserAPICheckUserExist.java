/*
 * Asks whether a user exists for a given type and value, optionally with an image check code and
 * its key, and reduces the reply to a boolean. Unlike most requests here, it overrides the cookie
 * setting to 0.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证用户是否存在
 */
public class UserAPICheckUserExist extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/checkuserexist";

    /**
     * 验证的类型
     */
    private final int mType;

    /**
     * 验证的值
     */
    private final String mValue;

    /**
     * 图片验证码，为空时不发送
     */
    private final String mImagecheckcodeva;
    
    /**
     * 图片验证码的随机key，为空时不发送
     */
    private final String mRandomKey;

    public UserAPICheckUserExist(int type, String value, String imagecheckcodeva,
            String randomKey) {
        super(RELATIVE_URL);
        this.mValue = value;
        this.mType = type;
        this.mImagecheckcodeva = imagecheckcodeva;
        this.mRandomKey = randomKey;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // The type goes out as a decimal string, so 1 becomes "1".
        ret.put("type", Integer.toString(mType));
        ret.put("value", mValue);
        if (!TextUtils.isEmpty(mImagecheckcodeva)) {
            ret.put("imagecheckcodevalue", mImagecheckcodeva);
        }
        if (!TextUtils.isEmpty(mRandomKey)) {
            ret.put("imagecheckcodekey", mRandomKey);
        } 
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        // Returns 0 where most sibling requests return 2.
        return 0;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public UserAPICheckUserExistResponse parseResponse(JSONObject json) {
        UserAPICheckUserExistResponse response;
        try {
            response = new UserAPICheckUserExistResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public class UserAPICheckUserExistResponse extends BasicResponse {

        public final boolean mIsExist;

        public UserAPICheckUserExistResponse(JSONObject json) throws JSONException {
            super(json);
            // Only an isexist of 1 counts as existing. A 0, any other number, or a missing field
            // (optInt gives 0) yields false, and this line never throws.
            mIsExist = json.optInt("isexist") == 1 ? true : false;
        }
    }
}
