/*
 * Fetches the default snack items and their counts for an order. parseResponse builds a
 * TradeAPIQueryProductInfoResponse whose constructor turns each entry of the "products" array into
 * a CinemaProduct. It records each product's amount in a parallel list and also reads an
 * "ischecked" flag. Any JSONException gives null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.CinemaProduct;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单默认的卖品及数量
 */
public class TradeAPIQueryProductInfo extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/queryproductinfo";

    private final String mOrderId;

    public TradeAPIQueryProductInfo(String orderId) {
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
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public TradeAPIQueryProductInfoResponse parseResponse(JSONObject json) {
        TradeAPIQueryProductInfoResponse response;
        try {
            // A JSONException is printed and reported as null, so callers must check the result.
            response = new TradeAPIQueryProductInfoResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIQueryProductInfoResponse extends BasicResponse {
        public final List<CinemaProduct> mProductList = new ArrayList<CinemaProduct>();
        /** Count of each product of mProductList, in the same order. */
        public final List<Integer> mAmout = new ArrayList<Integer>();
        /** 1 when the products are chosen for the order already. */
        public final int mIsChecked;

        public TradeAPIQueryProductInfoResponse(JSONObject json) throws JSONException {
            super(json);
            // Without a "products" array, getJSONArray throws and the response is null.
            JSONArray products = json.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                // An entry that is not a JSON object also throws here and voids the whole
                // response.
                JSONObject obj = products.getJSONObject(i);
                CinemaProduct product = new CinemaProduct();
                // optString and optInt fill gaps with empty text and 0, so a partial product entry
                // still becomes a CinemaProduct.
                product.setProductId(obj.optString("productid"));
                product.setCityId(obj.optString("cityid"));
                product.setCinemaId(obj.optString("cinemaid"));
                product.setProductName(obj.optString("productname"));
                product.setProductDescription(obj.optString("productdescription"));
                product.setProductPhoto(obj.optString("productphoto"));
                product.setProductPrice(obj.optInt("productprice"));
                product.setProductInventory(obj.optInt("productinventory"));
                product.setProductFlag(obj.optInt("productflag"));
                product.setProductDiscountPrice(obj.optInt("productdiscountprice"));
                // createTime is the parse time on this device, not a value from the server.
                product.setCreateTime(System.currentTimeMillis());
                mProductList.add(product);
                // The amount is added at the same index as its product. Products [a, b] with
                // amounts 2 and 1 give mProductList [a, b] and mAmout [2, 1], so both adds must
                // stay together.
                mAmout.add(obj.optInt("amount"));
            }
            // A missing "ischecked" reads as 0.
            mIsChecked = json.optInt("ischecked");
        }
    }
}
