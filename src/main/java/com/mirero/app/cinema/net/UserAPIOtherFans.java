/*
 * Reads a page of another user's relationships from the same endpoint as the attention list,
 * producing OtherFans records instead. Which list the server returns depends on the caller's map
 * values for start, num, type and userid. Parsing mirrors the attention list field for field.
 * parseResponse yields null when required JSON is missing.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.OtherFans;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIOtherFans extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/relationships";

    public UserAPIOtherFans(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "start", "num", "type", "userid"
        });
    }

    @Override
    public UserAPIOtherFansResponse parseResponse(JSONObject json) {
        UserAPIOtherFansResponse response;
        try {
            response = new UserAPIOtherFansResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class UserAPIOtherFansResponse extends BasicResponse {
        public final List<OtherFans> mList = new ArrayList<OtherFans>();

        public UserAPIOtherFansResponse(JSONObject json) throws JSONException {
            super(json);

            // Null JSON gives an empty mList rather than an error.
            if (json != null) {
                JSONArray dataArray = json.getJSONArray("data");
                JSONObject dataObj = null;
                OtherFans entity = null;
                JSONObject profileObj = null;
                for (int i = 0; i < dataArray.length(); i++) {
                    entity = new OtherFans();
                    dataObj = dataArray.getJSONObject(i);
                    // Uses the device clock at parse time, so all records from one response carry
                    // nearly the same value.
                    entity.setCreateTime(System.currentTimeMillis());
                    entity.setIsFan(dataObj.optInt("isFan"));
                    entity.setIsAttention(dataObj.optInt("isAttention"));

                    // Each entry must carry a "profile" object. The string fields read below
                    // default to an empty string when missing.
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
