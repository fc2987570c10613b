/*
 * Loads the comments on a film by filmid and turns each data object into a FilmComment holding the
 * text, the submit time and the commenting user's id, nickname and photo.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FilmComment;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片评论列表
 */
public class InfoAPIFilmComment extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/filmcomment";

    public InfoAPIFilmComment(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"filmid"});
    }

    @Override
    public InfoAPIFilmCommentResponse parseResponse(JSONObject json) {
        // Null on any JSONException, such as a missing data array.
        InfoAPIFilmCommentResponse r = null;
        try {
            r = new InfoAPIFilmCommentResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIFilmCommentResponse extends BasicResponse {

        public final List<FilmComment> mList = new ArrayList<FilmComment>();

        public InfoAPIFilmCommentResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                FilmComment entity = new FilmComment();
                entity.setCommentId(obj.optString("commentid"));
                entity.setFilmId(obj.optString("filmid"));
                entity.setFilmName(obj.optString("filmname"));
                entity.setCommentContent(obj.optString("commentcontent"));
                // The submit time is the answer's value times 1000, e.g. 2 gives 2000; a missing
                // key gives 0.
                entity.setCommentSubmitTime(obj.optLong("commentsubmittime") * 1000L);
                // isoperated is kept as an int, not converted to a boolean.
                entity.setIsOperated(obj.optInt("isoperated"));
                entity.setUserId(obj.optString("userid"));
                entity.setUserNicKName(obj.optString("usernickname"));
                entity.setUserPhoto(obj.optString("userphoto"));
                // createTime is the local parse time, separate from the comment's submit time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
