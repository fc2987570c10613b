/*
 * Packs four kinds of film-detail arrays (videos, posters, stills and activities) as Base64 of
 * their JSON text and unpacks each into a list. Each boxing method's output is meant for the
 * unboxing method of the same kind, which decodes the text, parses the array and walks its
 * elements in order. On a JSONException, each unboxing method returns the entries built before the
 * failing element and never returns null.
 */
package com.mirero.app.cinema.model.util;

import android.util.Base64;

import com.mirero.app.cinema.dao.Advertise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmDetailModelUtil {

    /**
     * Immutable pair of an image reference and a playback URL for one video entry.
     */
    public static class Video {
        public final String videoImage;
        public final String videoUrl;

        public Video(String image, String url) {
            videoImage = image;
            videoUrl = url;
        }
    }

    public static String videoBoxing(JSONArray videoArray) {
        return Base64.encodeToString(videoArray.toString().getBytes(), Base64.DEFAULT);
    }

    public static List<Video> videoUnboxing(String jsonString) {
        List<Video> videoList = new ArrayList<Video>();
        try {
            // Bytes are produced and read with the platform default charset, so both ends must
            // share it.
            String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
            JSONArray videoArray = new JSONArray(decodeString);
            for (int i = 0;i < videoArray.length(); i++) {
                JSONObject videoObj = videoArray.getJSONObject(i);
                // The image comes from ImageModelUtil, given the element and the key "video";
                // videourl is optional and defaults to "".
                String image = ImageModelUtil.getImageUrl(videoObj, "video");
                String url = videoObj.optString("videourl");
                videoList.add(new Video(image, url));
            }
            return videoList;
        } catch (JSONException e) {
            return videoList;
        }
    }

    public static String posterBoxing(JSONArray posterArray) {
        return Base64.encodeToString(posterArray.toString().getBytes(), Base64.DEFAULT);
    }

    public static List<String> posterUnboxing(String jsonString) {
        List<String> posterList = new ArrayList<String>();
        try {
            String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
            JSONArray posterArray = new JSONArray(decodeString);
            for (int i = 0;i < posterArray.length(); i++) {
                // Each element must be an object, because getJSONObject throws on anything else
                // and ends the loop there; the one-argument ImageModelUtil call receives the whole
                // element.
                posterList.add(ImageModelUtil.getImageUrl(posterArray.getJSONObject(i)));
            }
            return posterList;
        } catch (JSONException e) {
            return posterList;
        }
    }

    public static String stillBoxing(JSONArray stillArray) {
        return Base64.encodeToString(stillArray.toString().getBytes(), Base64.DEFAULT);
    }

    public static List<String> stillUnboxing(String jsonString) {
        List<String> stillList = new ArrayList<String>();
        try {
            String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
            JSONArray stillArray = new JSONArray(decodeString);
            for (int i = 0;i < stillArray.length(); i++) {
                // Same rule as for posters: a non-object element ends the list at that point.
                stillList.add(ImageModelUtil.getImageUrl(stillArray.getJSONObject(i)));
            }
            return stillList;
        } catch (JSONException e) {
            return stillList;
        }
    }

    public static String filmActivityBoxing(JSONArray activityArray) {
        return Base64.encodeToString(activityArray.toString().getBytes(), Base64.DEFAULT);
    }

    /**
     * Maps each element to an Advertise exactly as CinemaDetailModelUtil.cinemaActivityUnboxing
     * does.
     */
    public static List<Advertise> filmActivityUnboxing(String jsonString) {
        List<Advertise> advertiseList = new ArrayList<Advertise>();
        try {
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
                // Only starttime and endtime are required; each holds seconds multiplied by 1000L,
                // so 60 becomes 60000 ms, and a missing one throws, returning the earlier entries.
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
