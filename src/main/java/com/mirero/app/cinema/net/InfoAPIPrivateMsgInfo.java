/*
 * Fetches private messages for one user over a date range and wraps the reply. The constructor
 * stores the user id, the start and end dates, the type and the count. getRequestParams adds them
 * to the base parameters when the request is built, leaving out startdate when it is 0.
 * parseResponse reads the returned range bounds and hands the whole reply, re-serialized as a
 * string, to PrivateMsgUtil.Parse for the message list. A JSONException gives null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.detail.GetPrivateMsgModel;
import com.mirero.app.cinema.model.util.PrivateMsgUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIPrivateMsgInfo extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/user/getpersonalmessages";
    private String mUserId;
    private Long   mStartDate;
    private Long   mEndDate;
    private int    mType;
    private int    mCount;

    public InfoAPIPrivateMsgInfo(String userid, Long startdate, Long enddate, int type, int count) {
        super(RELATIVE_URL);
        mUserId    = userid;
        mStartDate = startdate;
        mEndDate   = enddate;
        mType      = type;
        mCount     = count;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("userid", mUserId);
        // A start date of 0 leaves the startdate key out of the request entirely, while enddate,
        // type and count are always sent; the Long is unboxed for this comparison.
        if(mStartDate!=0)
            ret.put("startdate", mStartDate);
        ret.put("enddate", mEndDate);
        ret.put("type", mType);
        ret.put("count", mCount);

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

    @Override
    public InfoAPIPrivateMsgInfoResponse parseResponse(JSONObject response) {
        InfoAPIPrivateMsgInfoResponse result = null;
        try {
            result = new InfoAPIPrivateMsgInfoResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public class InfoAPIPrivateMsgInfoResponse extends BasicResponse {

        public long mStartTime;
        public long mEndTime;
        public List<GetPrivateMsgModel> mList;
        
        public InfoAPIPrivateMsgInfoResponse(JSONObject mJSONObject) throws JSONException {
            super(mJSONObject);
            // rstartdate and renddate are required keys, so if either is missing the constructor
            // throws and parseResponse returns null.
            mStartTime  =   mJSONObject.getLong("rstartdate");
            mEndTime    =   mJSONObject.getLong("renddate");
            mList       =   null;
            // The reply is turned back into JSON text because PrivateMsgUtil.Parse takes a string.
            mList       =   PrivateMsgUtil.Parse(mJSONObject.toString());
        }

    }
}
