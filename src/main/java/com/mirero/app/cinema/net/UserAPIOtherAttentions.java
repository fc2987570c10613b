/*
 * Fetches another user's relationship list from the relationships endpoint and turns each entry
 * into an OtherAttentions record. The constructor passes the caller's map to the base class along
 * with the key names start, num, type and userid. parseResponse wraps the JSON in the inner
 * response class and returns null if a required JSON part is missing.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.OtherAttentions;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIOtherAttentions extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/relationships";

    public UserAPIOtherAttentions(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "start", "num", "type", "userid"
        });
    }

    @Override
    public UserAPIOtherAttentionsResponse parseResponse(JSONObject json) {
        UserAPIOtherAttentionsResponse response;
        try {
            response = new UserAPIOtherAttentionsResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class UserAPIOtherAttentionsResponse extends BasicResponse {
        public final List<OtherAttentions> mList = new ArrayList<OtherAttentions>();

        public UserAPIOtherAttentionsResponse(JSONObject json) throws JSONException {
            super(json);

            // With null JSON, mList stays empty instead of the parse failing.
            if (json != null) {
                JSONArray dataArray = json.getJSONArray("data");
                JSONObject dataObj = null;
                OtherAttentions entity = null;
                JSONObject profileObj = null;
                for (int i = 0; i < dataArray.length(); i++) {
                    entity = new OtherAttentions();
                    dataObj = dataArray.getJSONObject(i);
                    // Stamps each record with the local clock at parse time, not with a server
                    // time.
                    entity.setCreateTime(System.currentTimeMillis());
                    // optInt falls back to 0 when a flag is missing.
                    entity.setIsFan(dataObj.optInt("isFan"));
                    entity.setIsAttention(dataObj.optInt("isAttention"));

                    // Unlike the opt calls around it, getJSONObject throws when "profile" is
                    // absent, which aborts the whole parse.
                    profileObj = dataObj.getJSONObject("profile");
                    entity.setUserId(profileObj.optString("uid"));
                    entity.setNickName(profileObj.optString("nick"));
                    entity.setPhotoUrl(profileObj.optString("cinemaid"));
                    entity.setSignature(profileObj.optString("usersignature"));

                    String photoUrl = ImageModelUtil.getImageUrl(profileObj, "photo");
                    entity.setPhotoUrl(photoUrl);

                    mList.add(entity);
                }
            }

        }
    }
}
