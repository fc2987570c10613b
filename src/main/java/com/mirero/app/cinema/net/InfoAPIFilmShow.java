/*
 * Requests the shows of a film at a cinema on one day and parses each into a Show. Callers pass
 * either a map or the five values, which params packs under cinemaid, filmid, showdate, start and
 * num. The response walks the data array and delegates each object to the static parseShow, which
 * holds the whole field mapping.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Show;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片在影院某天的场次
 */
public class InfoAPIFilmShow extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/filmshow";

    public InfoAPIFilmShow(Map<String, Object> params) {
        // Only cinemaid, filmid and showdate are named in the key array; start and num, which the
        // five-value constructor also puts in the map, are not.
        super(RELATIVE_URL, params, new String[] {"cinemaid", "filmid", "showdate"});
    }

    /** @param showDate the day, in seconds */
    public InfoAPIFilmShow(String cinemaId, String filmId, long showDate, int start, int num) {
        // showDate goes into the map unchanged, so it must already be in seconds; a millisecond
        // value is not divided here.
        this(params(cinemaId, filmId, showDate, start, num));
    }

    /**
     * Values are boxed: showDate as a Long, start and num as Integers.
     */
    private static Map<String, Object> params(String cinemaId, String filmId, long showDate,
            int start, int num) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cinemaid", cinemaId);
        map.put("filmid", filmId);
        map.put("showdate", showDate);
        map.put("start", start);
        map.put("num", num);
        return map;
    }

    @Override
    public InfoAPIFilmShowResponse parseResponse(JSONObject json) {
        InfoAPIFilmShowResponse r = null;
        try {
            r = new InfoAPIFilmShowResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    /** One show of the server's answer. */
    static Show parseShow(JSONObject obj) {
        // Being static and taking only a JSONObject, it needs no InfoAPIFilmShow instance, unlike
        // the inner response class.
        Show entity = new Show();
        entity.setShowId(obj.optString("showid"));
        entity.setFilmId(obj.optString("filmid"));
        entity.setFilmName(obj.optString("filmname"));
        // Start and end times are scaled by 1000, e.g. 3600 becomes 3600000, while showDuration
        // and showSeqNumber are copied unscaled.
        entity.setStartTime(obj.optLong("starttime") * 1000L);
        entity.setShowDuration(obj.optLong("showduration"));
        entity.setShowLanguage(obj.optString("showlanguage"));
        entity.setShowSeqNumber(obj.optLong("showseqnumber"));
        entity.setShowCarrier(obj.optString("showcarrier"));
        entity.setShowDimen(obj.optString("showdimen"));
        entity.setAvailableSeatCount(obj.optInt("availableseatcount"));
        entity.setAvailableChannel(obj.optInt("availablechannel"));
        // The prices and the service price are ints; a missing one reads as 0.
        entity.setShowPrice(obj.optInt("showprice"));
        entity.setShowOnlinePrice(obj.optInt("showonlineprice"));
        entity.setMemberPrice(obj.optInt("memberprice"));
        entity.setDiscountPrice(obj.optInt("discountprice"));
        entity.setHallId(obj.optString("hallid"));
        entity.setCinemaId(obj.optString("cinemaid"));
        entity.setHallName(obj.optString("hallname"));
        entity.setHallType(obj.optInt("halltype"));
        entity.setHallCapacity(obj.optInt("hallcapacity"));
        entity.setEndTime(obj.optLong("endtime") * 1000L);
        entity.setAppShortName(obj.optString("appshortname"));
        entity.setServicePrice(obj.optInt("serviceprice"));
        entity.setHallVoiceType(obj.optString("hallvoicetype"));
        entity.setMessage(obj.optString("message"));
        entity.setCreateTime(System.currentTimeMillis());
        return entity;
    }

    public class InfoAPIFilmShowResponse extends BasicResponse {

        public final List<Show> mList = new ArrayList<Show>();

        public InfoAPIFilmShowResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                // getJSONObject throws if an element is not an object, which ends parsing and
                // makes parseResponse return null.
                mList.add(parseShow(jarray.getJSONObject(i)));
            }
        }
    }
}
