/*
 * Turns a server response whose "data" array holds comment threads into UserJXComments entities
 * tagged with a caller-supplied comment type, and rebuilds entities from stored floor lists.
 * getCommentsList walks each thread object keyed by floor numbers and optionally "NON", and builds
 * the top floor through getUserComments. Unless the comment type is 1, getUserComments itself
 * removes that floor from the thread and boxes the remainder as the floor list; getCommentsList
 * then removes and boxes again. unBoxing decodes a floor list and maps each key back to an entity.
 * Thread objects passed in are modified in place.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.UserJXComments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserJXCommentsUtil {
    /**
     * Defaults written into every field of the placeholder entity built for the "NON" index.
     */
    public static final String EMPTY_STR = "";
    public static final int EMPTY_INT = 0;
    public static final long EMPTY_LONG = 0L;
    /**
     * A thread may carry its top floor number, as text, under this key; an index equal to this
     * text yields a placeholder entity.
     */
    public static final String MAX_FLOOR_KEY = "NON";

    /**
     * Same as getCommentsList with order type 0.
     */
    public static List<UserJXComments> getUserCommentsList(JSONObject json, int commentType)
            throws JSONException {
        return getCommentsList(json, commentType, 0);
    }

    /**
     * Needs a "data" key, else JSONException. The text "{}" gives an empty list; otherwise data
     * must be an array of objects, handled in array order. commentType and orderType are copied
     * onto every entity.
     */
    public static List<UserJXComments> getCommentsList(JSONObject json, int commentType,
                                                       int orderType) throws JSONException {
        List<UserJXComments> mList = new ArrayList<UserJXComments>();
        if (!json.getString("data").equals("{}")) {
            JSONArray dataArray = json.getJSONArray("data");
            if (dataArray.length() != 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObj = dataArray.getJSONObject(i);
                    // The single key alone becomes the entity. For comment type 1 it gets no floor
                    // list. For other types getUserComments removes the key, leaving {}, so the
                    // floor list is the Base64 of "{}".
                    if (jsonObj.length() == 1) { // 无楼层评论
                        Iterator keys = jsonObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            UserJXComments entity = getUserComments(jsonObj, key, commentType,
                                    orderType);
                            if (entity != null) {
                                mList.add(entity);
                            }
                        }
                    } else {
                        // With "NON" present its value names the top floor:
                        // {"NON":"5","4":{..},"5":{..}} builds the entity from "5" and boxes
                        // {"NON":"5","4":..}. The named key must map to an object or getJSONObject
                        // throws.
                        if (getIsExistMaxFloorCount(jsonObj)) { // 最大楼层可能不再服务器返回的楼层集中
                            String maxFloorJsonValue = getMaxFloorCountJsonValue(jsonObj);
                            UserJXComments entity = getUserComments(jsonObj, maxFloorJsonValue,
                                    commentType, orderType);
                            // For comment types other than 1, getUserComments already removed this
                            // key and set the floor list, so this removal finds nothing and the
                            // next line re-encodes the same remaining floors.
                            jsonObj.remove(maxFloorJsonValue);
                            entity.setFloorList(UserJXCommentsUtil.boxing(jsonObj));
                            if (entity != null) {
                                mList.add(entity);
                            }
                        } else {
                            // Without "NON" the keys are taken to be "1".."n": keys "1","2","3"
                            // give length 3, the entity comes from "3", and "1" and "2" form the
                            // floor list. A gap in the numbering throws JSONException.
                            int maxFloorCount = jsonObj.length();
                            UserJXComments entity = getUserComments(jsonObj,
                                    Integer.toString(maxFloorCount), commentType, orderType);
                            jsonObj.remove(Integer.toString(maxFloorCount));
                            entity.setFloorList(UserJXCommentsUtil.boxing(jsonObj));
                            if (entity != null) {
                                mList.add(entity);
                            }
                        }
                    }
                }
            }
        }
        return mList;
    }

    /**
     * Reports whether any key equals "NON", by a linear scan of the keys.
     */
    public static boolean getIsExistMaxFloorCount(JSONObject jsonObj) {
        Iterator keys = jsonObj.keys();
        while (keys.hasNext()) {
            if (keys.next().toString().equals(MAX_FLOOR_KEY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the value under "NON" as text, or the empty string when the key is absent.
     */
    public static String getMaxFloorCountJsonValue(JSONObject jsonObj) {
        String jsonValue = EMPTY_STR;
        Iterator keys = jsonObj.keys();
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
     * Defaults both comment type and order type to 0, so the non-"NON" path removes the index and
     * boxes the rest.
     */
    public static UserJXComments getUserComments(JSONObject jsonObj, String index)
            throws JSONException {
        return getUserComments(jsonObj, index, 0, 0);
    }

    /**
     * The index "NON" yields a placeholder entity with no content. Any other index must be a
     * decimal floor key whose value is a comment object, and for comment types other than 1 that
     * key is removed from jsonObj.
     */
    public static UserJXComments getUserComments(JSONObject jsonObj, String index, int commentType,
                                                 int orderType) throws JSONException {
        UserJXComments entity;
        if ("NON".equals(index)) {
            // Example: {"NON": 7} gives maxFloorCount 7 and floorNumber 5; a missing or
            // non-numeric value gives 0 and -2.
            int maxFloorCount = jsonObj.optInt("NON");
            int floorNumber = maxFloorCount - 2;
            entity = new UserJXComments();
            entity.setMaxFloorCount(jsonObj.optInt(MAX_FLOOR_KEY));
            entity.setFloorNumber(floorNumber);

            entity.setFloorList(EMPTY_STR);

            entity.setLocation(EMPTY_STR);
            entity.setCommentId(EMPTY_STR);
            entity.setSourceId(EMPTY_STR);

            entity.setContent(EMPTY_STR);
            entity.setIsLiked(false);
            entity.setIsUped(0);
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
            entity.setCommentType(commentType);
            entity.setCreateTime(System.currentTimeMillis());

            entity.setProfile(EMPTY_STR);
        } else {
            entity = getUserComment(jsonObj, index, commentType, orderType);
            // keep the remaining floors as this comment's floor list
            if (commentType != 1) {
                jsonObj.remove(index);
                entity.setFloorList(UserJXCommentsUtil.boxing(jsonObj));
            }
        }
        return entity;
    }

    /**
     * Two-argument form used by unBoxing. It routes through getUserComments with both types 0, so
     * a "NON" key becomes a placeholder.
     */
    private static UserJXComments getUserComment(JSONObject jsonObj, String index)
            throws JSONException {
        return getUserComments(jsonObj, index, 0, 0);
    }

    /**
     * Maps one floor object to an entity without touching jsonObj. A non-numeric key that maps to
     * an object makes Integer.parseInt throw NumberFormatException.
     */
    private static UserJXComments getUserComment(JSONObject jsonObj, String index, int commentType,
                                                 int orderType) throws JSONException {
        JSONObject dataObj = jsonObj.getJSONObject(index);
        UserJXComments entity = new UserJXComments();
        entity.setFloorNumber(Integer.parseInt(index));
        entity.setMaxFloorCount(0);

        entity.setLocation(dataObj.optString("location"));
        entity.setCommentId(dataObj.optString("cid"));
        entity.setSourceId(dataObj.optString("sourceid"));

        entity.setContent(dataObj.optString("content"));
        // isLiked is true only for 1, while isUped keeps the raw value; 2 gives false and 2.
        entity.setIsLiked(dataObj.optInt("isliked") == 1);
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

        // Unlike the other fields, imageurl is read with getString, so a floor without it throws
        // JSONException and fails the whole getCommentsList call.
        entity.setImageUrl(dataObj.getString("imageurl"));
        entity.setCommentType(commentType);
        entity.setOrderType(orderType);
        // Seconds times the long 1000 widen before multiplying: 1500000000 becomes 1500000000000
        // with no int overflow.
        entity.setSubmitTime(dataObj.optInt("submittime") * 1000l);
        entity.setCreateTime(System.currentTimeMillis());

        // profile is required, since getJSONObject throws when it is absent, and it is stored in
        // the string form ProfileUtil.boxing returns.
        JSONObject profileObj = dataObj.getJSONObject("profile");
        entity.setProfile(ProfileUtil.boxing(profileObj));
        return entity;
    }

    /**
     * Encodes the object's JSON text, using the platform default charset, with Base64.DEFAULT,
     * which wraps lines. Null gives null; unBoxing reverses it.
     */
    public static String boxing(JSONObject dataObj) {
        return (dataObj != null) ? Base64.encodeToString(dataObj.toString().getBytes(), Base64.DEFAULT)
                : null;
    }

    /**
     * Null or empty input gives an empty list. A JSONException returns the entities built so far;
     * other exceptions, such as from malformed Base64, propagate.
     */
    public static List<UserJXComments> unBoxing(String jsonString) {
        List<UserJXComments> mList = new ArrayList<UserJXComments>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
                JSONObject dataObj = new JSONObject(decodeString);
                // Entities follow the decoded object's key order, with no sorting by floor number.
                Iterator keys = dataObj.keys();
                while (keys.hasNext()) {
                    String index = keys.next().toString();
                    UserJXComments entity = getUserComment(dataObj, index);
                    if (entity != null) {
                        mList.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            return mList;
        }
        return mList;
    }
}
