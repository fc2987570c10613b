/*
 * Fetches a single content item by id and type from /info/jxdetail and maps the first element of
 * the reply's "data" array into a FilmJXDetail. The type given to the constructor is used twice:
 * it is sent as a request parameter, and it later decides whether the item's url is read.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FilmJXDetail;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIJXDetail extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/info/jxdetail";

    private final String mContentId;

    private final String mType;

    public InfoAPIJXDetail(String contentId, String type) {
        super(RELATIVE_URL);
        mContentId = contentId;
        mType = type;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();

        // The id is sent under the key jxid, while the reply names the same id jid.
        ret.put("jxid", mContentId);

        ret.put("type", mType);

        return ret;
    }

    @Override
    public InfoAPIJXDetailResponse parseResponse(JSONObject jobj) {
        InfoAPIJXDetailResponse r = null;

        try {
            r = new InfoAPIJXDetailResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPIJXDetailResponse extends BasicResponse {

        public FilmJXDetail mFilmJXDetail;

        public InfoAPIJXDetailResponse(JSONObject jobj) throws JSONException {
            super(jobj);
            JSONArray data = jobj.getJSONArray("data");
            // Only index 0 is read. For an empty array, mFilmJXDetail stays null while the
            // response object is still returned, so callers need to check both.
            if (data != null && data.length() > 0) {
                JSONObject jxObject = data.getJSONObject(0);
                mFilmJXDetail = new FilmJXDetail();
                // This is a string comparison: only a type of exactly "0" reads url, so "00" or "
                // 0" skips it. For type "0", url is required; for other types it is never read.
                if (InfoAPIJXDetail.this.mType.equals(Integer.toString(0))) {
                    mFilmJXDetail.setURL(jxObject.getString("url"));
                }
                mFilmJXDetail.setContentId(jxObject.getString("jid"));
                mFilmJXDetail.setType(jxObject.getInt("type"));
                mFilmJXDetail.setTitle(jxObject.getString("title"));
                mFilmJXDetail.setSummary(jxObject.getString("summary"));
                mFilmJXDetail.setIsLiked(jxObject.getInt("isliked"));
                mFilmJXDetail.setLikeCount(jxObject.getInt("likecnt"));
                mFilmJXDetail.setCommentCount(jxObject.getInt("commentcnt"));

                // The image is nested one level down: the "photo" object is passed to
                // ImageModelUtil with its own "photo" key.
                JSONObject photoField = jxObject.getJSONObject("photo");
                mFilmJXDetail.setPhotoUrl(ImageModelUtil.getImageUrl(photoField,
                        "photo"));
                // createtime uses optInt, so an absent value gives 0. Multiplying the int by 1000L
                // is done in long, so 1600000000 becomes 1600000000000 without int overflow.
                // Unlike the list endpoints, this stores the server value rather than the local
                // time.
                mFilmJXDetail
                        .setCreateTime(jxObject.optInt("createtime") * 1000L);
            }

        }
    }
}
