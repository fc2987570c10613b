/*
 * Turns a server comment response into UserComments entities tagged with a caller-supplied comment
 * type and order type. getCommentsList walks the data array and chooses one head floor per thread
 * object through getUserComments, which either builds a placeholder for MAX_FLOOR_KEY or parses a
 * numbered floor with getUserComment. For any comment type other than 1, parsing a floor also
 * removes it from the thread object and Base64-encodes the rest as that entity's floor list, so
 * the caller's JSON is changed in place. unBoxing decodes such a floor list back into entities.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.UserComments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentsUtil {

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
	 * Defaults orderType to 0; commentType is copied into every entity.
	 */
	public static List<UserComments> getUserCommentsList(JSONObject json,
			int commentType) throws JSONException {
		return getCommentsList(json, commentType, 0);
	}

	public static List<UserComments> getCommentsList(JSONObject json,
			int commentType, int orderType) throws JSONException {
		List<UserComments> mList = new ArrayList<UserComments>();
		// A data value whose string form is exactly {} means no comments, so an empty list is
		// returned before getJSONArray is reached.
		if (!json.getString("data").equals("{}")) {

			JSONArray dataArray = json.getJSONArray("data");
			if (dataArray.length() != 0) {
				for (int i = 0; i < dataArray.length(); i++) {

					JSONObject jsonObj = dataArray.getJSONObject(i);

					// 存在无楼层评论包含楼层评论
					if (jsonObj.length() == 1) {
						// A single-key thread yields one entity for that key; with commentType
						// other than 1, its floor list encodes the now-empty object.
						Iterator<?> keys = jsonObj.keys();
						while (keys.hasNext()) {
							String key = keys.next().toString();
							UserComments entity = getUserComments(jsonObj,
									key, commentType, orderType);
							if (entity != null)
								mList.add(entity);
						}
					} else {
						// With several keys, the head floor is the one named by the MAX_FLOOR_KEY
						// value when that key exists, otherwise the one whose key equals the key
						// count.
						if (getIsExistMaxFloorCount(jsonObj)) {
							// Example: {"1":{..},"2":{..},"NON":"2"} picks floor "2"; the rest,
							// still holding floor 1 and the NON key, becomes its floor list.
							String maxFloorJsonValue = getMaxFloorCountJsonValue(jsonObj);
							UserComments entity = getUserComments(jsonObj,
									maxFloorJsonValue, commentType, orderType);
							// When commentType is not 1, getUserComments has already removed this
							// key and set the floor list, so these lines produce the same result
							// again.
							jsonObj.remove(maxFloorJsonValue);
							entity.setFloorList(boxing(jsonObj));
							if (entity != null)
								mList.add(entity);
						} else {
							// Example: keys "1","2","3" give length 3, so floor "3" is the head;
							// if no key matches the count, getJSONObject throws JSONException.
							int maxFloorCount = jsonObj.length();
							UserComments entity = getUserComments(jsonObj,
									Integer.toString(maxFloorCount),
									commentType, orderType);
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
	 * Returns the MAX_FLOOR_KEY value as a string, or an empty string when the key is absent,
	 * which getUserComment then rejects with JSONException.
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

	/**
	 * Uses commentType 0 and orderType 0, so a numbered floor takes the floor-list branch below.
	 */
	public static UserComments getUserComments(JSONObject jsonObj, String index)
			throws JSONException {
		return getUserComments(jsonObj, index, 0, 0);
	}

	public static UserComments getUserComments(JSONObject jsonObj,
			String index, int commentType, int orderType) throws JSONException {
		UserComments entity = null;
		if (MAX_FLOOR_KEY.equals(index)) {
			int maxFloorCount = jsonObj.optInt(MAX_FLOOR_KEY);
			// The placeholder's floor number is two below the stored count: a count of 7 gives 5,
			// a missing value gives -2.
			int floorNumber = maxFloorCount - 2;

			entity = new UserComments();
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
			// The placeholder keeps the caller's commentType rather than a default.
			entity.setCommentType(commentType);
			entity.setCreateTime(System.currentTimeMillis());
			entity.setProfile(EMPTY_STR);
		} else {
			entity = getUserComment(jsonObj, index, commentType, orderType);
			// For any commentType other than 1 the parsed floor is removed from jsonObj and the
			// remaining keys are boxed as its floor list; with commentType 1 the floor list is
			// left unset here.
			if (commentType != 1) {
				jsonObj.remove(index);
				entity.setFloorList(boxing(jsonObj));
			}
		}
		return entity;
	}

	/**
	 * Used by unBoxing; it routes through getUserComments with both types 0.
	 */
	private static UserComments getUserComment(JSONObject jsonObj, String index)
			throws JSONException {
		return getUserComments(jsonObj, index, 0, 0);
	}

	private static UserComments getUserComment(JSONObject jsonObj,
			String index, int commentType, int orderType) throws JSONException {
		// Throws JSONException when the value at index is missing or not an object.
		JSONObject dataObj = jsonObj.getJSONObject(index);

		UserComments entity = new UserComments();
		// The key itself is the floor number, so numbered keys must be decimal integers or
		// parseInt throws NumberFormatException.
		entity.setFloorNumber(Integer.parseInt(index));
		entity.setMaxFloorCount(EMPTY_INT);
		entity.setLocation(dataObj.optString("location"));
		entity.setCommentId(dataObj.optString("cid"));
		entity.setSourceId(dataObj.optString("sourceid"));
		entity.setContent(dataObj.optString("content"));

		boolean isLiked = false;
		// Only an isliked value of 1 maps to true; the raw integer is also kept through setIsUped.
		if (dataObj.optInt("isliked") == 1) {
			isLiked = true;
		}
		entity.setIsLiked(isLiked);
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
		entity.setFilmIsOperated(dataObj.optInt("isoperated"));
		entity.setSourceTitle(dataObj.optString("sourcetitle"));
		entity.setSourceUrl(dataObj.optString("sourceurl"));
		entity.setSourceType(dataObj.optInt("sourcetype"));
		// imageurl is read with getString, so a missing value throws JSONException, whereas the
		// optString and optInt fields fall back to empty strings or 0.
		entity.setImageUrl(dataObj.getString("imageurl"));
		entity.setCommentType(commentType);
		entity.setOrderType(orderType);
		// submittime seconds become milliseconds; the 1000L factor makes the product a long, so
		// 1500000000 gives 1500000000000 without int overflow.
		entity.setSubmitTime(dataObj.optInt("submittime") * 1000L);
		entity.setCreateTime(System.currentTimeMillis());

		// profile is required: getJSONObject throws when it is absent.
		JSONObject profileObj = dataObj.getJSONObject("profile");
		entity.setProfile(ProfileUtil.boxing(profileObj));

		return entity;
	}

	/**
	 * Serializes the object to JSON text and Base64-encodes its bytes with Base64.DEFAULT, which
	 * inserts line breaks; null gives null.
	 */
	public static String boxing(JSONObject dataObj) {

		if (dataObj != null) {
			String jsonStr = dataObj.toString();
			return Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
		}
		return null;
	}

	public static List<UserComments> unBoxing(String jsonString) {
		List<UserComments> mList = new ArrayList<UserComments>();
		// A null or empty input gives an empty list; a JSONException ends the loop and returns
		// what was built so far, while invalid Base64 raises IllegalArgumentException, which is
		// not caught here.
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				String decodeString = new String(Base64.decode(jsonString,
						Base64.DEFAULT));

				JSONObject dataObj = new JSONObject(decodeString);
				Iterator<?> keys = dataObj.keys();
				while (keys.hasNext()) {
					String index = keys.next().toString();
					UserComments entity = getUserComment(dataObj, index);

					if (entity != null)
						mList.add(entity);
				}
			}
		} catch (JSONException e) {
		}
		return mList;
	}

}
