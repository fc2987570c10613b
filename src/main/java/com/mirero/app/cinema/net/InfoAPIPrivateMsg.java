/*
 * Requests a page of private-message contacts from the server and turns the reply's data array
 * into PrivateMsg records, in the server's order. The caller's parameter map and the key names
 * start and num go to the base class constructor. parseResponse builds InfoAPIPrivateMsgResponse,
 * which fills mList while reading the JSON. Any JSONException during parsing is printed and makes
 * the whole result null, so callers must check for null and never receive a partial list.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.PrivateMsg;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIPrivateMsg extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/contactpersonalmessages";

    public InfoAPIPrivateMsg(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"start", "num",});
    }
    
    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public InfoAPIPrivateMsgResponse parseResponse(JSONObject response) {
        InfoAPIPrivateMsgResponse result = null;
        try {
            result = new InfoAPIPrivateMsgResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public class InfoAPIPrivateMsgResponse extends BasicResponse {

        public List<PrivateMsg> mList = new ArrayList<PrivateMsg>();

        public InfoAPIPrivateMsgResponse(JSONObject json) throws JSONException {
            super(json);
            // getJSONArray throws if data is missing or is not an array, so such a reply makes
            // parseResponse return null.
            JSONArray mJSONArray = json.getJSONArray("data");
            
            // 解析
            for(int i=0; i<mJSONArray.length(); i++) {
                PrivateMsg entity = new PrivateMsg();
                JSONObject obj = mJSONArray.getJSONObject(i);
                // Each element must hold a photo object, which supplies the entity's name and url;
                // one element without it aborts the whole parse.
                JSONObject temp = obj.getJSONObject("photo");
                
                // The creation time is the local time of parsing, while updatedate below carries
                // the server's timestamp.
                entity.setCreateTime(System.currentTimeMillis());
                entity.setContent(obj.getString("content"));
                entity.setMessageid(obj.getString("messageid"));
                entity.setNick(obj.getString("nick"));
                entity.setName(temp.getString("name"));
                entity.setUrl(temp.getString("url"));
                entity.setSex(obj.getInt("sex"));
                entity.setUid(obj.getString("uid"));
                entity.setUnreadCount(obj.getInt("unreadCount"));
                entity.setUpdatedate(obj.getLong("updatedate"));
                entity.setUsersignature(obj.getString("usersignature"));
                mList.add(entity);
            }

        }

    }

}
