/*
 * Asks the server to delete one message, sending its id under "messageid" on top of the base
 * parameters; parseResponse is not overridden, so the answer is handled by the base class.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 删除消息
 */
public class UserAPIDeleteMessage extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/deletemessage";

    private final String mMessageId;

    public UserAPIDeleteMessage(String messageId) {
        super(RELATIVE_URL);
        mMessageId = messageId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("messageid", mMessageId);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }
}
