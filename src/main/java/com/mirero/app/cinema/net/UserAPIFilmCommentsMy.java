/*
 * Fetches one page of the user's film comments from "/user/comments" with start, num, type and
 * userid taken from the caller's map. It parses the reply into UserFilmCommentsMy entries through
 * UserFilmCommentsMyUtil, without passing any type.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserFilmCommentsMy;
import com.mirero.app.cinema.model.util.UserFilmCommentsMyUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIFilmCommentsMy extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/comments";

    public UserAPIFilmCommentsMy(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
    }

    @Override
    public UserAPIFilmCommentsMyResponse parseResponse(JSONObject jsonObject) {
        // The result is null when constructing the response throws JSONException.
        UserAPIFilmCommentsMyResponse response = null;
        try {
            response = new UserAPIFilmCommentsMyResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPIFilmCommentsMyResponse extends BasicResponse {
        public final List<UserFilmCommentsMy> mList = new ArrayList<UserFilmCommentsMy>();

        public UserAPIFilmCommentsMyResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // A null JSON object leaves mList empty.
            if (jsonObject != null) {
                mList.addAll(UserFilmCommentsMyUtil.getUserCommentsList(jsonObject));
            }
        }
    }
}
