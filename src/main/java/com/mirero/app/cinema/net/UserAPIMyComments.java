/*
 * Fetches one page of the user's comments from "/user/comments" with start, num, type and userid
 * taken from the caller's map. It parses the reply into UserMyComments entries through
 * UserMyCommentsUtil, which receives only the JSON.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserMyComments;
import com.mirero.app.cinema.model.util.UserMyCommentsUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIMyComments extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/comments";

    public UserAPIMyComments(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
    }

    @Override
    public UserAPIMyCommentsResponse parseResponse(JSONObject jsonObject) {
        // The result is null when constructing the response throws JSONException.
        UserAPIMyCommentsResponse response = null;
        try {
            response = new UserAPIMyCommentsResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPIMyCommentsResponse extends BasicResponse {
        public final List<UserMyComments> mList = new ArrayList<UserMyComments>();

        public UserAPIMyCommentsResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // A null JSON object leaves mList empty.
            if (jsonObject != null) {
                mList.addAll(UserMyCommentsUtil.getUserCommentsList(jsonObject));
            }
        }
    }


}
