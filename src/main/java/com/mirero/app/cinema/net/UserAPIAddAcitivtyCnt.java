/*
 * Reports one activity id to the add-activity-count endpoint; this class defines no response
 * parsing.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPIAddAcitivtyCnt extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/addactivitycnt";

    private final String mActivityId;

    public UserAPIAddAcitivtyCnt(String activityId) {
        super(RELATIVE_URL);
        
        mActivityId = activityId;
    }
    
    @Override
    public RequestParams getRequestParams() {
        // Starts from a fresh RequestParams instead of the base set, so the returned map holds
        // only activeid.
        RequestParams ret = new RequestParams();
        ret.put("activeid", mActivityId);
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
