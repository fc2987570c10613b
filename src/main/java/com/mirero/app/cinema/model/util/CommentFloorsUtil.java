/*
 * Turns the data object of a floors response into Comments, one per key, after dropping the key
 * equal to the number of keys. CommentsUtil.getComments builds each entry, so every remaining key
 * must be NON or an integer string.
 */
package com.mirero.app.cinema.model.util;

import com.mirero.app.cinema.dao.Comments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFloorsUtil {
	
	/**
	 * 取得楼层数据
	 */
	public static List<Comments> getCommentFloors(JSONObject json)throws JSONException {
		List<Comments> mList = new ArrayList<Comments>();
		//提取data数据
		JSONObject jsonObj= json.getJSONObject("data");
		if (jsonObj.length()!=0) {
			//移除最大楼层数的数据
			removeMaxFloor(jsonObj);
			//提取其余楼层数据
			Iterator<String> keys = jsonObj.keys();
	        while (keys.hasNext()) {
	            String key = keys.next();
	            //封装成对象
	            Comments entity = CommentsUtil.getComments(jsonObj, key);
	            if (entity!=null) {
	            	mList.add(entity);
				}
	        }
		}
       
		return mList;
	}
	/**
	 * 移除最大楼层数据
	 */
	private static void removeMaxFloor(JSONObject json)throws JSONException{
	    // With 5 keys this removes "5"; if no key "5" exists, nothing is removed and that many
	    // floors stay.
	    int MaxFloorCount=json.length();
	    String maxfloor=Integer.toString(MaxFloorCount);
		json.remove(maxfloor);
	}
}
