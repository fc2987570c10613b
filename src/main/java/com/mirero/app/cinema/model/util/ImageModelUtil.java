/*
 * Builds poster image URLs. It reads the "url" field from JSON image objects and, for a relative
 * path, prefixes the image root and can insert a size suffix before the extension. imageBoxing and
 * imageUnboxing store a JSON array of image objects as Base64 text and later recover only their
 * URL strings.
 */
package com.mirero.app.cinema.model.util;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成图片相关信息的工具类。
 */
public class ImageModelUtil {

    /**
     * 海报的三种尺寸。
     */
    public enum PictureScale {
        SMALL, // 小海报
        MIDDLE, // 中海报
        NONE // 原海报
    }

    /**
     * 海报URL的根路径。
     */
    private static final String IMAGE_ROOT = "http://images.cinema.example/uploadServer/";

    /**
     * 海报URL中小尺寸的扩展。
     */
    private static final String PICTURE_SCALE_SMALL = "_sd";

    /**
     * 海报URL中中尺寸的扩展。
     */
    private static final String PICTURE_SCALE_MIDDLE = "_md";

    /**
     * 海报URL的两种结束：jpg和png.
     */
    private static final String IMAGE_TYPE_JPG = ".jpg";
    private static final String IMAGE_TYPE_PNG = ".png";

    /**
     * 从指定key对应的子对象中获取图片URL。
     * 
     * @param messageJson
     *            包含图片信息的JSONObject
     * @param urlString
     *            图片对象的key
     * @return 图片URL，获取失败时为null
     */
    public static String getImageUrl(JSONObject messageJson, String urlString) {
        // Returns null when the key is missing or its value is not a JSON object, and "" when that
        // object has no "url".
        JSONObject jsonObject;
        String imageUrl = null;
        try {
            jsonObject = messageJson.getJSONObject(urlString);
            imageUrl = jsonObject.optString("url");
        } catch (JSONException e) {
        }
        return imageUrl;
    }

    /**
     * 从图片对象中获取图片URL。
     * 
     * @param jsonObject
     *            图片的JSONObject
     * @return 图片URL
     */
    public static String getImageUrl(JSONObject jsonObject) {
        String imageUrl = null;
        try {
            imageUrl = jsonObject.optString("url");
        } catch (Exception e) {
            // do nothing
        }
        return imageUrl;
    }

    /**
     * 根据图片的原始URL返回不同尺寸的图片URL。
     * 
     * @param originUrl
     *            图片的原始URL
     * @param scale
     *            需要的图片尺寸
     * 
     * @return 转化后的图片URL
     */
    public static String getImageUrl(String originUrl, PictureScale scale) {
        // "film/12.png" with MIDDLE becomes IMAGE_ROOT + "film/12_md.png", and NONE returns
        // IMAGE_ROOT + "film/12.png" unchanged. Paths ending in neither .jpg nor .png fall back to
        // .jpg as the type passed to insertScaleTypeInUrl.
        String imageUrl = IMAGE_ROOT + originUrl;
        String imageType = IMAGE_TYPE_JPG;
        if (imageUrl.endsWith(IMAGE_TYPE_JPG)) {
            imageType = IMAGE_TYPE_JPG;
        } else if (imageUrl.endsWith(IMAGE_TYPE_PNG)) {
            imageType = IMAGE_TYPE_PNG;
        }

        switch (scale) {
        case SMALL:
            imageUrl = insertScaleTypeInUrl(imageUrl, PICTURE_SCALE_SMALL, imageType);
            break;
        case MIDDLE:
            imageUrl = insertScaleTypeInUrl(imageUrl, PICTURE_SCALE_MIDDLE, imageType);
            break;
        default:
            break;
        }

        return imageUrl;
    }

    private static String insertScaleTypeInUrl(String rawUrl, String scaleType, String type) {
        // split takes type as a quoted, literal pattern. Only the text before the first match is
        // kept, then the scale suffix and type are appended.
        String[] array = rawUrl.split(Pattern.quote(type));
        return array[0] + scaleType + type; // 原始URL的字符串中应该有且只有一个type的字串
    }

    /**
     * The array's JSON text is encoded with Base64.DEFAULT; imageUnboxing decodes it the same way.
     */
    public static String imageBoxing(JSONArray json) {
        return Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
    }

    /**
     * Every array element must be a JSON object, and one without "url" adds "". A JSONException
     * stops the loop and returns the URLs gathered so far.
     */
    public static List<String> imageUnboxing(String json) {
        List<String> imageList = new ArrayList<String>();

        try {
            String decodeString = new String(Base64.decode(json, Base64.DEFAULT));
            JSONArray imgArr = new JSONArray(decodeString);
            for (int index = 0; index < imgArr.length(); index++) {
                imageList.add(getImageUrl(imgArr.getJSONObject(index)));
            }
        } catch (JSONException e) {
        }

        return imageList;
    }
}
