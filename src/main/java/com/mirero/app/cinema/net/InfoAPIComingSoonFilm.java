/*
 * Fetches the films coming soon for a city and cinema and maps each data object to a
 * ComingSoonFilm. Text fields copy straight over, counts become ints, and three flags, isnew,
 * ispresale and isvoted, become booleans by comparing with 1. parseResponse returns null if any
 * step throws.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.ComingSoonFilm;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即将上映的影片列表，按城市和影院
 */
public class InfoAPIComingSoonFilm extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/comingsoonfilm";

    public InfoAPIComingSoonFilm(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"cityid", "cinemaid"});
    }

    @Override
    public InfoAPIComingSoonFilmResponse parseResponse(JSONObject json) {
        InfoAPIComingSoonFilmResponse r = null;
        try {
            r = new InfoAPIComingSoonFilmResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIComingSoonFilmResponse extends BasicResponse {

        public final List<ComingSoonFilm> mList = new ArrayList<ComingSoonFilm>();

        public InfoAPIComingSoonFilmResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                ComingSoonFilm entity = new ComingSoonFilm();
                entity.setFilmId(obj.optString("filmid"));
                entity.setName(obj.optString("name"));
                entity.setEngName(obj.optString("engname"));
                // showdate stays a string here, unlike the times other responses multiply by 1000.
                entity.setShowDate(obj.optString("showdate"));
                entity.setSummary(obj.optString("summary"));
                entity.setDescription(obj.optString("description"));
                entity.setMainPoster(obj.optString("mainposter"));
                entity.setProduceCrop(obj.optString("producecrop"));
                entity.setStarring(obj.optString("starring"));
                entity.setDirector(obj.optString("director"));
                entity.setType(obj.optString("type"));
                entity.setArea(obj.optString("area"));
                entity.setLanguage(obj.optString("language"));
                // duration is copied as is, with no unit scaling.
                entity.setDuration(obj.optInt("duration"));
                entity.setStatus(obj.optInt("status"));
                // Only exactly 1 is true: 0, 2 or a missing key all give false.
                entity.setIsNew(obj.optInt("isnew") == 1);
                entity.setDimen(obj.optInt("dimen"));
                entity.setIsPresale(obj.optInt("ispresale") == 1);
                entity.setLikeCount(obj.optInt("likecount"));
                entity.setShowCountLeft(obj.optInt("showcountleft"));
                entity.setVoteCount(obj.optInt("votecount"));
                entity.setFollowCount(obj.optInt("followcount"));
                entity.setShareCount(obj.optInt("sharecount"));
                entity.setCommentCount(obj.optInt("commentcount"));
                entity.setIsVoted(obj.optInt("isvoted") == 1);
                // isfollowed stays an int, unlike isvoted, so whatever value the server sends is
                // kept.
                entity.setIsFollowed(obj.optInt("isfollowed"));
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
