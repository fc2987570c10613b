/*
 * Uploads the device's push token under "pushtoken"; it keeps the base class's cookie setting and
 * response handling, overriding only the parameters and the request type.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 上报推送 token
 */
public class UtilAPIUploadPushToken extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/util/uploadpushtoken";

    private final String mPushToken;

    public UtilAPIUploadPushToken(String pushToken) {
        super(RELATIVE_URL);
        mPushToken = pushToken;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("pushtoken", mPushToken);
        return ret;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }
}
