/*
 * Reads the current user's member data: parseResponse wraps the answer and builds a Member from
 * its "data" object, or yields null on a JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.Member;
import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员等级和积分
 */
public class UserAPIMember extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/member";

    public UserAPIMember() {
        super(RELATIVE_URL);
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public UserAPIMemberResponse parseResponse(JSONObject json) {
        try {
            return new UserAPIMemberResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class UserAPIMemberResponse extends BasicResponse {

        public final Member mMember;

        public UserAPIMemberResponse(JSONObject json) throws JSONException {
            super(json);
            JSONObject data = json.optJSONObject("data");
            // optJSONObject returns null when "data" is absent or not an object, so mMember is
            // then null and the parse does not fail.
            mMember = data == null ? null : new Member(data);
        }
    }
}
