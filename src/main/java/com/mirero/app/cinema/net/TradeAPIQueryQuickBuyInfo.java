/*
 * Asks for a recommended show and seats for a film at a cinema. getRequestParams sends the film
 * and cinema ids. The response constructor reads an optional "show" object through
 * InfoAPIFilmShow.parseShow and an optional "seats" array into OrderSeat objects, leaving either
 * field null when it is absent. parseResponse returns null if building the response throws.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速购票：影院为影片推荐的场次和座位
 */
public class TradeAPIQueryQuickBuyInfo extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/queryquickbuyinfo";

    private final String mFilmId;

    private final String mCinemaId;

    public TradeAPIQueryQuickBuyInfo(String filmId, String cinemaId) {
        super(RELATIVE_URL);
        mFilmId = filmId;
        mCinemaId = cinemaId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("filmid", mFilmId);
        ret.put("cinemaid", mCinemaId);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 1;
    }

    @Override
    public TradeAPIQueryQuickBuyInfoResponse parseResponse(JSONObject json) {
        try {
            // A JSONException is printed and reported as null.
            return new TradeAPIQueryQuickBuyInfoResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class TradeAPIQueryQuickBuyInfoResponse extends BasicResponse {

        /** Null when the server has no show to offer. */
        public final Show mShow;

        /** Null when the server has no seats to offer. */
        public final List<OrderSeatBoxingUtils.OrderSeat> mSeatList;

        public TradeAPIQueryQuickBuyInfoResponse(JSONObject json) throws JSONException {
            super(json);
            // optJSONObject gives null both when "show" is absent and when it is not an object,
            // and in either case mShow stays null.
            JSONObject show = json.optJSONObject("show");
            mShow = show == null ? null : InfoAPIFilmShow.parseShow(show);
            JSONArray seats = json.optJSONArray("seats");
            // An absent "seats" key leaves the list null, while an empty array gives an empty
            // list, so callers must tell the two apart.
            if (seats == null) {
                mSeatList = null;
            } else {
                mSeatList = new ArrayList<OrderSeatBoxingUtils.OrderSeat>();
                for (int i = 0; i < seats.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which makes the
                    // whole response null.
                    JSONObject seat = seats.getJSONObject(i);
                    // OrderSeat takes the column name first and the row name second. Missing names
                    // become empty text.
                    mSeatList.add(new OrderSeatBoxingUtils.OrderSeat(seat.optString("colname"),
                            seat.optString("rowname")));
                }
            }
        }
    }
}
