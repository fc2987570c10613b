/*
 * Packs a user profile JSON object into Base64 text and unpacks such text into a list holding at
 * most one Profile.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.Profile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUtil {
    public static String boxing(JSONObject json) {
        return json != null ? Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT) : null;
    }

    /**
     * Empty decoded text or a JSONException yields an empty list. The photo is the "url" of the
     * nested "photo" object, or null when that object is missing.
     */
    public static List<Profile> unBoxing(String json) {
        List<Profile> mList = new ArrayList<Profile>();
        Profile entity;
        try {
            String decodeString = new String(Base64.decode(json, Base64.DEFAULT));
            if (!TextUtils.isEmpty(decodeString)) {
                JSONObject dataObj = new JSONObject(decodeString);
                entity = new Profile();
                entity.setUserId(dataObj.optString("uid"));
                entity.setUserNicKName(dataObj.optString("nick"));
                entity.setUserSex(dataObj.optInt("sex"));
                entity.setUserPhoto(ImageModelUtil.getImageUrl(dataObj, "photo"));
                mList.add(entity);
            }
        } catch (JSONException e) {
        }
        return mList;
    }
}
