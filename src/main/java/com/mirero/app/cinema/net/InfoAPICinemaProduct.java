/*
 * Lists the products a cinema sells, keyed by cinemaid, and converts each object of the answer's
 * data array into a CinemaProduct. The response keeps these in its own list; parseResponse returns
 * null instead when parsing throws.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.CinemaProduct;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院卖品列表
 */
public class InfoAPICinemaProduct extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/cinemaproduct";

    public InfoAPICinemaProduct(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"cinemaid"});
    }

    @Override
    public InfoAPICinemaProductResponse parseResponse(JSONObject json) {
        // Null on any JSONException, including a missing data array.
        InfoAPICinemaProductResponse r = null;
        try {
            r = new InfoAPICinemaProductResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class InfoAPICinemaProductResponse extends BasicResponse {

        public final List<CinemaProduct> mList = new ArrayList<CinemaProduct>();

        public InfoAPICinemaProductResponse(JSONObject json) throws JSONException {
            super(json);
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                CinemaProduct entity = new CinemaProduct();
                entity.setProductId(obj.optString("productid"));
                entity.setCityId(obj.optString("cityid"));
                entity.setCinemaId(obj.optString("cinemaid"));
                entity.setProductName(obj.optString("productname"));
                entity.setProductDescription(obj.optString("productdescription"));
                entity.setProductPhoto(obj.optString("productphoto"));
                // Price, inventory, flag and discount price are whole ints; a missing key reads as
                // 0, which cannot be told apart from a real zero price or empty stock.
                entity.setProductPrice(obj.optInt("productprice"));
                entity.setProductInventory(obj.optInt("productinventory"));
                entity.setProductFlag(obj.optInt("productflag"));
                entity.setProductDiscountPrice(obj.optInt("productdiscountprice"));
                // createTime records when this device parsed the entry.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
