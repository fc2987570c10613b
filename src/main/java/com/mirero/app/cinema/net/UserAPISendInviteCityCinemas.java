/*
 * Fetches the cinemas in a city for the invite flow, sending request kind 1 with cookie mode 2. It
 * returns the raw "data" array of the response.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口
 * 
 * displayName: "邀约城市下的影院列表"
 * url: /info/citycinemas
 */
public class UserAPISendInviteCityCinemas extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/info/citycinemas";

    private String cityid;

    /**
     * @param cityid 城市id
     */
    public UserAPISendInviteCityCinemas(String cityid) {
        super(RELATIVE_URL);
        this.cityid = cityid;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // A null or empty city id leaves the cityid parameter out entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(cityid))
            ret.put("cityid", cityid);
        return ret;
    }

    @Override
    public SendinviteCityCinemasResponse parseResponse(JSONObject json) {
        SendinviteCityCinemasResponse response;
        try {
            response = new SendinviteCityCinemasResponse(json);
        } catch (JSONException e) {
            // A response without a "data" array becomes null here, so callers must check for null
            // before reading dataArray.
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    public int getHttpRequestType() {
        return 1;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    public class SendinviteCityCinemasResponse extends BasicResponse {

        /**
         * Set once in the constructor and left as unparsed JSON for the caller.
         */
        public JSONArray dataArray;

        public SendinviteCityCinemasResponse(JSONObject json) throws JSONException {
            super(json);
            dataArray = json.getJSONArray("data");
        }
    }

}
