/*
 * Sends a user id and an operation code to "/user/updateusercontact". The oper value is passed
 * through unchanged, so the server's action depends entirely on what the caller supplies.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPIDeletePrivateMessage extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/updateusercontact";

    private final String userId;
    private final String oper;

    public UserAPIDeletePrivateMessage(String userId, String oper) {
        super(RELATIVE_URL);

        this.userId = userId;
        this.oper = oper;
    }
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("userid", userId);
        ret.put("oper", oper);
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
