/*
 * Fetches the discount activities available for one show, keyed by show id. The returned array is
 * handed to FavorActivityUtil to build FavorActivity objects. parseResponse yields a
 * TradeAPIQueryFavorResponse, or null when parsing throws. This class overrides neither the cookie
 * setting nor the request type.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.model.util.FavorActivityUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询场次可用的优惠活动
 */
public class TradeAPIQueryFavor extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/queryfavor";

    private final String mShowId;

    public TradeAPIQueryFavor(String showId) {
        super(RELATIVE_URL);
        mShowId = showId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("showid", mShowId);
        return ret;
    }

    @Override
    public TradeAPIQueryFavorResponse parseResponse(JSONObject json) {
        TradeAPIQueryFavorResponse response;
        try {
            // A JSONException is printed and reported as null.
            response = new TradeAPIQueryFavorResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIQueryFavorResponse extends BasicResponse {
        /** Null when the answer holds no "favoractivity" list. */
        public final List<FavorActivity> mFavorList;

        public TradeAPIQueryFavorResponse(JSONObject json) throws JSONException {
            super(json);
            // has() only tests that the key exists. If "favoractivity" holds something other than
            // an array, getJSONArray throws and parseResponse returns null.
            mFavorList = json.has("favoractivity")
                    ? FavorActivityUtil.getFavorActivity(json.getJSONArray("favoractivity")) : null;
        }
    }
}
