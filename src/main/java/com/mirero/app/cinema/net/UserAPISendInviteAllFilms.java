/*
 * Fetches the film list for the invite flow by type, sending request kind 1 with cookie mode 2.
 * The raw "data" array goes to the caller without being mapped to model objects.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口
 * /info/allfilms
 * type:"影片类型： 1:APP中展示的影片, 2:所有影片"
 * 
 */
public class UserAPISendInviteAllFilms extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/info/allfilms";

    private int type;

    /**
     * @param type 影片类型
     */
    public UserAPISendInviteAllFilms(int type) {
        super(RELATIVE_URL);
        this.type = type;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // The type is sent unchecked, so values other than 1 and 2 reach the server as given.
        ret.put("type", type);
        return ret;
    }

    @Override
    public SendinviteAllFilmsResponse parseResponse(JSONObject json) {
        SendinviteAllFilmsResponse response;
        try {
            response = new SendinviteAllFilmsResponse(json);
        } catch (JSONException e) {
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

    public class SendinviteAllFilmsResponse extends BasicResponse {

        /**
         * The array is kept as received, and callers read the entries themselves.
         */
        public JSONArray dataArray;

        public SendinviteAllFilmsResponse(JSONObject json) throws JSONException {
            super(json);
            dataArray = json.getJSONArray("data");
        }
    }

}
