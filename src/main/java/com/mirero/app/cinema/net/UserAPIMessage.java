/*
 * Loads a page of the user's messages: the caller's map goes to the base class with "start" and
 * "num" as the named keys, and each element of the answer's "data" array becomes a MessageDetail
 * in mList. A JSONException makes parseResponse return null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.MessageDetail;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息列表
 */
public class UserAPIMessage extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/user/message";

    public UserAPIMessage(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"start", "num"});
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }
    @Override
    public UserAPIMessageResponse parseResponse(JSONObject json) {
        UserAPIMessageResponse r = null;
        try {
            r = new UserAPIMessageResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class UserAPIMessageResponse extends BasicResponse {

        public final List<MessageDetail> mList = new ArrayList<MessageDetail>();

        public UserAPIMessageResponse(JSONObject json) throws JSONException {
            super(json);
            // A missing or non-array "data" throws here, so the whole response becomes null rather
            // than an empty list.
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                MessageDetail entity = new MessageDetail();
                entity.setMessageId(obj.optString("messageid"));
                entity.setUserId(obj.optString("userid"));
                entity.setTitle(obj.optString("title"));
                entity.setContent(obj.optString("content"));
                entity.setDescription(obj.optString("description"));
                entity.setImage(obj.optString("image"));
                // Multiplied by 1000 so a seconds value is stored in milliseconds, e.g. 1500000000
                // becomes 1500000000000; a missing value stays 0.
                entity.setMessageCreateTime(obj.optLong("messagecreatetime") * 1000L);
                entity.setType(obj.optInt("type"));
                entity.setUrl(obj.optString("url"));
                // Kept as the raw int; a missing "isread" reads as 0.
                entity.setIsRead(obj.optInt("isread"));
                // The local parse time, not a server time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
