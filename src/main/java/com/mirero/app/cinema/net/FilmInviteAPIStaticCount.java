/*
 * Fetches invitation statistics for one user and copies five counters from the top level of the
 * reply into an InviteStaticCount. The uid is added to the base parameters. parseResponse builds
 * the nested response and returns null if that throws a JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.InviteStaticCount;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmInviteAPIStaticCount extends CalvotorServerAPI {
    
    private static final String RELATIVE_URL = "/filminvite/invitestatistics";
    private final String mUserId;
    
    public FilmInviteAPIStaticCount(String userId) {
        super(RELATIVE_URL);
        this.mUserId = userId;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("uid", mUserId);
        return ret;
    }
    
    @Override
    public StaticCountAPIResponse parseResponse(JSONObject json) {
        StaticCountAPIResponse response = null;
        try {
            response = new StaticCountAPIResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
    
    @Override
    public int getHttpRequestType() {
        return 2;
    }
    
    @Override
    public int isCookiedRequired() {
        return 2;
    }
    
    public class StaticCountAPIResponse extends BasicResponse {
        /**
         * Each counter is read with optString and stored as a string, so a missing key becomes an
         * empty string rather than 0. None of these reads throws, so a JSONException can only come
         * from the base constructor.
         */
        public final InviteStaticCount mInviteStaticCount = new InviteStaticCount();
        
        public StaticCountAPIResponse(JSONObject json) throws JSONException {
            super(json);
            
            mInviteStaticCount.setAgreeInviteCount(json.optString("agreeinvitecount"));
            mInviteStaticCount.setInviteCount(json.optString("invitecount"));
            mInviteStaticCount.setSucceedInviteCount(json.optString("succeedinvitecount"));
            mInviteStaticCount.setUnReadAgreeInviteCount(json.optString("unreadagreeinvitecount"));
            mInviteStaticCount.setUnReadSucessInviteCount(json.optString("unreadsucessinvitecount"));
        }
    }
}
