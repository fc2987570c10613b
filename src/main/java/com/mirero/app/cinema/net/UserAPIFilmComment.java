/*
 * Fetches a user's film comments and turns each element of the answer's "data" array into a
 * UserFilmComment. The caller's parameter map goes to the base class with "uid" as the named key.
 * parseResponse builds the list, or returns null when the JSON cannot be read.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserFilmComment;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的影片评论列表
 */
public class UserAPIFilmComment extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/user/filmcomment";

    public UserAPIFilmComment(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"uid"});
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }
    @Override
    public UserAPIFilmCommentResponse parseResponse(JSONObject json) {
        UserAPIFilmCommentResponse r = null;
        try {
            r = new UserAPIFilmCommentResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class UserAPIFilmCommentResponse extends BasicResponse {

        public final List<UserFilmComment> mList = new ArrayList<UserFilmComment>();

        public UserAPIFilmCommentResponse(JSONObject json) throws JSONException {
            super(json);
            // getJSONArray throws if "data" is missing or not an array, and parseResponse then
            // returns null rather than an empty list.
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                UserFilmComment entity = new UserFilmComment();
                entity.setCommentId(obj.optString("commentid"));
                entity.setFilmId(obj.optString("filmid"));
                entity.setCommentTitle(obj.optString("commenttitle"));
                entity.setCommentContent(obj.optString("commentcontent"));
                entity.setCommentSource(obj.optString("commentsource"));
                // The server value is multiplied by 1000, so seconds become milliseconds, e.g.
                // 1500000000 becomes 1500000000000; a missing field gives 0.
                entity.setCommentSubmitTime(obj.optLong("commentsubmittime") * 1000L);
                entity.setFilmName(obj.optString("filmname"));
                entity.setUserId(obj.optString("userid"));
                entity.setUserNicKName(obj.optString("usernickname"));
                entity.setUserPhoto(obj.optString("userphoto"));
                entity.setUserSex(obj.optInt("usersex"));
                // Stamps each entry with the local time at parsing, not a server time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
