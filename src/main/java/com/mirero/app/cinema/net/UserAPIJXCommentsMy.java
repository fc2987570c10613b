/*
 * Fetches one page of comments from "/user/comments" with start, num, type and userid taken from
 * the caller's map. It parses the reply into UserJXCommentsMy entries through
 * UserJXCommentsMyUtil; the util receives only the JSON.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserJXCommentsMy;
import com.mirero.app.cinema.model.util.UserJXCommentsMyUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIJXCommentsMy extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/comments";

    public UserAPIJXCommentsMy(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
    }

    @Override
    public UserAPIJXCommentsMyResponse parseResponse(JSONObject jsonObject) {
        // The result is null when constructing the response throws JSONException.
        UserAPIJXCommentsMyResponse response = null;
        try {
            response = new UserAPIJXCommentsMyResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPIJXCommentsMyResponse extends BasicResponse {
        public final List<UserJXCommentsMy> mList = new ArrayList<UserJXCommentsMy>();

        public UserAPIJXCommentsMyResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // A null JSON object leaves mList empty.
            if (jsonObject != null) {
                mList.addAll(UserJXCommentsMyUtil.getUserCommentsList(jsonObject));
            }
        }
    }
}
