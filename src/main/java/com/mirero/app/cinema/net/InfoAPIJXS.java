/*
 * Pages content items from /info/jxs by start, num and types and converts each element of the
 * "data" array into a FilmContent. Only the "data" array itself is required. Every per-item field
 * uses an opt getter, so missing keys give "" or 0 rather than dropping the reply.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FilmContent;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIJXS extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/info/jxs";

    public InfoAPIJXS(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "start", "num", "types"
        });
    }

    @Override
    public InfoAPIJXResponse parseResponse(JSONObject jobj) {
        InfoAPIJXResponse r = null;

        try {
            r = new InfoAPIJXResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPIJXResponse extends BasicResponse {

        public final List<FilmContent> mList;

        public InfoAPIJXResponse(JSONObject jobj) throws JSONException {
            super(jobj);
            // The list starts empty, so a reply with an empty "data" array gives an empty list
            // rather than null.
            mList = new ArrayList<FilmContent>();
            JSONArray jarray = jobj.getJSONArray("data");
            FilmContent filmEntity = null;
            JSONObject eachJobj = null;
            for (int i = 0; i < jarray.length(); i++) {
                filmEntity = new FilmContent();
                eachJobj = jarray.getJSONObject(i);
                filmEntity.setType(eachJobj.optInt("type"));
                filmEntity.setJId(eachJobj.optString("jid"));
                filmEntity.setTitle(eachJobj.optString("title"));
                filmEntity.setSummary(eachJobj.optString("summary"));
                filmEntity.setUrl(eachJobj.optString("url"));
                // The photo URL is built by ImageModelUtil from the element's own "photo" entry.
                filmEntity.setPhoto(ImageModelUtil.getImageUrl(eachJobj, "photo"));
                filmEntity.setCommentCount(eachJobj.optInt("commentcnt"));
                filmEntity.setIsLiked(eachJobj.optInt("isliked"));
                filmEntity.setLikeCount(eachJobj.optInt("likecnt"));
                filmEntity.setShareText(eachJobj.optString("sharetext"));
                // The iphotos, ititles and isummaries values are kept as the raw strings from the
                // reply.
                filmEntity.setImagePhoto(eachJobj.optString("iphotos"));
                filmEntity.setImageTitle(eachJobj.optString("ititles"));
                filmEntity
                        .setImageSummary(eachJobj.optString("isummaries"));
                // The server createtime is scaled by 1000 in long arithmetic to give the submit
                // time, so 1000 becomes 1000000. createTime below is set separately to the local
                // parse time.
                filmEntity.setSubmitTime(eachJobj.optInt("createtime")
                        * 1000L);
                // pv and originalpv each fall back to 0 when absent.
                filmEntity.setPV(eachJobj.optInt("pv"));
                filmEntity.setOriginalpv(eachJobj.optInt("originalpv"));
                filmEntity.setCreateTime(System.currentTimeMillis());
                mList.add(filmEntity);
            }
        }

    }

}
