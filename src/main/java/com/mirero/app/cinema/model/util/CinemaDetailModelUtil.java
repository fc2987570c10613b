/*
 * Packs a cinema's activity array as Base64 of its JSON text and unpacks it into Advertise
 * entities. The boxed string is meant to be read back by cinemaActivityUnboxing, which reverses
 * the encoding and maps each element's fields in array order.
 */
package com.mirero.app.cinema.model.util;

import android.util.Base64;

import com.mirero.app.cinema.dao.Advertise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinemaDetailModelUtil {
    
	public static String cinemaActivityBoxing(JSONArray activityArray) {
        return Base64.encodeToString(activityArray.toString().getBytes(), Base64.DEFAULT);
    }
    
    public static List<Advertise> cinemaActivityUnboxing(String jsonString) {
        List<Advertise> advertiseList = new ArrayList<Advertise>();
        try {
            // Bytes are made and read with the platform default charset, so boxing and unboxing
            // must run with the same charset.
            String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
            JSONArray advertiseArray = new JSONArray(decodeString);
            for (int i = 0;i < advertiseArray.length(); i++) {
                Advertise entity = new Advertise();
                JSONObject dataObj = advertiseArray.getJSONObject(i);
                
                entity.setAdvertiseId(dataObj.optString("caid"));
                entity.setCityId(dataObj.optString("cityid"));
                entity.setCinemaId(dataObj.optString("cinemaid"));
                entity.setTitle(dataObj.optString("title"));
                entity.setContent(dataObj.optString("content"));
                entity.setPhoto(ImageModelUtil.getImageUrl(dataObj, "photo"));
                entity.setUrl(dataObj.optString("url"));
                entity.setLinkType(dataObj.optInt("linktype"));
                // starttime and endtime are required seconds; if either is missing, getInt throws
                // and the catch returns the entries parsed before this element. Multiplying by
                // 1000L widens to long first, so 1500 becomes 1500000 ms without int overflow.
                entity.setStartTime(dataObj.getInt("starttime") * 1000L);
                entity.setEndTime(dataObj.getInt("endtime") * 1000L);
                
                advertiseList.add(entity);
            }
            return advertiseList;
        } catch (JSONException e) {
            return advertiseList;
        }
    }
    
}
