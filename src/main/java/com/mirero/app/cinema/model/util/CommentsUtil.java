/*
 * Parses comment lists whose elements are objects keyed by floor number, sometimes with a NON key,
 * into Comments entities, and Base64-packs leftover floors for later. For each element,
 * getCommentsList picks a top floor: the key named by the NON value if there is one, else the key
 * equal to the element's key count. That comment is built by getComments, and the other floors are
 * boxed into its floor list. unBoxing later decodes such a floor list and runs each key back
 * through getComments, where a NON key becomes an empty placeholder and any other key is parsed by
 * getComment.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.Comments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsUtil {
	/**
	 * Placeholder values given to the fields of a comment built from the NON key.
	 */
	public static final String EMPTY_STR = "";
    public static final long EMPTY_LONG = 0L;
    public static final int EMPTY_INT = 0;
    //json object里标记最大楼层数的字段
    public static final String MAX_FLOOR_KEY="NON";
    /**
     * 以List<Comments>形式返回json array
     * @param json:JSONObject
     * @return List<CommentS>
     */
    public static List<Comments> getCommentsList(JSONObject json, int commentType)
            throws JSONException {
        // Delegates with order type 0.
        return getCommentsList(json, commentType, 0);
    }
    /**
     * 以List<Comments>形式返回json array
     * @param json:JSONObject
     * @return List<CommentS>
     */
    public static List<Comments> getCommentsList(JSONObject json, int commentType,int orderType) throws JSONException {
        List<Comments> mList = new ArrayList<Comments>();
        //JSONArray form json data
        JSONArray jsonArray = json.getJSONArray("data");
        // An empty data array yields an empty list; a missing or non-array data field throws
        // JSONException.
        if (jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                //JSONObject form jsonArray
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                //当length为1,无楼层概念。转为 List<Comments>
                if (jsonObj.length()==1) {
                    // The single key is parsed as one comment whose floor list stays empty; if
                    // that key is NON, the result is a placeholder.
                    Iterator keys = jsonObj.keys();
                    while (keys.hasNext()){
                        String key = keys.next().toString();
                        //将每个item进行封装
                        Comments entity = getComments(jsonObj, key, commentType,orderType);
                        if (entity!=null) {
                            mList.add(entity);
                        }
                    }
                }else{
                	//当length大于1,判断是否存在NON字段,<br>
                	//存在则取出NON的值作为最高楼层的key<br>
                	if(getIsExistMaxFloorCount(jsonObj)){
                		// Example: {"1":…,"2":…,"4":…,"NON":"4"} picks key "4". After it is
                		// removed from this element of the caller's JSON, the boxed rest still
                		// holds "1", "2" and NON, so unBoxing that floor list yields floors 1 and
                		// 2 plus a placeholder with floor number 4 - 2 = 2. If the NON value names
                		// no object, getJSONObject throws JSONException.
                		String maxFloorJsonValue=getMaxFloorCountJsonKey(jsonObj);
                		//将每个item进行封装,该list第一个元素为最大楼层
                        Comments entity = getComments(jsonObj, maxFloorJsonValue, commentType,orderType);
                        //移除该层数据,保存其余数据保存于listFloor字段
                        jsonObj.remove(maxFloorJsonValue);
                        //封装所有楼层数据到listFloor字段
                        entity.setFloorList(boxing(jsonObj));
                        if (entity!=null) {
                            mList.add(entity);
                        }
                    //否则,获得最大的楼层数，取得的楼层的list即为该楼层正确的最大楼层
            		}else{
            			// With keys "1", "2" and "3" the count is 3, so "3" becomes the top floor
            			// and "1" and "2" are boxed. If no key equals the count, getJSONObject
            			// throws JSONException.
            			int maxFloorCount = jsonObj.length();
            			//将每个item进行封装,该list第一个元素为最大楼层
                        Comments entity = getComments(jsonObj, Integer.toString(maxFloorCount), commentType,orderType);
                        //移除该层数据,保存其余数据保存于listFloor字段
                        jsonObj.remove(Integer.toString(maxFloorCount));
                        //封装所有楼层数据到listFloor字段
                        entity.setFloorList(boxing(jsonObj));
                        if (entity!=null) {
                            mList.add(entity);
                        }
                    }

                }
            }
        }
        return mList;
    }
    /**
     * 判断json object中是否存在最大楼层的key
     * @param jsonObj
     * @return
     */
    public static boolean getIsExistMaxFloorCount(JSONObject jsonObj){
    	// Scans the keys in order and returns true as soon as one equals NON.
    	Iterator keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key=keys.next().toString();
          //如果存在最大楼层的key,退出循环并作标记   true
            if(key.equals(MAX_FLOOR_KEY)){
            	return true;
            }
        }
        return false;
    }
    /**
     * 取得最大楼层的json字段的值
     * @param jsonObj
     * @return
     */
    public static String getMaxFloorCountJsonKey(JSONObject jsonObj){
    	// Returns "" when there is no NON key; otherwise returns the NON value as text, so a
    	// number 4 becomes "4".
    	String jsonValue="";
    	Iterator keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key=keys.next().toString();
            //如果存在最大楼层的key,取出其值并退出循环
            if(key.equals(MAX_FLOOR_KEY)){
            	jsonValue=jsonObj.optString(key);
            	break;
            }
        }
        return jsonValue;
    }

    /**
     * 把jsonobject单个对象转成对象,该评论不含有楼层信息list
     *
     * @param
     * @param json
     * @return
     * @throws JSONException
     */
    public static Comments getComments(JSONObject jsonObj, String json)
            throws JSONException {
        // Delegates with comment type and order type 0.
        return  getComments( jsonObj, json, 0,0);
    }
    /**
     * 把jsonobject单个对象转成对象,该评论不含有楼层信息list<br>
     * key为最大楼层字段时，字符串设置为空字符串，数值设置为0
     * @param json
     * @return
     * @throws JSONException
     */
    public static Comments getComments(JSONObject jsonObj, String json, int commentType,int orderType)
            throws JSONException {
        Comments entity;
        // A NON key gives a placeholder built only from the NON value: text fields become "" and
        // numbers 0, and the floor number is that value minus 2, so 7 gives 5. The image URL is
        // not set here.
        if (MAX_FLOOR_KEY.equals(json)) {
            int maxFloorCount = jsonObj.optInt(MAX_FLOOR_KEY);
            int floorNumber = maxFloorCount - 2;
            entity = new Comments();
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
            entity.setCommentType(commentType);
            entity.setCreateTime(EMPTY_LONG);
            entity.setProfile(EMPTY_STR);
        } else {
        	// Any other key goes to getComment, which needs the key to be an integer string.
        	entity = getComment(jsonObj, json, commentType, orderType);
        }
        return entity;
    }

    private static Comments getComment(JSONObject jsonObj, String index) throws JSONException {
        // Delegates with comment type and order type 0.
        return getComment(jsonObj, index, 0, 0);
    }

    private static Comments getComment(JSONObject jsonObj, String index, int commentType, int orderType) throws JSONException {
        // index must name a nested object and parse as an integer; otherwise JSONException or
        // NumberFormatException is thrown, and the latter is not caught by unBoxing.
        JSONObject dataObj = jsonObj.getJSONObject(index);
        Comments entity = new Comments();
        entity.setFloorNumber(Integer.parseInt(index));
        // Zero here marks a real floor; only NON placeholders carry a max floor count.
        entity.setMaxFloorCount(0);
        entity.setLocation(dataObj.optString("location"));
        entity.setCommentId(dataObj.optString("cid"));
        entity.setSourceId(dataObj.optString("sourceid"));
        entity.setContent(dataObj.optString("content"));
        // The same isliked value feeds both a boolean, true only for 1, and the raw int.
        entity.setIsLiked(dataObj.optInt("isliked") == 1);
        entity.setIsUped(dataObj.optInt("isliked"));
        entity.setLikeCount(dataObj.optInt("likecnt"));
        entity.setJxType(dataObj.optInt("type"));
        entity
                .setJxPoint(dataObj.optInt("point"));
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
        entity.setCommentType(commentType);
        entity.setOrderType(orderType);
        // submittime is optional seconds, defaulting to 0; 1000L widens to long, so 1500 becomes
        // 1500000 ms.
        entity.setSubmitTime(dataObj.optInt("submittime") * 1000L);
        // The creation time is the moment of parsing, not a value from the JSON.
        entity.setCreateTime(System.currentTimeMillis());
        // imageurl and profile are required; getString or getJSONObject throws JSONException when
        // either is missing.
        entity.setImageUrl(dataObj.getString("imageurl"));
        JSONObject profileObj = dataObj.getJSONObject("profile");
        entity.setProfile(ProfileUtil.boxing(profileObj));
        //楼层列表初始化为一个空字符串
        entity.setFloorList("");
        return entity;
    }

    /**
     * 将jsonObject转化为string以便存储
     *
     * @param dataObj
     * @return
     */
    public static String boxing(JSONObject dataObj) {
        // A null object yields null rather than an empty string.
        return dataObj != null ? Base64.encodeToString(dataObj.toString().getBytes(),
                Base64.DEFAULT) : null;
    }

    /**
     * 将string转化为List<Comments>以便读取
     *
     * @param jsonString
     * @return
     */
    public static List<Comments> unBoxing(String jsonString) {
        // Null or empty input gives an empty list; a JSONException stops the loop and returns the
        // comments built so far.
        List<Comments> mList = new ArrayList<Comments>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                String decodeString = new String(Base64.decode(jsonString,
                        Base64.DEFAULT));
                JSONObject dataObj = new JSONObject(decodeString);
                Iterator keys = dataObj.keys();
                while (keys.hasNext()) {
                    //将每个item进行封装
                    String key = keys.next().toString();
                    //封装成对象
                    Comments entity = getComments(dataObj, key);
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
