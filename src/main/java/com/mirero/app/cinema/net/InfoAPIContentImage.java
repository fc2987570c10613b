/*
 * Asks for the images of one film content item by contentid and turns each data object into a
 * FilmContentImage carrying the content id, title, description and photo.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FilmContentImage;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片内容的图片列表
 */
public class InfoAPIContentImage extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/contentimage";

    public InfoAPIContentImage(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"contentid"});
    }

    @Override
    public InfoAPIContentImageResponse parseResponse(JSONObject json) {
        // Returns null rather than a partial list when the answer cannot be parsed.
        InfoAPIContentImageResponse r = null;
        try {
            r = new InfoAPIContentImageResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIContentImageResponse extends BasicResponse {

        public final List<FilmContentImage> mList = new ArrayList<FilmContentImage>();

        public InfoAPIContentImageResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                FilmContentImage entity = new FilmContentImage();
                // contentid is read from each item, so every entry keeps the id the server gives
                // it, not the id from the request map.
                entity.setContentId(obj.optString("contentid"));
                entity.setTitle(obj.optString("title"));
                entity.setDescription(obj.optString("description"));
                entity.setPhoto(obj.optString("photo"));
                // createTime is the local parse time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
