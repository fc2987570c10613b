/*
 * Requests the city list, which names no parameters, and parses the answer's data array into City
 * entries with name, first letter, coordinates and a groupon flag.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.City;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class InfoAPICity extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/city";

    public InfoAPICity(Map<String, Object> params) {
        // No parameter keys are named for this endpoint, unlike the other info requests here.
        super(RELATIVE_URL, params, new String[] {});
    }

    @Override
    public InfoAPICityResponse parseResponse(JSONObject json) {
        // Null whenever the response constructor throws.
        InfoAPICityResponse r = null;
        try {
            r = new InfoAPICityResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPICityResponse extends BasicResponse {

        public final List<City> mList = new ArrayList<City>();

        public InfoAPICityResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                City entity = new City();
                entity.setCityId(obj.optString("cityid"));
                entity.setName(obj.optString("name"));
                entity.setFirstLetter(obj.optString("firstletter"));
                entity.setLon(obj.optString("lon"));
                entity.setLat(obj.optString("lat"));
                // hasgroupon stays an int rather than becoming a boolean, so values other than 0
                // and 1 pass through unchanged.
                entity.setHasGroupon(obj.optInt("hasgroupon"));
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
