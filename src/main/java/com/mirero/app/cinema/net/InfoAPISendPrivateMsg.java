/*
 * Sends a private message. The constructor keeps a user id and the message text, and
 * getRequestParams adds them as userid and content to the base parameters. No response parser is
 * overridden here.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class InfoAPISendPrivateMsg extends CalvotorServerAPI {
    public static final String RELATIVE_URL = "/user/sendpersonalmessage";
    private String mContent;
    private String mUserId;
    
    public InfoAPISendPrivateMsg(String userid, String content) {
        super(RELATIVE_URL);
        mContent = content;
        mUserId  = userid;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        
        ret.put("userid", mUserId);
        ret.put("content", mContent);
        
        return ret;
    }
    
}
