/*
 * Parses a private-message reply into GetPrivateMsgModel objects, one per element of the "data"
 * array, copying eleven fields. Each field is read with a get* call, so a missing key raises
 * JSONException. That exception is printed, and the messages parsed before it are returned.
 */
package com.mirero.app.cinema.model.util;

import com.mirero.app.cinema.model.detail.GetPrivateMsgModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMsgUtil {
    public static List<GetPrivateMsgModel> Parse(String content) {
        List<GetPrivateMsgModel> mList = new ArrayList<GetPrivateMsgModel>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonAry = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonAry.length(); i++) {
                JSONObject json = jsonAry.getJSONObject(i);
                GetPrivateMsgModel gpm = new GetPrivateMsgModel();
                // createtime is the only value read as a long; the rest, including isread, are
                // kept as strings.
                gpm.setCreatetime(json.getLong("createtime"));
                gpm.setContent(json.getString("content"));
                gpm.setTitle(json.getString("title"));
                gpm.setReceiverusernick(json.getString("receiverusernick"));
                gpm.setSenduserid(json.getString("senduserid"));
                gpm.setReceiveruserid(json.getString("receiveruserid"));
                gpm.setIsread(json.getString("isread"));
                gpm.setSenduserphotourl(json.getString("senduserphotourl"));
                gpm.setReceiveruserphotourl(json.getString("receiveruserphotourl"));
                gpm.setMid(json.getString("mid"));
                gpm.setSendusernick(json.getString("sendusernick"));
                mList.add(gpm);
            }
            return mList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }
}
