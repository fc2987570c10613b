/*
 * Asks which days a film plays at a cinema, given cinemaid and filmid, and maps each data object
 * to a FilmSession whose date list FilmSessionModelUtil builds from the nested sessionlist array.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FilmSession;
import com.mirero.app.cinema.model.util.FilmSessionModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片在影院的放映日期
 */
public class InfoAPIFilmSession extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/filmsession";

    public InfoAPIFilmSession(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"cinemaid", "filmid"});
    }

    @Override
    public InfoAPIFilmSessionResponse parseResponse(JSONObject json) {
        // Null whenever the constructor throws, including when any one item lacks sessionlist.
        InfoAPIFilmSessionResponse r = null;
        try {
            r = new InfoAPIFilmSessionResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIFilmSessionResponse extends BasicResponse {

        public final List<FilmSession> mList = new ArrayList<FilmSession>();

        public InfoAPIFilmSessionResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                FilmSession entity = new FilmSession();
                entity.setCinemaId(obj.optString("cinemaid"));
                entity.setFilmId(obj.optString("filmid"));
                // getJSONArray, unlike the opt getters around it, throws when sessionlist is
                // absent or not an array, so one such item drops the whole response rather than
                // just that entry.
                entity.setSessionList(FilmSessionModelUtil.sessionBoxing(obj.getJSONArray("sessionlist")));
                entity.setHitCount(obj.optInt("hitcount"));
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
