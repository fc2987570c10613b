/*
 * Fetches the film list for a city, cinema and type from /info/films and builds one HotFilm for
 * each element of the "data" array. Text fields are read with getString, so one element missing
 * any of them aborts parsing and parseResponse returns null. Numeric fields use optInt and fall
 * back to 0.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.HotFilm;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIHotFilm extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/films";

    public InfoAPIHotFilm(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
            "cityid",
            "cinemaid",
            "type"
        });
    }

    @Override
    public InfoAPIHotFilmResponse parseResponse(JSONObject jobj) {
        InfoAPIHotFilmResponse r = null;

        try {
            r = new InfoAPIHotFilmResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPIHotFilmResponse extends BasicResponse{

        public final List<HotFilm> mList;

        public InfoAPIHotFilmResponse(JSONObject jobj) throws JSONException {
            super(jobj);

            mList = new ArrayList<HotFilm>();

            JSONArray jarray = jobj.getJSONArray("data");

            JSONObject eachJobj = null;
            HotFilm filmEntity = null;
            for(int i=0; i < jarray.length(); i++) {
                filmEntity = new HotFilm();
                eachJobj = jarray.getJSONObject(i);
                // From fid through language, each text key is required for every element in the
                // array.
                filmEntity.setFilmId(eachJobj.getString("fid"));
                filmEntity.setName(eachJobj.getString("name"));
                filmEntity.setEngName(eachJobj.getString("engname"));
                filmEntity.setShowDate(eachJobj.getString("showdate"));
                filmEntity.setSummary(eachJobj.getString("summary"));
                filmEntity.setDescription(eachJobj.getString("description"));
                // The poster URL is built by ImageModelUtil from the element's "mainposter" entry.
                filmEntity.setMainPoster(ImageModelUtil.getImageUrl(eachJobj, "mainposter"));
                filmEntity.setProduceCrop(eachJobj.getString("producecrop"));
                filmEntity.setStarring(eachJobj.getString("starring"));
                filmEntity.setDirector(eachJobj.getString("director"));

                filmEntity.setType(eachJobj.getString("type"));
                filmEntity.setArea(eachJobj.getString("area"));
                filmEntity.setLanguage(eachJobj.getString("language"));
                // From here on optInt is used, so a missing or non-numeric duration or count
                // becomes 0 rather than failing the element.
                filmEntity.setDuration(eachJobj.optInt("duration"));

                filmEntity.setStatus(eachJobj.optInt("status"));
                // isnew and ispresale become booleans by comparison with 1; an absent key reads as
                // 0 and therefore false.
                filmEntity.setIsNew(eachJobj.optInt("isnew") == 1);
                filmEntity.setIsPresale(eachJobj.optInt("ispresale") == 1);
                filmEntity.setDimen(eachJobj.optInt("dimen"));
                filmEntity.setShowCountLeft(eachJobj.optInt("showcntleft"));

                filmEntity.setLikeCount(eachJobj.optInt("likecnt"));
                filmEntity.setVoteCount(eachJobj.optInt("votecnt"));
                filmEntity.setShareCount(eachJobj.optInt("sharecnt"));
                filmEntity.setCommentCount(eachJobj.optInt("commentcnt"));

                filmEntity.setIsVoted(eachJobj.optInt("isvoted") == 1);

                filmEntity.setFollowCount(eachJobj.optInt("followcnt"));
                // isfollowed is passed on as the raw int, while isvoted above is converted to a
                // boolean.
                filmEntity.setIsFollowed(eachJobj.optInt("isfollowed"));

                // Local parse time in milliseconds, the same for all films from one reply within a
                // few milliseconds.
                filmEntity.setCreateTime(System.currentTimeMillis());
                mList.add(filmEntity);
            }
        }

    }
}
