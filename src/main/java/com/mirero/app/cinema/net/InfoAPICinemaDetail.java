/*
 * Fetches a cinema's details by cinemaid and maps each object in the answer's data array to a
 * CinemaDetail, so mList normally holds that cinema but may hold several entries or none. Most
 * fields are flat copies; the nested cinemaactivity array is handed to CinemaDetailModelUtil to
 * become the entity's activity value. A JSONException anywhere in the walk makes parseResponse
 * return null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.CinemaDetail;
import com.mirero.app.cinema.model.util.CinemaDetailModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院详情
 */
public class InfoAPICinemaDetail extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/cinemadetail";

    public InfoAPICinemaDetail(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"cinemaid"});
    }

    @Override
    public InfoAPICinemaDetailResponse parseResponse(JSONObject json) {
        InfoAPICinemaDetailResponse r = null;
        try {
            r = new InfoAPICinemaDetailResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPICinemaDetailResponse extends BasicResponse {

        public final List<CinemaDetail> mList = new ArrayList<CinemaDetail>();

        public InfoAPICinemaDetailResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                CinemaDetail entity = new CinemaDetail();
                entity.setCinemaId(obj.optString("cinemaid"));
                entity.setCinemaName(obj.optString("cinemaname"));
                entity.setShortName(obj.optString("shortname"));
                entity.setLogo(obj.optString("logo"));
                entity.setSaleStatus(obj.optInt("salestatus"));
                entity.setAddress(obj.optString("address"));
                entity.setTelePhone(obj.optString("telephone"));
                // Coordinates are kept as the strings the server sent, not parsed into numbers.
                entity.setLon(obj.optString("lon"));
                entity.setLat(obj.optString("lat"));
                entity.setBusInfo(obj.optString("businfo"));
                entity.setParkingInfo(obj.optString("parkinginfo"));
                entity.setInfo(obj.optString("info"));
                // optJSONArray returns null when the key is missing or not an array; the
                // empty-array fallback means cinemaActivityBoxing is never given null, and an
                // absent list is treated like an empty one.
                JSONArray activity = obj.optJSONArray("cinemaactivity");
                entity.setCinemaActivity(CinemaDetailModelUtil.cinemaActivityBoxing(activity != null ? activity : new JSONArray()));
                // Hall and seat counts default to 0 when missing.
                entity.setIMAXHallCount(obj.optInt("imaxhallcount"));
                entity.setVIPHallCount(obj.optInt("viphallcount"));
                entity.setThreeDimenHallCount(obj.optInt("threedimenhallcount"));
                entity.setSeatCount(obj.optInt("seatcount"));
                entity.setHitCount(obj.optInt("hitcount"));
                // Stamped with the local clock at parse time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
