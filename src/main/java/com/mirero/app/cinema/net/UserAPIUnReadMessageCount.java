/*
 * Asks for the unread message count. The response implements MessageCenter.MessageCountResponse,
 * so message-centre code can read the number through getMessageCount.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.message.MessageCenter;
import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读消息数
 */
public class UserAPIUnReadMessageCount extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/unreadmessagecount";

    public UserAPIUnReadMessageCount() {
        super(RELATIVE_URL);
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public UserAPIUnReadMessageCountResponse parseResponse(JSONObject json) {
        try {
            return new UserAPIUnReadMessageCountResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the trace is printed and null is returned, so no count is
            // delivered.
            return null;
        }
    }

    public class UserAPIUnReadMessageCountResponse extends BasicResponse
            implements MessageCenter.MessageCountResponse {

        public final int mCount;

        public UserAPIUnReadMessageCountResponse(JSONObject json) throws JSONException {
            super(json);
            // optInt yields 0 when "count" is missing or not a number, so an error-free answer
            // without it reads as no unread messages.
            mCount = json.optInt("count");
        }

        @Override
        public int getMessageCount() {
            return mCount;
        }
    }
}
