/*
 * Reports a channel string to the server as the "channel" parameter; it overrides neither the
 * request type nor parseResponse, so both follow the base class.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 上报安装渠道
 */
public class UserApiThirdChannel extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/thirdchannel";

    private final String mChannel;

    public UserApiThirdChannel(String channel) {
        super(RELATIVE_URL);
        mChannel = channel;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("channel", mChannel);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }
}
