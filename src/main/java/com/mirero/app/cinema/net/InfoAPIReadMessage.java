/*
 * Sends a read-messages request for one user with an end time, adding userid and the time under
 * the key enddata to the base parameters. No parser is overridden here, so response handling is
 * left to the base class.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class InfoAPIReadMessage extends CalvotorServerAPI {
    public static final String RELATIVE_URL = "/user/readmessages";
    private String mUserId;
    private long   mEndDate;
    
    public InfoAPIReadMessage(String userid, long enddata) {
        super(RELATIVE_URL);
        mEndDate = enddata;
        mUserId  = userid;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("userid", mUserId);
        ret.put("enddata", mEndDate);
        return ret;
    }

}
