/*
 * Fetches a single URL from the server, read from the reply's "url" field. The request carries
 * only the base parameters.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGetDuiBaUrlAPI extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/getduibaurl";

    public UserGetDuiBaUrlAPI(String uid)
    {
        super(RELATIVE_URL);
    }

    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();

        // Adds nothing to the base parameters.
        return ret;
    }

    @Override
    public UserGetDuiBaUrlAPIResponse parseResponse(JSONObject json)
    {
        // Returned as null if the reply lacks "url" or any parent parsing throws JSONException.
        UserGetDuiBaUrlAPIResponse response = null;
        try {
            response = new UserGetDuiBaUrlAPIResponse(json);
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class UserGetDuiBaUrlAPIResponse extends BasicResponse
    {

        public String duiBarUrl;

        public UserGetDuiBaUrlAPIResponse(JSONObject json) throws JSONException
        {
            super(json);

            // getString throws when "url" is missing, which parseResponse turns into a null
            // response rather than an empty field.
            duiBarUrl = json.getString("url");
        }

    }
    
    @Override
    public int getHttpRequestType()
    {
        return 2;
    }

    @Override
    public int isCookiedRequired() 
    {
        return 2;
    }

}
