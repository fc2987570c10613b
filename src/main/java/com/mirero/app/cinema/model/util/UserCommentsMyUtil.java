/*
 * Turns a server comment response into UserCommentsMy entities and packs the rest of each comment
 * thread into a Base64 string for later expansion. getCommentsList walks the data array and picks
 * one head floor per thread object through getUserComments. It then removes that floor and stores
 * the remaining floors, encoded by boxing, as the entity's floor list. A key equal to
 * MAX_FLOOR_KEY yields a placeholder entity that carries only a floor count, while numeric keys
 * are parsed by getUserComment. unBoxing reverses boxing and rebuilds one entity per stored floor.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.UserCommentsMy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentsMyUtil {

	/**
	 * Defaults written into the fields of a placeholder entity built for the MAX_FLOOR_KEY case.
	 */
	public static final String EMPTY_STR = "";
	public static final int EMPTY_INT = 0;
	public static final long EMPTY_LONG = 0;
	/**
	 * Key that, inside a thread object, holds a floor count instead of a comment.
	 */
	public static final String MAX_FLOOR_KEY = "NON";

	/**
	 * Same as getCommentsList with orderType 0.
	 */
	public static List<UserCommentsMy> getUserCommentsList(JSONObject json)
			throws JSONException {
		return getCommentsList(json, 0);
	}

	public static List<UserCommentsMy> getCommentsList(JSONObject json,
			int orderType) throws JSONException {
		List<UserCommentsMy> mList = new ArrayList<UserCommentsMy>();
		// A data value whose string form is exactly {} means no comments, so an empty list is
		// returned before getJSONArray is reached.
		if (!json.getString("data").equals("{}")) {

			JSONArray dataArray = json.getJSONArray("data");
			if (dataArray.length() != 0) {
				for (int i = 0; i < dataArray.length(); i++) {

					JSONObject jsonObj = dataArray.getJSONObject(i);

					// 存在无楼层评论包含楼层评论
					if (jsonObj.length() == 1) {
						// A thread with a single key yields one entity for that key and no floor
						// list; if that key is MAX_FLOOR_KEY the entity is a placeholder.
						Iterator<?> keys = jsonObj.keys();
						while (keys.hasNext()) {
							String key = keys.next().toString();
							UserCommentsMy entity = getUserComments(jsonObj,
									key, orderType);
							if (entity != null)
								mList.add(entity);
						}
					} else {
						// With several keys, the head floor is the one named by the MAX_FLOOR_KEY
						// value when that key exists, otherwise the one whose key equals the key
						// count.
						if (getIsExistMaxFloorCount(jsonObj)) {
							// Example: {"1":{..},"2":{..},"NON":"2"} gives index "2", so floor 2
							// becomes the entity, and the rest, still holding floor 1 and the NON
							// key, is boxed as its floor list.
							String maxFloorJsonValue = getMaxFloorCountJsonValue(jsonObj);
							UserCommentsMy entity = getUserComments(jsonObj,
									maxFloorJsonValue, orderType);
							// Removing the head floor before boxing keeps it out of its own floor
							// list.
							jsonObj.remove(maxFloorJsonValue);
							entity.setFloorList(boxing(jsonObj));
							if (entity != null)
								mList.add(entity);
						} else {
							// Example: keys "1","2","3" give length 3, so floor "3" is the head
							// and floors 1 and 2 are boxed; if no key matches the count,
							// getJSONObject throws JSONException.
							int maxFloorCount = jsonObj.length();
							UserCommentsMy entity = getUserComments(jsonObj,
									Integer.toString(maxFloorCount), orderType);
							jsonObj.remove(Integer.toString(maxFloorCount));
							entity.setFloorList(boxing(jsonObj));
							if (entity != null)
								mList.add(entity);
						}
					}
				}
			}
		}
		return mList;
	}

	public static boolean getIsExistMaxFloorCount(JSONObject jsonObj) {

		Iterator<?> keys = jsonObj.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			if (key.equals(MAX_FLOOR_KEY))
				return true;
		}

		return false;
	}

	/**
	 * Returns the MAX_FLOOR_KEY value as a string, or an empty string when the key is absent; used
	 * as an index, that empty string makes getUserComment throw JSONException.
	 */
	public static String getMaxFloorCountJsonValue(JSONObject jsonObj) {
		String jsonValue = EMPTY_STR;
		Iterator<?> keys = jsonObj.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			if (key.equals(MAX_FLOOR_KEY)) {
				jsonValue = jsonObj.optString(key);
				break;
			}
		}

		return jsonValue;
	}

	public static UserCommentsMy getUserComments(JSONObject jsonObj, String index)
			throws JSONException {
		return getUserComments(jsonObj, index, 0);
	}

	/**
	 * MAX_FLOOR_KEY builds a placeholder; any other key is parsed as a floor by getUserComment.
	 */
	public static UserCommentsMy getUserComments(JSONObject jsonObj,
			String index, int orderType) throws JSONException {
		UserCommentsMy entity = null;
		if (MAX_FLOOR_KEY.equals(index)) {
			int maxFloorCount = jsonObj.optInt(MAX_FLOOR_KEY);
			// The placeholder's floor number is two below the stored count: a count of 7 gives 5,
			// and a missing or non-numeric value reads as 0 and gives -2.
			int floorNumber = maxFloorCount - 2;

			entity = new UserCommentsMy();
			entity.setMaxFloorCount(jsonObj.optInt(MAX_FLOOR_KEY));
			entity.setFloorNumber(floorNumber);
			entity.setFloorList(EMPTY_STR);
			entity.setLocation(EMPTY_STR);
			entity.setCommentId(EMPTY_STR);
			entity.setSourceId(EMPTY_STR);
			entity.setContent(EMPTY_STR);
			entity.setIsLiked(false);
			entity.setIsUped(EMPTY_INT);
			entity.setLikeCount(EMPTY_INT);
			entity.setJxType(EMPTY_INT);
			entity.setJxPoint(EMPTY_INT);
			entity.setTitle(EMPTY_STR);
			entity.setFilmName(EMPTY_STR);
			entity.setFilmShareCount(EMPTY_INT);
			entity.setFilmChannel(EMPTY_STR);
			entity.setFilmCityId(EMPTY_STR);
			entity.setFilmDownCount(EMPTY_INT);
			entity.setFilmIsOperated(EMPTY_INT);
			entity.setSourceTitle(EMPTY_STR);
			entity.setSourceUrl(EMPTY_STR);
			entity.setSourceType(EMPTY_INT);
			entity.setSubmitTime(EMPTY_LONG);
			entity.setOrderType(orderType);
			entity.setCommentType(EMPTY_INT);
			// Creation time is the local clock at parse time, not a server value.
			entity.setCreateTime(System.currentTimeMillis());
			entity.setProfile(EMPTY_STR);
		} else {
			entity = getUserComment(jsonObj, index, orderType);
		}

		return entity;
	}

	/**
	 * Used by unBoxing; it goes through getUserComments, so a MAX_FLOOR_KEY entry in a stored
	 * floor list becomes a placeholder again.
	 */
	private static UserCommentsMy getUserComment(JSONObject jsonObj, String index)
			throws JSONException {
		return getUserComments(jsonObj, index, 0);
	}

	private static UserCommentsMy getUserComment(JSONObject jsonObj,
			String index, int orderType) throws JSONException {
		// Throws JSONException when the value at index is missing or not an object.
		JSONObject dataObj = jsonObj.getJSONObject(index);

		UserCommentsMy entity = new UserCommentsMy();
		// The key itself is the floor number, so numbered keys must be decimal integers or
		// parseInt throws NumberFormatException.
		entity.setFloorNumber(Integer.parseInt(index));
		entity.setMaxFloorCount(EMPTY_INT);
		entity.setLocation(dataObj.optString("location"));
		entity.setCommentId(dataObj.optString("cid"));
		entity.setSourceId(dataObj.optString("sourceid"));
		entity.setContent(dataObj.optString("content"));

		// Only an isliked value of 1 maps to true; the raw integer is also kept through setIsUped.
		boolean isliked = false;
		if (dataObj.optInt("isliked") == 1) {
			isliked = true;
		}
		entity.setIsLiked(isliked);
		entity.setIsUped(dataObj.optInt("isliked"));
		entity.setLikeCount(dataObj.optInt("likecnt"));
		entity.setJxType(dataObj.optInt("type"));
		entity.setJxPoint(dataObj.optInt("point"));
		entity.setTitle(dataObj.optString("title"));
		entity.setFilmName(dataObj.optString("filmname"));
		entity.setFilmShareCount(dataObj.optInt("sharecnt"));
		entity.setFilmChannel(dataObj.optString("channel"));
		entity.setFilmCityId(dataObj.optString("cityid"));
		entity.setFilmDownCount(dataObj.optInt("downcnt"));
		entity.setImageUrl(dataObj.optString("imageurl"));
		entity.setFilmIsOperated(dataObj.optInt("isoperated"));
		entity.setSourceTitle(dataObj.optString("sourcetitle"));
		entity.setSourceUrl(dataObj.optString("sourceurl"));
		entity.setSourceType(dataObj.optInt("sourcetype"));
		entity.setOrderType(orderType);
		// submittime is read in seconds and scaled to milliseconds; multiplying by 1000L makes the
		// product a long, so 1500000000 becomes 1500000000000 without int overflow.
		entity.setSubmitTime(dataObj.optInt("submittime") * 1000L);
		entity.setCommentType(dataObj.optInt("commenttype"));
		entity.setCreateTime(System.currentTimeMillis());

		// Unlike the optional fields above, profile is required: getJSONObject throws when it is
		// absent.
		JSONObject profileObj = dataObj.getJSONObject("profile");
		entity.setProfile(ProfileUtil.boxing(profileObj));

		return entity;
	}

	/**
	 * Serializes the object to its JSON text and Base64-encodes the bytes with Base64.DEFAULT,
	 * which inserts line breaks; a null object gives null.
	 */
	public static String boxing(JSONObject dataObj) {

		if (dataObj != null) {
			String jsonStr = dataObj.toString();
			return Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
		}
		return null;
	}

	/**
	 * Decodes a string produced by boxing and builds one entity per key, each with orderType 0.
	 */
	public static List<UserCommentsMy> unBoxing(String jsonString) {
		List<UserCommentsMy> mList = new ArrayList<UserCommentsMy>();
		// A null or empty input gives an empty list; a JSONException ends the loop and the
		// entities built so far are returned, while invalid Base64 raises IllegalArgumentException
		// from Base64.decode, which is not caught here.
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				String decodeString = new String(Base64.decode(jsonString,
						Base64.DEFAULT));

				JSONObject dataObj = new JSONObject(decodeString);
				Iterator<?> keys = dataObj.keys();
				while (keys.hasNext()) {
					String index = keys.next().toString();
					UserCommentsMy entity = getUserComment(dataObj, index);

					if (entity != null)
						mList.add(entity);
				}
			}
		} catch (JSONException e) {
		}
		return mList;
	}

}
