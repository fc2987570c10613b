/*
 * Asks which payment modes a cinema accepts under a given discount type and collects them as
 * integer codes. The cinema id and favor type go out as text. parseResponse returns a
 * TradeAPIQueryPaymodeResponse, or null when parsing fails.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询影院在所用优惠下可选的支付方式
 */
public class TradeAPIQueryPaymode extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/querypaymode";

    private final String mCinemaId;
    private final int mFavorType;

    public TradeAPIQueryPaymode(String cinemaId, int favorType) {
        super(RELATIVE_URL);
        mCinemaId = cinemaId;
        mFavorType = favorType;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("cinemaid", mCinemaId);
        // The favor type is sent as decimal text, so 3 becomes "3".
        ret.put("favortype", Integer.toString(mFavorType));
        return ret;
    }

    @Override
    public TradeAPIQueryPaymodeResponse parseResponse(JSONObject json) {
        TradeAPIQueryPaymodeResponse response;
        try {
            // A JSONException is printed and becomes null.
            response = new TradeAPIQueryPaymodeResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIQueryPaymodeResponse extends BasicResponse {
        public final List<Integer> mPaymodeList = new ArrayList<Integer>();

        public TradeAPIQueryPaymodeResponse(JSONObject json) throws JSONException {
            super(json);
            // getJSONArray throws when "paymode" is missing, so the whole response becomes null
            // rather than an empty list. An empty array gives an empty list.
            JSONArray modes = json.getJSONArray("paymode");
            for (int i = 0; i < modes.length(); i++) {
                // Codes keep the server's order. getInt throws for an element that cannot be read
                // as a number, which also makes parseResponse return null.
                mPaymodeList.add(modes.getInt(i));
            }
        }
    }
}
