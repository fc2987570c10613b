/*
 * Fetches a configuration list of type profile_viewingpreferences and keeps each entry's name.
 * getRequestParams adds the fixed configuretype to the base parameters. parseResponse builds
 * InfoConfiguresAPIResponse, which copies the name of every data element into preferencesList in
 * order. It returns null on any JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoConfiguresAPI extends CalvotorServerAPI{

    private static final String RELATIVE_URL = "/info/configures";
    
    
    public InfoConfiguresAPI(){
        super(RELATIVE_URL);
    }
    
    /**
     * The value is the same for every instance and is read only when the request parameters are
     * built, after construction has finished.
     */
    final private String mConfiguretype = "profile_viewingpreferences";

    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("configuretype", mConfiguretype);
        return ret;
    }

    @Override
    public InfoConfiguresAPIResponse parseResponse(JSONObject response) {
        InfoConfiguresAPIResponse result = null;
        try {
            result = new InfoConfiguresAPIResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }
    
    @Override
    public int isCookiedRequired() {
        return 2;
    }
            

    public class InfoConfiguresAPIResponse extends BasicResponse{

        public ArrayList<String> preferencesList = new ArrayList<String>();
        
        public InfoConfiguresAPIResponse(JSONObject json) throws JSONException {
            super(json);
            // data must be an array of objects that each have a name; one element without a name
            // aborts the whole list, and parseResponse returns null.
            JSONArray dataArray = json.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject  dataObjec    =   dataArray.getJSONObject(i);
                String value = dataObjec.getString("name");
                preferencesList.add(value);

            }
        }
        
    }
    
}
