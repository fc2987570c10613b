/*
 * Sends a follow/unfollow-style relationship change between two user ids as three plain form
 * values. No hashing or response parsing is done here.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserApiUpdateRelationships extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/updaterelationships";
    
    private final String mFromUserId;
    
    private final String mToUserId;
    
    private final String mOper;
    
    public UserApiUpdateRelationships(
            final String fromUserId,
            final String toUserId, 
            final String oper)
    {
        super(RELATIVE_URL);
        
        mFromUserId = fromUserId;
        
        mToUserId = toUserId;
        
        mOper = oper;
    }
    
    @Override
    public RequestParams getRequestParams()
    {
        // Starts from an empty RequestParams rather than super.getRequestParams(), so anything the
        // base class would add is left out of this request.
        RequestParams ret = new RequestParams();

        ret.put("fromuserid", mFromUserId);
        
        ret.put("touserid", mToUserId);
        
        // The operation string is passed through unchanged; no check is made on its value.
        ret.put("oper", mOper);

        return ret;
    }

    @Override
    public int isCookiedRequired()
    {
        return 2;
    }
    
    @Override
    protected int getHttpRequestType()
    {
        return 2;
    }

}
