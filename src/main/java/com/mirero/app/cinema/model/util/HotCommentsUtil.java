/*
 * Turns a server JSON reply of comment threads into HotComments entities. getCommentsList walks
 * the "data" array and picks one floor of each thread as the main entity. It removes that floor
 * from the thread object and stores the remaining floors, Base64-encoded by boxing, as the
 * entity's floor list. unBoxing decodes such a string and rebuilds one entity per key through
 * getComments. getComments sends the MAX_FLOOR_KEY key to an empty placeholder entity and any
 * other key to getComment, which reads a full comment.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.HotComments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCommentsUtil {
    public static final long   EMPTY_LONG      = 0L;
    public static final int    EMPTY_INT       = 0;
    public static final String EMPTY_STR       = "";
    /**
     * When present in a thread object, the value under this key names the floor key used as the
     * main comment; as an index it makes getComments build a placeholder.
     */
    public static final String MAX_FLOOR_KEY   = "NON";

    public static List<HotComments> getCommentsList(JSONObject json, int type) throws JSONException {
        return getCommentsList(json, type, EMPTY_INT);
    }

    /**
     * An empty "data" array yields an empty list, and a missing array throws JSONException. type
     * becomes the comment type and viewTpye the order type of each entity built here.
     */
    public static List<HotComments> getCommentsList(JSONObject json, int type, int viewTpye) throws JSONException {
        List<HotComments> mList = new ArrayList<HotComments>();
        JSONArray dataArray = json.getJSONArray("data");
        if (dataArray.length() == 0) {
            return mList;
        }

        HotComments entity;
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject jsonObj = dataArray.getJSONObject(i);
            // A single-key thread is parsed directly and gets no floor list; if that key is
            // MAX_FLOOR_KEY the result is a placeholder.
            if (jsonObj.length() == 1) {
                Iterator<?> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    entity = getComments(jsonObj, key, type, viewTpye);
                    if (entity != null) {
                        mList.add(entity);
                    }
                }
            } else {
                // 存在最大楼层
                if (getIsExistMaxFloorCount(jsonObj)) {
                    // The entry's value, not its key, is the floor index:
                    // {"1":{..},"2":{..},"7":{..},"NON":"7"} parses floor "7" and boxes
                    // {"1","2","NON"} as its floor list.
                    String maxFloorJsonValue = getMaxFloorCountJsonKey(jsonObj);
                    entity = getComments(jsonObj, maxFloorJsonValue, type, viewTpye);
                    // Removing the chosen floor first keeps it out of its own floor list; the
                    // MAX_FLOOR_KEY entry stays, so unBoxing later also yields a placeholder for
                    // it.
                    jsonObj.remove(maxFloorJsonValue);
                    entity.setFloorList(boxing(jsonObj));
                    if (entity != null) {
                        mList.add(entity);
                    }

                } else {
                    // 获取最大楼层
                    int maxFloorCount = jsonObj.length();
                    entity = getComments(jsonObj, Integer.toString(maxFloorCount), type, viewTpye);
                    jsonObj.remove(Integer.toString(maxFloorCount));
                    entity.setFloorList(boxing(jsonObj));
                    if (entity != null) {
                        mList.add(entity);
                    }
                }
            }
        }
        return mList;
    }

    public static boolean getIsExistMaxFloorCount(JSONObject jsonObj) {
        boolean result = false;
        Iterator<?> keys = jsonObj.keys();
        while (keys.hasNext()) {
            if (keys.next().toString().equals(MAX_FLOOR_KEY)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the MAX_FLOOR_KEY value as text (a number value becomes its decimal string), or
     * EMPTY_STR when the key is absent.
     */
    public static String getMaxFloorCountJsonKey(JSONObject jsonObj) {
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

    public static HotComments getComments(JSONObject jsonObj, String Index) throws JSONException {
        return getComments(jsonObj, Index, EMPTY_INT, EMPTY_INT);
    }

    /**
     * For MAX_FLOOR_KEY, the placeholder's max floor count is that value read as an int and its
     * floor number is two less, so "NON":"7" gives 7 and 5; all other fields get the empty
     * constants.
     */
    public static HotComments getComments(JSONObject jsonObj, String Index, int type, int viewTpye)
            throws JSONException {
        HotComments entity;
        if (MAX_FLOOR_KEY.equals(Index)) {
            int maxFloorCount = jsonObj.optInt(MAX_FLOOR_KEY);
            int floorNumber = maxFloorCount - 2;
            entity = new HotComments();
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
            entity.setOrderType(viewTpye);
            entity.setCommentType(type);
            entity.setCreateTime(EMPTY_LONG);
            entity.setProfile(EMPTY_STR);
        } else {
            entity = getComment(jsonObj, Index, type, viewTpye);
        }
        return entity;
    }

    private static HotComments getComment(JSONObject jsonObj, String Index) throws JSONException {
        return getComment(jsonObj, Index, EMPTY_INT, EMPTY_INT);
    }

    /**
     * Index must be a decimal integer string because it becomes the floor number; otherwise
     * Integer.parseInt throws NumberFormatException. Most fields fall back to "" or 0, but a
     * missing "imageurl" or "profile" throws JSONException.
     */
    private static HotComments getComment(JSONObject jsonObj, String Index, int type, int viewTpye)
            throws JSONException {
        JSONObject dataObj = jsonObj.getJSONObject(Index);
        HotComments entity = new HotComments();
        entity.setFloorNumber(Integer.parseInt(Index));
        entity.setMaxFloorCount(0);
        entity.setLocation(dataObj.optString("location"));
        entity.setCommentId(dataObj.optString("cid"));
        entity.setSourceId(dataObj.optString("sourceid"));
        entity.setContent(dataObj.optString("content"));
        // The one "isliked" value feeds both the boolean, which is true only for 1, and the raw
        // int.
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
        entity.setImageUrl(dataObj.getString("imageurl"));
        entity.setCommentType(type);
        entity.setOrderType(viewTpye);
        // Server times are seconds; the 1000L operand keeps the product long, so 1,500,000,000
        // becomes 1,500,000,000,000 ms without int overflow.
        entity.setSubmitTime(dataObj.optInt("submittime") * 1000L);
        entity.setCreateTime(System.currentTimeMillis());
        JSONObject profileObj = dataObj.getJSONObject("profile");
        // The profile is kept as ProfileUtil's Base64 text and turned back into Profile objects by
        // ProfileUtil.unBoxing.
        entity.setProfile(ProfileUtil.boxing(profileObj));
        entity.setFloorList(EMPTY_STR);
        return entity;
    }

    public static String boxing(JSONObject json) {
        // Returns null for null input; Base64.DEFAULT output contains line breaks, and the bytes
        // use the platform default charset.
        return json != null ? Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT) : null;
    }

    /**
     * Rebuilt entities have type and order type 0 because the two-argument getComments is used. A
     * JSONException ends the loop and returns the entities collected so far.
     */
    public static List<HotComments> unBoxing(String json) {
        List<HotComments> mList = new ArrayList<HotComments>();
        try {
            if (!TextUtils.isEmpty(json)) {
                String decodeString = new String(Base64.decode(json, Base64.DEFAULT));
                JSONObject dataObj = new JSONObject(decodeString);
                Iterator<?> keys = dataObj.keys();
                HotComments entity;
                while (keys.hasNext()) {
                    String Index = keys.next().toString();
                    entity = getComments(dataObj, Index);
                    if (entity != null) {
                        mList.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return mList;
    }
}
