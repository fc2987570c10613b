/*
 * Asks the server whether a newer client build exists, sending the client version, a fixed channel
 * code and a fixed platform value. The response class reads the update details only when the
 * status is 0. Otherwise it fills neutral values built from the version this request was created
 * with.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilAPICheckUpdate extends CalvotorServerAPI
{

    private static final String RELATIVE_URL = "/util/checkupdate";
    
    private final int mPlatform;
    
    private final int mVersion;
    
    private final String mChannelCode;

    public UtilAPICheckUpdate(
            int clientVersion)
    {
        super(RELATIVE_URL);
        
        // Constant for every instance; only the client version varies.
        mPlatform = 2;
        
        mVersion = clientVersion;
        
        mChannelCode = "mirero.com";
    }
    
    @Override
    public RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();

        // Numbers are sent as decimal strings, e.g. clientVersion 35 goes out as "35".
        ret.put("clientversion", Integer.toString(mVersion));
        ret.put("channelcode", mChannelCode);
        ret.put("platform", Integer.toString(mPlatform));
        
        return ret;
    }
    
    @Override
    public UtilAPICheckUpdateResponse parseResponse(JSONObject json)
    {
        // Null only if a status-0 reply lacks one of the four update keys or the parent parsing
        // fails.
        UtilAPICheckUpdateResponse response = null;
        try {
            response = new UtilAPICheckUpdateResponse(json);
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }
        
        return response;
    }
    
    public class UtilAPICheckUpdateResponse extends BasicResponse
    {
        
        public final int   latestVersion;
        public final String changeLog;
        public final String url;
        /**
         * Not final, unlike the other fields, so a caller can change it after parsing.
         */
        public boolean isCompatible;
        
        public UtilAPICheckUpdateResponse(JSONObject json) throws JSONException
        {
            super(json);
            
            // status is set by the parent constructor, so it must run first, which super(json)
            // guarantees.
            if (status == 0) {
                latestVersion = json.getInt("clientversion");
                changeLog = json.getString("changelog");
                url = json.getString("url");
                // Only exactly 1 counts as compatible; 0 or 2 give false.
                isCompatible = (json.getInt("iscompatible") == 1);
            } 
            else {
                // A non-zero status reports the request's own version as latest, so a caller
                // comparing the two sees no newer build. It also sees null changeLog and url and
                // isCompatible true. This reads mVersion from the enclosing request, which works
                // because the class is an inner, non-static class.
                latestVersion = mVersion;
                changeLog = null;
                url = null;
                isCompatible = true;
            }
        }
        
    }
    
}
