/*
 * Fetches one page of comments from "/user/comments" with start, num, type and userid from the
 * caller's map. It parses the reply into UserJXComments entries through UserJXCommentsUtil, which
 * also receives the type that the constructor kept.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserJXComments;
import com.mirero.app.cinema.model.util.UserJXCommentsUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPICommentsJX extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/comments";

    private final int mType;

    public UserAPICommentsJX(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
        // "type" must be present and its toString must be an integer. Otherwise construction fails
        // with NullPointerException or NumberFormatException.
        mType = Integer.parseInt(params.get("type").toString());
    }

    @Override
    public UserAPICommentsJXResponse parseResponse(JSONObject jsonObject) {
        // The result is null when the JSON cannot be parsed.
        UserAPICommentsJXResponse response = null;
        try {
            response = new UserAPICommentsJXResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The class is an inner class, so each response reads the mType of the request that created
     * it.
     */
    public class UserAPICommentsJXResponse extends BasicResponse {
        public final List<UserJXComments> mList = new ArrayList<UserJXComments>();

        public UserAPICommentsJXResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            if (jsonObject != null) {
                mList.addAll(UserJXCommentsUtil.getUserCommentsList(jsonObject, mType));
            }
        }
    }
}
