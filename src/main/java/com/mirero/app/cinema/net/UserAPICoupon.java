/*
 * Requests a page of the user's coupons from "/user/coupon" and turns the "data" array into Coupon
 * entities. The map constructor forwards the map to the base class and also parses type, start and
 * num into ints. The int constructor stores them directly. Either way, getRequestParams writes all
 * three as strings.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.model.util.CouponUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户优惠券
 */
public class UserAPICoupon extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/coupon";

    private int mType;
    private int mStart;
    private int mNum;

    public UserAPICoupon(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[]{"type", "start", "num"});
        // String.valueOf turns a missing key into "null", so parseInt throws NumberFormatException
        // here instead of NullPointerException.
        mType = Integer.parseInt(String.valueOf(params.get("type")));
        mStart = Integer.parseInt(String.valueOf(params.get("start")));
        mNum = Integer.parseInt(String.valueOf(params.get("num")));

    }

    public UserAPICoupon(int type, int start, int num) {
        super(RELATIVE_URL);
        mType = type;
        mStart = start;
        mNum = num;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();

        // These are written after the base parameters, from the int fields; for example, mStart 20
        // is sent as "20".
        ret.put("type", Integer.toString(mType));
        ret.put("start", Integer.toString(mStart));
        ret.put("num", Integer.toString(mNum));

        return ret;
    }


    @Override
    public UserAPICouponResponse parseResponse(JSONObject jsonObject) {
        UserAPICouponResponse response = null;
        try {
            response = new UserAPICouponResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public class UserAPICouponResponse extends BasicResponse {
        public final List<Coupon> mList = new ArrayList<Coupon>();

        public UserAPICouponResponse(JSONObject jsonObject) throws JSONException {
            super(jsonObject);

            // There is no null check here. A missing or non-array "data" throws JSONException, and
            // parseResponse then returns null instead of a partial list.
            JSONArray dataArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject couponObj = dataArray.getJSONObject(i);
                // Each array element must wrap its coupon under a "coupon" object. One malformed
                // element fails the whole response.
                JSONObject value = couponObj.getJSONObject("coupon");

                Coupon couponEntity = CouponUtil.getCoupon(value);
                // The create time is the local clock when the response is parsed, not a value from
                // the server.
                couponEntity.setCreateTime(System.currentTimeMillis());
                mList.add(couponEntity);
            }

        }
    }
}
