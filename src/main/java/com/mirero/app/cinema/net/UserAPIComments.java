/*
 * Fetches one page of a user's comments from "/user/comments", forwarding start, num, type and
 * userid from the caller's map. The constructor also keeps the type, so the response can pass it
 * to UserCommentsUtil when it turns the JSON into UserComments entries.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserComments;
import com.mirero.app.cinema.model.util.UserCommentsUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIComments extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/comments";

    private final int mType;

    public UserAPIComments(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"start", "num", "type", "userid"});
        // The map must hold "type" as a value whose toString is a decimal integer, such as "3" or
        // Integer 3. A missing key throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        mType = Integer.parseInt(params.get("type").toString());
    }

    @Override
    public UserAPICommentsResponse parseResponse(JSONObject jsonObject) {
        // Stays null if parsing throws JSONException, so callers must check the result before use.
        UserAPICommentsResponse response = null;
        try {
            response = new UserAPICommentsResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The class is non-static so that it can read the enclosing request's mType.
     */
    public class UserAPICommentsResponse extends BasicResponse {
        public final List<UserComments> mList = new ArrayList<UserComments>();

        public UserAPICommentsResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            if (jsonObject != null) {
                mList.addAll(UserCommentsUtil.getUserCommentsList(jsonObject, mType));
            }
        }
    }
}
