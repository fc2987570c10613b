/*
 * Requests advertisements under a relative path and parses the reply into Advertise entities. The
 * constructor gives the base CalvotorServerAPI the path, the caller's params and the three key
 * names cityid, cinemaid and type. parseResponse builds the inner response, whose constructor
 * walks the "data" array and fills mList. Any JSONException during that walk is caught, printed
 * and turned into a null return.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Advertise;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院广告列表，按城市、影院和类型
 */
public class InfoAPIAdvertise extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/advertise";

    public InfoAPIAdvertise(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"cityid", "cinemaid", "type"});
    }

    @Override
    public InfoAPIAdvertiseResponse parseResponse(JSONObject json) {
        InfoAPIAdvertiseResponse r = null;
        try {
            r = new InfoAPIAdvertiseResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // null when parsing failed, so callers must check before using mList.
        return r;
    }

    public class InfoAPIAdvertiseResponse extends BasicResponse {

        public final List<Advertise> mList = new ArrayList<Advertise>();

        public InfoAPIAdvertiseResponse(JSONObject json) throws JSONException {
            super(json);
            // getJSONArray throws if "data" is missing or not an array, which parseResponse turns
            // into null; an empty array gives an empty mList.
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                Advertise entity = new Advertise();
                entity.setAdvertiseId(obj.optString("advertiseid"));
                entity.setCityId(obj.optString("cityid"));
                entity.setCinemaId(obj.optString("cinemaid"));
                entity.setTitle(obj.optString("title"));
                entity.setContent(obj.optString("content"));
                entity.setPhoto(obj.optString("photo"));
                entity.setUrl(obj.optString("url"));
                entity.setType(obj.optInt("type"));
                entity.setLinkType(obj.optInt("linktype"));
                // Seconds to milliseconds: 3600 becomes 3,600,000.
                entity.setStartTime(obj.optLong("starttime") * 1000L);
                entity.setEndTime(obj.optLong("endtime") * 1000L);
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
