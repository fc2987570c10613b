/*
 * Fetches advertised activities for a city, cinema and advertise type from /info/advertise. Each
 * element of the reply's "data" array becomes one CinemaActivity. A JSONException while building
 * the response is printed, and parseResponse then returns null instead of a partly filled list.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.CinemaActivity;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPICinemaActivity extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/advertise";
    /**
     * Key under which the advertise type is passed; the same constant appears in the key list
     * handed to the base constructor.
     */
    public static final String ADVERTISE_TYPE_KEY = "type";

    public InfoAPICinemaActivity(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
            "cityid",
            "cinemaid",
            ADVERTISE_TYPE_KEY
        });
    }

    @Override
    public InfoAPICinemaActivityResponse parseResponse(JSONObject jobj) {
        InfoAPICinemaActivityResponse r = null;

        try {
            r = new InfoAPICinemaActivityResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPICinemaActivityResponse extends BasicResponse {

        public final List<CinemaActivity> mList;

        public InfoAPICinemaActivityResponse(JSONObject jobj) throws JSONException {
            super(jobj);

            mList = new ArrayList<CinemaActivity>();

            JSONArray array = jobj.getJSONArray("data");
            CinemaActivity a = null;
            JSONObject eachJobj = null;
            for(int i=0; i<array.length(); i++) {
                a = new CinemaActivity();
                eachJobj = array.getJSONObject(i);

                a.setAdvertiseId(eachJobj.optString("caid"));
                a.setCityId(eachJobj.optString("cityid"));
                a.setCinemaId(eachJobj.optString("cinemaid"));

                a.setTitle(eachJobj.optString("title"));
                a.setContent(eachJobj.optString("content"));
                a.setPicture(ImageModelUtil.getImageUrl(eachJobj, "photo"));
                a.setUrl(eachJobj.optString("url"));
                // linktype, like the other opt reads above, falls back to 0 or "" when absent.
                a.setUrlType(eachJobj.optInt("linktype"));

                // The int seconds value is multiplied by the long literal 1000l, so the product is
                // computed in long: 2000000000 gives 2000000000000 instead of overflowing int.
                // Because getInt is used, starttime, endtime and cnt are required, and one missing
                // value discards the whole reply.
                a.setStartTime(eachJobj.getInt("starttime")*1000l);
                a.setEndTime(eachJobj.getInt("endtime")*1000l);

                a.setCnt(eachJobj.getInt("cnt"));
                // Local parse time in milliseconds, not a value from the server.
                a.setCreateTime(System.currentTimeMillis());

                mList.add(a);
            }
        }

    }
}
