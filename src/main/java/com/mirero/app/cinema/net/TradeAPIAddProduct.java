/*
 * Adds products to an existing order. The constructor checks that product ids and counts pair up;
 * getRequestParams turns the pairs into a JSON array sent as text under products, along with
 * orderid; and the response hands the answer's products array to ProductOrderUtil to build the
 * order's product lines.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.model.util.ProductOrderUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单中添加卖品
 */
public class TradeAPIAddProduct extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/addproduct";

    private final String mOrderId;
    private final List<String> mProductIdList;
    private final List<Integer> mProductCountList;

    /** The two lists are read pairwise: product i is added productCountList[i] times. */
    public TradeAPIAddProduct(String orderId, List<String> productIdList,
            List<Integer> productCountList) {
        super(RELATIVE_URL);
        // Null lists or lists of different lengths fail at once, so the loop in getRequestParams
        // can index both lists by the same i.
        if (productIdList == null || productCountList == null
                || productIdList.size() != productCountList.size()) {
            throw new IllegalArgumentException();
        }
        mOrderId = orderId;
        // The caller's lists are stored, not copied, so changing them before the request is sent
        // changes what is sent.
        mProductIdList = productIdList;
        mProductCountList = productCountList;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // For ids a and b with counts 2 and 1 this yields
        // [{"productid":"a","count":2},{"productid":"b","count":1}].
        JSONArray products = new JSONArray();
        try {
            for (int i = 0; i < mProductIdList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("productid", mProductIdList.get(i));
                obj.put("count", mProductCountList.get(i));
                products.put(obj);
            }
        } catch (JSONException e) {
            // On a JSONException the array keeps the objects already added, and the request still
            // goes out.
            e.printStackTrace();
        }
        ret.put("orderid", mOrderId);
        ret.put("products", products.toString());
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        // Returns 2, the same value TradeAPIAlipayApp returns.
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public TradeAPIAddProductResponse parseResponse(JSONObject json) {
        TradeAPIAddProductResponse response;
        try {
            response = new TradeAPIAddProductResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIAddProductResponse extends BasicResponse {
        /** The order's product lines after the addition. */
        public final List<CinemaProductOrderDetail> mList;

        public TradeAPIAddProductResponse(JSONObject json) throws JSONException {
            super(json);
            // getJSONArray throws when products is missing, so parseResponse returns null in that
            // case.
            mList = ProductOrderUtil.getProductOrder(json.getJSONArray("products"));
        }
    }
}
