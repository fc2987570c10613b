/*
 * Requests the details of one order by its id and turns the reply into a response object. Either
 * constructor stores the id, and getRequestParams adds it to the base parameters as orderid.
 * parseResponse builds the nested response and returns null when a required JSON field is missing
 * or has the wrong type. The response sets the order detail first and then writes the cinema name
 * and favor-activity flag into that same object, so the order block must parse before the rest.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.model.util.FavorActivityUtil;
import com.mirero.app.cinema.model.util.FavorUtil;
import com.mirero.app.cinema.model.util.OrderDetailUtil;
import com.mirero.app.cinema.model.util.ProductOrderUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeAPIOrderDetail extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/trade/orderdetail";

    private String mOrderId;

    public TradeAPIOrderDetail(Map<String, Object> params) {
        super(RELATIVE_URL);
        // A null map or an absent key leaves the id null; any other value is stringified, so a
        // Long 42 becomes "42".
        Object orderId = params != null ? params.get("orderid") : null;
        mOrderId = orderId != null ? orderId.toString() : null;
    }
    
    public TradeAPIOrderDetail(String orderId) {
        super(RELATIVE_URL);
        mOrderId = orderId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        return ret;
    }

    @Override
    public TradeAPIOrderDetailResponse parseResponse(JSONObject json) {
        TradeAPIOrderDetailResponse response;
        // The exception is only printed, so callers must check the result for null.
        try {
            response = new TradeAPIOrderDetailResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public class TradeAPIOrderDetailResponse extends BasicResponse {

        public final List<CinemaProductOrderDetail> mList;
        public final OrderDetail mDetail;
        public final List<FavorUtil.OrderFavorInfo> mFavorList;
        public final List<FavorActivity> mFavorActivityList;

        public TradeAPIOrderDetailResponse(JSONObject json) throws JSONException {
            super(json);
            // order, productorder and favoractivityvariable are read with get methods and throw
            // when absent; the other blocks are optional.
            JSONObject orderObj = json.getJSONObject("order");
            mDetail = OrderDetailUtil.getOrderDetail(orderObj);

            JSONArray orderArray = json.getJSONArray("productorder");
            mList = ProductOrderUtil.getProductOrder(orderArray);
            
            // optJSONArray yields null when favorinfo is absent, and that null is passed straight
            // to FavorUtil.
            JSONArray favorArray = json.optJSONArray("favorinfo");
            mFavorList = FavorUtil.getOrderFavor(favorArray);
            
            JSONObject cinemainfo = json.optJSONObject("cinemainfo");
            // cinemainfo may be absent, but once it is present its name field is required.
            if(null != cinemainfo) {
                mDetail.setCinemaName(cinemainfo.getString("name"));
            }
            
            mDetail.setFavorActivityIsVariable(json.getInt("favoractivityvariable"));
            JSONArray favoractivityArray = json.optJSONArray("favoractivityinfo");
            mFavorActivityList = FavorActivityUtil.getFavorActivity(favoractivityArray);
            
        }

    }

}
