/*
 * Fetches a page of user relationships and maps each entry to an Attentions record holding fan and
 * follow flags plus profile data. The constructor hands the caller's map to the base class,
 * together with the key names start, num, type and userid. parseResponse builds the list and
 * returns null if the data array, or any entry's profile object, is missing.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Attentions;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIAttentions extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/relationships";

    public UserAPIAttentions(Map<String, Object> params) {
        super(RELATIVE_URL, params, "start", "num", "type", "userid");
    }

    @Override
    public UserAPIAttentionsResponse parseResponse(JSONObject json) {
        UserAPIAttentionsResponse response;
        try {
            response = new UserAPIAttentionsResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public class UserAPIAttentionsResponse extends BasicResponse {
        /**
         * The list starts empty, so a null json leaves an empty list rather than null.
         */
        public final List<Attentions> mList = new ArrayList<Attentions>();

        public UserAPIAttentionsResponse(JSONObject json) throws JSONException {
            super(json);
            
            if(json != null){
                JSONArray dataArray = json.getJSONArray("data");
                
                // Entries are appended in array order, and a single malformed entry aborts the
                // whole response.
                for (int i = 0; i < dataArray.length(); i++) {
                    Attentions entity = new Attentions();
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    // The creation time is the device clock at parse time, not a value from the
                    // server.
                    entity.setCreateTime(System.currentTimeMillis());
                    entity.setIsFan(dataObj.optInt("isFan"));
                    entity.setIsAttention(dataObj.optInt("isAttention"));               
                    
                    JSONObject profileObj = dataObj.getJSONObject("profile");
                    entity.setUserId(profileObj.optString("uid"));
                    entity.setNickName(profileObj.optString("nick"));
                    entity.setPhotoUrl(profileObj.optString("cinemaid"));
                    entity.setSignature(profileObj.optString("usersignature"));
                    // ImageModelUtil resolves this URL from the profile's photo field.
                    String photoUrl = ImageModelUtil.getImageUrl(profileObj, "photo");
                    entity.setPhotoUrl(photoUrl);
                    mList.add(entity);
                }
            }           
            
        }

    }
}
