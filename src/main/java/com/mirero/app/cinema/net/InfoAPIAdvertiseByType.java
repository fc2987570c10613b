/*
 * Requests the advertisements of one type for a city and cinema, and turns the server's JSON
 * answer into a list of AdvertiseByType entries. Callers either pass a ready parameter map, or
 * pass the three values, which the static helper packs under cityid, cinemaid and type before
 * delegating to the map constructor. parseResponse builds the inner response, whose constructor
 * walks the data array once and copies each object's fields into a new entity.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.AdvertiseByType;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按类型查询的广告（欢迎页、首页弹窗）
 */
public class InfoAPIAdvertiseByType extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/advertisebytype";

    public InfoAPIAdvertiseByType(Map<String, Object> params) {
        // The same three keys that params fills are handed to the base class together with the
        // map.
        super(RELATIVE_URL, params, new String[] {"cityid", "cinemaid", "type"});
    }

    public InfoAPIAdvertiseByType(String cityId, String cinemaId, int type) {
        this(params(cityId, cinemaId, type));
    }

    /**
     * type is stored as a boxed Integer; a null cityId or cinemaId goes in as a null value rather
     * than being left out.
     */
    private static Map<String, Object> params(String cityId, String cinemaId, int type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cityid", cityId);
        map.put("cinemaid", cinemaId);
        map.put("type", type);
        return map;
    }

    @Override
    public InfoAPIAdvertiseByTypeResponse parseResponse(JSONObject json) {
        // Any JSONException raised while building the response, such as a missing data array, is
        // only printed and leaves null, so callers must check for null.
        InfoAPIAdvertiseByTypeResponse r = null;
        try {
            r = new InfoAPIAdvertiseByTypeResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIAdvertiseByTypeResponse extends BasicResponse {

        public final List<AdvertiseByType> mList = new ArrayList<AdvertiseByType>();

        public InfoAPIAdvertiseByTypeResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                AdvertiseByType entity = new AdvertiseByType();
                entity.setAdvertiseId(obj.optString("advertiseid"));
                entity.setCityId(obj.optString("cityid"));
                entity.setCinemaId(obj.optString("cinemaid"));
                entity.setTitle(obj.optString("title"));
                entity.setPhoto(obj.optString("photo"));
                entity.setUrl(obj.optString("url"));
                entity.setType(obj.optInt("type"));
                entity.setLinkType(obj.optInt("linktype"));
                // Start and end times are the answer's values times 1000, e.g. 1700 becomes
                // 1700000; a missing key gives 0.
                entity.setStartTime(obj.optLong("starttime") * 1000L);
                entity.setEndTime(obj.optLong("endtime") * 1000L);
                // createTime is the device clock at the moment of parsing, not a value from the
                // server.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
