/*
 * Maps a JSON array of favour activities into FavorActivity entities, and stores the raw array as
 * Base64 of its JSON text. unBoxing decodes that text and sends the array back through
 * getFavorActivity.
 */
package com.mirero.app.cinema.model.util;

import android.util.Base64;

import com.mirero.app.cinema.dao.FavorActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavorActivityUtil {
	
	/**
	 * 以<List>形式返回json array
	 * 
	 * @param jsonArray
	 * @return List<FavorActivity>
	 */
	public static List<FavorActivity> getFavorActivity(JSONArray jsonArray) throws JSONException {
		List<FavorActivity> mFavorActivityList;
		// Null or empty input gives null rather than an empty list, so callers must check for
		// null.
		if(jsonArray==null||jsonArray.length()==0){
			 mFavorActivityList =null;
		}else{
		    mFavorActivityList = new ArrayList<FavorActivity>();
		    for (int i = 0; i < jsonArray.length(); i++) {
			    JSONObject obj = jsonArray.getJSONObject(i);
			    FavorActivity favorActivity = new FavorActivity();
			    // All five fields are required; a missing or mistyped one throws JSONException and
			    // no list is returned.
			    favorActivity.setFavorActivityId(obj.getString("favoractivityid"));
			    favorActivity.setTitile(obj.getString("title"));
			    favorActivity.setFavorType(obj.getInt("favortype"));
			    favorActivity.setIsCheck(obj.getInt("ischeck"));
			    favorActivity.setPromotion(obj.getString("promotion"));
			    mFavorActivityList.add(favorActivity);
		    }
		}
		return mFavorActivityList;
	}
	
	public static String boxing(JSONArray jsonArray) {
        return Base64.encodeToString(jsonArray.toString().getBytes(), Base64.DEFAULT);
    }
    
    public static List<FavorActivity> unBoxing(String jsonString) {
    	List<FavorActivity> list=null;
        try {
            String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
            JSONArray jsonArray = new JSONArray(decodeString);
            // If getFavorActivity throws, list is never assigned and stays null, so one bad
            // element loses every entry.
            list = getFavorActivity(jsonArray);
        } catch (JSONException e) {
            
        }
        return list;
    }
}
