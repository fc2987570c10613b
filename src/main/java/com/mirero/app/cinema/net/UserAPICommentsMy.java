/*
 * Fetches one page of comments from "/user/comments" using start, num, type and userid from the
 * caller's map. It turns the reply into UserCommentsMy entries. Unlike the typed variants, no type
 * is kept here, and the util receives only the JSON.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserCommentsMy;
import com.mirero.app.cinema.model.util.UserCommentsMyUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPICommentsMy extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/comments";

    public UserAPICommentsMy(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
    }

    @Override
    public UserAPICommentsMyResponse parseResponse(JSONObject jsonObject) {
        // The result is null when constructing the response throws JSONException.
        UserAPICommentsMyResponse response = null;
        try {
            response = new UserAPICommentsMyResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPICommentsMyResponse extends BasicResponse {
        public final List<UserCommentsMy> mList = new ArrayList<UserCommentsMy>();

        public UserAPICommentsMyResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // A null JSON object leaves mList empty rather than failing.
            if (jsonObject != null) {
                mList.addAll(UserCommentsMyUtil.getUserCommentsList(jsonObject));
            }
        }
    }
}
