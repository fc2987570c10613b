/*
 * Requests the cinema list for a city from /info/cinema and turns the JSON reply into Cinema
 * objects. parseResponse builds the inner response, and its constructor walks the reply's "data"
 * array. If a required key is missing, the JSONException is printed and parseResponse returns null
 * rather than a partial list, so callers must check for null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPICinema extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/cinema";

    public InfoAPICinema(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
            "cityid"
        });
    }

    @Override
    public InfoAPICinemaResponse parseResponse(JSONObject jobj) {
        InfoAPICinemaResponse r = null;

        try {
            r = new InfoAPICinemaResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPICinemaResponse extends BasicResponse {

        public final List<Cinema> mList;

        /**
         * The response is a non-static inner class, so it can only be created through an
         * InfoAPICinema instance, which parseResponse supplies.
         */
        public InfoAPICinemaResponse(JSONObject jobj) throws JSONException {
            super(jobj);

            mList = new ArrayList<Cinema>();

            JSONArray array = jobj.getJSONArray("data");
            Cinema c = null;
            JSONObject eachJobj = null;
            JSONObject cinemaJobj = null;
            JSONObject cityJobj = null;

            // Each element nests the cinema fields under "cinema" and its city under
            // "cinema.city". The address sits beside "cinema" at the element's top level.
            for(int i=0; i<array.length(); i++) {
                c = new Cinema();
                eachJobj = array.getJSONObject(i);

                cinemaJobj = eachJobj.getJSONObject("cinema");
                c.setCinemaId(cinemaJobj.optString("cid"));
                // appshortname is read with getString, so one element that lacks it aborts the
                // whole list. The other fields use opt getters and fall back to "" or 0.
                c.setAppShortName(cinemaJobj.getString("appshortname"));
                c.setName(cinemaJobj.optString("name"));
                c.setShortName(cinemaJobj.optString("shortname"));
                c.setLogo(ImageModelUtil.getImageUrl(cinemaJobj, "logo"));
                c.setTelephone(cinemaJobj.optString("tel"));
                c.setSaleStatus(cinemaJobj.optInt("salestatus"));
                c.setLat(cinemaJobj.optString("lat"));
                c.setLon(cinemaJobj.optString("lon"));
                cityJobj = cinemaJobj.getJSONObject("city");
                c.setCityId(cityJobj.optString("cid"));
                c.setCityName(cityJobj.optString("name"));
                c.setCityFirstLetter(cityJobj.optString("firstletter"));

                c.setAddress(eachJobj.optString("address"));
                // Stamps the local parse time in milliseconds, so every cinema from one reply
                // carries nearly the same value rather than a server time.
                c.setCreateTime(System.currentTimeMillis());

                mList.add(c);
            }
        }
    }

}
