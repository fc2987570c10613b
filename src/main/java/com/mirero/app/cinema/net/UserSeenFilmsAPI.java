/*
 * Requests the list of films a user has seen and turns each "data" entry into a SeenFilms holding
 * name, id and main poster. The request always asks for a fixed window of start 0 and num 10, so
 * no later page can be requested. Any JSON error leaves parseResponse returning null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.SeenFilms;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSeenFilmsAPI extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/hasseenfilms";

    private final String mUserId;

    public UserSeenFilmsAPI(String userId)
    {
        super(RELATIVE_URL);
        
        mUserId = userId;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();

        ret.put("userid", mUserId);
        // Fixed values. To fetch further entries these would need to become constructor arguments.
        ret.put("start", 0);
        ret.put("num", 10);

        return ret;
    }

    @Override
    public UserSeenFilmsAPIResponse parseResponse(JSONObject json)
    {
        // Null if "data" is missing or any entry lacks one of the uppercase keys.
        UserSeenFilmsAPIResponse response = null;
        try {
            response = new UserSeenFilmsAPIResponse(json);
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class UserSeenFilmsAPIResponse extends BasicResponse
    {

        public ArrayList<SeenFilms> mUserSeenFilmsList;

        public UserSeenFilmsAPIResponse(JSONObject json) throws JSONException
        {
            super(json);

            // An empty "data" array gives an empty list, not null.
            mUserSeenFilmsList = new ArrayList<SeenFilms>();
            JSONArray dataArray = json.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                SeenFilms seenFilms = new SeenFilms();
                JSONObject dataObj = dataArray.getJSONObject(i);
                // The entry keys are uppercase, unlike the lowercase keys used elsewhere in these
                // replies.
                seenFilms.setFilmName(dataObj.getString("FILMNAME"));
                seenFilms.setFilmId(dataObj.getString("FILMID"));
                seenFilms.setFilmMainPoster(dataObj.getString("FILMMAINPOSTER"));
                mUserSeenFilmsList.add(seenFilms);
            }
        }

    }

}
