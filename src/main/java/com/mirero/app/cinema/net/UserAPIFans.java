/*
 * Fetches a page from "/user/relationships" with start, num, type and userid. It builds one Fans
 * entity per element of the reply's "data" array. The isFan and isAttention flags come from the
 * element itself; the id, nickname, signature and photo come from its nested "profile" object.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Fans;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIFans extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/relationships";

    public UserAPIFans(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
    }

    @Override
    public UserAPIFansResponse parseResponse(JSONObject jsonObject) {
    	UserAPIFansResponse response = null;
        try {
            response = new UserAPIFansResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPIFansResponse extends BasicResponse {
        public final List<Fans> mList = new ArrayList<Fans>();

        public UserAPIFansResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            if (jsonObject != null) {
            	// getJSONArray throws if "data" is missing, and parseResponse then returns null.
            	JSONArray dataArray = jsonObject.getJSONArray("data");
            	for(int i = 0; i < dataArray.length(); i++){
                    Fans fansEntity = new Fans();

            		JSONObject temJSONObject = dataArray.getJSONObject(i);

                    fansEntity.setCreateTime(System.currentTimeMillis());
                    // optInt yields 0 when a flag is absent, so a missing flag reads as not set.
                    fansEntity.setIsFan(temJSONObject.optInt("isFan"));
                    fansEntity.setIsAttention(temJSONObject.optInt("isAttention"));

                    // "profile" is required. getJSONObject throws if any element lacks it, which
                    // discards the whole page, not just that entry.
                    JSONObject json = temJSONObject.getJSONObject("profile");

                    fansEntity.setUserId(json.optString("uid"));
                    fansEntity.setNickName(json.optString("nick"));
                    fansEntity.setPhotoUrl(json.optString("cinemaid"));
                    fansEntity.setSignature(json.optString("usersignature"));

                    // The photo URL is built by ImageModelUtil from the profile's "photo" field.
                    String imageUrl = ImageModelUtil.getImageUrl(json, "photo");
		            fansEntity.setPhotoUrl(imageUrl);
                    mList.add(fansEntity);
            	}
            }
        }
    }

}
