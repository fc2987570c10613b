/*
 * Requests the places around a cinema for a city and cinema, and turns each object of the answer's
 * data array into an AroundInfo. There is only the map constructor, so callers supply cityid and
 * cinemaid themselves.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.AroundInfo;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院周边信息
 */
public class InfoAPIAroundInfo extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/aroundinfo";

    public InfoAPIAroundInfo(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"cityid", "cinemaid"});
    }

    @Override
    public InfoAPIAroundInfoResponse parseResponse(JSONObject json) {
        // Stays null when the answer lacks a data array or an element is not an object; the
        // exception is only printed.
        InfoAPIAroundInfoResponse r = null;
        try {
            r = new InfoAPIAroundInfoResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIAroundInfoResponse extends BasicResponse {

        public final List<AroundInfo> mList = new ArrayList<AroundInfo>();

        public InfoAPIAroundInfoResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            // An empty data array leaves mList empty rather than null.
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                AroundInfo entity = new AroundInfo();
                entity.setName(obj.optString("name"));
                entity.setDescription(obj.optString("description"));
                entity.setPhoto(obj.optString("photo"));
                // type is read with optInt, so an absent or non-numeric value becomes 0, while
                // missing string fields become empty strings.
                entity.setType(obj.optInt("type"));
                entity.setKeyWord(obj.optString("keyword"));
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
