/*
 * Fetches the promotion slots and turns each data object into a Popularize with its position,
 * image, description and url. The request carries no parameters of its own.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Popularize;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广位列表
 */
public class InfoAPIPopularize extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/popularize";

    public InfoAPIPopularize() {
        // Only the relative URL is given, with no parameter map or key list, unlike most info
        // requests.
        super(RELATIVE_URL);
    }

    @Override
    public InfoAPIPopularizeResponse parseResponse(JSONObject json) {
        // Null when the response constructor throws.
        InfoAPIPopularizeResponse r = null;
        try {
            r = new InfoAPIPopularizeResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPIPopularizeResponse extends BasicResponse {

        public final List<Popularize> mList = new ArrayList<Popularize>();

        public InfoAPIPopularizeResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                Popularize entity = new Popularize();
                entity.setPopularizeId(obj.optString("popularizeid"));
                // position is read with optInt and is 0 when missing.
                entity.setPosition(obj.optInt("position"));
                entity.setImage(obj.optString("image"));
                entity.setDescription(obj.optString("description"));
                entity.setUrl(obj.optString("url"));
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
